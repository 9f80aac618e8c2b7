/*
 * Guide version of the attack and defence screen, which replaces the user interface and build
 * parts with guide variants and keeps UI_Mutual's scene setup and shared-instance handling.
 */
package cn.solleno.goblinTD.ui.mutual;

import java.net.MalformedURLException;

public class UI_Mutual_Guide extends UI_Mutual {

	public UI_Mutual_Guide() throws MalformedURLException {
		super();
	}

	/**
	 * 获得实例，并初始化
	 * */
	
	public static UI_Mutual_Base getInstance(boolean reset) throws MalformedURLException{
		
		if(reset){
			
			ui_Mutual	=	new UI_Mutual_Guide();
		}else{
			
			if(ui_Mutual==null){
				
				ui_Mutual	=	new UI_Mutual_Guide();
			}
		}
		
		return ui_Mutual;
	}
	
	
	/**
	 * 初始化子部件
	 * */
	protected void getUMInstance() throws MalformedURLException{
		
		// The attack part stays standard, and only the interface and build parts differ.
		super.getUMInstance();
		
		//初始化用户界面
		um_UserInterface	=	new UM_UserInterface_Guide(service_Transaction);
		//初始化防守界面
		um_Build			=	new UM_Build_Guide(mScrollDetector,service_Transaction);
		//初始化攻击界面
		um_Attack			=	new UM_Attack(service_Transaction);
	}
}
