/*
 * Reads a Barcode.CalendarEvent back out of a Parcel that uses the SafeParcelable layout. The
 * object header gives the end of the block, and each field header after it is routed by its id to
 * a string reader or a nested-parcelable reader. A final check confirms that reading stopped
 * exactly at the block end.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a CalendarEvent; start and end are nested DateTime blocks.
 */
public final class CalendarEventCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		// n is the absolute parcel position where this object's block ends, not a field count.
		int n = SafeParcelReader.validateObjectHeader(parcel);
		String summary = null;
		String description = null;
		String location = null;
		String organization = null;
		String status = null;
		Barcode.DateTime start = null;
		Barcode.DateTime end = null;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			// The low 16 bits of the header are the field id. The whole header v is passed on so
			// the reader can take the field size from it.
			switch(0xFFFF & v) {
				case 2:
					summary = SafeParcelReader.createString(parcel, v);
					break;
				case 3:
					description = SafeParcelReader.createString(parcel, v);
					break;
				case 4:
					location = SafeParcelReader.createString(parcel, v);
					break;
				case 5:
					organization = SafeParcelReader.createString(parcel, v);
					break;
				case 6:
					status = SafeParcelReader.createString(parcel, v);
					break;
				case 7:
					start = SafeParcelReader.createParcelable(parcel, v, Barcode.DateTime.CREATOR);
					break;
				case 8:
					end = SafeParcelReader.createParcelable(parcel, v, Barcode.DateTime.CREATOR);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.CalendarEvent(summary, description, location, organization, status, start, end);
	}

	public final Object[] newArray(int size) {
		return new Barcode.CalendarEvent[size];
	}
}
