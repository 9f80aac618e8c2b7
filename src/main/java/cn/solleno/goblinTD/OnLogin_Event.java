package cn.solleno.goblinTD;

import android.util.Log;
import android.view.View;

import com.openfeint.api.OpenFeint;
import com.openfeint.internal.OpenFeintInternal;

/**
 * Records which platform the login ended on, then fires the stored click on its target view.
 */
public class OnLogin_Event extends OnLogin_Abs {
	
	private View.OnClickListener onClickListener = null;
	
	private View aimView = null;
	
	public OnLogin_Event(IndexActivity_Event activity,View.OnClickListener onClickListener,View aimView) {
		super(activity);
		this.onClickListener = onClickListener;
		this.aimView = aimView;
	}
	
	public void onFinishedAction() {
		Log.i("OnLogin_Event.onFinishedAction()", "run...");
		// Only a type still at -1 is decided here: 1 when the com.openfeint client is up and
		// logged in, else 2 for the cn.obvorix client; any other value is left as it was.
		if( IndexUIFunc.Log_Type == -1 && OpenFeintInternal.getInstance() != null && OpenFeint.isUserLoggedIn() ){
			IndexUIFunc.Log_Type = 1;
		}else if( IndexUIFunc.Log_Type == -1 && cn.obvorix.internal.OpenFeintInternal.getInstance() != null && cn.obvorix.api.OpenFeint.isUserLoggedIn() ){
			IndexUIFunc.Log_Type = 2;
		}else if( IndexUIFunc.Log_Type == 3 ){
			IndexUIFunc.Log_Type = 3;
		}
		
		// The click fires before the type is saved, so the listener sees the in-memory type first.
		onClickListener.onClick(aimView);
		IndexUIFunc.saveCurrlogType(activity );
	}
	
}
