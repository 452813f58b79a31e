// Stand-in for the obfuscated play-services-vision barcode handle (d2_2); its detector decodes
// with ZXing instead of the native detector inside Google Play services.
package com.google.android.gms.internal.vision;

import android.graphics.Point;
import android.os.RemoteException;

import barcode.Barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.MultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class d2_2 extends m4_2 {
	public d2_2() {
		super("BarcodeNativeHandle");
	}

	protected final h1_2 a() {
		return new ZxingDetector();
	}

	private static final class ZxingDetector implements h1_2 {
		private MultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());

		public synchronized Barcode[] c(j3.b_2<ByteBuffer> frame, o4_2 options) throws RemoteException {
			if (reader == null) {
				throw new RemoteException("detector released");
			}
			int width = options.c;
			int height = options.d;
			// Absolute copy from index 0, leaving the caller's buffer position alone.
			ByteBuffer buffer = frame.a.duplicate();
			buffer.clear();
			byte[] luminance = new byte[width * height];
			buffer.get(luminance);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
			Result[] results;
			try {
				results = reader.decodeMultiple(bitmap);
			} catch (NotFoundException e) {
				return new Barcode[0];
			}
			Barcode[] barcodes = new Barcode[results.length];
			for (int i = 0; i < results.length; i ++) {
				barcodes[i] = toBarcode(results[i]);
			}
			return barcodes;
		}

		public synchronized void f() {
			reader = null;
		}

		private static Barcode toBarcode(Result result) {
			ResultPoint[] points = result.getResultPoints();
			Point[] corners = null;
			if (points != null) {
				// ZXing leaves a point null where it did not find it (a PDF417's stop pattern):
				// only the points it found become corners.
				List<Point> found = new ArrayList<>();
				for (ResultPoint point : points) {
					if (point != null) {
						found.add(new Point(Math.round(point.getX()), Math.round(point.getY())));
					}
				}
				corners = found.toArray(new Point[0]);
			}
			String text = result.getText();
			return new Barcode(format(result), text, text, 0, corners, null, null, null, null, null, null, null, null, null, result.getRawBytes(), false);
		}

		/** Maps ZXing's format to the vision format constants; 0 when there is none. */
		private static int format(Result result) {
			switch (result.getBarcodeFormat()) {
				case CODE_128: return 1;
				case CODE_39: return 2;
				case CODE_93: return 4;
				case CODABAR: return 8;
				case DATA_MATRIX: return 16;
				case EAN_13: return 32;
				case EAN_8: return 64;
				case ITF: return 128;
				case QR_CODE: return 256;
				case UPC_A: return 512;
				case UPC_E: return 1024;
				case PDF_417: return 2048;
				case AZTEC: return 4096;
				default: return 0;
			}
		}
	}
}
