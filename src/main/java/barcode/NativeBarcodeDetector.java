/*
 * Runs barcode detection through a held handle. a() copies frame metadata into an options object,
 * passes the frame's buffer and the options to the handle, and returns the barcodes in a
 * SparseArray. d() releases the handle while holding its lock. b() reports whether the handle is
 * available, the same check a() makes before calling it.
 */
package barcode;

import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.internal.vision.d2_2;
import com.google.android.gms.internal.vision.h1_2;
import com.google.android.gms.internal.vision.m4_2;
import com.google.android.gms.internal.vision.o4_2;

import java.nio.ByteBuffer;

public final class NativeBarcodeDetector extends v3.a_2<Barcode> {
	public final d2_2 nativeHandle;
	
	public NativeBarcodeDetector(d2_2 handle) {
		this.nativeHandle = handle;
	}
	
	public final boolean b() {
		return nativeHandle.b() != null;
	}
	
	public final void d() {
		super.d();
		m4_2 handle = nativeHandle;
		synchronized (handle.b) {
			// Release the native detector if it was ever loaded
			if (handle.i != null) {
				try {
					if(handle.b() != null) {
						((h1_2) handle.b()).f();
					}
				} catch (RemoteException e) {
					Log.e(handle.c, "Could not finalize native handle", e);
					
				}
			}
		}
	}
	public final SparseArray<Barcode> a(v3.b_2 frame) {
		o4_2 options = new o4_2();
		v3.b_2.a_2 metadata = frame.a;
		options.c = metadata.a;
		options.d = metadata.b;
		options.g = metadata.e;
		options.e = metadata.c;
		options.f = metadata.d;
		ByteBuffer buffer = frame.b;
		m4_2 handle = nativeHandle;
		Barcode[] barcodes;
		if (handle.b() != null) {
			try {
				// A RemoteException from this call is logged and turned into an empty result, so
				// the caller gets no barcodes rather than the exception.
				barcodes = ((h1_2) handle.b()).c(new j3.b_2<>(buffer), options);
			} catch (RemoteException e) {
				Log.e("BarcodeNativeHandle", "Error calling native barcode detector", e);
				barcodes = new Barcode[0];
			}
		} else {
			barcodes = new Barcode[0];
		}
		
		// Results are keyed by the hash of their display value
		SparseArray<Barcode> sparseArray = new SparseArray<Barcode>(barcodes.length);
		int length = barcodes.length;

		for (int i = 0; i < length; i ++) {
			Barcode barcode = barcodes[i];
			// SparseArray.append replaces an earlier entry with the same key, so barcodes sharing
			// a display value, or a hash, leave only the last one in the result.
			sparseArray.append(barcode.displayValue.hashCode(), barcode);
		}
		return sparseArray;
	}
}
