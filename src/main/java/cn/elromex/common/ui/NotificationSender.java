/*
 * Posts status-bar notifications through the NotificationManager obtained from the given Context.
 * The overloads feed into one another. The flag-based ones build a PendingIntent that reopens the
 * context's own class, and the resource-ID ones resolve strings. All of them end in the
 * String/PendingIntent version, which does the actual notify.
 */
package cn.elromex.common.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationSender {

	private NotificationManager nm = null;
	private Context context = null;


	public NotificationSender(Context context) {
		nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.context = context;
	}

	/**
	 * The Intent targets the runtime class of the stored context, so it only reopens a screen when
	 * that context is an Activity. Request code 0 and PendingIntent flags 0 are passed.
	 */
	public void send(int ico, int title, int text, int intent_flag) {
		Intent intent = new Intent(getContext(), getContext().getClass());
		intent.setFlags(intent_flag);
		PendingIntent pendIntent = PendingIntent.getActivity(getContext(), 0,
				intent, 0);
		send(ico, title, text, pendIntent);
	}

	public void send(int ico, String title, String text, int intent_flag) {
		Intent intent = new Intent(getContext(), getContext().getClass());
		intent.setFlags(intent_flag);
		PendingIntent pendIntent = PendingIntent.getActivity(getContext(), 0,
				intent, 0);
		send(ico, title, text, pendIntent);
	}

	public void send(int ico, int title, int text, PendingIntent pendIntent) {

		String contentTitle = getContext().getString(title);
		String contentText = getContext().getString(text);
		send(ico, contentTitle, contentText, pendIntent);

	}

	/**
	 * Always uses notification ID 0, so each call replaces any notification posted earlier with ID
	 * 0 instead of adding another one. The default sound is enabled.
	 */
	public void send(int ico, String contentTitle, String contentText,
			PendingIntent pendIntent) {
		Notification notification = new Notification();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.icon = ico;
		notification.setLatestEventInfo(getContext(), contentTitle,
				contentText, pendIntent);
		nm.notify(0, notification);
	}

	public NotificationManager getNm() {
		return nm;
	}

	public void setNm(NotificationManager nm) {
		this.nm = nm;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
