/*
 * Reads a Barcode.ContactInfo back out of a SafeParcelable block in a Parcel. Once the header
 * gives the end of the block, each field header is read in a loop and routed by its id. Ids 5, 6
 * and 8 are typed arrays built by the element types' CREATORs, and id 7 is a string array.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a ContactInfo; the name and the phone, email and address arrays are nested blocks.
 */
public final class ContactInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		int n = SafeParcelReader.validateObjectHeader(parcel);
		Barcode.PersonName name = null;
		String organization = null;
		String title = null;
		Barcode.Phone[] phones = null;
		Barcode.Email[] emails = null;
		String[] urls = null;
		Barcode.Address[] addresses = null;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			// Fields may come in any order, and an id that never appears leaves its variable null.
			switch(0xFFFF & v) {
				case 2:
					name = SafeParcelReader.createParcelable(parcel, v, Barcode.PersonName.CREATOR);
					break;
				case 3:
					organization = SafeParcelReader.createString(parcel, v);
					break;
				case 4:
					title = SafeParcelReader.createString(parcel, v);
					break;
				case 5:
					phones = SafeParcelReader.createTypedArray(parcel, v, Barcode.Phone.CREATOR);
					break;
				case 6:
					emails = SafeParcelReader.createTypedArray(parcel, v, Barcode.Email.CREATOR);
					break;
				case 7:
					urls = SafeParcelReader.createStringArray(parcel, v);
					break;
				case 8:
					addresses = SafeParcelReader.createTypedArray(parcel, v, Barcode.Address.CREATOR);
					break;
				default:
					// An unknown id is skipped by its size, so a block that holds extra fields
					// still parses.
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.ContactInfo(name, organization, title, phones, emails, urls, addresses);
	}

	public final Object[] newArray(int size) {
		return new Barcode.ContactInfo[size];
	}
}
