/*
 * Builds the world map dialog's content and wires its buttons. initUI asks the map service how
 * many maps there are. For each map index, starting at 1, it adds a landmark row to one of two
 * landmark layouts, chosen by the map's id; a row is a tower button with the map name beside it.
 * initEvent attaches the back and next handlers to the button fields, so those fields must be
 * assigned before it runs, and nothing in this class assigns them. onDismiss clears the static
 * US_WorldMapDialog.currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.transaction.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_WorldMapPost;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

class WorldMapDialogListener extends AsynchronousDialogListenerImpl {

    /**
     * These buttons start null. initEvent reads the back and next buttons, and
     * WorldMapNextClickListener sets the background of iv_wmap_map to the map currently shown.
     */
    public Button button_wmap_next = null;
    public Button button_wmap_back = null;
    public Button iv_wmap_map = null;

    @Override
    protected void initData(Service_Transaction service_Transaction, Activity activity, AsynchronousDialog asynchronousDialog) throws MalformedURLException {

    }

    @Override
    protected void initEvent(Service_Transaction service_Transaction, Activity activity, final AsynchronousDialog asynchronousDialog) {
        // The cast assumes the dialog is a US_WorldMapDialog, because the next handler reads and
        // flips its currMap.
        final US_WorldMapDialog worldMapDialog = (US_WorldMapDialog) asynchronousDialog;
        button_wmap_back.setOnClickListener(new WorldMapBackClickListener(this, asynchronousDialog));
        button_wmap_next.setOnClickListener(new WorldMapNextClickListener(this, worldMapDialog, activity));
    }

    @Override
    protected void initUI(Service_Transaction service_Transaction, Activity activity, AsynchronousDialog asynchronousDialog) throws MalformedURLException {
        int count = service_Transaction.service_Map.getMapCount();
        for (int i = 0; i < count; i++) {
            // Map indices are 1-based, so loop index i asks for map i + 1; with a count of 2 this
            // fetches maps 1 and 2.
            Vo_WorldMapPost vo_worldMapPost = service_Transaction.service_Map.getMapPost(i + 1);

            int layoutId = 0;
            // Map id 1 goes to the first landmark layout and every other id goes to the second;
            // WorldMapNextClickListener shows one of these and hides the other.
            if (vo_worldMapPost.mapId == 1) {
                layoutId = R.id.ll_wmap_landmarks1;
            } else {
                layoutId = R.id.ll_wmap_landmarks2;
            }

            // The same 1-based index becomes the level number that the landmark's button jumps to.
            addLankMakers(service_Transaction, activity, vo_worldMapPost.x, vo_worldMapPost.y, i + 1, service_Transaction.service_Map.getMapName(i + 1),
                    (LinearLayout) activity.findViewById(layoutId));
        }
    }

    private void addLankMakers(Service_Transaction service_Transaction, Context context, int x, int y, final int level, String mapName, LinearLayout rootLayout) {
        Button button = new Button(context);
        // The fixed id 1 lets the label's LEFT_OF rule refer to this button; it only has to be
        // distinct inside this landmark's own RelativeLayout.
        button.setId(1);
        button.setBackgroundResource(R.drawable.maptower);
        RelativeLayout.LayoutParams lp_button = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_button.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        TextView textView = new TextView(context);
        textView.setText(mapName + " ");
        textView.setTypeface(service_Transaction.fontFace);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams lp_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_text.addRule(RelativeLayout.LEFT_OF, 1);

        RelativeLayout landMarkersRL = new RelativeLayout(context);
        landMarkersRL.addView(button, lp_button);
        landMarkersRL.addView(textView, lp_text);

        // The row's width is the map post's x times 50 pixels, and its height is fixed at 50. For
        // x = 4 the row is 200 by 50, with the right-aligned tower at the far end and the name to
        // its left.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(x * 50, 50);
        rootLayout.addView(landMarkersRL, layoutParams);

        // Clicking the tower button jumps to this landmark's level through
        // WorldMapLevelClickListener.
        initButtonEvent(button, level);
    }

    private void initButtonEvent(Button button, int level) {
        button.setOnClickListener(new WorldMapLevelClickListener(this, level));
    }

    @Override
    public void onShow(AsynchronousDialog pAsynchronousDialog) {

    }

    @Override
    public void onDismiss(AsynchronousDialog pAsynchronousDialog) {
        // Drops the static reference so it no longer points at the dialog being dismissed.
        US_WorldMapDialog.currDialog = null;
    }
}
