/*
 * Switches the world map dialog between its two pages. Each click flips the dialog's currMap
 * between the worldmap and worldmap2 drawables. It then shows the matching landmark layout, hides
 * the other one, and gives the map button the new drawable as its background.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.solleno.goblinTD.R;

class WorldMapNextClickListener implements View.OnClickListener {
    final WorldMapDialogListener listener;
    private final US_WorldMapDialog worldMapDialog;
    private final Activity activity;

    WorldMapNextClickListener(WorldMapDialogListener listener, US_WorldMapDialog worldMapDialog, Activity activity) {
        this.listener = listener;
        this.worldMapDialog = worldMapDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any currMap other than worldmap, including a value that was never set to either
        // drawable, sends the dialog back to the first page.
        if (worldMapDialog.currMap == R.drawable.worldmap) {
            worldMapDialog.currMap = R.drawable.worldmap2;
            LinearLayout ll_wmap_landmarks1 = (LinearLayout) activity.findViewById(R.id.ll_wmap_landmarks1);
            ll_wmap_landmarks1.setVisibility(View.GONE);
            LinearLayout ll_wmap_landmarks2 = (LinearLayout) activity.findViewById(R.id.ll_wmap_landmarks2);
            ll_wmap_landmarks2.setVisibility(View.VISIBLE);
        } else {
            worldMapDialog.currMap = R.drawable.worldmap;
            LinearLayout ll_wmap_landmarks1 = (LinearLayout) activity.findViewById(R.id.ll_wmap_landmarks1);
            ll_wmap_landmarks1.setVisibility(View.VISIBLE);
            LinearLayout ll_wmap_landmarks2 = (LinearLayout) activity.findViewById(R.id.ll_wmap_landmarks2);
            ll_wmap_landmarks2.setVisibility(View.GONE);
        }

        // Setting the background after the branch keeps it in step with the currMap just chosen;
        // listener.iv_wmap_map must already be assigned.
        listener.iv_wmap_map.setBackgroundResource(worldMapDialog.currMap);
    }
}
