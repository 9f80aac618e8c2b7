/*
 * Manages heroes for the player: listing heroes by id, hiring and granting them, refunding them,
 * moving them on and off the stage, and building their skill text. Hiring goes through CanBuy and
 * a price check, then through money_set, which changes the player's gold and fires the
 * money-change listener. Putting a hero on stage and taking it off also adds or removes the
 * matching plugin from getId in the archive's plugin list, then asks the stage service to act.
 * Each of these changes saves through service_Transaction only when a callback is given.
 * MaxAppearanceHeros caches the on-stage cap between calls.
 */
package cn.solleno.goblinTD.serivce.trans;

import android.util.Log;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Adams;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Anthony;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Bianxi;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Cameron;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_CellularRobotAIU2012;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_DeathGod;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_ElectricWizard;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_EnLinDegree;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_FalinNa;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Gul;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_JimStormpike;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_KaTuoke;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_MaryWhite;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_MokaDan;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Oni;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Scarborough;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_Spark;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_ValeryCarter;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_ZelaSi;
import cn.elromex.common.computerStream.IHasComputerStream;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ST_Hero extends ST_Base {
	/** 出场英雄数上限 */
	private int MaxAppearanceHeros = 0;
	/**
	 * Rebuilt in full by OnHeroList on every getId call, so it never holds objects left over from
	 * an earlier lookup.
	 */
	private List<Vo_G_P_Hero> list;

	public ST_Hero() throws MalformedURLException {
	}
	
	/**
	 * 加载酒馆内英雄头像,注意，英雄id 从1开始，直到获取不到数据
	 */
	public List<Vo_Hero> onLoadHeros() {
		// Ids are read in order until the first null, so a gap in the ids ends the list there.
		int i = 1;
		List<Vo_Hero> lHeros = new ArrayList<Vo_Hero>();
		for (;;) {
			Vo_Hero hVoHero = this.service_Transaction.service_Hero.getHeroInfo(i++);
			if (hVoHero == null) {
				break;
			}else {
				lHeros.add(hVoHero);
				// 跳过 id 19
				if (i==19) {
					i++;
				}
			}
		}
		return lHeros;
	}
	/**
	 * *通过英雄id获取英雄数据
	 * @param id 英雄id
	 * @return Vo_Hero 返回英雄数据
	 */
	public Vo_Hero getHeroById(int id) {
		return this.service_Transaction.service_Hero.getHeroInfo(id);
	}
	
	/**
	 * 获取所有已经雇佣的英雄列表
	 * @return
	 */
	public List<Vo_Hero> getBuyHeros() {
		List<Vo_Hero>  pHeros = this.service_Transaction.service_Player.getVo().heros;
		List<Vo_Hero>  rHeros = new ArrayList<Vo_Hero>();
		for (Vo_Hero pHero:pHeros) {
			Vo_Hero hero= this.getHeroById(pHero.id);
			if (null != hero) {
				// In mode 2, heroes whose mEconomy is "1" are left out; in every other mode all
				// owned heroes that still resolve are returned.
				if (this.service_Transaction.getCurrMode()==2) {
					if (!hero.mEconomy.equals("1")) {
						// The stored object comes from a second lookup, not from the one checked
						// above.
						rHeros.add(this.getHeroById(pHero.id));
					}else {
						continue;
					}
				}else {
					rHeros.add(this.getHeroById(pHero.id));
				}
			}
		}
		return rHeros;
	}
	/**
	 * 雇佣英雄
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public Vo_Hero BuyHero(int id,ISaveable.IOnSavedCB onSavedCB) throws Exception {
		Vo_Hero vo = this.service_Transaction.service_Hero.getHeroInfo(id);
		if(null!=vo) {
			// A hero the player already holds cannot be hired again; any failed check ends with a
			// null result.
			if (CanBuy(vo.id)) {
				// A price that is not an integer throws NumberFormatException to the caller.
				int money = Integer.parseInt(vo.mPrice);
				if(money <= this.MoneyBalance()) {
					int  balance = this.money_set(-money);
					if (balance >= 0) {
						// The result becomes the player service's copy of the hero, not the
						// catalogue entry fetched above.
						vo = this.service_Transaction.service_Player.catchHero(id);
						if (null!= onSavedCB) {
							this.service_Transaction.save(onSavedCB);
						}
					}else {
						vo = null;
					}
				}else{
					vo = null;
				}
			}else{
				vo = null;
			}
		}else{
			vo = null;
		}
		return vo;
	}
	/**
	 * 获取英雄，保存英雄数据
	 * @param id 英雄id
	 * @throws Exception 
	 */
	public Vo_Hero catchHero(int id,ISaveable.IOnSavedCB onSavedCB) throws Exception {
		Vo_Hero vo = this.service_Transaction.service_Hero.getHeroInfo(id);
		if(null!=vo) {
			// Unlike BuyHero, no ownership or price check and no charge; the id only has to exist
			// in the hero catalogue.
			vo = this.service_Transaction.service_Player.catchHero(id);
			if (null!= onSavedCB) {
				this.service_Transaction.save(onSavedCB);
			}
		}else{
			vo = null;
		}
		return vo;
	}
	/**
	 * 金币发生改变,（钱+/-钱）
	 * @param num 
	 * @return 现在的金币
	 */
	public int money_set(int num) throws MalformedURLException {
		Vo_Player vo = this.service_Transaction.service_Player.getVo();
		// Event setup runs before the listener is used below.
		Init_Event.init_Event(vo);
		int balance = this.service_Transaction.service_Player.setGMoney(num);
		if (balance >= 0) {
			// Listeners hear only non-negative balances, e.g. 100 gold with num -30 fires with 70,
			// while a result below zero is returned without notice.
			vo.listener_P_onMoneyChange.actionG(vo,balance);
		}
		return balance;
	}
	/**
	 * 获取现在的钱
	 * @return 现在的金币
	 * @throws Exception 
	 */
	public int MoneyBalance() throws Exception {
		return this.service_Transaction.service_Player.getGMoney();
	}
	/**
	 * 是否可以被雇佣
	 * @param id
	 * @return
	 */
	public boolean CanBuy(int id) {
		// A hero counts as buyable exactly when the player service returns no hero for this id.
		Vo_Hero vo = this.service_Transaction.service_Player.getHeroFromTavern(id);
		if (null==vo) {
			Log.v("hero", "hero:true");
			return true;
		}else{
			Log.v("hero", "hero:false");
			return false;
		}
	}
	/**是否是玩家的英雄<br/>
	 * 
	 * @param id
	 * @return
	 */
	public boolean isHerosPlayer(int id) {
		return !CanBuy(id);
	}
	/**
	 * 玩家英雄出场<br/>
	 * 1.检测英雄数量是否超过有条件<br/>
	 * 2.添加插件<br/>
	 * 3.出场 
	 * @param voHero 英雄数据
	 * @return 是否成功
	 * @throws Exception 
	 */
	public boolean heroAppearance(Vo_Hero voHero,ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// A cap read as 0 leaves the field at 0, so the lookup runs again on the next call; any
		// lookup error falls back to 3.
		if (MaxAppearanceHeros==0) {
			try {
				MaxAppearanceHeros =(int) this.service_Transaction.service_Hero.getHeroValueP1(19);
			} catch (Exception e) {
				MaxAppearanceHeros = 3;
			}
		}
		
		boolean bFlag = false;
		// With a cap of 3 and three heroes already on stage, the call returns false and changes
		// nothing.
		if (getHeros().size()>=MaxAppearanceHeros) {
			bFlag = false;
		}else{
			/******插件添加******/
			if (getId(voHero.id)!=null){ 
				// getId builds new plugin objects each call, so the object added here is not the
				// one tested on the line above.
				this.service_Transaction.service_Archive.getmArchive().mPlaugins.add(getId(voHero.id));
			}
			this.service_Transaction.service_Stage.heroAppearance(voHero);
			if (null!= onSavedCB ) {
				this.service_Transaction.save(onSavedCB);
			}
			bFlag = true;
		}
		return bFlag;
	}
	
	/**
	 * 出场英雄数上限
	 * @return
	 */
	public int getAppearanceMax() {
		try {
			// Unlike heroAppearance, this always reads the cap again and overwrites the cached
			// value.
			MaxAppearanceHeros =(int) this.service_Transaction.service_Hero.getHeroValueP1(19);
		} catch (Exception e) {
			MaxAppearanceHeros = 3;
		} 
		return MaxAppearanceHeros;
		
	}
	
	/**
	 * 玩家英雄退场<br>
	 * 1.移除插件<br>
	 * 2.退场
	 * @param voHero
	 * @throws Exception
	 */
	public void heroExit(Vo_Hero voHero,ISaveable.IOnSavedCB onSavedCB) throws Exception {
		List<IHasComputerStream> streams =this.service_Transaction.service_Archive.getmArchive().mPlaugins ;
		for (IHasComputerStream stream:streams ) {
			if (stream instanceof Vo_G_P_Hero) {
				if (voHero.id==((Vo_G_P_Hero)stream).id) {
					this.service_Transaction.service_Archive.getmArchive().mPlaugins.remove(stream);
					// The break ends the for-each right after the list is changed, so its iterator
					// is never used again; only the first plugin with a matching id is removed.
					break;
				}
			}
		}
		this.service_Transaction.service_Stage.heroExit(voHero);
        if (null != onSavedCB ) {
			this.service_Transaction.save(onSavedCB);
		}
	}
	
	/**
	 * 游戏开始时，英雄加载
	 * @throws Exception 
	 */
	public void InitHero(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// Every on-stage hero gets its plugin added and is passed to the stage again, without the
		// cap check, since these heroes already hold their places on the stage.
		List<Vo_Hero> heros = getHeros();
		for (Vo_Hero vh:heros) {
			if (getId(vh.id)!=null){ 
				this.service_Transaction.service_Archive.getmArchive().mPlaugins.add(getId(vh.id));
			}
			this.service_Transaction.service_Stage.heroAppearance(vh);
			// Saving happens once for each on-stage hero, not once after the loop.
			if (null!= onSavedCB ) {
				this.service_Transaction.save(onSavedCB);
			}
		}
	}
	
	/**
	 * 获取已经出场的英雄
	 * @return
	 */
	public List<Vo_Hero> getHeros() {
		return this.service_Transaction.service_Stage.getHeros();
	}
	/**
	 * 检测英雄是否出场
	 * @param voHero
	 * @return
	 */
	public boolean isHeroAppear(Vo_Hero voHero) {
		boolean flag;
		List<Vo_Hero> list = this.service_Transaction.service_Stage.getHeros();
		for (Vo_Hero h : list ) {
			// Only ids are compared, so a different Vo_Hero instance with the same id counts as on
			// stage.
			if (h.id == voHero.id) {
				flag = true;
				return flag;
			}
		}
		flag = false;
		return flag;
	}
	/**
	 * 检测英雄是否出场
	 * @param id
	 * @return
	 */
	public boolean isHeroAppear(int id) {
		boolean flag;
		List<Vo_Hero> list = this.service_Transaction.service_Stage.getHeros();
		for (Vo_Hero h : list ) {
			if (h.id == id) {
				flag = true;
				return flag;
			}
		}
		flag = false;
		return flag;
	}
	

	public Vo_G_P_Hero getId(int id) {
		// Each lookup constructs all 19 plugin objects again, so the objects returned by two calls
		// are never the same instance.
		OnHeroList();
		for (Vo_G_P_Hero VH:list){
		if(VH.id==id)
			return VH;
		}
		return null;
	}
 private void OnHeroList(){
	 if(list==null)
		 list=new ArrayList<Vo_G_P_Hero>();
	 // Clearing first keeps the list at exactly these entries no matter how often it is rebuilt.
	 list.clear();
	 list.add(new Vo_G_P_Hero_Anthony(service_Transaction));//一
	 list.add(new Vo_G_P_Hero_Cameron(service_Transaction));
	 list.add(new Vo_G_P_Hero_DeathGod(service_Transaction));
	 list.add(new Vo_G_P_Hero_ElectricWizard(service_Transaction));
	 list.add(new Vo_G_P_Hero_EnLinDegree(service_Transaction));//五
	 list.add(new Vo_G_P_Hero_FalinNa(service_Transaction));
	 list.add(new Vo_G_P_Hero_JimStormpike(service_Transaction));
	 list.add(new Vo_G_P_Hero_KaTuoke(service_Transaction));
	 list.add(new Vo_G_P_Hero_MaryWhite(service_Transaction));
	 list.add(new Vo_G_P_Hero_MokaDan(service_Transaction));//十
	 list.add(new Vo_G_P_Hero_Oni(service_Transaction));
	 list.add(new Vo_G_P_Hero_Scarborough(service_Transaction));
	 list.add(new Vo_G_P_Hero_Spark(service_Transaction));
	 list.add(new Vo_G_P_Hero_ZelaSi(service_Transaction));
	 list.add(new Vo_G_P_Hero_Adams(service_Transaction));//十五
	 list.add(new Vo_G_P_Hero_Gul(service_Transaction));
	 list.add(new Vo_G_P_Hero_ValeryCarter(service_Transaction));
	 list.add(new Vo_G_P_Hero_Bianxi(service_Transaction));
	 list.add(new Vo_G_P_Hero_CellularRobotAIU2012(service_Transaction));
 }
 
	public Vo_Hero OnHeroCallBack(int id,ISaveable.IOnSavedCB onSavedCB){
		// The hero is removed from the player first, then its price is refunded through money_set.
		// Any failure is only printed, and the removed hero is still returned.
		Vo_Hero hero=this.service_Transaction.service_Player.removeHero(id);
		try {
			if(null!=hero) {
				this.money_set(Integer.parseInt(hero.mPrice));
				if (null!= onSavedCB ) {
					this.service_Transaction.save(onSavedCB);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return hero;
	}
	/**
	 * mCapacity is a format string and mParams a comma-separated list of up to three numbers; for
	 * any other count, mCapacity is kept unformatted.
	 */
	public String Format(Vo_Hero vo_hero) throws Exception{
		String vm = vo_hero.mCapacity;
		if( vo_hero.mParams != null){
			String[] st = vo_hero.mParams .split(",");
			switch (st.length) {
			case 1:
				String a_1 = " ";
				int a1 = (int) Float.parseFloat(st[0]);
				// Values below 1 are shown as percentages: "0.25" gives 25 with "%", while "3.7"
				// is cut to 3 with a blank suffix.
				if(Float.parseFloat(st[0])<1){
					a_1 = "%";
					a1   = (int)(Float.parseFloat(st[0])*100);
				}
				vm = String.format(vo_hero.mCapacity,a1,a_1);
				break;
			case 2:
				// With two or three values, a value of 1 or more gets an empty suffix instead of
				// the blank used for a single value.
				String b_1 = "";
				String b_2 = "";
				int b1 = (int) Float.parseFloat(st[0]);
				int b2 = (int) Float.parseFloat(st[1]);
				if(Float.parseFloat(st[0])<1){
					b_1 = "%";
					b1   = (int)(Float.parseFloat(st[0])*100);
				}
				if(Float.parseFloat(st[1])<1){
					b_2 = "%";
					b2   = (int)(Float.parseFloat(st[1])*100);
				}
				vm = String.format(vo_hero.mCapacity,b1,b_1,b2,b_2);
				break;
			case 3:
				String c_1 = "";
				String c_2 = "";
				String c_3 = "";
				int c1 = (int) Float.parseFloat(st[0]);
				int c2 = (int) Float.parseFloat(st[1]);
				int c3 = (int) Float.parseFloat(st[2]);
				if(Float.parseFloat(st[0])<1){
					c_1 = "%";
					c1   = (int)(Float.parseFloat(st[0])*100);
				}
				if(Float.parseFloat(st[1])<1){
					c_2 = "%";
					c2   = (int)(Float.parseFloat(st[1])*100);
				}
				if(Float.parseFloat(st[2])<1){
					c_3 = "%";
					c3   = (int)(Float.parseFloat(st[2])*100);
				}
				if(vo_hero.id==18){
					// For hero 18 the third value is scaled by the first, e.g. "5,2,0.25" gives c3
					// = 5 * 25 = 125 with "%".
					c3 = c1*c3;
				}
				vm = String.format(vo_hero.mCapacity,c1,c_1,c2,c_2,c3,c_3);
				break;
			default:
				break;
			}

			// 去掉 [...] 标记段
			while(vm.indexOf("[")!=-1){
				// Each pass cuts from the first "[" through the first "]", so "a[x]b[y]c" becomes
				// "abc"; this step runs only when mParams is set.
				vm = vm.substring(0, vm.indexOf("["))+vm.substring(vm.indexOf("]")+1, vm.length());
			}
		}
		return vm;
	}
}
