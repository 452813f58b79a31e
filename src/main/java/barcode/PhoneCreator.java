/*
 * Reads a Barcode.Phone back out of a SafeParcelable block, taking the type int from id 2 and the
 * number string from id 3 until the block end.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a Phone from its sized block; unknown ids are skipped.
 */
public final class PhoneCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		int n = SafeParcelReader.validateObjectHeader(parcel);
		// A missing type stays 0 and a missing number stays null.
		int type = 0;
		String phoneNumber = null;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			switch(0xFFFF & v) {
				case 2:
					type = SafeParcelReader.readInt(parcel, v);
					break;
				case 3:
					phoneNumber = SafeParcelReader.createString(parcel, v);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		// Fails unless reading ended exactly at the block end.
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.Phone(type, phoneNumber);
	}

	public final Object[] newArray(int size) {
		return new Barcode.Phone[size];
	}
}
