// Stand-in for the obfuscated play-services-vision native handle (m4_2) that loads a detector once.
package com.google.android.gms.internal.vision;

public abstract class m4_2 {
	/** Lock guarding the detector. */
	public final Object b = new Object();
	/** Log tag. */
	public final String c;
	/** The loaded detector, null until loaded. */
	public Object i;
	private boolean loadTried;

	protected m4_2(String tag) {
		this.c = tag;
	}

	/** Loads the detector; returns null when it cannot be loaded. */
	protected abstract Object a();

	/** Returns the detector, loading it on the first call; null when it cannot be loaded. */
	public final Object b() {
		synchronized (b) {
			if (!loadTried) {
				loadTried = true;
				i = a();
			}
			return i;
		}
	}
}
