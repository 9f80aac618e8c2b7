/*
 * SNS version of the attack and defence screen. It builds all its parts itself, including an extra
 * SNS part, and its scene setup runs the full inherited setup before setting up the map and castle
 * again and then the SNS part.
 */
package cn.solleno.goblinTD.ui.mutual;

import java.net.MalformedURLException;

import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;

public class UI_Mutual_SNS extends UI_Mutual {


	public UM_SNS	um_SNS	=	null;
	
	public UI_Mutual_SNS() throws MalformedURLException {
		super();
	}

	/**
	 * 获得实例，并初始化
	 * */
	public static UI_Mutual_Base getInstance(boolean reset) throws MalformedURLException{
		
		if(reset){
			
			ui_Mutual	=	new UI_Mutual_SNS();
		}else{
			
			if(ui_Mutual==null){
				
				ui_Mutual	=	new UI_Mutual_SNS();
			}
		}
		
		return ui_Mutual;
	}
	
	
	/**
	 * 初始化子部件
	 * */
	protected void getUMInstance() throws MalformedURLException{
		
		//触摸屏监听器
		mScrollDetector = new SurfaceScrollDetector(this);
		
		//地图
		um_Map = new UM_Map(archive);
		//初始化用户界面
		um_UserInterface	=	new UM_UserInterface_SNS(service_Transaction);
		//初始化防守界面
		um_Build			=	new UM_Build_SNS(mScrollDetector,service_Transaction);
		//初始化攻击界面
		um_Attack			=	new UM_Attack(service_Transaction);
		//SNS
		um_SNS				=	new UM_SNS(service_Transaction);
	}

	/**
	 * 初始化场景界面
	 * */
	protected void initScene(){
		
		// This already loads resources and sets up the map and castle with the click listener. The
		// calls that follow set them up again with a null listener.
		super.initScene();
		
		//初始化地图
		um_Map.initMap();
		//初始化城堡
		um_Map.initCastle(null);
		
		// SNS setup runs last and, unlike the inherited steps, is not inside a catch.
		um_SNS.init();
	}
	
	
	
}
