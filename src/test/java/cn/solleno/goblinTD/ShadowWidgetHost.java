/*
 * Makes AppWidgetManager.updateAppWidget by provider forward to the id-based update for every
 * widget id bound to that provider, so widgets in tests receive the provider's views.
 */
package cn.solleno.goblinTD;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The widget host as a device has it: views sent for a provider reach each of its widgets
 * (Robolectric's AppWidgetManager drops them).
 */
@Implements(AppWidgetManager.class)
public class ShadowWidgetHost extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// A provider with no bound ids gets an empty array, and no widget changes.
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
