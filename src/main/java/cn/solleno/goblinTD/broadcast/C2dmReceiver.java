/*
 * Turns push-service intents into the game's own broadcasts through a new ManageC2dmBroadcast made
 * for each intent, which is given the context before any send.
 */
package cn.solleno.goblinTD.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the push service's intents: a registration goes on as the game's registration (its id)
 * or registration error broadcast, a message (its "msg" extra) through FilterBroadcastMessage.
 */
public class C2dmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ManageC2dmBroadcast manageC2dmBroadcast = new ManageC2dmBroadcast();
		manageC2dmBroadcast.ContextValue(context);
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
			// Extras are checked in the order error, unregistered, registration_id, so an intent
			// carrying an error is reported as one even if it also has an id; an intent with none
			// of them sends nothing.
			if (intent.getStringExtra("error") != null) {
				manageC2dmBroadcast.SendBroadcast(ManageC2dmBroadcast.C2DMRegistrationError, intent.getStringExtra("error"));
			} else if (intent.getStringExtra("unregistered") != null) {
				manageC2dmBroadcast.SendBroadcast(ManageC2dmBroadcast.C2DMUNREGISTER);
			} else if (intent.getStringExtra("registration_id") != null) {
				manageC2dmBroadcast.SendBroadcast(ManageC2dmBroadcast.C2DMRegistration, intent.getStringExtra("registration_id"));
			}
		} else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
			// The message text is passed on as is, null when the extra is absent.
			manageC2dmBroadcast.FilterBroadcastMessage(intent.getStringExtra(ManageC2dmBroadcast.MessageKey));
		}
	}
}
