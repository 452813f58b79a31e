package barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Fields absent from the parcel keep their defaults: 0, null or false.
 */
public final class BarcodeCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		int n = SafeParcelReader.n(parcel);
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
		
		// Reads one header per field; the low 16 bits hold the id and the upper bits the size.
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			switch (0xFFFF & v) {
				case 2:
					format = SafeParcelReader.k(parcel, v);
					break;
				case 3:
					displayValue = SafeParcelReader.f(parcel, v);
					break;
				case 4:
					rawValue = SafeParcelReader.f(parcel, v);
					break;
				case 5:
					valueFormat = SafeParcelReader.k(parcel, v);
					break;
				case 6:
					cornerPoints = SafeParcelReader.h(parcel, v, Point.CREATOR);
					break;
				case 7:
					email = SafeParcelReader.e(parcel, v, Barcode.Email.CREATOR);
					break;
				case 8:
					phone = SafeParcelReader.e(parcel, v, Barcode.Phone.CREATOR);
					break;
				case 9:
					sms = SafeParcelReader.e(parcel, v, Barcode.Sms.CREATOR);
					break;
				case 10:
					wifi = SafeParcelReader.e(parcel, v, Barcode.WiFi.CREATOR);
					break;
				case 11:
					urlBookmark = SafeParcelReader.e(parcel, v, Barcode.UrlBookmark.CREATOR);
					break;
				case 12:
					geoPoint = SafeParcelReader.e(parcel, v, Barcode.GeoPoint.CREATOR);
					break;
				case 13:
					calendarEvent = SafeParcelReader.e(parcel, v, Barcode.CalendarEvent.CREATOR);
					break;
				case 14:
					contactInfo = SafeParcelReader.e(parcel, v, Barcode.ContactInfo.CREATOR);
					break;
				case 15:
					driverLicense = SafeParcelReader.e(parcel, v, Barcode.DriverLicense.CREATOR);
					break;
				case 16:
					rawBytes = SafeParcelReader.b(parcel, v);
					break;
				case 17:
					inverted = SafeParcelReader.j(parcel, v);
					break;
				// Unknown ids are skipped by size, so a newer writer with extra fields still
				// reads.
				default:
					SafeParcelReader.m(parcel, v);
					break;
			}
		}
		
		// Checks that reading stopped exactly at the block end n.
		SafeParcelReader.i(parcel, n);
		return new Barcode(format, displayValue, rawValue, valueFormat, cornerPoints, email, phone, sms, wifi, urlBookmark, geoPoint, calendarEvent, contactInfo, driverLicense, rawBytes, inverted);
	}
	
	public final Object[] newArray(int size) {
		return new Barcode[size];
	}
}
