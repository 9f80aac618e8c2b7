/*
 * Stand-in for the social SDK's dashboard (cn.obvorix.api.ui.Dashboard), the hall of fame:
 * a screen with the signed-in user's name and gamer score.
 */
package cn.obvorix.api.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.obvorix.api.resource.CurrentUser;
import cn.obvorix.api.resource.User;
import cn.obvorix.internal.OpenFeintInternal;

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
