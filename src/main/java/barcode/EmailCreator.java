/*
 * Reads a Barcode.Email back out of a SafeParcelable block. The loop reads field headers until the
 * block end, taking id 2 as an int and ids 3 to 5 as strings.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds an Email from its sized block; unknown ids are skipped.
 */
public final class EmailCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		int n = SafeParcelReader.validateObjectHeader(parcel);
		// type stays 0 and the strings stay null when the matching id is absent.
		int type = 0;
		String address = null;
		String body = null;
		String subject = null;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			switch(0xFFFF & v) {
				case 2:
					type = SafeParcelReader.readInt(parcel, v);
					break;
				case 3:
					address = SafeParcelReader.createString(parcel, v);
					break;
				case 4:
					body = SafeParcelReader.createString(parcel, v);
					break;
				case 5:
					subject = SafeParcelReader.createString(parcel, v);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		// Fails with an exception if reading ended anywhere but the block end.
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.Email(type, address, body, subject);
	}

	public final Object[] newArray(int size) {
		return new Barcode.Email[size];
	}
}
