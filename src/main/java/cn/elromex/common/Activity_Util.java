package cn.elromex.common;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * Binds public View fields to layout ids by matching the field name to the id name.
 */
public class Activity_Util {
	public static interface IOnGet{
		public void onGet(Object object) throws Exception;
	}

	/**
	 * 填充 android.app.activity 装入含有  View 的成员变量, 当然要处理过  setContentView(R.layout.login);
	 * @param activity
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static Activity fillID(Activity activity) throws IllegalArgumentException, IllegalAccessException{
		// getFields() returns only public fields, including inherited ones, so private fields are
		// never bound.
		Field[] fields = activity.getClass().getFields();
		String type = "id";
		View view = null;
		// Each field is handled on its own; if an id lookup or cast fails, only that field is
		// skipped.
		for(Field field : fields){
			try{
				//如果失败就不赋值. try的理由就在次,关键就在次
				view = (View)activity.findViewById(R_Util.getR_IntValueByClassName(field.getName(), type, activity.getPackageName()));
				//二个条件的证明了 可以是多一个成员变量, 但是 layout 里面没有相应的会不会在写进去.
				if(view!=null){
					field.set(activity, view);
					Log.i("Activity_Util.fillID",field.getName());
				}
			}catch(Exception ex){
			}
		}
		
		return activity;
	}
	/**
	 * 填充  aim(要将成员变量赋值为含有Layout的其中的成员类的View)中的成员类  ;context activity的实例化
	 * @param context
	 * @param aim
	 * @param onGet  回调用, 可以是 null
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static Object fillID(Activity context, Object aim, IOnGet onGet) throws IllegalArgumentException, IllegalAccessException{
		// Looks up views in the activity but writes them into another object.
		Field[] fields = aim.getClass().getFields();
		String type = "id";
		View view = null;
		for(Field field : fields){
			try{
				//如果失败就不赋值. try的理由就在次,关键就在次
				view = context.findViewById(R_Util.getR_IntValueByClassName(field.getName(), type, context.getPackageName()));
				if(view!=null){
					field.set(aim, view);
					// The callback runs only for fields that were actually set. Its exceptions are
					// swallowed too.
					if(onGet!=null) onGet.onGet(view);
				}
			}catch(Exception ex){
			}
		}
		return aim;
	}
	/**
	 * 填充  aim(要将成员变量赋值为含有Layout的其中的成员类的View)中的成员类 
	 * @param context
	 * @param parent  从 中找, 找不到就递归子类
	 * @param aim
	 * @param onGet 回调能改变被赋值的对象
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static Object fillID(Activity context, View parent, Object aim, IOnGet onGet) throws IllegalArgumentException, IllegalAccessException{
		// Searches only under parent, while ids are still resolved against the activity's package.
		Field[] fields = aim.getClass().getFields();
		String type = "id";
		View view = null;
		for(Field field : fields){
			try{
				//如果失败就不赋值. try的理由就在次,关键就在次
				view = parent.findViewById(R_Util.getR_IntValueByClassName(field.getName(), type, context.getPackageName()));
				if(view!=null){
					field.set(aim, view);
					if(onGet!=null) onGet.onGet(view);
				}
			}catch(Exception ex){
			}
		}
		return aim;
	}
	/**
	 * 遍历 父子类型的包含的所有子 View或子的子或ViewGroup .  递归
	 * @param view
	 * @param onGet   回调中能修改 View设定 和 修改 ViewGroup
	 */
	public static void traversalLayout(View view,final IOnGet  onGet) throws Exception{
		// Post-order: every child is visited before its parent.
		if(view instanceof ViewGroup){
			ViewGroup viewGroup = (ViewGroup)view;
			int i = viewGroup.getChildCount();
			for(int j=0;j<i;j++){
				traversalLayout(viewGroup.getChildAt(j), onGet);
			}
		}
		// Also called for leaf views; onGet must not be null.
		onGet.onGet(view);		
	}
	
 }
