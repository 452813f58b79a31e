// Stand-in for the obfuscated SafeParcelWriter (kotlinx.coroutines.internal.g_2) that Barcode.java
// calls; it hands on to play-services-basement's SafeParcelWriter.
package kotlinx.coroutines.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class g_2 {
	private g_2() {}

	/** Opens an object header; the id is ignored, SafeParcelWriter writes its own. */
	public static int I0(Parcel parcel, int id) {
		return SafeParcelWriter.beginObjectHeader(parcel);
	}

	public static void K0(Parcel parcel, int start) {
		SafeParcelWriter.finishObjectHeader(parcel, start);
	}

	public static void F0(Parcel parcel, int id, String value) {
		SafeParcelWriter.writeString(parcel, id, value, false);
	}

	public static void G0(Parcel parcel, int id, String[] value) {
		SafeParcelWriter.writeStringArray(parcel, id, value, false);
	}

	public static void E0(Parcel parcel, int id, Parcelable value, int flags) {
		SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
	}

	public static <T extends Parcelable> void H0(Parcel parcel, int id, T[] value, int flags) {
		SafeParcelWriter.writeTypedArray(parcel, id, value, flags, false);
	}

	public static void B0(Parcel parcel, int id, byte[] value) {
		SafeParcelWriter.writeByteArray(parcel, id, value, false);
	}

	/** Writes a bare field header (SafeParcelWriter keeps its own private). */
	public static void L0(Parcel parcel, int id, int size) {
		if (size >= 0xFFFF) {
			parcel.writeInt(0xFFFF0000 | id);
			parcel.writeInt(size);
		} else {
			parcel.writeInt((size << 16) | id);
		}
	}
}
