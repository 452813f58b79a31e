/*
 * Reads a Barcode.WiFi back out of a SafeParcelable block. It takes ssid and password from ids 2
 * and 3 and the encryption type from id 4, reading until the block end.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a WiFi; the encryption type int comes last, at id 4.
 */
public final class WiFiCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		int n = SafeParcelReader.validateObjectHeader(parcel);
		String ssid = null;
		String password = null;
		// Stays 0 when id 4 is absent. Fields are matched by id, so their order in the parcel does
		// not matter.
		int encryptionType = 0;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			switch(0xFFFF & v) {
				case 2:
					ssid = SafeParcelReader.createString(parcel, v);
					break;
				case 3:
					password = SafeParcelReader.createString(parcel, v);
					break;
				case 4:
					encryptionType = SafeParcelReader.readInt(parcel, v);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.WiFi(ssid, password, encryptionType);
	}

	public final Object[] newArray(int size) {
		return new Barcode.WiFi[size];
	}
}
