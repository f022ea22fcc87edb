package com.belrenor.studede;

/**
 * The arrays are final references, but any caller can still change their elements.
 */
public final class StyleAttrs {
	public static final int[] themeAttrs = { 2130771969 };
	private static int[] defaultAttrs = { 2130771968 };
	public static final int[] listAttrs = { 2130771970, 2130771971 };
}
