/*
 * Four distinct zero-length long arrays kept as shared constants.
 */
package app.util;

public final class EmptyLongArrays {
	/**
	 * Being empty, these arrays hold no mutable elements.
	 */
	public static final long[] EMPTY_LONGS_A = new long[0];
	public static final long[] EMPTY_LONGS_B = new long[0];
	public static final long[] EMPTY_LONGS_C = new long[0];
	public static final long[] EMPTY_LONGS_D = new long[0];
}
