// Stand-in for the obfuscated play-services-vision Detector base class (v3.a_2).
package v3;

import android.util.SparseArray;

/**
 * This stub has no processor, so d() releases nothing; the library's Detector.release also
 * releases any processor that was set.
 */
public abstract class a_2<T> {
	/** Detects items in a frame. */
	public abstract SparseArray<T> a(v3.b_2 frame);

	/** Whether the detector is operational. */
	public abstract boolean b();

	/** Releases the detector; the base holds nothing to release. */
	public void d() {
	}
}
