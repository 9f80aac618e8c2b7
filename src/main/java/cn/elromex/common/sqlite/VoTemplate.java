/*
 * Base for value objects that DBHelper persists and that can be filled from simple JSON-like text.
 * It holds the id and lastModified properties every subclass inherits, and nextInstance is the
 * factory DBHelper and parse_json use to make new objects of the concrete type. Parsing splits
 * strings rather than running a JSON parser. The static parse_json cuts an array into per-object
 * chunks, and the instance parse_json splits a chunk into key:value entries and feeds them to
 * setters found by reflection.
 */
package cn.elromex.common.sqlite;

import cn.elromex.common.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class VoTemplate implements Cloneable {
	// java relation string
	private static final String STR_GET = "get";
	private static final String STR_GET_CLASS = "getclass";
	private static final String STR_SET = "set";

	private static final String STRING_rk = "[";
	private static final String STRING_lk = "]";
	private static final String STRING_rxk = "{";
	private static final String STRING_lxk = "}";
	private static final String STRING_tp = "'";
	private static final String STRING_nothing = "";
	private static final String STRING_m = ":";// 冒号
	private static final String STRING_p = ",";// 逗号

	// properties
	private Long id = null;
	private Long lastModified = null;

	/**
	 * Returns a plain VoTemplate; subclasses override it so lists built by DBHelper.query and
	 * parse_json hold their own type.
	 */
	public VoTemplate nextInstance() throws CloneNotSupportedException {
		return new VoTemplate();
	}

	// getter and setter method
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getLastModified() {
		return lastModified;
	}

	public void setLastModified(Long lastModified) {
		this.lastModified = lastModified;
	}

	public static List<VoTemplate> parse_json(final String json,
			final VoTemplate sourceVo) throws CloneNotSupportedException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		final List<VoTemplate> list = new ArrayList<VoTemplate>();
		if (json != null && json.length() > 0) {

			// Strips every square bracket and splits on closing braces. For
			// [{name:'a'},{name:'b'}] the chunks are {name:'a' and ,{name:'b', and split drops the
			// trailing empty piece.
			final String[] data = json.replace(STRING_rk, STRING_nothing)
					.replace(STRING_lk, STRING_nothing).split("\\}");
			for (String enty : data) {
				enty.replace(STRING_rxk, STRING_nothing);

				final VoTemplate voTemplate = sourceVo.nextInstance();
				voTemplate.parse_json(enty);

				list.add(voTemplate);
			}
		}
		return list;
	}

	public void parse_json(final String json) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		if (json != null && json.length() > 0) {
			// Braces are removed and entries are split on commas, so a value that contains a comma
			// or brace is cut apart.
			final String[] data = json.replace(STRING_rxk, STRING_nothing)
					.replace(STRING_lxk, STRING_nothing).split(STRING_p);

			final Method Methods[] = getClass().getMethods();
			for (Method method : Methods) {
				final String methodName = method.getName().toLowerCase();
				final String rowName = methodName2RowName(method);
				if (methodName.startsWith(STR_SET)
						&& methodName.compareTo(STR_GET_CLASS) != 0) {
					save2Vo(data, rowName, method);
				}
			}
		}
	}

	private void save2Vo(final String[] data, final String rowName,
			final Method method) throws IllegalAccessException,
			InvocationTargetException {
		// The id is never taken from the text, which leaves it to the database.
		if (rowName.compareTo("id") != 0) {
			// Only String, Long, Integer and Double parameters are set, and other types are
			// ignored. Non-numeric text for a Long or Double throws NumberFormatException.
			final String type = method.getParameterTypes()[0].getSimpleName();

			final String aimData = findData(data, rowName);
			if (aimData != null && aimData.length() > 0) {
				if (type.compareTo(String.class.getSimpleName()) == 0) {
					method.invoke(this, aimData);
				} else if (type.compareTo(Long.class.getSimpleName()) == 0) {
					method.invoke(this, Long.parseLong(aimData));
				} else if (type.compareTo(Integer.class.getSimpleName()) == 0) {
					method.invoke(this, Integer.parseInt(StringUtil
							.getNumberString(aimData)));
				} else if (type.compareTo(Double.class.getSimpleName()) == 0) {
					method.invoke(this, Double.parseDouble(aimData));
				}
			}
		}

	}

	private String findData(final String[] data, final String methodName) {
		String result = null;
		for (String string : data) {
			// Substring match: the first entry containing the name wins, so the key "id" can also
			// match a "lastmodified" entry inside its value. Quotes around the value are stripped.
			if (string.contains(methodName)) {
				final int colon = string.indexOf(STRING_m);
				// When an entry has no colon, the name itself is removed from the entry and the
				// rest becomes the value.
				result = colon < 0 ? string.replace(methodName, "") : string
						.substring(colon + 1).trim();
				result = unquote(result);
				break;
			}
		}
		return result;
	}

	private static String unquote(final String value) {
		// Removes one pair of matching double or single quotes, so 'a' becomes a, while a lone
		// quote is returned unchanged.
		if (value.length() >= 2
				&& ((value.startsWith("\"") && value.endsWith("\"")) || (value
						.startsWith(STRING_tp) && value.endsWith(STRING_tp)))) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}

	public final static String methodName2RowName(final Method method) {
		final String methodName = method.getName();
		// Drops the first three characters and lowercases the rest, so getLastModified and
		// setLastModified both map to lastmodified.
		final String result = methodName.substring(3, methodName.length())
				.toLowerCase();
		return result;
	}
}
