/*
 * Loads every game sound effect from assets once, at construction, and exposes each as a public
 * SoundPlus field for the rest of the game to play. Each load method covers one or more assets; an
 * IOException is logged and leaves the affected fields null. SoundPlus is an inner class sharing
 * the outer config service, so each play checks the sound switch and volume setting at call time,
 * not at load time. initSound only wraps the constructor.
 */
package cn.solleno.goblinTD.ui;

import android.content.Context;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Conf;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.util.Debug;

/**
 * @comment: 所有音效资源
 * @function:负责所有音效的显示和销毁 
 */
public class Resources_Sound {
	private Context context = null;
	private Engine mEngine = null;
	private Service_Conf serviceConf = null;
	
	/**
	 * Context, engine and config must be assigned before the load calls below, since every loader
	 * reads mEngine and context.
	 */
	public Resources_Sound(final Context context, final Engine mEngine, final Service_Conf serviceConf){
		this.context = context;
		this.mEngine = mEngine;
		this.serviceConf = serviceConf;
		
		// All loads run eagerly, so creating this object does asset I/O for every effect.
		loadAttackSoullight();
		loadAttackFirecloud();
		loadAttackArrow();
		loadAttackBlade();
		loadAttackMachine();
		loadAttackMagic();
		loadAttackTurret();
		loadPlayerMoney();
		loadClickTower();
		loadBeginFight();
		loadAddGem2Tower();
		loadUpGemDone();
	}
	
	
	/**
	 * Every effect field starts null and stays null when its asset fails to load, so callers using
	 * a field directly must allow for null.
	 */
	public SoundPlus sound_Attack_Soullight = null; //攻击音效-灵魂之光
	private void loadAttackSoullight(){
		try {
			sound_Attack_Soullight = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_soullight.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_Attack_Firecloud_Send = null; //攻击音效-火云发射
	public SoundPlus sound_Attack_Firecloud_Explosion = null; //攻击音效-火云爆炸
	/**
	 * Both assets share one try block: if the first load fails, the second is never attempted and
	 * both fields stay null; if only the second fails, the first is kept.
	 */
	private void loadAttackFirecloud(){
		try {
			sound_Attack_Firecloud_Send = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_firecloud_send.mp3"));
			sound_Attack_Firecloud_Explosion = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_firecloud_explosion.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_Attack_Arrow = null; //攻击音效-弓箭
	private void loadAttackArrow(){
		try {
			sound_Attack_Arrow = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_arrow.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_Attack_Blade_Fly = null; //攻击音效-剑刃-飞出
	public SoundPlus sound_Attack_Blade_Hit = null; //攻击音效-剑刃-击中
	private void loadAttackBlade(){
		try {
			sound_Attack_Blade_Fly = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_blade_fly.mp3"));
			sound_Attack_Blade_Hit = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_blade_hit.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_Attack_Machine = null; //攻击音效-机械
	private void loadAttackMachine(){
		try {
			sound_Attack_Machine = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_machine.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_Attack_Magic_Power = null; //攻击音效-魔法的蓄力
	public SoundPlus sound_Attack_Magic_Fire = null; //攻击音效-魔法火焰的形态
	public SoundPlus sound_Attack_Magic_Poison = null; //攻击音效-魔法毒液的形态
	public SoundPlus sound_Attack_Magic_Wind = null; //攻击音效-魔法狂风的形态
	/**
	 * The four loads share one try block, so a failure part-way keeps the earlier sounds and
	 * leaves the rest null.
	 */
	private void loadAttackMagic(){
		try {
			sound_Attack_Magic_Power = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_magic_power.mp3"));
			sound_Attack_Magic_Fire = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_magic_fire.mp3"));
			sound_Attack_Magic_Poison = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_magic_poison.mp3"));
			sound_Attack_Magic_Wind = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_magic_wind.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_Attack_Turret_turn = null; //攻击音效-炮台转动
	public SoundPlus sound_Attack_Turret_stab = null; //攻击音效-炮台刺
	private void loadAttackTurret(){
		try {
			sound_Attack_Turret_turn = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_turret_turn.mp3"));
			sound_Attack_Turret_stab = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "attack_turret_stab.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_Player_Money = null;//金币音效
	private void loadPlayerMoney(){
		try {
			sound_Player_Money = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "player_money.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_Click_tower = null; //点击音效
	private void loadClickTower(){
		try {
			sound_Click_tower = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "clicktower.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_beginFight = null; //开始战斗音效
	private void loadBeginFight(){
		try {
			sound_beginFight = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "beginFight.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_addgem2tower = null; //宝石镶嵌
	private void loadAddGem2Tower(){
		try {
			sound_addgem2tower = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "addgem2tower.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	public SoundPlus sound_upGemDone = null; //宝石升级
	private void loadUpGemDone(){
		try {
			sound_upGemDone = new SoundPlus(SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "upGemDone.mp3"));
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}
	
	/**
	 * @comment: 对AndEngine sound播放方法进行二次封装
	 */
	public class SoundPlus{
		/**
		 * May hold null if the constructor is given null; play checks for that.
		 */
		private Sound sound = null;
		
		public SoundPlus(Sound sound){
			this.sound = sound;
		}
		
		/**
		 * Returns -1 without playing when the wrapped sound is null or the sound switch is off;
		 * otherwise returns the value from the engine's Sound.play.
		 */
		public int play(){
			int result = -1;
			if(sound != null && serviceConf.getSettings(R.string.setting_key_Sound)){
				// The volume is read again and applied on every call, so a settings change takes
				// effect on the next play.
				float pVolume = serviceConf.getSettingsFloat(R.string.setting_key_pVolume, 1.0f);
				// Effects play at 85% of the setting, so 0.6 becomes 0.51.
				sound.setVolume((float) (pVolume*0.85));
				
				result = sound.play();
			}
			return result;
		}
	}
	
	/**
	 * @comment:初始化所有音效内容 
	 */
	public static Resources_Sound initSound(final Context context, final Engine mEngine, final Service_Conf serviceConf) {
		Resources_Sound sound = new Resources_Sound(context, mEngine, serviceConf);
		return sound;
	}
}
