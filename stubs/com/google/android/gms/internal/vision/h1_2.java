// Stand-in for the obfuscated play-services-vision native barcode detector interface (h1_2).
package com.google.android.gms.internal.vision;

import android.os.RemoteException;

import barcode.Barcode;

import java.nio.ByteBuffer;

public interface h1_2 {
	/** Detects the barcodes in a frame of width * height luminance bytes. */
	Barcode[] c(j3.b_2<ByteBuffer> frame, o4_2 options) throws RemoteException;

	/** Releases the detector. */
	void f() throws RemoteException;
}
