/*
 * Drives the loading screen: a progress image and caption that animate toward a target set by
 * setProgress. The constructor starts a Handler loop running every 50 ms, which moves the shown
 * progress one step toward the target and redraws. At 100 the layout is hidden, the bitmaps are
 * recycled and the IOnLoad callback fires once. An OutOfMemoryError while decoding or drawing ends
 * the process.
 */
package cn.solleno.goblinTD.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solleno.goblinTD.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @comment: 加载UI
 * @function:负责进入游戏的加载过程
 */
public class UI_Loading {
	/*成员变量*/
	private boolean end = false;
	private Handler mHandler= null;
	private int newProgress = 0; //最新进度位置
	/**
	 * Advances at most one step per 50 ms tick, so going from 0 to 100 takes about five seconds.
	 */
	private int nowProgress = 0; //当前显示的进度位置
	//组件
	private RelativeLayout mRelativeLayout;
	private ImageView loadImage;
	private TextView loadText;
	//其他
	private Bitmap backgroundBitmap;
	private Bitmap progressBitmap;
	private Map<Integer, CharSequence> progressText;
	private List<Integer> allProgress;
	private Bitmap oldBitmap;

	private TextView MapText = null;
	private TextView MapLevelText = null;
	/**
	 * @comment: 加载结束好的方法
	 */
	public interface IOnLoad{
		public void onLoaded();
	}
	private IOnLoad onLoad = null;
	
	public UI_Loading(Activity activity, Handler mHandler, IOnLoad onLoad){
		try {
			this.mHandler = mHandler;
			
			mRelativeLayout = (RelativeLayout) activity.findViewById(R.id.Loading);
			loadImage = (ImageView) activity.findViewById(R.id.LoadImage);
			loadText = (TextView) activity.findViewById(R.id.LoadText);
			MapText = (TextView) activity.findViewById(R.id.MapText);
			MapLevelText = (TextView) activity.findViewById(R.id.MapLevelText);
			
			backgroundBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.loading_2);
			progressBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.loading_1);
			loadImage.setImageBitmap(progressBitmap);
			
			progressText = new HashMap<Integer, CharSequence>();
			allProgress = new ArrayList<Integer>();
			
			end = false;
			newProgress = 0;
			nowProgress = 0;
			
			this.onLoad = onLoad;
			
			toLoad();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.exit(0);
		}
	}
	
	/**
	 * @comment: 更新进度条
	 */
	private void toLoad(){
		if(!end){
			mHandler.postDelayed(loadRunnable, 50);
			if(nowProgress < newProgress){
				nowProgress++;
			}
			if(nowProgress > newProgress){
				nowProgress = newProgress;
			}
		}
	}
	
	private Runnable loadRunnable = new Runnable() {
		public void run() {
			// getProgressBitmap runs before the check below and sets end at 100, so the toLoad
			// call at the bottom does not repost after the callback.
			loadImage.setImageBitmap(getProgressBitmap(nowProgress));
			CharSequence str = getText(nowProgress);
			if(str != null){
				loadText.setText(str);
			}
			
			if(nowProgress == 100){
				mRelativeLayout.setVisibility(RelativeLayout.GONE);
				
				if(backgroundBitmap != null){
					backgroundBitmap.recycle();
				}
				if(progressBitmap != null){
					progressBitmap.recycle();
				}
				if(oldBitmap != null){
					oldBitmap.recycle();
				}
				
				if(onLoad != null){
					onLoad.onLoaded();
				}
			}
			
			toLoad();
		}
	};
	
	/**
	 * @comment:获取新的bitmap 
	 * @return
	 * @param now 当前进度
	 */
	private Bitmap getProgressBitmap(int now){
		Bitmap _bitmap = null;
		try {
			if(now >= 100){
				// Clamping to 99 keeps newWidth above zero; at 100 the crop would have zero width.
				now = 99;
				end = true;
			}
			//开始计算位置
			int _width = progressBitmap.getWidth();
			int _height = progressBitmap.getHeight();
			// With a 400-pixel-wide image at 25, startX is 100 and newWidth is 300, so the right
			// 300 pixels of the progress image are drawn over a copy of the background from x =
			// 100.
			int startX = (int) (_width/100f*now);
			
			int newWidth = _width - startX;
			//复制bitmap
			Bitmap cBitmap = Bitmap.createBitmap(progressBitmap, startX, 0, newWidth, _height);
			_bitmap = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
			Canvas mCanvas = new Canvas(_bitmap);
			mCanvas.drawBitmap(cBitmap, startX, 0, new Paint());
			
			// Bitmap.createBitmap can return the source itself when the crop covers it whole
			// (startX 0), so the source must not be recycled in that case.
			if(cBitmap != null && cBitmap != progressBitmap){
				cBitmap.recycle();
			}
			if(oldBitmap != null && oldBitmap != progressBitmap){
				oldBitmap.recycle();
			}
			oldBitmap = _bitmap;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.exit(0);
			_bitmap = null;
		}
		return _bitmap;
	}
	
	/**
	 * @comment: 根据进度获取文字
	 * @return
	 * @param now 当前进度
	 */
	private CharSequence getText(int now){
		CharSequence str = null;
		for(int i = 0; i < allProgress.size(); i++){
			int _now = allProgress.get(i);
			// allProgress is sorted ascending, so this takes the first milestone at or above now;
			// with milestones 20 and 60, a value of 30 shows the text for 60. Past the last
			// milestone it returns null and the caption stays unchanged.
			if(_now >= now){
				str = progressText.get(_now);
				break;
			}
		}
		return str;
	}
	
	/**
	 * @comment: 设置进度
	 * @param newProgress 设置的新的进度
	 */
	public void setProgress(int newProgress, CharSequence text){
		if(newProgress > this.newProgress){
			this.newProgress = newProgress;
		}
		// Each call adds an entry, even one below the target; a repeated value is listed twice and
		// its text replaced by the latest.
		allProgress.add(newProgress);
		Collections.sort(allProgress);
		progressText.put(newProgress, text);
	}
	/**
	 * @comment: 获得当前进度
	 * @return
	 */
	public int getProgress(){
		return newProgress;
	}
	
	public boolean isEnd(){
		return end;
	}
	
	public TextView getMapLevelText(){
		return this.MapLevelText;
	}
	
	public TextView getMapText(){
		return MapText;
	}
}
