/*
 * Reads a Barcode.UrlBookmark back out of a SafeParcelable block. It takes the title from id 2 and
 * the url from id 3, and either one stays null if absent.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a UrlBookmark from its sized block; unknown ids are skipped.
 */
public final class UrlBookmarkCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		int n = SafeParcelReader.validateObjectHeader(parcel);
		String title = null;
		String url = null;
		
		while(parcel.dataPosition() < n) {
			int v = parcel.readInt();
			switch(0xFFFF & v) {
				case 2:
					title = SafeParcelReader.createString(parcel, v);
					break;
				case 3:
					url = SafeParcelReader.createString(parcel, v);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, v);
					break;
			}
		}
		// Throws when reading did not stop exactly at the block end, for example when a field size
		// overran it.
		SafeParcelReader.ensureAtEnd(parcel, n);
		return new Barcode.UrlBookmark(title, url);
	}

	public final Object[] newArray(int size) {
		return new Barcode.UrlBookmark[size];
	}
}
