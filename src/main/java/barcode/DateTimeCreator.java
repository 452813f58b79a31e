/*
 * Rebuilds a Barcode.DateTime from a SafeParcelable-format Parcel. Field ids 2–9 map to year,
 * month, day, hours, minutes, seconds, the UTC flag and the raw text, and other ids are skipped.
 * Missing ints stay 0, the flag false and the text null.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DateTimeCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		int n = SafeParcelReader.validateObjectHeader(parcel);
		int year = 0;
		int month = 0;
		int day = 0;
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		boolean isUtc = false;
		String rawValue = null;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			switch (0xFFFF & v) {
				case 2:
					year = SafeParcelReader.readInt(parcel, v);
					break;
				case 3:
					month = SafeParcelReader.readInt(parcel, v);
					break;
				case 4:
					day = SafeParcelReader.readInt(parcel, v);
					break;
				case 5:
					hours = SafeParcelReader.readInt(parcel, v);
					break;
				case 6:
					minutes = SafeParcelReader.readInt(parcel, v);
					break;
				case 7:
					seconds = SafeParcelReader.readInt(parcel, v);
					break;
				case 8:
					// Field 8 was written as int 1 or 0; readBoolean turns it back into a boolean.
					isUtc = SafeParcelReader.readBoolean(parcel, v);
					break;
				case 9:
					rawValue = SafeParcelReader.createString(parcel, v);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		// Throws unless reading ended exactly at the header's end position.
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.DateTime(year, month, day, hours, minutes, seconds, isUtc, rawValue);
	}
	
	public final Object[] newArray(int size) {
		return new Barcode.DateTime[size];
	}
}
