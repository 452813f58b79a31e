/*
 * Reads a Barcode.GeoPoint back out of a SafeParcelable block. It fills latitude and longitude
 * from ids 2 and 3 and skips any other id until the block end.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a GeoPoint; latitude is id 2 and longitude id 3, both 8-byte doubles.
 */
public final class GeoPointCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		int n = SafeParcelReader.validateObjectHeader(parcel);
		// A missing coordinate stays 0.0 rather than causing a failure.
		double latitude = 0.0;
		double longitude = 0.0;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			switch(0xFFFF & v) {
				case 2:
					latitude = SafeParcelReader.readDouble(parcel, v);
					break;
				case 3:
					longitude = SafeParcelReader.readDouble(parcel, v);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		// Checks that reading stopped exactly at the block end.
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.GeoPoint(latitude, longitude);
	}

	public final Object[] newArray(int size) {
		return new Barcode.GeoPoint[size];
	}
}
