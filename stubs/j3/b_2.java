// Stand-in for the obfuscated object wrapper (j3.b_2) that carries a value to the native detector.
package j3;

public final class b_2<T> {
	public final T a;

	public b_2(T value) {
		this.a = value;
	}
}
