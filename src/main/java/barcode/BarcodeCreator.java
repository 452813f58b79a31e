/*
 * Rebuilds a Barcode from a SafeParcelable-format Parcel. It reads each field header, dispatches
 * on the field id to the matching reader, and finally passes all sixteen values to the Barcode
 * constructor in id order. Fields may arrive in any order or not at all; an absent id leaves its
 * local at the default set before the loop. Nested content objects are rebuilt through their own
 * CREATOR, and cornerPoints through Point.CREATOR.
 */
package barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BarcodeCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		// n is the end position of this object's data, taken from the header; the loop reads
		// fields until the parcel position reaches it.
		int n = SafeParcelReader.validateObjectHeader(parcel);
		int format = 0;
		String displayValue = null;
		String rawValue = null;
		int valueFormat = 0;
		Point[] cornerPoints = null;
		Barcode.Email email = null;
		Barcode.Phone phone = null;
		Barcode.Sms sms = null;
		Barcode.WiFi wifi = null;
		Barcode.UrlBookmark urlBookmark = null;
		Barcode.GeoPoint geoPoint = null;
		Barcode.CalendarEvent calendarEvent = null;
		Barcode.ContactInfo contactInfo = null;
		Barcode.DriverLicense driverLicense = null;
		byte[] rawBytes = null;
		boolean inverted = false;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			// Only the low 16 bits hold the field id; the full header v is still passed to each
			// reader, which uses it for the value's size.
			switch (0xFFFF & v) {
				case 2:
					format = SafeParcelReader.readInt(parcel, v);
					break;
				case 3:
					displayValue = SafeParcelReader.createString(parcel, v);
					break;
				case 4:
					rawValue = SafeParcelReader.createString(parcel, v);
					break;
				case 5:
					valueFormat = SafeParcelReader.readInt(parcel, v);
					break;
				case 6:
					cornerPoints = SafeParcelReader.createTypedArray(parcel, v, Point.CREATOR);
					break;
				case 7:
					email = SafeParcelReader.createParcelable(parcel, v, Barcode.Email.CREATOR);
					break;
				case 8:
					phone = SafeParcelReader.createParcelable(parcel, v, Barcode.Phone.CREATOR);
					break;
				case 9:
					sms = SafeParcelReader.createParcelable(parcel, v, Barcode.Sms.CREATOR);
					break;
				case 10:
					wifi = SafeParcelReader.createParcelable(parcel, v, Barcode.WiFi.CREATOR);
					break;
				case 11:
					urlBookmark = SafeParcelReader.createParcelable(parcel, v, Barcode.UrlBookmark.CREATOR);
					break;
				case 12:
					geoPoint = SafeParcelReader.createParcelable(parcel, v, Barcode.GeoPoint.CREATOR);
					break;
				case 13:
					calendarEvent = SafeParcelReader.createParcelable(parcel, v, Barcode.CalendarEvent.CREATOR);
					break;
				case 14:
					contactInfo = SafeParcelReader.createParcelable(parcel, v, Barcode.ContactInfo.CREATOR);
					break;
				case 15:
					driverLicense = SafeParcelReader.createParcelable(parcel, v, Barcode.DriverLicense.CREATOR);
					break;
				case 16:
					rawBytes = SafeParcelReader.createByteArray(parcel, v);
					break;
				case 17:
					inverted = SafeParcelReader.readBoolean(parcel, v);
					break;
				default:
					// Unknown ids are skipped by their size, so a parcel written with extra fields
					// still reads.
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		
		// Throws a parse error if reading did not stop exactly at n.
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode(format, displayValue, rawValue, valueFormat, cornerPoints, email, phone, sms, wifi, urlBookmark, geoPoint, calendarEvent, contactInfo, driverLicense, rawBytes, inverted);
	}
	
	/**
	 * Used when a Parcel reads Barcode arrays; returns an array of nulls of the given size.
	 */
	public final Object[] newArray(int size) {
		return new Barcode[size];
	}
}
