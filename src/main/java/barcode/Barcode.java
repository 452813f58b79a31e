/*
 * Holds one detected barcode as public fields, with nested value classes for the structured
 * content it may carry: postal address, calendar event, contact card, date and time, driver
 * licence, email, geo point, person name, phone, SMS, URL bookmark and Wi-Fi. Each class writes
 * itself to a Parcel as numbered fields starting at id 2, and its CREATOR reads them back by the
 * same numbers, as BarcodeCreator, AddressCreator and DateTimeCreator do. The ids are the wire
 * contract: if one side changes an id and the other does not, the reader skips the value and the
 * field keeps its default. Nested values and arrays of them sit under a parent field id, so a
 * contact carries PersonName, Phone, Email and Address entries inside ContactInfo.
 */
package barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import kotlinx.coroutines.internal.g_2;

public final class Barcode extends AbstractSafeParcelable {
	/**
	 * Parcel lookups find this creator by the static name CREATOR; it maps ids 2–17 back to the
	 * constructor arguments.
	 */
	public static final Parcelable.Creator<Barcode> CREATOR = new BarcodeCreator();
	public byte[] rawBytes;
	public Email email;
	public Sms sms;
	public DriverLicense driverLicense;
	public boolean inverted;
	public CalendarEvent calendarEvent;
	/**
	 * Int code carried at id 5; nothing in this class gives its values a meaning.
	 */
	public int valueFormat;
	public int format;
	/**
	 * Point array written as a typed array at id 6 and rebuilt by BarcodeCreator with
	 * Point.CREATOR.
	 */
	public Point[] cornerPoints;
	public Phone phone;
	public UrlBookmark urlBookmark;
	public WiFi wifi;
	public String rawValue;
	public GeoPoint geoPoint;
	/**
	 * Text at id 3; NativeBarcodeDetector.a calls hashCode on it for every barcode it returns, to
	 * key its result.
	 */
	public String displayValue;
	public ContactInfo contactInfo;
	
	/**
	 * Postal address as an int type code plus address lines, at ids 2 and 3, which AddressCreator
	 * reads back.
	 */
	public static final class Address extends AbstractSafeParcelable {
		public static final Parcelable.Creator<Address> CREATOR = new AddressCreator();
		public int type;
		public String[] addressLines;
		
		/**
		 * Leaves type 0 and addressLines null, the same values AddressCreator passes when those
		 * ids are absent.
		 */
		public Address() {}
		public Address(int type, String[] addressLines) {
			this.type = type;
			this.addressLines = addressLines;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			// The int returned by this opening call is handed to the closing K0 call, so every
			// field write must sit between the two; each writeToParcel in this file keeps that
			// shape.
			int dest = g_2.I0(parcel, 20293);
			// The 4 matches the byte size of the int written next, as 8 matches the doubles in
			// GeoPoint; the pair must stay adjacent and in this order.
			g_2.L0(parcel, 2, 4);
			parcel.writeInt(type);
			g_2.G0(parcel, 3, addressLines);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Event with five text fields and two DateTime bounds; the constructor takes summary first, so
	 * its argument order matches ids 2–8 rather than the field declarations.
	 */
	public static final class CalendarEvent extends AbstractSafeParcelable {
		public static final Parcelable.Creator<CalendarEvent> CREATOR = new CalendarEventCreator();
		public String description;
		public String location;
		public String organization;
		public DateTime start;
		public DateTime end;
		public String status;
		public String summary;
		
		public CalendarEvent() {
		}
		public CalendarEvent(String summary, String description, String location, String organization, String status, DateTime start, DateTime end) {
			this.summary = summary;
			this.description = description;
			this.location = location;
			this.organization = organization;
			this.status = status;
			this.start = start;
			this.end = end;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.F0(parcel, 2, summary);
			g_2.F0(parcel, 3, description);
			g_2.F0(parcel, 4, location);
			g_2.F0(parcel, 5, organization);
			g_2.F0(parcel, 6, status);
			g_2.E0(parcel, 7, start, flags);
			g_2.E0(parcel, 8, end, flags);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Contact card; the constructor's argument order name, organization, title, phones, emails,
	 * urls, addresses is also the id order 2–8 used below.
	 */
	public static final class ContactInfo extends AbstractSafeParcelable {
		public static final Parcelable.Creator<ContactInfo> CREATOR = new ContactInfoCreator();
		public PersonName name;
		public Phone[] phones;
		public Email[] emails;
		public String[] urls;
		public Address[] addresses;
		public String organization;
		public String title;
		
		public ContactInfo() {
		}
		public ContactInfo(PersonName name, String organization, String title, Phone[] phones, Email[] emails, String[] urls, Address[] addresses) {
			this.name = name;
			this.organization = organization;
			this.title = title;
			this.phones = phones;
			this.emails = emails;
			this.urls = urls;
			this.addresses = addresses;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.E0(parcel, 2, name, flags);
			g_2.F0(parcel, 3, organization);
			g_2.F0(parcel, 4, title);
			// Phones, emails and addresses are typed arrays written with flags, while urls at id 7
			// is a plain string array written without them.
			g_2.H0(parcel, 5, phones, flags);
			g_2.H0(parcel, 6, emails, flags);
			g_2.G0(parcel, 7, urls);
			g_2.H0(parcel, 8, addresses, flags);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Date and time in separate int parts plus a UTC flag and the raw text; ids 2–7 carry the six
	 * ints from year to seconds, 8 the flag and 9 the text, as DateTimeCreator expects.
	 */
	public static final class DateTime extends AbstractSafeParcelable {
		public static final Parcelable.Creator<DateTime> CREATOR = new DateTimeCreator();
		public int year;
		public int month;
		public int day;
		public int hours;
		public int minutes;
		public int seconds;
		public boolean isUtc;
		public String rawValue;
		
		public DateTime() {
		}
		public DateTime(int year, int month, int day, int hours, int minutes, int seconds, boolean isUtc, String rawValue) {
			this.year = year;
			this.month = month;
			this.day = day;
			this.hours = hours;
			this.minutes = minutes;
			this.seconds = seconds;
			this.isUtc = isUtc;
			this.rawValue = rawValue;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.L0(parcel, 2, 4);
			parcel.writeInt(year);
			g_2.L0(parcel, 3, 4);
			parcel.writeInt(month);
			g_2.L0(parcel, 4, 4);
			parcel.writeInt(day);
			g_2.L0(parcel, 5, 4);
			parcel.writeInt(hours);
			g_2.L0(parcel, 6, 4);
			parcel.writeInt(minutes);
			g_2.L0(parcel, 7, 4);
			parcel.writeInt(seconds);
			g_2.L0(parcel, 8, 4);
			// The flag goes out as int 1 or 0, and DateTimeCreator turns it back into a boolean
			// with readBoolean.
			parcel.writeInt(isUtc ? 1 : 0);
			g_2.F0(parcel, 9, rawValue);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Licence data kept entirely as strings, dates included, so nothing here parses or checks
	 * them; ids 2–15 follow the constructor's argument order, not the field declaration order.
	 */
	public static final class DriverLicense extends AbstractSafeParcelable {
		public static final Parcelable.Creator<DriverLicense> CREATOR = new DriverLicenseCreator();
		public String lastName;
		public String gender;
		public String licenseNumber;
		public String middleName;
		public String birthDate;
		public String addressStreet;
		public String firstName;
		public String issuingCountry;
		public String addressState;
		public String expiryDate;
		public String addressZip;
		public String documentType;
		public String addressCity;
		public String issueDate;
		
		public DriverLicense() {
		}
		public DriverLicense(String documentType, String firstName, String middleName, String lastName, String birthDate, String gender, String addressCity, String addressState, String addressStreet, String addressZip, String issuingCountry, String licenseNumber, String expiryDate, String issueDate) {
			this.documentType = documentType;
			this.firstName = firstName;
			this.middleName = middleName;
			this.lastName = lastName;
			this.birthDate = birthDate;
			this.gender = gender;
			this.addressCity = addressCity;
			this.addressState = addressState;
			this.addressStreet = addressStreet;
			this.addressZip = addressZip;
			this.issuingCountry = issuingCountry;
			this.licenseNumber = licenseNumber;
			this.expiryDate = expiryDate;
			this.issueDate = issueDate;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.F0(parcel, 2, documentType);
			g_2.F0(parcel, 3, firstName);
			g_2.F0(parcel, 4, middleName);
			g_2.F0(parcel, 5, lastName);
			g_2.F0(parcel, 6, birthDate);
			g_2.F0(parcel, 7, gender);
			g_2.F0(parcel, 8, addressCity);
			g_2.F0(parcel, 9, addressState);
			g_2.F0(parcel, 10, addressStreet);
			g_2.F0(parcel, 11, addressZip);
			g_2.F0(parcel, 12, issuingCountry);
			g_2.F0(parcel, 13, licenseNumber);
			g_2.F0(parcel, 14, expiryDate);
			g_2.F0(parcel, 15, issueDate);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Email with an int type code at id 2, then address, body and subject at ids 3–5, the same
	 * order the constructor takes them.
	 */
	public static final class Email extends AbstractSafeParcelable {
		public static final Parcelable.Creator<Email> CREATOR = new EmailCreator();
		public int type;
		public String subject;
		public String body;
		public String address;
		
		public Email() {
		}
		public Email(int type, String address, String body, String subject) {
			this.type = type;
			this.address = address;
			this.body = body;
			this.subject = subject;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.L0(parcel, 2, 4);
			parcel.writeInt(type);
			g_2.F0(parcel, 3, address);
			g_2.F0(parcel, 4, body);
			g_2.F0(parcel, 5, subject);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Coordinates as doubles; latitude is id 2 and comes first in the constructor although
	 * longitude is declared first.
	 */
	public static final class GeoPoint extends AbstractSafeParcelable {
		public static final Parcelable.Creator<GeoPoint> CREATOR = new GeoPointCreator();
		public double longitude;
		public double latitude;
		
		public GeoPoint() {
		}
		public GeoPoint(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.L0(parcel, 2, 8);
			parcel.writeDouble(latitude);
			g_2.L0(parcel, 3, 8);
			parcel.writeDouble(longitude);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Name parts as strings at ids 2–8 in the constructor's order: first, middle, last, prefix,
	 * pronunciation, suffix, formatted.
	 */
	public static final class PersonName extends AbstractSafeParcelable {
		public static final Parcelable.Creator<PersonName> CREATOR = new PersonNameCreator();
		public String formatted;
		public String pronunciation;
		public String first;
		public String prefix;
		public String middle;
		public String last;
		public String suffix;
		
		public PersonName() {
		}
		public PersonName(String first, String middle, String last, String prefix, String pronunciation, String suffix, String formatted) {
			this.first = first;
			this.middle = middle;
			this.last = last;
			this.prefix = prefix;
			this.pronunciation = pronunciation;
			this.suffix = suffix;
			this.formatted = formatted;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.F0(parcel, 2, first);
			g_2.F0(parcel, 3, middle);
			g_2.F0(parcel, 4, last);
			g_2.F0(parcel, 5, prefix);
			g_2.F0(parcel, 6, pronunciation);
			g_2.F0(parcel, 7, suffix);
			g_2.F0(parcel, 8, formatted);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Phone number with an int type code at id 2 and the number text at id 3.
	 */
	public static final class Phone extends AbstractSafeParcelable {
		public static final Parcelable.Creator<Phone> CREATOR = new PhoneCreator();
		public int type;
		public String phoneNumber;
		
		public Phone() {
		}
		public Phone(int type, String phoneNumber) {
			this.type = type;
			this.phoneNumber = phoneNumber;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.L0(parcel, 2, 4);
			parcel.writeInt(type);
			g_2.F0(parcel, 3, phoneNumber);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Number at id 2 and subject at id 3, in constructor order.
	 */
	public static final class Sms extends AbstractSafeParcelable {
		public static final Parcelable.Creator<Sms> CREATOR = new SmsCreator();
		public String phoneNumber;
		public String subject;
		
		public Sms() {
		}
		public Sms(String phoneNumber, String subject) {
			this.phoneNumber = phoneNumber;
			this.subject = subject;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.F0(parcel, 2, phoneNumber);
			g_2.F0(parcel, 3, subject);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Bookmark title at id 2 and URL at id 3, in constructor order.
	 */
	public static final class UrlBookmark extends AbstractSafeParcelable {
		public static final Parcelable.Creator<UrlBookmark> CREATOR = new UrlBookmarkCreator();
		public String title;
		public String url;
		
		public UrlBookmark() {
		}
		public UrlBookmark(String title, String url) {
			this.title = title;
			this.url = url;
		}
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.F0(parcel, 2, title);
			g_2.F0(parcel, 3, url);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Network name and password at ids 2 and 3, then the int encryption type at id 4, matching the
	 * constructor order.
	 */
	public static final class WiFi extends AbstractSafeParcelable {
		public static final Parcelable.Creator<WiFi> CREATOR = new WiFiCreator();
		public String ssid;
		public int encryptionType;
		public String password;
		
		public WiFi() {
		}
		public WiFi(String ssid, String password, int encryptionType) {
			this.ssid = ssid;
			this.password = password;
			this.encryptionType = encryptionType;
		}
		
		public final void writeToParcel(Parcel parcel, int flags) {
			int dest = g_2.I0(parcel, 20293);
			g_2.F0(parcel, 2, ssid);
			g_2.F0(parcel, 3, password);
			g_2.L0(parcel, 4, 4);
			parcel.writeInt(encryptionType);
			g_2.K0(parcel, dest);
		}
	}
	
	/**
	 * Leaves every field at its Java default, which is also what BarcodeCreator passes for any id
	 * absent from the parcel.
	 */
	public Barcode() {
	}
	/**
	 * Parameter order is the id order 2–17 of writeToParcel and of BarcodeCreator's constructor
	 * call, so reordering parameters means changing that call too.
	 */
	public Barcode(int format, String displayValue, String rawValue, int valueFormat, Point[] cornerPoints, Email email, Phone phone, Sms sms, WiFi wifi, UrlBookmark urlBookmark, GeoPoint geoPoint, CalendarEvent calendarEvent, ContactInfo contactInfo, DriverLicense driverLicense, byte[] rawBytes, boolean inverted) {
		this.format = format;
		this.displayValue = displayValue;
		this.rawBytes = rawBytes;
		this.rawValue = rawValue;
		this.valueFormat = valueFormat;
		this.cornerPoints = cornerPoints;
		this.inverted = inverted;
		this.email = email;
		this.phone = phone;
		this.sms = sms;
		this.wifi = wifi;
		this.urlBookmark = urlBookmark;
		this.geoPoint = geoPoint;
		this.calendarEvent = calendarEvent;
		this.contactInfo = contactInfo;
		this.driverLicense = driverLicense;
	}
	
	public final void writeToParcel(Parcel parcel, int flags) {
		int dest = g_2.I0(parcel, 20293);
		g_2.L0(parcel, 2, 4);
		parcel.writeInt(format);
		g_2.F0(parcel, 3, displayValue);
		g_2.F0(parcel, 4, rawValue);
		g_2.L0(parcel, 5, 4);
		parcel.writeInt(valueFormat);
		g_2.H0(parcel, 6, cornerPoints, flags);
		// Ids 7–15 each hold one optional content object; BarcodeCreator rebuilds each with that
		// class's own CREATOR.
		g_2.E0(parcel, 7, email, flags);
		g_2.E0(parcel, 8, phone, flags);
		g_2.E0(parcel, 9, sms, flags);
		g_2.E0(parcel, 10, wifi, flags);
		g_2.E0(parcel, 11, urlBookmark, flags);
		g_2.E0(parcel, 12, geoPoint, flags);
		g_2.E0(parcel, 13, calendarEvent, flags);
		g_2.E0(parcel, 14, contactInfo, flags);
		g_2.E0(parcel, 15, driverLicense, flags);
		// Raw bytes at id 16, read back with createByteArray.
		g_2.B0(parcel, 16, rawBytes);
		g_2.L0(parcel, 17, 4);
		// inverted travels as int 1 or 0 and comes back through readBoolean at id 17.
		parcel.writeInt(inverted ? 1 : 0);
		g_2.K0(parcel, dest);
	}
}
