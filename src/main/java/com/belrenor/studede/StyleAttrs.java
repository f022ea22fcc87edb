/*
 * Attribute id arrays for reading styled attributes; gridAttrs lists rows before columns, which
 * fixes their indexes in the result.
 */
package com.belrenor.studede;

public final class StyleAttrs {
	public static final int[] scaleAttrs = { R.attr.scale };
	private static int[] defaultAttrs = { R.attr.defaultStyle };
	public static final int[] gridAttrs = { R.attr.rows, R.attr.columns };
}
