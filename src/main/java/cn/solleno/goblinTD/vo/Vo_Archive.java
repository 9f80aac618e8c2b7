/*
 * Holds a saved game state. Fields marked with Simple XML annotations are written to and read back
 * from the archive. The unannotated fields hold runtime state that is not serialized: the current
 * wave, plugins, flags, and the engine, scene, camera and resource handles.
 */
package cn.solleno.goblinTD.vo;

import android.os.Handler;
import android.view.Display;

import cn.solleno.goblinTD.ui.Resources;
import cn.solleno.goblinTD.ui.Resources_Music;
import cn.solleno.goblinTD.ui.Resources_Sound;
import cn.elromex.common.computerStream.IHasComputerStream;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.ScreenCapture;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 纪录GameState
 *
 */
@Root
public class Vo_Archive {

	/**
	 * This attribute is optional in the XML and stays null when absent, whereas the other
	 * attributes are required for reading to succeed.
	 */
	@Attribute(required = false)
	public String sns_myComment = null;
	
	@Attribute
	public int perfectCount = 0;
	
	@Attribute
	public long saveCount = 0;
	
	@ElementList
	public List<Vo_Stage> mVo_Stage = new ArrayList<Vo_Stage>();
	
	@Element
	public Vo_Player mVo_Player = new Vo_Player();
	
	@Element
	public Vo_EnemyAppear mEnemyAppear = new Vo_EnemyAppear();
	
	@Element
	public Vo_RDs mRDs = new Vo_RDs();
	
	@ElementList
	public List<Vo_GlobalState> globalStates = new ArrayList<Vo_GlobalState>();
	
	@ElementList
	public List<Vo_HAB> mSetSailHAB = new ArrayList<Vo_HAB>();
	
	public boolean isChallJumpWave = false;
	
	public boolean isTmp = false;
	
	/**
	 * It carries no annotation, so the wave in play is not saved; only mEnemyAppear.nextEnemy is.
	 */
	public Vo_Enemies mCurrEnemy = null;
	
	public List<IHasComputerStream> mPlaugins = new ArrayList<IHasComputerStream>();
	
	public boolean mFighting = false;//游戏是否已经开始，true，开始；false，未开始；
	
	public boolean mSaving = false;//保存游戏状态，true，正在保存；false，保存结束；
	
	public boolean mAutoWave = false;//是否显示自动波数提示控件；
	
	public ScreenCapture mScreenCapture;
	
	public SurfaceScrollDetector mScrollDetector;
	
	/**
	 * Takes a 1-based level: level 1 reads mVo_Stage index 0, and a level of 0 or above the stage
	 * count throws IndexOutOfBoundsException.
	 */
	public int getTowerCount(int level){
		return mVo_Stage.get(level-1).mTowers.size();
	}

	public Scene mScene = null;
	public Resources mResources = null;
	public Resources_Music mMusic = null;
	public Resources_Sound mSound = null;
	public ZoomCamera mCamera = null;
	public Display mDisplay = null;
	public Engine mEngine = null;
	
	public Handler mHandler = null;
	
}
