/*
 * Challenge version of the attack and defence screen, which swaps in the challenge user interface
 * and build parts while keeping the same shared-instance handling and scene setup.
 */
package cn.solleno.goblinTD.ui.mutual;

import java.net.MalformedURLException;

public class UI_Mutual_Challenge extends UI_Mutual {

	public UI_Mutual_Challenge() throws MalformedURLException {
		super();
	}
	
	/**
	 * 获得实例，并初始化
	 * */
	
	public static UI_Mutual_Base getInstance(boolean reset) throws MalformedURLException{
		
		if(reset){
			
			ui_Mutual	=	new UI_Mutual_Challenge();
		}else{
			
			if(ui_Mutual==null){
				
				ui_Mutual	=	new UI_Mutual_Challenge();
			}
		}
		
		return ui_Mutual;
	}
	
	
	/**
	 * 初始化子部件
	 * */
	protected void getUMInstance() throws MalformedURLException{
		
		// Runs the base map setup, then builds the challenge variants; the attack part is the
		// standard one.
		super.getUMInstance();
		
		//初始化用户界面
		um_UserInterface	=	new UM_UserInterface_Challenge(service_Transaction);
		//初始化防守界面
		um_Build			=	new UM_Build_Challenge(mScrollDetector,service_Transaction);
		//初始化攻击界面
		um_Attack			=	new UM_Attack(service_Transaction);
	}
	

}
