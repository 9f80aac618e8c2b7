/*
 * Shows the world map dialog a page at a time, with nine level markers per page drawn over a
 * background image chosen by page number. initUI draws the first page and labels the Next button.
 * reflush rebuilds the marker row for a page, and each marker is a RelativeLayout holding a tower
 * button and a name label, built by addLankMakers and getLandMarkersRL. currMapPage and count are
 * shared with the Next handler, which advances and wraps the page, then redraws and relabels.
 * Dismissal clears the static dialog reference in US_WorldMapDialog.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_WorldMapDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.event.OCL_WMap_TowerClick;
import cn.solleno.goblinTD.vo.Vo_WorldMapPost;
import cn.elromex.common.R_Util;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/**
 * 世界地图，对话框的事件侦听控制类。
 */
public class ADL_WorldMapDialog extends AsynchronousDialogListenerImpl {
	
	/***********************************************************/
	//字符串间隙
	private static final String STRING = " " ;	
	
	/***********************************************************/
	/**XML组件[UI]：对话框，下一页按钮。*/
	public Button button_wmap_next = null;
	/**XML组件[UI]：对话框，上一页按钮。*/
	public Button button_wmap_back = null;
	/**XML组件[UI]：对话框，当前地图*/
	public Button iv_wmap_map = null;
	
	/***********************************************************/
	public int currMapPage = 0 ;	
	//总地图数
	private int count = 0 ;	
	
	/***********************************************************/
	@Override
	protected void initUI(final Service_Transaction service, final Activity activity, final AsynchronousDialog asynchronousDialog) throws MalformedURLException {
		// Draws page currMapPage, which is 0 at first, before count is read. reflush asks the map
		// service for the count itself, and count is only used by the Next handler.
		this.reflush(currMapPage, service, activity);
		this.setNextButton(activity);
		//获取数据
		count = service.service_Map.getMapCount();
	}
	
	/**
	 * 地图对象的刷新
	 * @param page
	 * @param service
	 * @param activity
	 */
	public void reflush(final int page,final Service_Transaction service,final Activity activity){
		try {
			LinearLayout landmarks = (LinearLayout) activity.findViewById(R.id.ll_wmap_landmarks);
			// Markers are rebuilt from scratch on every page change, so the previous page's views
			// are removed first.
			landmarks.removeAllViews();
			// 每页 9 个地图标识, the last page stopping at the last map
			for (int i = (page * 9 + 1); i <= Math.min((page + 1) * 9, service.service_Map.getMapCount()); i++) {
				// Levels are 1-based: page 0 holds levels 1 to 9, page 1 holds 10 to 18, and with
				// 20 maps page 2 holds only 19 and 20.
				Vo_WorldMapPost mapPost = (service.service_Map.getMapPost(i));
				this.addLankMakers(new OCL_WMap_TowerClick(), service, activity, mapPost.x, mapPost.y, i, service.service_Map.getMapName(i), landmarks);
			}
			// Each page has its own background drawable looked up by name: page 0 uses worldmap1
			// and page 2 uses worldmap3.
			int rid = R_Util.getR_IntValueByClassName(String.format("worldmap%s", ((page + 1))), "drawable", activity.getPackageName());
			iv_wmap_map.setBackgroundResource(rid);
		} catch (Exception e) {
			// Any failure, such as a missing view or drawable, is only printed, and markers
			// already added before it stay on screen.
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加地图标识
	 * @param towerClick
	 * @param service
	 * @param context
	 * @param x 坐标的 - X 轴
	 * @param y 坐标的 - Y 轴
	 * @param level
	 * @param mapName
	 * @param landmarksLayout
	 */
	private void addLankMakers(final OCL_WMap_TowerClick towerClick,final Service_Transaction service,final Context context,
			final int x, final int y,final int level,final String mapName,final LinearLayout landmarksLayout) throws CloneNotSupportedException{
		// The player's current level decides each marker's icon in getLandMarkersRL.
		final int currLevel = service.service_Stage.getVo().level;
		final int Px_VD2TD_50 = service.Px_VD2TD(50F);
		//地图按钮
		final Button button = new Button(context);
		// Every marker button gets id 1. That is enough because each button sits in its own
		// RelativeLayout, where the label's LEFT_OF and ALIGN_BOTTOM rules look it up.
		button.setId(1);
		RelativeLayout landMarkersRL = getLandMarkersRL(button,service,x,y,level,mapName,currLevel,Px_VD2TD_50);
		// The wrapper is x*50 units wide and 50 high, both converted by Px_VD2TD. The button is
		// aligned to the wrapper's right edge, so x sets how far right the tower sits.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(service.Px_VD2TD(x * 50),Px_VD2TD_50);
		landmarksLayout.addView(landMarkersRL, layoutParams);
		// The click listener comes from towerClick for this marker's level.
		button.setOnClickListener(towerClick.getNew(level));
	}
	
	/**
	 * 添加小黑旗
	 * @param button
	 * @param service
	 * @param x
	 * @param y
	 * @param level
	 * @param mapName
	 * @param currLevel
	 * @param Px_VD2TD_50
	 * @return
	 */
	private RelativeLayout getLandMarkersRL(final Button button, final Service_Transaction service,
			 final int x, final int y, final int level, final String mapName,
			final int currLevel, final int Px_VD2TD_50) {
		Context context = service.getContext();
		// Example with current level 7: level 10 gets maptower_5 because locked multiples of five
		// differ, 8 gets maptower, 7 gets maptower_ing and 3 gets maptower_ed.
		if(level > currLevel){
			if(level % 5 == 0){
				button.setBackgroundResource(R.drawable.maptower_5);
			}else{
				button.setBackgroundResource(R.drawable.maptower);
			}			
		}else if(level == currLevel){
			button.setBackgroundResource(R.drawable.maptower_ing);
		}else{
			button.setBackgroundResource(R.drawable.maptower_ed);
		}
		RelativeLayout.LayoutParams lp_button = new RelativeLayout.LayoutParams(Px_VD2TD_50, Px_VD2TD_50);
		lp_button.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		TextView textView = new TextView(context);
		textView.setText(mapName + STRING);
		textView.setTypeface(service.fontFace);
		textView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams lp_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_text.addRule(RelativeLayout.LEFT_OF, button.getId());
		lp_text.addRule(RelativeLayout.ALIGN_BOTTOM, button.getId());
		// A negative right margin of 10 converted units pulls the label over the button's left
		// edge, so the space appended from STRING falls in that overlap.
		lp_text.setMargins(0, 0,service.Px_VD2TD(-10F) , 0);
		RelativeLayout landMarkersRL = new RelativeLayout(context);
		landMarkersRL.addView(button, 0, lp_button);
		landMarkersRL.addView(textView, 1, lp_text);
		return landMarkersRL ;
	}
	
	@Override
	protected void initData(final Service_Transaction service, final Activity activity,final AsynchronousDialog asynchronousDialog) 
		throws MalformedURLException {
	}

	@Override
	protected void initEvent(final Service_Transaction service, final Activity activity, final AsynchronousDialog asynchronousDialog) {
		
		// Back closes the dialog; paging only moves forward and wraps.
		button_wmap_back.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						asynchronousDialog.dismiss();
					}
				});
		
		button_wmap_next.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Paging wraps to 0 once the next page would reach the page count, rounded
						// up so that a last partial page (levels 19 and 20 of 20) is shown.
						if ((currMapPage+1) >= ((count + 8) / 9)) {
							// With count 9 there is one page, so Next always redraws page 0. With
							// count 0 the page count is 0, and the page also stays at 0.
							currMapPage = 0;
						} else {
							currMapPage++;
						}
						// Redraws first and then relabels, so the button shows the new page's
						// number.
						reflush(currMapPage,service,activity);
						setNextButton(activity);
					}
				});
	}	
	
	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		// Clears the static dialog reference when the dialog closes.
		US_WorldMapDialog.currDialog = null;
	}
	
	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {}
	
	/***********************************************************/	
	/**
	 * 设置下一页低名
	 * @param activity 
	 */	
	private void setNextButton(Activity activity) {
		// The format string receives the 1-based page number, for example 2 while page index 1 is
		// shown.
		String text = activity.getString(R.string.gaming_worldmap_next);
		//下一页
		button_wmap_next.setText(String.format(text,(currMapPage+ 1)));
	}
}
