/*
 * Builds the attack and defence screen on top of the shared base: after the base's map parts it
 * adds the user interface, build and attack parts, and after the map and castle it sets up the
 * interface, build field, towers and castle hero. getInstance keeps one shared instance in the
 * base's static field and never calls init itself.
 */
package cn.solleno.goblinTD.ui.mutual;

import java.net.MalformedURLException;

/**
 * UI层 - 攻防界面
 *
 */
public class UI_Mutual extends UI_Mutual_Base {

	//子部件-攻 层
	public UM_Attack		um_Attack	=	null;
	//子部件-防 层
	public UM_Build			um_Build	=	null;
	
	public UI_Mutual() throws MalformedURLException {
		super();
	}

	/**
	 * 获得实例，并初始化
	 * */
	
	public static UI_Mutual_Base getInstance(boolean reset) throws MalformedURLException{
		
		// With reset true, any earlier screen is replaced; otherwise an existing instance of any
		// subclass is returned as is.
		if(reset){
			
			ui_Mutual	=	new UI_Mutual();
		}else{
			
			if(ui_Mutual==null){
				
				ui_Mutual	=	new UI_Mutual();
			}
		}
		
		return ui_Mutual;
	}
	
	/**
	 * 初始化子部件
	 * */
	protected void getUMInstance() throws MalformedURLException{
		
		// The base must run first so that mScrollDetector exists before it is handed to the build
		// part.
		super.getUMInstance();
		
		//初始化用户界面
		um_UserInterface	=	new UM_UserInterface(service_Transaction);
		//初始化防守界面
		um_Build			=	new UM_Build(mScrollDetector,service_Transaction);
		//初始化攻击界面
		um_Attack			=	new UM_Attack(service_Transaction);
	}
	
	/**
	 * 初始化场景界面
	 * */
	protected void initScene(){
		
		
		try{
			
			// Map resources, map and castle are loaded first, so the build field and towers are
			// laid over an existing map.
			super.initScene();
			
			//初始化用户界面
			um_UserInterface.initUI();
			//初始化防守 土地
			um_Build.us_BuildField.initBuildField();
			//初始化防守 箭塔
			um_Build.us_Tower.initTower(um_Build.iListenerOnTowerClick);
			//初始化城堡英雄
			um_Attack.usHeroForCastle.init();
		}catch(Exception ex){
			// Any failure stops the remaining setup steps but is only printed, so the screen can
			// still come up partly built.
			ex.printStackTrace();
		}
	}
	
	

}
