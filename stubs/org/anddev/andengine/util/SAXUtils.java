// Stand-in for the engine's SAXUtils: reads typed values from a SAX element's attributes. The
// array readers take comma separated values, e.g. frames="0,1,2".
package org.anddev.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {

	public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String value = pAttributes.getValue(pAttributeName);
		if (value == null) {
			throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
		}
		return value;
	}

	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		// This stub trims spaces around the number, unlike AndEngine, which parses the raw value
		// and so throws NumberFormatException on them.
		return Integer.parseInt(getAttributeOrThrow(pAttributes, pAttributeName).trim());
	}

	public static long[] getLongArrayAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String[] values = split(getAttributeOrThrow(pAttributes, pAttributeName));
		final long[] result = new long[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = Long.parseLong(values[i]);
		}
		return result;
	}

	public static int[] getIntArrayAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String[] values = split(getAttributeOrThrow(pAttributes, pAttributeName));
		final int[] result = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = Integer.parseInt(values[i]);
		}
		return result;
	}

	private static String[] split(final String pValue) {
		final String trimmed = pValue.trim();
		return trimmed.length() == 0 ? new String[0] : trimmed.split("\\s*,\\s*");
	}
}
