/*
 * Initialises one of two login clients with the same options, using the app name as the product
 * name. Each method passes the given IOnLogin through, so the client reports login progress to it.
 * initOpenFeint targets the com.openfeint package and initThe9 the cn.obvorix package. Neither
 * method checks whether its client already exists, so callers such as ShortcutsActivity check the
 * client's instance first.
 */
package cn.solleno.goblinTD;

import android.app.Application;
import android.content.Context;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.raldaNia.IOnLogin;

import java.util.HashMap;
import java.util.Map;

public class OpenFeintApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	public static void initOpenFeint(Context context,IOnLogin onLogin){
		Map<String, Object> options = new HashMap<String, Object>();
        // Both clients get the same map, with cloud storage compression left at its default
        // strategy.
        options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
        
        String productName = context.getString(R.string.app_name);
        OpenFeintSettings settings = new OpenFeintSettings(productName, "YOUR_PRODUCT_KEY", "YOUR_PRODUCT_SECRET", "YOUR_APP_ID", options);

        // This empty anonymous subclass keeps every default delegate behaviour.
        OpenFeintDelegate delegate = new OpenFeintDelegate(){};
		OpenFeint.initialize(context, settings, delegate,onLogin);
	}
	
	/**
	 * Same setup as initOpenFeint but against the cn.obvorix client, so the two stay
	 * independent.
	 */
	public static void initThe9(Context context,IOnLogin onLogin){
		Map<String, Object> options = new HashMap<String, Object>();
        options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
        
        String productName = context.getString(R.string.app_name);
        cn.obvorix.api.OpenFeintSettings settings = new cn.obvorix.api.OpenFeintSettings(productName, "YOUR_THE9_PRODUCT_KEY", "YOUR_THE9_PRODUCT_SECRET", "YOUR_THE9_APP_ID", options);

        cn.obvorix.api.OpenFeintDelegate delegate = new cn.obvorix.api.OpenFeintDelegate(){};
		cn.obvorix.api.OpenFeint.initialize(context, settings, delegate,onLogin);
	}
	
}
