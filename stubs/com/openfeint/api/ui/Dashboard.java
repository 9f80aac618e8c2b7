/*
 * Stand-in for the social SDK's dashboard (com.openfeint.api.ui.Dashboard), the hall of fame:
 * a screen with the signed-in user's name and gamer score.
 */
package com.openfeint.api.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.User;
import com.openfeint.internal.OpenFeintInternal;

public class Dashboard extends Activity {

	/** Does nothing before initialize. */
	public static void open() {
		OpenFeintInternal internal = OpenFeintInternal.getInstance();
		if (internal != null)
			internal.getContext().startActivity(new Intent(internal.getContext(), Dashboard.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView text = new TextView(this);
		setContentView(text);
		final CurrentUser user = OpenFeintInternal.getInstance().getCurrentUser();
		user.load(new User.LoadCB() {
			public void onSuccess() {
				text.setText(user.name + "\nGamer score: " + user.gamerScore);
			}
		});
	}
}
