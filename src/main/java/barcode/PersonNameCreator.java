/*
 * Reads a Barcode.PersonName back out of a SafeParcelable block. Field headers are read until the
 * block end taken from the object header. Ids 2 to 8 fill the seven name strings in constructor
 * order, and any other id is skipped by its size.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a PersonName from its seven string fields, ids 2 to 8.
 */
public final class PersonNameCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		int n = SafeParcelReader.validateObjectHeader(parcel);
		String first = null;
		String middle = null;
		String last = null;
		String prefix = null;
		String pronunciation = null;
		String suffix = null;
		String formatted = null;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			// Only the low 16 bits are the id. The high bits hold the field size, which the
			// readers take from v.
			switch(0xFFFF & v) {
				case 2:
					first = SafeParcelReader.createString(parcel, v);
					break;
				case 3:
					middle = SafeParcelReader.createString(parcel, v);
					break;
				case 4:
					last = SafeParcelReader.createString(parcel, v);
					break;
				case 5:
					prefix = SafeParcelReader.createString(parcel, v);
					break;
				case 6:
					pronunciation = SafeParcelReader.createString(parcel, v);
					break;
				case 7:
					suffix = SafeParcelReader.createString(parcel, v);
					break;
				case 8:
					formatted = SafeParcelReader.createString(parcel, v);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		// Throws if the last field ran past the block end.
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.PersonName(first, middle, last, prefix, pronunciation, suffix, formatted);
	}

	public final Object[] newArray(int size) {
		return new Barcode.PersonName[size];
	}
}
