/*
 * Each run builds new lists of enemies from scene layer 3 and of built towers from layer 5, then
 * lets each tower track the enemies and trigger its track callback. A tower without a weapon
 * instance gets one first, created from the global damage manager, the RD service and the tower's
 * Vo. The lists are local, so no state is kept between runs.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;

public class Arbiter_TrackEnemy implements Runnable {
    private Service_Transaction service_Transaction = null;

    public Arbiter_TrackEnemy(Service_Transaction service_Transaction) {
        this.service_Transaction = service_Transaction;
    }

    @Override
    public void run() {
        this.Track();
    }

    private void Track() {
        List<Sprite_Tower> towers = this.update_data_Tower();
        List<Sprite_Enemy> enemies = this.update_data_enemy();

        for (Sprite_Tower tower : towers) {
            if (tower.getWeaponInstance() == null) {
                // If creating the weapon throws MalformedURLException, the exception is printed
                // and the tower still tracks in this run without a new weapon instance.
                try {
                    tower.getVo().weaponInstance = new WeaponInstance(
                            Service_Transaction.getInstance().service_Manage_Damage,
                            service_Transaction.service_RD, tower.getVo());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            // Tracking comes first, and the callback timer is triggered after it, once per tower
            // per run.
            tower.getAttackInstance().Track(enemies);
            tower.getAttackInstance().getTrackCallbackTime().TrackCallBack();

        }
    }

    private List<Sprite_Enemy> update_data_enemy() {
        List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();
        ILayer iLayer_enemy = service_Transaction.getArchive().mScene.getLayer(3);
        int count = iLayer_enemy.getEntityCount();
        enemies.clear();
        for (int i = 0; i < count; i++)
            if (iLayer_enemy.getEntity(i) instanceof Sprite_Enemy)
                enemies.add((Sprite_Enemy) iLayer_enemy.getEntity(i));
        return enemies;
    }

    private List<Sprite_Tower> update_data_Tower() {
        List<Sprite_Tower> towers = new ArrayList<Sprite_Tower>();
        ILayer iLayer_tower = service_Transaction.getArchive().mScene.getLayer(5);
        int count = iLayer_tower.getEntityCount();
        towers.clear();
        for (int i = 0; i < count; i++)
            if (iLayer_tower.getEntity(i) instanceof Sprite_Tower)
                if (((Sprite_Tower) iLayer_tower.getEntity(i)).getVo().build.level > 0)
                    towers.add((Sprite_Tower) iLayer_tower.getEntity(i));
        return towers;
    }
}
