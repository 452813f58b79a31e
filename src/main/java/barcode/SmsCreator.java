/*
 * Reads a Barcode.Sms back out of a SafeParcelable block, taking the phone number from id 2 and
 * the subject from id 3 until the block end.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds an Sms from its sized block; unknown ids are skipped.
 */
public final class SmsCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		int n = SafeParcelReader.validateObjectHeader(parcel);
		String phoneNumber = null;
		String subject = null;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			// The low 16 bits of the header pick the field, while v keeps the size for the reader.
			switch(0xFFFF & v) {
				case 2:
					phoneNumber = SafeParcelReader.createString(parcel, v);
					break;
				case 3:
					subject = SafeParcelReader.createString(parcel, v);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.Sms(phoneNumber, subject);
	}

	public final Object[] newArray(int size) {
		return new Barcode.Sms[size];
	}
}
