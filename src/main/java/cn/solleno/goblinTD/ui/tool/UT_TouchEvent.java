/*
 * Classifies a touch sequence as click, move, up or down. The down point and the last result are
 * static and shared by every caller, so one gesture is tracked at a time, with events arriving in
 * order from ACTION_DOWN.
 */
package cn.solleno.goblinTD.ui.tool;

import android.view.MotionEvent;

import org.anddev.andengine.util.MathUtils;

/**触摸事件解析
 */
public class UT_TouchEvent {
	//点击
	public final static int TOUCHTYPE_CLICK=0;
	//移动
	public final static int TOUCHTYPE_MOVE=1;
	//抬起
	public final static int TOUCHTYPE_UP=2;
	//按下
	public final static int TOUCHTYPE_DOWN=3;
	//其他
	public final static int TOUCHTYPE_OTHER=-1;

	//记录按下时开始的点
	private static float oldX=0; 
	private static float oldY=0;
	private static  int touchtype=TOUCHTYPE_OTHER;	
	/**判断触摸事件的类型
	 * @param e 触摸事件
	 * @return
	 * 0点击、
	 * 1移动、
	 * 2抬起
	 * 3按下、
	 */
	public static int getTouchType(MotionEvent e){
		if (e.getPointerCount()>=2) {
			touchtype=TOUCHTYPE_OTHER;
		}
		switch (e.getAction()) 
		{ 
				case MotionEvent.ACTION_MOVE: 
					float newX0=e.getX();
					float newY0=e.getY();
					float range0= MathUtils.distance(newX0,newY0,oldX,oldY);//根据新的点与原始点获取移动的距离
					// Within the first 100 ms and 10 px of the down point, the previous type
					// (normally DOWN) is kept.
					if (e.getEventTime()-e.getDownTime()<100&&range0<=10) {//未达到滑动条件，保持原类型
						break;
					}
					touchtype=TOUCHTYPE_MOVE;
					break;
				case MotionEvent.ACTION_UP: 
					float newX=e.getX();
					float newY=e.getY();
					float range=MathUtils.distance(newX,newY,oldX,oldY);
					// A click needs under 100 ms, under 10 px and no earlier move; e.g. down at
					// (0,0) and up at (3,4) after 50 ms is 5 px, so CLICK.
					if (e.getEventTime()-e.getDownTime()<100&&range<10&&touchtype!=TOUCHTYPE_MOVE) {//判断是否是触摸抬起
						touchtype=TOUCHTYPE_CLICK;
						
					}else{
						touchtype=TOUCHTYPE_UP;
					}
					break;
				case MotionEvent.ACTION_DOWN:
						oldX=e.getX();//记录原始点
						oldY=e.getY();
						touchtype=TOUCHTYPE_DOWN;
					break;
		}
		return touchtype;
	}
	
	
}
