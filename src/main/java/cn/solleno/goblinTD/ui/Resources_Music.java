/*
 * Manages the looping background tracks and the tower-building track, creating each one lazily on
 * first play and releasing it on stop. The fight and non-fight background tracks exclude each
 * other: starting one stops the other if it is playing. Each play reads the music switch and the
 * shared volume setting from the config service and scales the volume per track. Each stop clears
 * the field, so the next play builds a fresh track.
 */
package cn.solleno.goblinTD.ui;

import android.content.Context;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Conf;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.util.Debug;

/**
 * @comment: 游戏所有音乐资源
 * @function: 负责所有音乐资源的显示和销毁
 */
public class Resources_Music {
	private Context context = null;
	private Engine mEngine = null;
	private Service_Conf serviceConf = null;
	
	public Resources_Music(Context context, Engine mEngine, Service_Conf serviceConf){
		this.context = context;
		this.mEngine = mEngine;
		this.serviceConf = serviceConf;
	}
	
	public Music music_Scene_Fight = null; //关卡背景音乐音(有战斗是生效)
	/**
	 * @comment: 播放战斗背景音乐
	 */
	public void playMusicFight(){
		// Stopping the calm track first keeps both background tracks from sounding at once;
		// playScene does the mirror check.
		if(music_Scene != null && music_Scene.isPlaying()){
			stopScene();
		}
		
		float pVolume = serviceConf.getSettingsFloat(R.string.setting_key_pVolume, 1.0f);
		// Fight music runs at 70% of the setting, so a setting of 0.8 gives 0.56.
		music_Scene_Fight = play(music_Scene_Fight, "fight.mp3", pVolume*0.7f);
	}
	/**
	 * @comment: 停止战斗背景音乐
	 */
	public void stopMusicFight(){
		music_Scene_Fight = stop(music_Scene_Fight);
	}
	
	public Music music_Scene = null; //关卡背景音乐音(无战斗是生效)
	/**
	 * @comment: 播放无战斗背景音乐
	 */
	public void playScene(){
		if(music_Scene_Fight != null && music_Scene_Fight.isPlaying()){
			stopMusicFight();
		}
		
		float pVolume = serviceConf.getSettingsFloat(R.string.setting_key_pVolume, 1.0f);
		music_Scene = play(music_Scene, "nofight.mp3", pVolume);
	}
	/**
	 * @comment:停止无战斗背景音乐 
	 */
	public void stopScene(){
		music_Scene = stop(music_Scene);
	}
	
	public Music music_Tower_Building = null; //塔建造音效
	/**
	 * @comment: 播放塔建造的音乐
	 */
	public void playTowerBuilding(){
		float pVolume = serviceConf.getSettingsFloat(R.string.setting_key_pVolume, 1.0f);
		// The build sound plays at 15% of the setting, so 1.0 gives 0.15.
		music_Tower_Building = play(music_Tower_Building, "tower_building.mp3", pVolume*0.15f);
	}
	/**
	 * @comment: 停止播放塔建造的音乐
	 */
	public void stopTowerBuilding(){
		music_Tower_Building = stop(music_Tower_Building);
	}
	
	/**
	 * @comment: 音乐的播放模版方法
	 * @return
	 * @param music
	 * @param assName
	 * @param pVolume
	 */
	private Music play(Music music, String assName, float pVolume){
		try {
			// A non-null track is returned untouched, so calling play again while a track exists
			// neither restarts it nor changes its volume; with music switched off, a null track
			// stays null.
			if (music == null && serviceConf.getSettings(R.string.setting_key_Music)) {
				music = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), context, assName);
				music.setLooping(true);
				music.setVolume(pVolume);
				music.play();
			}
		} catch (IOException e) {
			Debug.e("Error", e);
		}
		return music;
	}
	
	/**
	 * @comment: 音乐的停止模版方法
	 * @return
	 * @param music
	 */
	private Music stop(Music music){
		try {
			if(music != null && music.isPlaying()){
				music.stop();
				music.release();
			}
		} catch (Exception e) {
			Debug.e("Error", e);
		}
		// Always returns null so callers clear their field; the next play then loads the track
		// again from the asset.
		return null;
	}
	
	/**
	 * @comment: 停止所有音乐的方法
	 */
	public void stopAll(){
		stopMusicFight();
		stopScene();
		stopTowerBuilding();
	}
	
	/**
	 * @comment: 释放掉所有音乐内存
	 */
	public void releaseAll(){
		try {
			// An IllegalStateException from the music manager is ignored here.
			mEngine.getMusicManager().releaseAll();
		} catch (IllegalStateException e) {}
	}
	
	/**
	 * @comment: 设置音乐的音量
	 * @param music 音乐
	 * @param pVolume 音量 [0.0 1.0]
	 */
	public void setVolume(Music music, float pVolume){
		if(music != null){
			music.setVolume(pVolume);
		}
	}
	
	/**
	 * @comment: 初始化所有音乐内容
	 */
	public static Resources_Music initMusic(final Context context, final Engine mEngine, final Service_Conf serviceConf) {
		Resources_Music music = new Resources_Music(context, mEngine, serviceConf);
		return music;
	}
	
}
