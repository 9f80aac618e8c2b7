/*
 * Builds the ordered list of TextViews that describe one tower's attack stats. The constructor
 * reads the tower's weapon instance and the Service_Transaction singleton. It then appends base
 * lines (level, damage, speed and range, plus a target count for type 3 or an accelerate
 * percentage for type 4). For types 0 to 2 that carry a gem, it also appends the lines for that
 * gem code. Skill values come from the weapon's skill maps, are cast to Float and are truncated to
 * int for display; getAttackInfos hands out the finished list.
 */
package cn.solleno.goblinTD.ui.tool;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class UT_TowerAttackInfo {
	
	/**
	 * Line colors by kind: yellow for base stats, red for fire, white for range or wind, blue for
	 * energy, green for poison.
	 */
	private final static int COLOR_YELLOW = Color.rgb(255, 255, 0);
	private final static int COLOR_RED=Color.rgb(255, 0, 0);
	private final static int COLOR_GREEN=Color.rgb(0, 255, 0);
	private final static int COLOR_WHITE=Color.rgb(255, 255, 255);
	private final static int COLOR_BLUE=Color.rgb(67, 110, 238);
	/**
	 * Filled only during construction; list order is the display order set by the calls below.
	 */
	private List<TextView> pAttackInfos;
	private Service_Transaction serviceTransaction = null;
	
	public UT_TowerAttackInfo(Vo_Tower pTower) {
		
		pAttackInfos = new ArrayList<TextView>();
		WeaponInstance wi = pTower.weaponInstance;
		
		// Only MalformedURLException is caught, and if getInstance throws it, the list stays
		// empty; a null or wrong-typed skill value still escapes the constructor.
		try {
			// Kept in the field because the hero checks in setBaseInfo and setMagicGemInfo read
			// it, so it must be set before they run.
			serviceTransaction = Service_Transaction.getInstance();
			setBaseInfo(serviceTransaction.getContext(),pTower,wi);
			setStrengthenInfo(pTower,wi);
			setRemouldInfo(pTower,wi);
			setGemInfo(serviceTransaction.getContext(),pTower,wi);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}



	/**
	 * 设置基本能力
	 */
	private void setBaseInfo(Context pContext,Vo_Tower pTower,WeaponInstance pWi) {
		
		TextView lLevel = new TextView(pContext);
		lLevel.setTextColor(COLOR_YELLOW);
		lLevel.setText(String.format(pContext.getString(R.string.gaming_tower_level),pTower.build.level));
		pAttackInfos.add(lLevel);
		
		TextView lAP = new TextView(pContext);
		lAP.setTextColor(COLOR_YELLOW);
		// DamageDPT is truncated for display, e.g. 12.9 shows as 12.
		lAP.setText(String.format(pContext.getString(R.string.gaming_tower_ap), (int)pWi.DamageDPT()));
		pAttackInfos.add(lAP);
		
		TextView lSP = new TextView(pContext);
		lSP.setTextColor(COLOR_YELLOW);
		lSP.setText(String.format(pContext.getString(R.string.gaming_tower_as), (int)pWi.getSpeed()));
		pAttackInfos.add(lSP);
		
		TextView lRP = new TextView(pContext);
		lRP.setTextColor(COLOR_YELLOW);
		lRP.setText(String.format(pContext.getString(R.string.gaming_tower_ar), (int)pWi.getR()));
		pAttackInfos.add(lRP);
		
		if(pTower.type == 3){
			TextView lAE = new TextView(pContext);
			lAE.setTextColor(COLOR_YELLOW);
			// getTargets is passed without a cast, so the template must accept its type as is.
			lAE.setText(String.format(pContext.getString(R.string.gaming_tower_targets), pWi.getTargets()));
			pAttackInfos.add(lAE);
		}else if(pTower.type == 4){//能量塔
			TextView lASP = new TextView(pContext);
			lASP.setTextColor(COLOR_YELLOW);
			// Accelerate is stored as a fraction: 0.25 times 100 gives 25, and the percent sign
			// goes in as a separate format argument.
			float la = (Float)pWi.getSkillInstance().getKey(WeaponInstance.ENERGY).get(SkillInstance.accelerate) *100;
			lASP.setText(String.format(pContext.getString(R.string.gaming_tower_accelerate), (int)la,"%"));
			pAttackInfos.add(lASP);
			
			// With hero 13 in the stage, the lines already added are rewritten in place:
			// accelerate shows 0, and damage and level show fixed texts.
			if(serviceTransaction.service_Stage.getVo().heros.containsKey(13)){
				lASP.setText(String.format(pContext.getString(R.string.gaming_tower_accelerate), 0,"%"));
				lAP.setText(String.format(pContext.getString(R.string.gaming_tower_ap), pContext.getString(R.string.gaming_tower_gl13)));
				lLevel.setText(pContext.getString(R.string.gaming_tower_gl13_level));
			}
		}
		
	}

	/**
	 * 设置强化信息
	 */
	private void setStrengthenInfo(Vo_Tower pTower,WeaponInstance pWi) {
		
		
	}
	
	/**
	 * 设置改造信息
	 */
	private void setRemouldInfo(Vo_Tower pTower,WeaponInstance pWi) {
		
		
	}
	
	/**
	 * 设置宝石信息
	 * 分为塔类型
	 */
	private void setGemInfo(Context pContext,Vo_Tower pTower,WeaponInstance pWi) {
		
		// Types 3 and 4 show no gem lines; the other types need a gem code from getGem.
		if(pTower.type == 3 || pTower.type == 4){
			return;
		}
		// getGem rescans the plugins on each call below and returns the same code each time, since
		// nothing changes in between.
		if(getGem(pTower)<0)
			return;
		
		// Gem codes 501 to 504 pick fire, range or wind, energy and poison lines, with each
		// meaning depending on the tower type.
		switch (pTower.type) {
		case 0://箭塔
			setArrowGemInfo(pContext,pTower,pWi,getGem(pTower));
			break;
		case 1://炮塔
			setTurretGemInfo(pContext,pTower,pWi,getGem(pTower));
			break;
		case 2://魔塔
			setMagicGemInfo(pContext, pTower, pWi,getGem(pTower));
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 箭塔宝石
	 * @param pContext
	 * @param pTower
	 * @param pWi
	 */
	private void setArrowGemInfo(Context pContext,Vo_Tower pTower,WeaponInstance pWi,int pType){
		
		switch (pType) {
		// The braces keep this case's m local, so case 502 can declare its own m.
		case 501:{//火
			TextView lAP = new TextView(pContext);
			lAP.setTextColor(COLOR_RED);
			float m = (Float)pWi.getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.damage);
			lAP.setText(String.format(pContext.getString(R.string.gaming_tower_ap_add), (int)m));
			pAttackInfos.add(lAP);
			
			TextView lDS = new TextView(pContext);
			lDS.setTextColor(COLOR_RED);
			// For the arrow tower, fire damage over time comes from getGemDamage, whereas the
			// magic tower reads damage_DOT straight from the map.
			m = pWi.getSkillInstance().getGemDamage(WeaponInstance.FIRE, 501);
			lDS.setText(String.format(pContext.getString(R.string.gaming_tower_dot_fire),(int)m));
			pAttackInfos.add(lDS);
			
			TextView lT = new TextView(pContext);
			lT.setTextColor(COLOR_RED);
			m = (Float)pWi.getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.T);
			lT.setText(String.format(pContext.getString(R.string.gaming_tower_dot_time),(int)m));
			pAttackInfos.add(lT);
		}
			break;
		case 502://射程
			TextView lAR = new TextView(pContext); 
			lAR.setTextColor(COLOR_WHITE);
			// The range bonus is getR minus getR02, e.g. 180 and 150 show 30.
			float m = pTower.weaponInstance.getR()-pTower.weaponInstance.getR02();
			lAR.setText(String.format(pContext.getString(R.string.gaming_tower_ar_add), (int)m));
			pAttackInfos.add(lAR);
			break;
		case 503://能量
			TextView lPenetration = new TextView(pContext);
			lPenetration.setTextColor(COLOR_BLUE);
			// Penetration is a fraction shown as a percent, e.g. 0.2 becomes 20.
			float m1 = (Float)pWi.getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.penetration)*100;
			lPenetration.setText(String.format(pContext.getString(R.string.gaming_tower_penetration), (int)m1,"%"));
			pAttackInfos.add(lPenetration);
			
			TextView lT1 = new TextView(pContext);
			lT1.setTextColor(COLOR_BLUE);
			m1 = (Float)pWi.getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.T);
			lT1.setText(String.format(pContext.getString(R.string.gaming_tower_dot_time),(int)m1));
			pAttackInfos.add(lT1);
			
			break;
		case 504://毒
			TextView lDS2 = new TextView(pContext);
			lDS2.setTextColor(COLOR_GREEN);
			// m1 is the variable declared in case 503; switch cases share one scope, and m1 is
			// assigned here before use, so it compiles even when 503 is skipped.
			m1 = pWi.getSkillInstance().getGemDamage(WeaponInstance.POISON, 504);
			lDS2.setText(String.format(pContext.getString(R.string.gaming_tower_dot_poison),(int)m1));
			pAttackInfos.add(lDS2);
			
			TextView lT2 = new TextView(pContext);
			lT2.setTextColor(COLOR_GREEN);
			m1 = (Float)pWi.getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.T);
			lT2.setText(String.format(pContext.getString(R.string.gaming_tower_dot_time),(int)m1));
			pAttackInfos.add(lT2);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 炮塔宝石
	 * @param pContext
	 * @param pTower
	 * @param pWi
	 */
	private void setTurretGemInfo(Context pContext,Vo_Tower pTower,WeaponInstance pWi,int pType){
		
		switch (pType) {
		case 501:{//火
			TextView lSputter = new TextView(pContext);
			lSputter.setTextColor(COLOR_RED);
			float m = (Float)pWi.getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.damage);
			lSputter.setText(String.format(pContext.getString(R.string.gaming_tower_sputtering), (int)m));
			pAttackInfos.add(lSputter);
		}
			break;
		case 502://射程
			TextView lAR = new TextView(pContext);
			lAR.setTextColor(COLOR_WHITE);
			float m = pTower.weaponInstance.getR()-pTower.weaponInstance.getR02();
			lAR.setText(String.format(pContext.getString(R.string.gaming_tower_ar_add), (int)m));
			pAttackInfos.add(lAR);
			break;
		case 503://能量
			TextView lStorage = new TextView(pContext);
			lStorage.setTextColor(COLOR_BLUE);
			// numberStorage and storageDamage fill one line together.
			float m1 = (Float)pWi.getSkillInstance().getKey(WeaponInstance.POWER).get( SkillInstance.numberStorage);
			float m2 = (Float)pWi.getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.storageDamage);
			lStorage.setText(String.format(pContext.getString(R.string.gaming_tower_storage), (int)m1,(int)m2));
			pAttackInfos.add(lStorage);
			break;
		case 504://毒
			TextView lDS = new TextView(pContext);
			lDS.setTextColor(COLOR_GREEN);
			// Reuses the m declared in case 502, which is assigned here first.
			m = pWi.getSkillInstance().getGemDamage(WeaponInstance.POISON, 504);
			lDS.setText(String.format(pContext.getString(R.string.gaming_tower_dot_poison),(int)m));
			pAttackInfos.add(lDS);
			
			TextView lT = new TextView(pContext);
			lT.setTextColor(COLOR_GREEN);
			m = (Float)pWi.getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.T);
			lT.setText(String.format(pContext.getString(R.string.gaming_tower_dot_time),(int)m));
			pAttackInfos.add(lT);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 魔塔宝石
	 * @param pContext
	 * @param pTower
	 * @param pWi
	 */
	private void setMagicGemInfo(Context pContext,Vo_Tower pTower,WeaponInstance pWi,int pType){
		
		switch (pType) {
		case 501:{//火
			TextView lAP = new TextView(pContext);
			lAP.setTextColor(COLOR_RED);
			float m = (Float)pWi.getSkillInstance().getKey(WeaponInstance.FIRE).get( SkillInstance.damage);
			lAP.setText(String.format(pContext.getString(R.string.gaming_tower_ap_add), (int)m));
			pAttackInfos.add(lAP);
			
			TextView lDS = new TextView(pContext);
			lDS.setTextColor(COLOR_RED);
			m = (Float)pWi.getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.damage_DOT);
			lDS.setText(String.format(pContext.getString(R.string.gaming_tower_dot_fire),(int)m));
			pAttackInfos.add(lDS);
			
			TextView lT = new TextView(pContext);
			lT.setTextColor(COLOR_RED);
			m = (Float)pWi.getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.T);
			lT.setText(String.format(pContext.getString(R.string.gaming_tower_dot_time),(int)m));
			pAttackInfos.add(lT);	
		}
			break;
		case 502://风
			TextView lAR = new TextView(pContext);
			lAR.setTextColor(COLOR_WHITE);
			float m = (Float) pWi.getSkillInstance().getKey(WeaponInstance.WIND).get(SkillInstance.Typhoon);
			// slowDown and frozenProbability are fractions scaled to percent, and each is followed
			// by a separate percent-sign argument.
			float d = (Float) pWi.getSkillInstance().getKey(WeaponInstance.WIND).get(SkillInstance.slowDown)*100;
			float f = pWi.getSkillInstance().getGem(WeaponInstance.WIND, SkillInstance.frozenProbability)*100;
			lAR.setText(String.format(pContext.getString(R.string.gaming_tower_slow2), (int)m,(int)d,"%",(int)f,"%"));
			pAttackInfos.add(lAR);
			break;
		case 503://能量
			TextView lBattering = new TextView(pContext);
			lBattering.setTextColor(COLOR_BLUE);
			// getTargets fills the first placeholder, truncated to int.
			float m_n = pWi.getTargets();
			float m1 = (Float)pWi.getSkillInstance().getKey(WeaponInstance.POWER).get( SkillInstance.batterDamage);
			StringBuffer lC = new StringBuffer();
			lC.append((int) m1);
			
			//英雄9额外增加宝石等级
			int gemLevel = pTower.build.plaugins.get(1).mgrade;
			// Hero 9 raises the level count by a value read from configuration.
			if (serviceTransaction.service_Stage.getVo().heros.containsKey(9)) {
				gemLevel+=serviceTransaction.service_Conf.getParams(pContext,"HYX","1","9","P1");
			}
			// One value per gem level is appended after the base damage: a base of 10 with levels
			// giving 12 and 15 yields 10,12,15.
			for(int i =1;i<= gemLevel;i++){
				lC.append(",").append((int)pWi.getIndexRayStone(i));
			}
			
			
			lBattering.setText(String.format(pContext.getString(R.string.gaming_tower_batter),(int)m_n,lC.toString()));
			pAttackInfos.add(lBattering);
			break;
		case 504://毒
			TextView lDS = new TextView(pContext);
			lDS.setTextColor(COLOR_GREEN);
			// Reuses the m declared in case 502, which is assigned here before use.
			m = pWi.getSkillInstance().getGemDamage(WeaponInstance.POISON, 504);
			lDS.setText(String.format(pContext.getString(R.string.gaming_tower_dot_poison),(int)m));
			pAttackInfos.add(lDS);
			
			TextView lT = new TextView(pContext);
			lT.setTextColor(COLOR_GREEN);
			m = (Float)pWi.getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.T);
			lT.setText(String.format(pContext.getString(R.string.gaming_tower_dot_time),(int)m));
			pAttackInfos.add(lT);
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 获取宝石类型
	 * @return 如果为-1则说明没镶嵌宝石
	 */
	private int getGem(Vo_Tower pTower){
		
		// Returns the first plugin type whose hundreds digit is 5, except 500: 503 gives 503,
		// while 500 and 601 are skipped; -1 means no gem.
		List<Vo_T_Plugins> lPli = pTower.build.plaugins;
		Vo_T_Plugins pl = null;
		for (int i= 0;i<lPli.size() ;i++) {
			pl = lPli.get(i);
			if (pl.mType/100 == 5&&pl.mType!=500) {
				return pl.mType;
			}
		}
		
		return -1;
	}
	
	/**
	 * Returns the internal list itself, so changes made by the caller affect this object.
	 */
	public List<TextView> getAttackInfos(){
		return pAttackInfos;
	}
	
	
}
