// Stand-in for the obfuscated play-services-vision Frame (v3.b_2): metadata plus grayscale bytes.
package v3;

import java.nio.ByteBuffer;

public final class b_2 {
	public final a_2 a;
	/** Grayscale (luminance) bytes, width * height of them. */
	public final ByteBuffer b;

	public b_2(ByteBuffer grayscale, a_2 metadata) {
		this.b = grayscale;
		this.a = metadata;
	}

	/** Frame metadata. */
	public static final class a_2 {
		public int a;
		public int b;
		public int c;
		public long d;
		public int e;

		/**
		 * Width, height, id, timestamp in millis and rotation.
		 */
		public a_2(int width, int height, int id, long timestampMillis, int rotation) {
			this.a = width;
			this.b = height;
			this.c = id;
			this.d = timestampMillis;
			this.e = rotation;
		}
	}
}
