// Stand-in for the obfuscated play-services-vision Frame (v3.b_2): metadata plus grayscale bytes.
package v3;

import java.nio.ByteBuffer;

public final class b_2 {
	public final a_2 a;
	/** Grayscale (luminance) bytes, width * height of them. */
	public final ByteBuffer b;

	public b_2(ByteBuffer b, a_2 a) {
		this.b = b;
		this.a = a;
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
		public a_2(int a, int b, int c, long d, int e) {
			this.a = a;
			this.b = b;
			this.c = c;
			this.d = d;
			this.e = e;
		}
	}
}
