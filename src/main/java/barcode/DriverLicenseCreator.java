/*
 * Reads a Barcode.DriverLicense back out of a SafeParcelable block in a Parcel. The object header
 * gives the block's end position. The loop then reads one field header at a time and maps ids 2 to
 * 15 onto the constructor's string arguments in order, skipping any other id. A check after the
 * loop makes sure reading stopped exactly at the block end.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a DriverLicense from its fourteen string fields, ids 2 to 15.
 */
public final class DriverLicenseCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		// n marks where this object's block ends in the parcel, so the loop reads only this
		// object's fields even when more data follows.
		int n = SafeParcelReader.validateObjectHeader(parcel);
		String documentType = null;
		String firstName = null;
		String middleName = null;
		String lastName = null;
		String birthDate = null;
		String gender = null;
		String addressCity = null;
		String addressState = null;
		String addressStreet = null;
		String addressZip = null;
		String issuingCountry = null;
		String licenseNumber = null;
		String expiryDate = null;
		String issueDate = null;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			// Masking with 0xFFFF keeps only the field id. For example, a header whose low half is
			// 0x000D selects licenseNumber.
			switch(0xFFFF & v) {
				case 2:
					documentType = SafeParcelReader.createString(parcel, v);
					break;
				case 3:
					firstName = SafeParcelReader.createString(parcel, v);
					break;
				case 4:
					middleName = SafeParcelReader.createString(parcel, v);
					break;
				case 5:
					lastName = SafeParcelReader.createString(parcel, v);
					break;
				case 6:
					birthDate = SafeParcelReader.createString(parcel, v);
					break;
				case 7:
					gender = SafeParcelReader.createString(parcel, v);
					break;
				case 8:
					addressCity = SafeParcelReader.createString(parcel, v);
					break;
				case 9:
					addressState = SafeParcelReader.createString(parcel, v);
					break;
				case 10:
					addressStreet = SafeParcelReader.createString(parcel, v);
					break;
				case 11:
					addressZip = SafeParcelReader.createString(parcel, v);
					break;
				case 12:
					issuingCountry = SafeParcelReader.createString(parcel, v);
					break;
				case 13:
					licenseNumber = SafeParcelReader.createString(parcel, v);
					break;
				case 14:
					expiryDate = SafeParcelReader.createString(parcel, v);
					break;
				case 15:
					issueDate = SafeParcelReader.createString(parcel, v);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		// Throws if the position is not exactly n, which catches a field whose size ran past the
		// block.
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.DriverLicense(documentType, firstName, middleName, lastName, birthDate, gender, addressCity, addressState, addressStreet, addressZip, issuingCountry, licenseNumber, expiryDate, issueDate);
	}

	public final Object[] newArray(int size) {
		return new Barcode.DriverLicense[size];
	}
}
