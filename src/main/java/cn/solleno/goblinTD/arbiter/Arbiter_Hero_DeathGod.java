/*
 * Each run looks among the archive's plugins for the hero whose name equals Vo_G_P_Hero_DeathGod's
 * class name; without one, nothing happens. With it, the enemies on scene layer 3 are gathered.
 * When their count exactly equals the hero's P1 while a wave is active, every one of them takes
 * damage, then gets hero action 14 and a life view refresh.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.event.hero.IListener_Hero_Action;
import cn.solleno.goblinTD.event.hero.Listener_Hero_Action;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_DeathGod;
import cn.elromex.common.computerStream.IHasComputerStream;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;

public class Arbiter_Hero_DeathGod implements Runnable {
    private IListener_Hero_Action iListenerHeroAction = new Listener_Hero_Action();
    private Service_Transaction serviceTransaction = null;
    private List<Sprite_Enemy> enemies = new ArrayList<Sprite_Enemy>();
    private List<Vo_Enemy> aimEnemies = new ArrayList<Vo_Enemy>();
    private ILayer iLayer = null;
    private UI_Mutual uiMutual = null;

    public Arbiter_Hero_DeathGod(Service_Transaction serviceTransaction) {
        this.serviceTransaction = serviceTransaction;
        uiMutual = (UI_Mutual) UI_Mutual_Base.getInstance();
    }

    @Override
    public void run() {
        IHasComputerStream dgStream = getDeathGoldStream();
        if (dgStream != null) {
            this.update_data();
            this.deadAction(dgStream);
        }
    }

    /**
     * Returns the first plugin that is a Vo_G_P_Hero with that name, or null when none matches.
     */
    private IHasComputerStream getDeathGoldStream() {
        for (IHasComputerStream stream : serviceTransaction.service_Archive
                .getmArchive().mPlaugins) {
            if (stream instanceof Vo_G_P_Hero) {
                if (((Vo_G_P_Hero) stream).getName().equals(
                        Vo_G_P_Hero_DeathGod.class.getName())) {
                    return stream;
                }
            }
        }
        return null;
    }

    /**
     * 检测死亡之神需要的条件是否达成
     */
    public void deadAction(IHasComputerStream stream) {
        // deadAction reads the enemies field, so update_data must run first. Example: with P1 = 5,
        // exactly five enemies on the layer trigger the effect, while four or six leave all of
        // them untouched.
        if (this.enemies.size() == ((Vo_G_P_Hero_DeathGod) stream).getP1()
                && serviceTransaction.getArchive().mCurrEnemy != null
                && serviceTransaction.getArchive().mCurrEnemy.onEnemies) {
            for (Sprite_Enemy vEnemy : enemies) {
                // Every enemy takes damage equal to its own hp.
                vEnemy.getDefenseInstance().receiveDamage(
                        vEnemy.getVo().defense.hp);

                this.remove(vEnemy);
            }
        }
    }

    private void update_data() {
        iLayer = serviceTransaction.getArchive().mScene.getLayer(3);
        int count = iLayer.getEntityCount();
        enemies.clear();
        for (int i = 0; i < count; i++) {
            if (iLayer.getEntity(i) instanceof Sprite_Enemy) {
                enemies.add((Sprite_Enemy) iLayer.getEntity(i));
            }
        }
    }

    /**
     * The caller has already applied the damage, so the life view update shows the reduced hp.
     */
    private void remove(Sprite_Enemy enemy) {
        this.setHeroEffect(enemy);
        uiMutual.um_Attack.us_Enemy.updateLifeView(enemy);
    }

    private void setHeroEffect(Sprite_Enemy enemy) {
        // aimEnemies is reused and cleared on each call, so every hero action receives a list
        // holding only this one enemy's Vo.
        this.aimEnemies.clear();
        this.aimEnemies.add(enemy.getVo());
        iListenerHeroAction.onAction(14, this.aimEnemies, null);
    }
}
