/*
 * Contract for classes that build a view's context menu and handle the items selected from it.
 */
package cn.elromex.common.ui;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

public interface IContextMenu {

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo);

	public boolean onContextItemSelected(MenuItem item);
}
