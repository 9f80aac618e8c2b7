/*
 * Builds and manages attack-range sprites for towers on layer 6 of the archive's scene.
 * getAttackRange makes a detached sprite sized from a tower type's war radius. showAttackRange
 * places one centred on an existing tower and adds it to the layer. getAttackRanges collects every
 * range sprite now on that layer, and removeAttackRange queues the removal of each one on the
 * engine's update thread. The layer is looked up once in the constructor, so the scene must
 * already hold it when this object is built.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.entity.scene.Sprite_AttackRange;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.opengl.buffer.BufferObject;

public class US_AttackRange {
	 private ILayer layer_buildSelection = null;
	 private Service_Transaction serviceTransaction = null;
	 private Vo_Archive archive = null;
	 
	/**
	 * @param serviceTransaction
	 */
	public US_AttackRange(Service_Transaction serviceTransaction) {
		super();
		this.serviceTransaction = serviceTransaction;
		this.archive = serviceTransaction.getArchive();
		// 建造选择层
		this.layer_buildSelection = archive.mScene.getLayer(6);
	}
	
	/**
	 * TowerType 0 to 4 select the arrow, turret, magic, flying and energy radius; any other value
	 * leaves R at 0, which gives a 0 by 0 sprite.
	 */
	public Sprite_AttackRange getAttackRange(int TowerType){
		//范围
		float R=0;
		switch (TowerType) {
		case 0:
			R = serviceTransaction.service_Manage_Damage.getServiceArrowDamage().getArrowWarRadius();
			break;
		case 1:
			R = serviceTransaction.service_Manage_Damage.getServiceTurretDamage().getTurretWarRadius();
			break;
		case 2:
			R = serviceTransaction.service_Manage_Damage.getServiceMagicDamage().getMagicWarRadius();
			break;
		case 3:
			R = serviceTransaction.service_Manage_Damage.getServiceFlyingDamage().getFlyingWarRadius();
			break;
		case 4:
			R = serviceTransaction.service_Manage_Damage.getServiceEnergyDamage().getEnergyWarRadius();
			break;
		default:
			break;
		}
		float pWidth=2*R;
		float pHeight=2*R;
		// Placed at (-1000, -1000) and not added to any layer here; the caller decides where the
		// returned sprite goes.
		SpriteParameter spriteParameter=Sprite_AttackRange.getSpriteParameter(-1000, -1000,pWidth, pHeight);
		final Sprite_AttackRange spriteAttackRange=new Sprite_AttackRange(spriteParameter,R);
		return spriteAttackRange;
	}

	public void showAttackRange(final Vo_Tower vo_Tower){
		float R = vo_Tower.weaponInstance.getR();
		// The square is offset by R so that the circle is centred on the tower point; for a tower
		// at (100, 80) with R 30, the sprite starts at (70, 50) and is 60 by 60.
		float pX=vo_Tower.x-R;
		float pY=vo_Tower.y-R;
		float pWidth=2*R;
		float pHeight=2*R;
		SpriteParameter spriteParameter=Sprite_AttackRange.getSpriteParameter(pX, pY,pWidth, pHeight);
		final Sprite_AttackRange spriteAttackRange=new Sprite_AttackRange(spriteParameter,R);

		layer_buildSelection.addEntity(spriteAttackRange);
	}
	
	public List<Sprite_AttackRange> getAttackRanges(){
		List<Sprite_AttackRange> attackRanges=new ArrayList<Sprite_AttackRange>();
		// Walks the live layer by index and keeps only entities whose type string is
		// Sprite_AttackRange; null slots are skipped.
		for (int i = 0; i < layer_buildSelection.getEntityCount(); i++) {
			Entity entity = (Entity) layer_buildSelection.getEntity(i);
			if (entity!=null&&entity.getEntityType()=="Sprite_AttackRange") {
				attackRanges.add((Sprite_AttackRange) entity);
			}
		}
		return attackRanges;
	}

	public void removeAttackRange(){
		final UI_Mutual ui_Mutual=(UI_Mutual) UI_Mutual_Base.getInstance();
		final List<Sprite_AttackRange> attackRanges=getAttackRanges();
		// The range sprites are gathered into a separate list first, so the removals queued here
		// do not shift layer indices during the scan. Each removal runs later on the update
		// thread, which also receives the sprite's texture buffer to release.
		for (int i = attackRanges.size()-1; i >= 0; i--) {
			final Sprite_AttackRange attackRange=attackRanges.get(i);
			ui_Mutual.mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					layer_buildSelection.removeEntity(attackRange,new BufferObject[]{attackRange.getTextureRegion().getTextureBuffer()});
				}
			});
		}
	}

}
