/*
 * Offline screen that reuses the guide setup but replaces its user interface with the offline one.
 */
package cn.solleno.goblinTD.ui.mutual;

import java.net.MalformedURLException;

public class UI_Mutual_Offline extends UI_Mutual_Guide {

	public UI_Mutual_Offline() throws MalformedURLException {
		super();
	}
	
	/**
	 * 获得实例，并初始化
	 * */
	public static UI_Mutual_Base getInstance(boolean reset) throws MalformedURLException{
		
		if(reset){
			
			ui_Mutual	=	new UI_Mutual_Offline();
		}else{
			
			if(ui_Mutual==null){
				
				ui_Mutual	=	new UI_Mutual_Offline();
			}
		}
		
		return ui_Mutual;
	}

	/**
	 * 初始化子部件
	 * */
	protected void getUMInstance() throws MalformedURLException{
		
		// The guide's build and attack parts stay, and only the user interface created there is
		// replaced.
		super.getUMInstance();
		
		//初始化用户界面
		um_UserInterface	=	new UM_UserInterface_Offline(service_Transaction);
	}
}
