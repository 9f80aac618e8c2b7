/*
 * Wraps the system vibrator and honours the game's vibration switch when the context is the game
 * activity.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;
import android.os.Vibrator;

import cn.solleno.goblinTD.GameActivity;

/**
 * 震动器
 */
public class Service_Vibrator {
	//复仇地精
	public static long pattern_fc_1 = 100;//发炮震动1
	public static long pattern_fc_2 = 500;//发炮震动2
	//火哥 
	public static long pattern_hg_1 = 1;//火哥瞄准震动
	public static long pattern_hg_bomb = 800;//轰炸震动
	
	private Vibrator vibrator=null;
	private Context context = null;
   /**
    * 构造-新建震动器
    * @param context
    */
	public Service_Vibrator(Context context){
		this.context = context;
		vibrator=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE); 
	}

	/**
	 * Vibrates for the given length through Vibrator.vibrate(long), which takes milliseconds;
	 * other contexts vibrate unconditionally.
	 */
	public void vibrate(int pattern){
		if(context instanceof GameActivity){
			if(((GameActivity)context).vibratorTurnTmp){
				vibrator.vibrate(pattern);
			}
		}else{
			vibrator.vibrate(pattern);
		}
	}
}
