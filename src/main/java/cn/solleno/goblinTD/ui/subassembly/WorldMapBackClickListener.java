/*
 * Click handler for the world map's back button. Each click dismisses the AsynchronousDialog that
 * WorldMapDialogListener.initEvent passed to the constructor, which closes the map.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.view.View;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

class WorldMapBackClickListener implements View.OnClickListener {
    final WorldMapDialogListener listener;
    private final AsynchronousDialog asynchronousDialog;

    WorldMapBackClickListener(WorldMapDialogListener listener, AsynchronousDialog asynchronousDialog) {
        this.listener = listener;
        this.asynchronousDialog = asynchronousDialog;
    }

    @Override
    public void onClick(View v) {
        asynchronousDialog.dismiss();
    }
}
