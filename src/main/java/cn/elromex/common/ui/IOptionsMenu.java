/*
 * Contract for building an options menu and handling its item selections.
 */
package cn.elromex.common.ui;

import android.view.Menu;
import android.view.MenuItem;

public interface IOptionsMenu {
	public boolean onCreateOptionsMenu(Menu menu);

	public boolean onOptionsItemSelected(MenuItem item);
}
