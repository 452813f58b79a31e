// Stand-in for the obfuscated play-services-vision frame options (o4_2) given to the native detector.
package com.google.android.gms.internal.vision;

public final class o4_2 {
	/** Width. */
	public int c;
	/** Height. */
	public int d;
	/** Frame id. */
	public int e;
	/** Timestamp in millis. */
	public long f;
	/** Rotation. */
	public int g;
}
