/*
 * Starts the game straight away, using the login type saved from the last session. Type 1 or 2
 * initialises the matching client, or reports finished if the client already exists, and the
 * callback then fires the start-game listener. Type 3 opens the area-select stage directly. Any
 * other type throws, and the catch in onCreate falls back to the start-game listener.
 */
package cn.solleno.goblinTD;

import android.os.Bundle;

import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Indexl_AreaSelect;

import com.openfeint.internal.OpenFeintInternal;
import com.raldaNia.IOnLogin;

import java.net.MalformedURLException;

public class ShortcutsActivity extends IndexActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			startGame(new OnLogin_Abs(this) {
				@Override
				public void onFinishedAction() {
					startGameClickListener.onClick(null);
				}
			});
		} catch (Exception e) {
			startGameClickListener.onClick(null);
		}
	}
	
	private void startGame(IOnLogin onLogin) throws Exception {

		int currlogType = IndexUIFunc.loadCurrlogType(this);
		
		if( currlogType == 1 ){
			// A null instance means the client was never initialised; otherwise it keeps the login
			// callback it was initialised with, so this activity's callback is run at once.
			if( OpenFeintInternal.getInstance() == null )
				OpenFeintApplication.initOpenFeint(getApplicationContext(),onLogin);
			else
				onLogin.onFinished();
			
		}else if( currlogType == 2 ){
			if( cn.obvorix.internal.OpenFeintInternal.getInstance() == null )
				OpenFeintApplication.initThe9(getApplicationContext(),onLogin);
			else
				onLogin.onFinished();
			
		}else if( currlogType == 3 ){
			// Type 3 needs no client, so only the static type is set before the stage starts.
			IndexUIFunc.Log_Type = 3;
			ADL_Indexl_AreaSelect.startStage(ShortcutsActivity.this, R.string.requestCode_stage,1);
		}else{
			throw new Exception();
		}
	}

	@Override
	protected void noticeSys(String ipSteeringURL) throws MalformedURLException {
		autoUp(ipSteeringURL);
	}
}
