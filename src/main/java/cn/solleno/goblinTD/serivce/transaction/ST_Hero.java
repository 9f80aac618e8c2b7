/*
 * Hero operations built on the shared service_Transaction services: reading the hero catalog,
 * buying and recalling heroes against the player's money, and putting heroes on or taking them off
 * the stage. Buying and recalling move money through money_set, which fires the player's
 * money-change listener, and they save only when a callback is given. Appearance and exit keep the
 * archive's plugin list in step with the stage by pairing each stage hero with a hero plugin
 * object found by id. Both then save with the transaction's own callback.
 */
package cn.solleno.goblinTD.serivce.transaction;

import android.util.Log;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Anthony;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Cameron;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_DeathGod;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_ElectricWizard;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_EnLinDegree;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_FalinNa;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_JimStormpike;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_KaTuoke;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_MaryWhite;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_MokaDan;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Oni;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Scarborough;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Spark;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_ZelaSi;
import cn.elromex.common.computerStream.IHasComputerStream;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class ST_Hero extends ST_Base{
	
	/**
	 * Hero plugin objects, rebuilt by OnHeroList on every getId call; null until the first call.
	 */
	private List<Vo_G_P_Hero> list;
	
	/**
	 * Cap on the number of heroes on stage. 0 means it has not been read yet, so heroAppearance
	 * loads it lazily, while getAppearanceMax reloads it on every call.
	 */
	private int MaxAppearanceHeros = 0;
		
	public ST_Hero() throws MalformedURLException {
		super();
	}
	
	/**
	 * 载入英雄列表
	 */
	public List<Vo_Hero> onLoadHeros(){
		List<Vo_Hero> lHeros = new ArrayList<Vo_Hero>();
		// Ids are probed from 1 upward and loading stops at the first id with no hero. With heroes
		// 1 to 5 and none for 6, the list holds five, and a missing id in the middle cuts off
		// every later one.
		int i = 1;
		do{
			Vo_Hero hVoHero = service_Transaction.service_Hero.getHeroInfo(i);
			if(hVoHero == null)
				break;
			
			lHeros.add(hVoHero);
			
			i++;
		}while(true);
		
		return lHeros;
	}
	
	/**
	 * 得到英雄
	 * @param id
	 */
	public Vo_Hero getHeroById(int id){
		return service_Transaction.service_Hero.getHeroInfo(id);
	}
	
	/**
	 * 英雄买来了
	 */
	public List<Vo_Hero> getBuyHeros(){
		List<Vo_Hero> pHeros = service_Transaction.service_Player.getVo().heros;
		List<Vo_Hero> rHeros = new ArrayList<Vo_Hero>();
		// The player's stored heroes are looked up again in the catalog by id, and ids the catalog
		// does not return are dropped.
		for(Vo_Hero Vo:pHeros){
			if(getHeroById(Vo.id) != null)
			{
				rHeros.add(getHeroById(Vo.id));
			}
		}
		
		return rHeros;
	}
	
	/**
	 * 购买英雄
	 * @param heroID
	 */
	public Vo_Hero BuyHero(int heroID, ISaveable.IOnSavedCB onsaveCB) throws Exception{
		Vo_Hero vo;
		int money;
		
		vo = service_Transaction.service_Hero.getHeroInfo(heroID);		
		
		if (vo == null)
			return null;
		
		// CanBuy is true only when the tavern has no entry for this hero, so a held hero returns
		// null before any money moves.
		if(CanBuy(vo.id) == false)
			return null;
		
		// mPrice is text, so a non-numeric price throws NumberFormatException out of this method.
		money = Integer.parseInt(vo.mPrice);
		
		// The balance check comes before the charge, and a negative result from money_set also
		// stops the purchase; catchHero runs only after both pass.
		if (money > MoneyBalance())
			return null;
		
		if(money_set(-money) < 0)
			return null;
		
		vo = service_Transaction.service_Player.catchHero(heroID);
		
		if(onsaveCB != null)
			service_Transaction.save(onsaveCB);
		
		return vo;
	}
	
	
	/**
	 * 设置金钱
	 * @param money
	 * @throws MalformedURLException 
	 */
	public int money_set(int money) throws MalformedURLException{
		
		Vo_Player vo = service_Transaction.service_Player.getVo();
		// Listeners on the player are set up here because the money-change listener is called
		// below.
		Init_Event.init_Event(vo);
		
		money = service_Transaction.service_Player.setGMoney(money);
		
		// Only a non-negative result from setGMoney is announced to the listener; a negative one
		// is still returned to the caller.
		if(money >= 0)
			vo.listener_P_onMoneyChange.actionG(vo, money);
		
		return money;
	}
	
	/**
	 * 得到金钱的余额
	 * @throws Exception 
	 */
	public int MoneyBalance() throws Exception{		
		return service_Transaction.service_Player.getGMoney();
	}
	
	/**
	 * 检查是不是可以被金钱购买
	 * @param heroID
	 */
	public boolean CanBuy(int heroID){
		Vo_Hero vo = service_Transaction.service_Player.getHeroFromTavern(heroID);
		
		// A hero counts as buyable exactly when getHeroFromTavern finds nothing for that id.
		return vo == null;		
	}
	
	/**
	 * 判断是否是玩家的雇佣兵
	 * @param heroID
	 */
	public boolean isHerosPlayer(int heroID){
		return !CanBuy(heroID);
	}
	
	/**
	 * @param voHero
	 */
	public boolean heroAppearance(Vo_Hero voHero) {
		
		// The cap is read once here. A failed read falls back to 3, and because that is nonzero it
		// is never retried.
		if (MaxAppearanceHeros == 0)
			try {
				MaxAppearanceHeros = (int) service_Transaction.service_Hero.getHeroValueP1(19);
			} catch (Exception e) {
				MaxAppearanceHeros = 3;
			}
		
		Log.v("skill", "size:" + getHeros().size() + ",max:" + MaxAppearanceHeros);
		if (getHeros().size() >= MaxAppearanceHeros)
			return false;
		
		// getId builds fresh plugin objects on each call, so the object added to the archive is a
		// new instance, not the one tested for null.
		if (getId(voHero.id) != null)
			service_Transaction.service_Archive.mArchive.mPlaugins.add(getId(voHero.id));

		service_Transaction.service_Stage.heroAppearance(voHero);
		
		try {
			service_Transaction.save(service_Transaction.onSavedCB);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * Unlike heroAppearance, this re-reads the cap on every call, with the same fallback of 3.
	 */
	public int getAppearanceMax() {
	
		try {
			MaxAppearanceHeros = (int) service_Transaction.service_Hero.getHeroValueP1(19);
		} catch (Exception e) {
			MaxAppearanceHeros = 3;
		}
	
		return MaxAppearanceHeros;
	}
	
	public void heroExit(Vo_Hero voHero){
		
		List<IHasComputerStream> streams = service_Transaction.service_Archive.mArchive.mPlaugins;
		// Only the first plugin with a matching hero id is removed. Breaking straight after remove
		// stops the for-each from going on over the changed list, which would throw
		// ConcurrentModificationException.
		for(IHasComputerStream stream:streams){
			if(stream instanceof Vo_G_P_Hero){
				if(voHero.id == ((Vo_G_P_Hero)stream).id){
					service_Transaction.service_Archive.mArchive.mPlaugins.remove(stream);
					break;
				}
			}
		}
		
		service_Transaction.service_Stage.heroExit(voHero);
		
		try {
			service_Transaction.save(service_Transaction.onSavedCB);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化开局英雄
	 */
	public void InitHero(){
		List<Vo_Hero> heros = getHeros();
		// Each hero the stage lists goes through heroAppearance, whose cap check counts this same
		// stage list and returns false without registering or saving once the cap is reached.
		for(Vo_Hero vh:heros){
			heroAppearance(vh);
		}
	}
	
	public List<Vo_Hero> getHeros() {
		return service_Transaction.service_Stage.getHeros();
	}
	
	/**
	 * 检测当前英雄是否是在版上的
	 * @param voHero
	 */
	public boolean isHeroAppear(Vo_Hero voHero){
		List<Vo_Hero> list = service_Transaction.service_Stage.getHeros();
		for(Vo_Hero h:list){
			if(h.id == voHero.id)
				return true;
		}
		return false;
	}

	public Vo_G_P_Hero getId(int id) {
		OnHeroList ();
		// Linear search by id over the freshly rebuilt list; returns null when no plugin carries
		// that id.
		for (Vo_G_P_Hero VH:list)
			if (VH.id == id)
				return VH;
		return null;
	}
	
	
	
	private void OnHeroList () {
		if (list == null)
			list = new ArrayList<Vo_G_P_Hero> ();
		// Cleared and refilled on every call with one new plugin object per hero class, fourteen
		// in all, each given the shared service_Transaction.
		list.clear();
		list.add(new Vo_G_P_Hero_Anthony (service_Transaction));
		list.add(new Vo_G_P_Hero_Cameron (service_Transaction));
		list.add(new Vo_G_P_Hero_DeathGod(service_Transaction));
		list.add(new Vo_G_P_Hero_ElectricWizard (service_Transaction));
		list.add(new Vo_G_P_Hero_EnLinDegree (service_Transaction));
		list.add(new Vo_G_P_Hero_FalinNa (service_Transaction));
		list.add(new Vo_G_P_Hero_JimStormpike(service_Transaction));
		list.add(new Vo_G_P_Hero_KaTuoke (service_Transaction));
		list.add(new Vo_G_P_Hero_MaryWhite (service_Transaction));
		list.add(new Vo_G_P_Hero_MokaDan (service_Transaction));
		list.add(new Vo_G_P_Hero_Oni (service_Transaction));
		list.add(new Vo_G_P_Hero_Scarborough (service_Transaction));
		list.add(new Vo_G_P_Hero_Spark (service_Transaction));
		list.add(new Vo_G_P_Hero_ZelaSi (service_Transaction));
	}
	
	
	/** 
	 * 英雄召回
	 * @param heroID
	 * @param onsaveCB
	 */
	public Vo_Hero OnHeroCallBack(int heroID, ISaveable.IOnSavedCB onsaveCB){
		// removeHero decides the outcome: on null, no money moves and nothing is saved.
		Vo_Hero hero = service_Transaction.service_Player.removeHero(heroID);
		
		if(hero != null){
			try{
				// Recall refunds the hero's price through a positive amount.
				money_set(Integer.parseInt(hero.mPrice));					
				
				if(onsaveCB != null)				
					service_Transaction.save(onsaveCB);
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}catch (MalformedURLException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return hero;
		
	}

	
}
