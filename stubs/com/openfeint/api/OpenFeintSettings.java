/*
 * Stand-in for the social SDK's settings (com.openfeint.api.OpenFeintSettings): the stand-in
 * has no service to present the product's name, key, secret, id and options to.
 */
package com.openfeint.api;

import java.util.Map;

public class OpenFeintSettings {

	public OpenFeintSettings(String name, String key, String secret, String id, Map<String, Object> options) {
	}
}
