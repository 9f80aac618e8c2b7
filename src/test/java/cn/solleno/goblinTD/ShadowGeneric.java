/*
 * Replaces Generic.clear under Robolectric. It saves the value of any public __robo_data__ field,
 * runs the real clear through the reflector, and then writes the saved values back. An object
 * cleared in onDestroy therefore keeps its Robolectric state.
 */
package cn.solleno.goblinTD;

import static org.robolectric.util.reflector.Reflector.reflector;

import cn.elromex.common.Generic;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Generic.clear as on a device: Robolectric gives each Android class a public field of its own
 * (__robo_data__), which the clear would null too, and GameActivity.onDestroy, clearing the
 * activity, would leave it without its Robolectric state (findViewById fails).
 */
@Implements(Generic.class)
public class ShadowGeneric {

	@Implementation
	protected static void clear(Object obj) throws IllegalAccessException {
		Map<Field, Object> robolectric = new LinkedHashMap<Field, Object>();
		// A null object has no fields to save, so the real clear still receives the null and
		// handles it itself.
		for (Field field : obj == null ? new Field[0] : obj.getClass().getFields()) {
			if (field.getName().equals("__robo_data__")) {
				robolectric.put(field, field.get(obj));
			}
		}
		// @Direct calls the original Generic.clear rather than this shadow, which would otherwise
		// recurse.
		reflector(GenericReflector.class).clear(obj);
		for (Map.Entry<Field, Object> field : robolectric.entrySet()) {
			// Written after the clear, so the saved value replaces whatever the clear left in the
			// field.
			field.getKey().set(obj, field.getValue());
		}
	}

	@ForType(Generic.class)
	interface GenericReflector {
		@Static
		@Direct
		void clear(Object obj);
	}
}
