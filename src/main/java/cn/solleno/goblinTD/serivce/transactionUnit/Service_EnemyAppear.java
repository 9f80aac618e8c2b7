/*
 * Generates enemy waves and tracks how many waves remain and when the last one appeared. A caller
 * builds an EnemyParameter, with a type picked from the allowed list and a specification, rank,
 * count and difficulty rolled from configuration. getEnemies turns that parameter into Vo_Enemy
 * objects. Each enemy's transmittance map is first set to 1 for every tower/gem pair and then
 * overwritten according to its specification. All wave state lives in one Vo_EnemyAppear, which
 * reset or fillVo must supply before any wave method runs, and which is shared by reference with
 * the archive. pushNextEnemies hands out the queued wave and refills the queue, and getEnemyWave
 * adds waves earned by elapsed time up to topWaves.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.common.IArchiveAble;
import cn.solleno.goblinTD.common.IFillVoAble;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Boss;
import cn.solleno.goblinTD.vo.Vo_Defense;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_EnemyAppear;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.common.R_Util;
import cn.elromex.common.math.MathPlus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.anddev.andengine.util.MathUtils;

public class Service_EnemyAppear implements IArchiveAble, IFillVoAble<Vo_EnemyAppear> {
    private static final String ENEMY_S_DELAY = "enemy_%s_delay";
    private static final String ENEMY_S_NAME = "enemy_%s_name";
    private static final String ERS = "ERS";
    private static final String LES = "LES";
    private static final int Mixed = -1;
    private static final String PLUGINS_GEM = "Plugins_GEM_";

    private static final String TYPE = "TYPE_";

    /**
     * Holds remainWave, the queued nextEnemy and the appearance times; it is null until reset or
     * fillVo runs, and every wave method dereferences it.
     */
    private Vo_EnemyAppear vo_EnemyAppear = null;
    /**
     * 服务接口
     */
    private Service_Conf service_Conf = null;
    private Service_Clock service_Clock = null;

    /**
     * Interval per earned wave, read once from config at construction; getEnemyWave divides by it,
     * so a zero value makes that long division throw ArithmeticException.
     */
    private long dTime = 0;
    private Context context;

    public Service_EnemyAppear(Service_Conf service_Conf, Service_Clock service_Clock, Context context) {
        super();
        this.context = context;
        this.service_Conf = service_Conf;
        this.service_Clock = service_Clock;
        dTime = (long) this.service_Conf.getParams(context, LES, "2", "2", "dTime");
    }

    /**
     * 压入下一组生成的敌人
     *
     * @param ep
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */

    public Vo_Enemies pushNextEnemies(EnemyParameter ep, List<Integer> limit_Enemy) throws IllegalArgumentException, IllegalAccessException {
        // Two separate getEnemies calls give two distinct wave objects, each with its own random
        // resistance rolls, so the wave handed out and the wave queued never share enemy objects.
        Vo_Enemies tmpEnemies = getEnemies(ep, limit_Enemy);
        Vo_Enemies tmpEnemies_bak = getEnemies(ep, limit_Enemy);
        return pushNextEnemies(tmpEnemies, tmpEnemies_bak);
    }


    public Vo_Enemies pushNextEnemies(List<EnemyParameter> eps, List<Integer> limit_Enemy) throws IllegalArgumentException, IllegalAccessException {
        Vo_Enemies tmpEnemies = getEnemies(eps, limit_Enemy);
        Vo_Enemies tmpEnemies_bak = getEnemies(eps, limit_Enemy);
        return pushNextEnemies(tmpEnemies, tmpEnemies_bak);
    }


    /**
     * Returns the wave to spawn now and advances the queue: a queued wave is returned first and
     * replaced by tmpEnemies, while an empty queue returns tmpEnemies, queues tmpEnemies_bak and
     * uses two waves. Example: remainWave 3 with a non-empty queue returns the queued wave, queues
     * tmpEnemies and leaves remainWave at 2.
     */
    private Vo_Enemies pushNextEnemies(Vo_Enemies tmpEnemies, Vo_Enemies tmpEnemies_bak) {
        Vo_Enemies currEnemies = null;

        if (!vo_EnemyAppear.nextEnemy.isEmpty()) {

            currEnemies = vo_EnemyAppear.nextEnemy;

            // With remainWave 0 the queue becomes empty, so the next call falls into the
            // empty-queue branch and returns an empty wave; a negative remainWave leaves the queue
            // unchanged.
            if (vo_EnemyAppear.remainWave >= 1) {
                vo_EnemyAppear.nextEnemy = tmpEnemies;
                vo_EnemyAppear.remainWave--;
            } else if (vo_EnemyAppear.remainWave == 0) {
                vo_EnemyAppear.nextEnemy = new Vo_Enemies();
            }
        } else if (vo_EnemyAppear.nextEnemy.isEmpty()) {

            // Empty queue: remainWave 2 or more spawns one wave and queues the other, exactly 1
            // spawns without queuing, 0 returns an empty Vo_Enemies, and a negative count leaves
            // currEnemies null.
            if (vo_EnemyAppear.remainWave >= 2) {
                currEnemies = tmpEnemies;
                vo_EnemyAppear.nextEnemy = tmpEnemies_bak;
                vo_EnemyAppear.remainWave -= 2;

            } else if (vo_EnemyAppear.remainWave == 1) {
                currEnemies = tmpEnemies;
                vo_EnemyAppear.remainWave--;
            } else if (vo_EnemyAppear.remainWave == 0) {
                currEnemies = new Vo_Enemies();
            }
        }
        // The timer restarts only when a wave was returned and another is still queued, so handing
        // out the last wave leaves lastAppearTime where it was.
        if (currEnemies != null && !vo_EnemyAppear.nextEnemy.isEmpty()) {
            vo_EnemyAppear.lastAppearTime = service_Clock.getClockGmtTime();
        }

        return currEnemies;
    }

    /**
     * 填充下一组生成的敌人
     *
     * @param ep
     * @throws IllegalAccessException
     */

    public void fillNextEnemy(EnemyParameter ep, List<Integer> limit_Enemy) throws IllegalAccessException {

        Vo_Enemies tmpEnemies = getEnemies(ep, limit_Enemy);
        boolean ok = vo_EnemyAppear.nextEnemy == null
                || (vo_EnemyAppear.nextEnemy != null && vo_EnemyAppear.nextEnemy.isEmpty()) ? true : false;

        // Queues the new wave only when the queue is null or empty and at least one wave remains,
        // taking one from remainWave; otherwise the state is left untouched.
        if (ok) {

            if (vo_EnemyAppear.remainWave >= 1) {

                vo_EnemyAppear.nextEnemy = tmpEnemies;
                vo_EnemyAppear.remainWave--;
            }
        }
    }

    /**
     * 重置敌人
     *
     * @param topWaves
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */

    public void reset(EnemyParameter ep, int topWaves, List<Integer> limit_Enemy) throws IllegalArgumentException, IllegalAccessException {
        // Starts from wave 0, so remainWave becomes topWaves.
        reset(ep, 0, topWaves, limit_Enemy);
    }

    /**
     * 重置敌人
     *
     * @param beginWaves
     * @param topWaves
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */

    public void reset(EnemyParameter ep, int beginWaves, int topWaves, List<Integer> limit_Enemy) throws IllegalArgumentException, IllegalAccessException {
        // Replaces the whole state object, so a reference handed to the archive earlier keeps the
        // old state. remainWave is topWaves minus beginWaves, for example 10 and 3 give 7, and the
        // prefilled queued wave is not subtracted from it.
        vo_EnemyAppear = new Vo_EnemyAppear();
        vo_EnemyAppear.lastAppearTime = service_Clock.getClockGmtTime();
        vo_EnemyAppear.remainWave = topWaves - beginWaves;
        vo_EnemyAppear.nextEnemy = getEnemies(ep, limit_Enemy);
    }

    /**
     * 获取敌人参数 概率计算生成器
     *
     * @param sLevel
     * @param tLevel
     * @param limit_Enemy
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */

    public EnemyParameter getEnemyParameter(int sLevel, int tLevel, List<Integer> limit_Enemy) throws IllegalArgumentException, IllegalAccessException {
        // Picks the type uniformly from limit_Enemy before the other parameters are rolled.
        int type = getType(limit_Enemy);
        return getEnemyParameter(sLevel, tLevel, type);
    }

    /**
     * 获取敌人参数 概率计算生成器
     *
     * @param sLevel
     * @param tLevel
     * @param limit_Enemy
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */

    public EnemyParameter getEnemyParameterGroup(int sLevel, int tLevel, int Specifications, List<Integer> limit_Enemy) throws IllegalArgumentException,
            IllegalAccessException {
        // Restricts the type to ids in limit_Enemy whose first digit matches Specifications.
        int type = getAimType(limit_Enemy, Specifications);
        return getEnemyParameter(sLevel, tLevel, type);
    }

    /**
     * 获取敌人参数 概率计算生成器
     *
     * @param sLevel
     * @param tLevel
     * @param type
     * @return
     */

    private EnemyParameter getEnemyParameter(int sLevel, int tLevel, int type) {
        // Specification is the type with its last digit dropped, rank depends on tLevel, count
        // depends on both levels, and difficulty is rolled on its own.
        int specification = getSpecification(type);
        int rank = getRank(tLevel);
        int n = getCount(sLevel, tLevel);
        int difficulty = getDifficulty();
        EnemyParameter ep = new EnemyParameter(rank, specification, type, sLevel, tLevel, difficulty, n);
        // The context and config are attached to the parameter before it is returned.
        ep.setContext(context);
        ep.setService_Conf(service_Conf);
        return ep;
    }

    /**
     * 获取一组敌人
     *
     * @param ep
     * @return
     * @throws IllegalAccessException
     */

    public Vo_Enemies getEnemies(EnemyParameter ep, List<Integer> limit_Enemy) throws IllegalAccessException {
        List<Vo_Enemy> list = getSameEnemies(ep, limit_Enemy);
        Vo_Enemies vo_Enemies = new Vo_Enemies();
        vo_Enemies.enemies.addAll(list);
        // Every enemy built from one parameter carries that parameter's difficulty; a count of 0
        // leaves the list empty, so get(0) throws IndexOutOfBoundsException.
        vo_Enemies.difficulty = vo_Enemies.enemies.get(0).difficulty;
        return vo_Enemies;
    }

    /**
     * @param eps
     * @param limit_Enemy
     * @return
     * @throws IllegalAccessException
     */
    public Vo_Enemies getEnemies(List<EnemyParameter> eps, List<Integer> limit_Enemy) throws IllegalAccessException {
        List<Vo_Enemy> list = getDifferentEnemies(eps, limit_Enemy);
        Vo_Enemies vo_Enemies = new Vo_Enemies();
        vo_Enemies.enemies.addAll(list);
        // The wave takes its difficulty only from the enemy built from the first parameter; an
        // empty eps list makes get(0) throw IndexOutOfBoundsException.
        vo_Enemies.difficulty = vo_Enemies.enemies.get(0).difficulty;
        return vo_Enemies;
    }

    /**
     * 获取 难度系数
     *
     * @return
     */
    public int getDifficulty() {
        int hard = (int) service_Conf.getParams(context, "LEM", "1", "1", "cent");
        int n = (int) service_Conf.getParams(context, "LEM", "1", "2", "cent");
        int i = (int) service_Conf.getParams(context, "LEM", "1", "3", "cent");
        // Index 0 holds the LEM 1/1 value and indexes 1 and 2 both hold the 1/2 value.
        int[] difficultys = {hard, n, n,};

        // Truncating Math.random() * 2.99 gives 0, 1 or 2 with about equal odds, so the first
        // value comes out about one time in three and the second about two times in three.
        return difficultys[(int) (Math.random() * 2.99)];

    }

    public int getSpecification(int type) {
        // Integer division drops the last digit: type 23 gives 20 and type 7 gives 0.
        return type / 10 * 10;
    }

    /**
     * 获取 敌人 规格
     *
     * @return
     */
    public int getSpecification() {
        // Truncating Math.random() * 2.99 yields 0, 1 or 2, so 10, 20 and 30 are about equally
        // likely.
        int i = (int) (Math.random() * 2.99);
        return new int[]{
                10, 20, 30
        }[i];

    }

    public int getType(List<Integer> limit_Enemy) {
        return getNomalType(limit_Enemy);
    }

    /**
     * 获取普通敌人类型
     *
     * @param limit_Enemy
     * @return
     */
    private int getNomalType(List<Integer> limit_Enemy) {
        // Every allowed type gets the same weight and the weights add up to 100, so four types get
        // 25 each; the index returned by MathPlus.isBingo is looked up in limit_Enemy.
        float rate = 100f / limit_Enemy.size();
        float[] rates = new float[limit_Enemy.size()];
        for (int i = 0; i < rates.length; i++) {
            rates[i] = rate;
        }
        int index = MathPlus.isBingo(rates);
        return limit_Enemy.get(index);

    }

    /**
     * 获取自定义敌人类型
     *
     * @param limit_Enemy
     * @param specifications
     * @return
     */
    private int getAimType(List<Integer> limit_Enemy, int specifications) {
        Log.i("getAimType", String.format("limit_Enemy.size()=%s,specifications=%s", limit_Enemy.size(), specifications));
        List<Integer> enemList = new ArrayList<>();

        for (int i = 0; i < limit_Enemy.size(); i++) {
            int id = limit_Enemy.get(i);

            // Compares only the first character of the decimal text: specifications 20 keeps ids
            // 2, 21 and 250 but drops 12.
            if (Integer.toString(id).charAt(0) == Integer.toString(specifications).charAt(0)) {
                enemList.add(id);
            }
        }

        // Scaling by size minus 0.01 keeps the truncated index within 0..size-1; if no id matched,
        // the index is 0 and get throws IndexOutOfBoundsException.
        int index = (int) (Math.random() * (enemList.size() - 0.01));
        int type = enemList.get(index);
        Log.i("getAimType", String.format("enemList.size()=%s,index=%s,Type=%s", enemList.size(), index, type));
        return type;

    }

    /**
     * 获取 品阶
     *
     * @param tLevel
     * @return
     */
    public int getRank(int tLevel) {

        float tLevelMax = (float) service_Conf.getParams(context, LES, "2", "1", "tLevelMax");
        // Order matters: index 0 (normalRate) maps to 100, index 1 (minbossRate) maps to 300 and
        // index 2 (bossRate) maps to 200.
        int[] ranks = {
                100, 300, 200
        };
        float normalRate;
        float minbossRate;
        float bossRate;
        // Below tLevelMax the rates come from the LES "2"/"7" entries, and from tLevelMax upward
        // they come from "2"/"8"; each rate is scaled by 100 before the weighted pick.
        if (tLevel < tLevelMax) {
            normalRate = (float) service_Conf.getParams(context, LES, "2", "7", "normalRate");
            minbossRate = (float) service_Conf.getParams(context, LES, "2", "7", "minbossRate");
            bossRate = (float) service_Conf.getParams(context, LES, "2", "7", "bossRate");
        } else {
            normalRate = (float) service_Conf.getParams(context, LES, "2", "8", "normalRate");
            minbossRate = (float) service_Conf.getParams(context, LES, "2", "8", "minbossRate");
            bossRate = (float) service_Conf.getParams(context, LES, "2", "8", "bossRate");
        }

        int index = MathPlus.isBingo(normalRate * 100, minbossRate * 100, bossRate * 100);
        return ranks[index];
    }

    /**
     * 计算 数量
     *
     * @param sLevel
     * @param tLevel
     * @return
     */
    public int getCount(int sLevel, int tLevel) {

        float Base_uEnemy = (float) service_Conf.getParams(context, "EMS", "5", "ALL", "Base_uEnemy");
        float K_Min = (float) service_Conf.getParams(context, "EMS", "5", "ALL", "K_Min");
        float K_Max = (float) service_Conf.getParams(context, "EMS", "5", "ALL", "K_Max");
        float Min_uEnemy = (float) service_Conf.getParams(context, "EMS", "5", "ALL", "Min_uEnemy");
        // Example: sLevel 5, Base_uEnemy 10 and a roll of 1.2 give 18 before the cap.
        float uEnemy = (sLevel + Base_uEnemy) * MathUtils.random(K_Min, K_Max);

        // Keeps the smaller value, so Min_uEnemy acts as the upper limit: with Min_uEnemy 15, the
        // 18 above becomes 15. The cast then truncates, so 12.7 becomes 12, and a result of 0
        // makes getSameEnemies return an empty list.
        uEnemy = uEnemy < Min_uEnemy ? uEnemy : Min_uEnemy;
        return (int) uEnemy;
    }

    /**
     * 返回相同敌人参数生成的敌人集合
     *
     * @param parameterObject 敌人参数
     * @param limit_Enemy
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */

    public List<Vo_Enemy> getSameEnemies(EnemyParameter parameterObject, List<Integer> limit_Enemy) throws IllegalArgumentException,
            IllegalAccessException {
        List<Vo_Enemy> list = new ArrayList<>();
        // Builds n enemies from one parameter, and each call rolls its own random gem resistance.
        for (int i = 0; i < parameterObject.n; i++) {
            Vo_Enemy vo_Enemy = getOneEnemy(parameterObject, limit_Enemy);
            list.add(vo_Enemy);
        }
        return list;
    }

    /**
     * 返回不同敌人参数生成的敌人集合
     *
     * @param eps 敌人 参数集合
     * @param limit_Enemy
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public List<Vo_Enemy> getDifferentEnemies(List<EnemyParameter> eps, List<Integer> limit_Enemy) throws IllegalArgumentException, IllegalAccessException {
        List<Vo_Enemy> list = new ArrayList<>();
        // Builds one enemy per parameter, so the wave size equals eps.size().
        for (int i = 0; i < eps.size(); i++) {
            Vo_Enemy vo_Enemy = getOneEnemy(eps.get(i), limit_Enemy);
            list.add(vo_Enemy);
        }
        return list;
    }

    /**
     * @param parameterObject
     * @param limit_Enemy
     * @return
     * @throws IllegalAccessException
     */
    private Vo_Enemy getOneEnemy(EnemyParameter parameterObject, List<Integer> limit_Enemy) throws IllegalAccessException {
        int type = parameterObject.type;
        Vo_Defense vo_Defense = getDefense(parameterObject);
        Vo_Enemy vo_Enemy = getEnemy(type, parameterObject.specification, parameterObject.rank, vo_Defense);
        // Name and delay come from string resources keyed by the type, and difficulty is copied
        // from the parameter last.
        vo_Enemy = fillEnemy(vo_Enemy);
        vo_Enemy.difficulty = parameterObject.difficulty;
        return vo_Enemy;
    }

    /**
     * 获取 单一 敌人防御
     *
     * @param parameterObject 敌人参数
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */

    private Vo_Defense getDefense(EnemyParameter parameterObject) throws IllegalArgumentException, IllegalAccessException {
        Vo_Defense vo_Defense = new Vo_Defense();

        // HP and speed come from the parameter's computers truncated to int, and hpMax starts
        // equal to hp.
        vo_Defense.hp = parameterObject.hPComputer.getValue().intValue();
        vo_Defense.hpMax = vo_Defense.hp;
        vo_Defense.speed = parameterObject.spdComputer.getValue().intValue();
        // Order matters: initTransm creates every tower/gem entry at 1, and seTransm can only
        // overwrite keys that already exist.
        vo_Defense = initTransm(vo_Defense);

        return seTransm(parameterObject, vo_Defense);
    }

    /**
     * 按敌人规格设置透射率, 并随机设置一种宝石抗性
     *
     * @param parameterObject
     * @param vo_Defense
     * @return
     */
    private Vo_Defense seTransm(EnemyParameter parameterObject, Vo_Defense vo_Defense) {
        // probM is passed to MathPlus.isBingo to decide whether the enemy gets one gem resistance
        // further down.
        float probM = 40;
        float PT_R = 0;
        float PA_R = 0;
        // Gem resistance values default to the ERS 1/a entries; specification 30 replaces them
        // with the 1/3 entries.
        float FR = service_Conf.getParams(context, ERS, "1", "a", "FR");
        float PR = service_Conf.getParams(context, ERS, "1", "a", "PR");
        float ER = service_Conf.getParams(context, ERS, "1", "a", "ER");
        float WR = service_Conf.getParams(context, ERS, "1", "a", "WR");
        // Any specification other than 10, 20 or 30 leaves PT_R and PA_R at 0, so the common
        // updates below write 0 as the third component.
        switch (parameterObject.specification) {
            case 10:
                PT_R = (float) service_Conf.getParams(context, ERS, "2", "1", "PT_R");
                PA_R = (float) service_Conf.getParams(context, ERS, "2", "1", "PA_R");

                break;
            case 20:
                PT_R = (float) service_Conf.getParams(context, ERS, "2", "2", "PT_R");
                PA_R = (float) service_Conf.getParams(context, ERS, "2", "2", "PA_R");
                break;
            case 30:
                FR = service_Conf.getParams(context, ERS, "1", "3", "FR");
                PR = service_Conf.getParams(context, ERS, "1", "3", "PR");
                ER = service_Conf.getParams(context, ERS, "1", "3", "ER");
                WR = service_Conf.getParams(context, ERS, "1", "3", "WR");
                float PA_R1 = service_Conf.getParams(context, ERS, "1", "3", "PA_R1");

                PT_R = (float) service_Conf.getParams(context, ERS, "2", "3", "PT_R");
                PA_R = (float) service_Conf.getParams(context, ERS, "2", "3", "PA_R");
                // Specification 30 also sets the second component for tower ids 0 and 4 to PA_R1;
                // the common updates below change only the third component, so this value is kept.
                seTransm(0, -1, vo_Defense, new Vo_Transmittance(-1, PA_R1, -1));
                seTransm(4, -1, vo_Defense, new Vo_Transmittance(-1, PA_R1, -1));

                break;
        }
        // For every specification, keys matched by tower ids 1 and 3 take PT_R, ids 0 and 4 take
        // PA_R, and id 2 is set to 1, all in the third component.
        seTransm(1, -1, vo_Defense, new Vo_Transmittance(-1, -1, PT_R));
        seTransm(3, -1, vo_Defense, new Vo_Transmittance(-1, -1, PT_R));
        seTransm(0, -1, vo_Defense, new Vo_Transmittance(-1, -1, PA_R));
        seTransm(4, -1, vo_Defense, new Vo_Transmittance(-1, -1, PA_R));
        seTransm(2, -1, vo_Defense, new Vo_Transmittance(-1, -1, 1));

        if (MathPlus.isBingo(probM)) {
            // r ranges from 0 to 4 and 0 has no case, so even after a hit about one roll in five
            // adds no resistance; cases 1 to 4 set the first component for gem types 501, 504, 503
            // and 502.
            int r = (int) (Math.random() * 4.999);
            switch (r) {

                case 1:
                    seTransm(-1, 501, vo_Defense, new Vo_Transmittance(FR, -1, -1));
                    break;
                case 2:
                    seTransm(-1, 504, vo_Defense, new Vo_Transmittance(PR, -1, -1));
                    break;
                case 3:
                    seTransm(-1, 503, vo_Defense, new Vo_Transmittance(ER, -1, -1));
                    break;
                case 4:
                    seTransm(-1, 502, vo_Defense, new Vo_Transmittance(WR, -1, -1));
                    break;

            }
        }

        return vo_Defense;
    }

    /**
     * Applies aimTransm to every entry whose key text starts with towerId or ends with gemType;
     * the match is textual, so towerId 1 also matches keys that start with "10".
     */
    private Vo_Defense seTransm(int towerId, int gemType, Vo_Defense vo_Defense, Vo_Transmittance aimTransm) {
        Map<String, Vo_Transmittance> map = vo_Defense.transmittance;
        Set<Map.Entry<String, Vo_Transmittance>> entries = map.entrySet();
        for (Map.Entry<String, Vo_Transmittance> entry : entries) {
            if (entry.getKey().startsWith(Integer.toString(towerId)) || entry.getKey().endsWith(Integer.toString(gemType))) {
                // 负值表示不修改该项
                if (aimTransm.Dodge >= 0) {
                    entry.getValue().Dodge = aimTransm.Dodge;
                }
                if (aimTransm.Physics >= 0) {
                    entry.getValue().Physics = aimTransm.Physics;
                }
                if (aimTransm.Skills >= 0) {
                    entry.getValue().Skills = aimTransm.Skills;
                }

            }
        }

        return vo_Defense;
    }

    private Vo_Defense initTransm(Vo_Defense vo_Defense) throws IllegalAccessException {
        // Reads the public Vo_Tower fields named TYPE_* and the Vo_T_Plugins fields named
        // Plugins_GEM_* through get(null), so those fields must be static. Each tower/gem pair
        // gets one key, so for example 5 tower types and 4 gems give 20 entries.
        Field fields_t[] = Vo_Tower.class.getFields();

        for (int i = 0; i < fields_t.length; i++) {
            Field field = fields_t[i];
            boolean is = field.getName().startsWith(TYPE);
            if (is) {
                Field fields_g[] = Vo_T_Plugins.class.getFields();

                for (Field fieldG : fields_g) {
                    if (fieldG.getName().startsWith(PLUGINS_GEM)) {
                        String key = Vo_Transmittance.geTransmittanceKey(field.get(null).toString(), fieldG.get(null).toString());
                        initTransm(vo_Defense, key);

                    }
                }

            }
        }
        return vo_Defense;
    }

    private void initTransm(Vo_Defense vo_Defense, String key) {
        // All three components start at 1, and later steps only overwrite them.
        Vo_Transmittance value = new Vo_Transmittance();
        value.Dodge = 1;
        value.Physics = 1;
        value.Skills = 1;
        vo_Defense.transmittance.put(key, value);
    }

    /**
     * 获取敌人
     *
     * @return
     */

    public Vo_Enemy getEnemy(int type, int specification, int rank, Vo_Defense vo_Defense) {
        Vo_Enemy vo_Enemy = new Vo_Enemy();
        vo_Enemy.enemyType = type;
        vo_Enemy.rank = rank;
        vo_Enemy.enemySpecifications = specification;
        vo_Enemy.defense = vo_Defense;
        return vo_Enemy;
    }

    /**
     * 获取当前剩余波次
     *
     * @param topWaves
     * @return
     */

    public int getEnemyWave(int topWaves) {
        long currTime = service_Clock.getClockGmtTime();

        // Integer division counts only whole intervals. Example with dTime 10: lastAppearTime 100
        // and a current time of 125 give 2 waves, and lastAppearTime moves to 120 rather than 125,
        // so the leftover 5 counts toward the next wave; willAppearTime then becomes 130.
        int waves = (int) ((currTime - vo_EnemyAppear.lastAppearTime) / dTime);
        vo_EnemyAppear.remainWave = vo_EnemyAppear.remainWave + waves;
        // Earned waves are added before the cap, so remainWave is at most topWaves after this
        // call.
        vo_EnemyAppear.remainWave = vo_EnemyAppear.remainWave <= topWaves ? vo_EnemyAppear.remainWave : topWaves;
        vo_EnemyAppear.lastAppearTime = vo_EnemyAppear.lastAppearTime + dTime * waves;

        vo_EnemyAppear.willAppearTime = vo_EnemyAppear.lastAppearTime + dTime;

        return vo_EnemyAppear.remainWave;
    }

    public long calculateNextEnemy() {
        long currTime = service_Clock.getClockGmtTime();
        // Returns the time elapsed since the last appearance, in the clock's units, rather than
        // the time left until the next one.
        long sinceLastTime = currTime - vo_EnemyAppear.lastAppearTime;

        return sinceLastTime;

    }

    public Vo_Enemy fillEnemy(Vo_Enemy vo) {

        String template = "enemy_%s_name";

        // Resources are found by name through R_Util; the delay string must parse as an int, or
        // Integer.parseInt throws NumberFormatException.
        template = String.format(template, vo.enemyType);
        int rid = R_Util.getR_IntValueByClassName(template, "string", context.getPackageName());
        vo.name = context.getString(rid);

        template = "enemy_%s_delay";
        template = String.format(template, vo.enemyType);
        rid = R_Util.getR_IntValueByClassName(template, "string", context.getPackageName());
        vo.delay = Integer.parseInt(context.getString(rid));
        return vo;

    }

    public Vo_Boss getEnemyBoss(int level) {
        Vo_Boss vo = new Vo_Boss();
        try {
            String template = "boss_%s_name";
            template = String.format(template, level);
            int rid = R_Util.getR_IntValueByClassName(template, "string", context.getPackageName());
            vo.name = context.getString(rid);

            template = "boss_%s_description";
            template = String.format(template, level);
            rid = R_Util.getR_IntValueByClassName(template, "string", context.getPackageName());
            vo.description = context.getString(rid);
        } catch (Exception e) {
            vo.name = context.getString(R.string.boss_no_name);
            vo.description = context.getString(R.string.boss_no_description);
        }

        return vo;

    }

    @Override
    public void toArchive(Vo_Archive vo_Archive) {
        // Stores the live state object rather than a copy, so later changes made here show up in
        // the archive until reset replaces the object.
        vo_Archive.mEnemyAppear = this.vo_EnemyAppear;

    }

    @Override
    public void fillVo(Vo_EnemyAppear t) {
        // Adopts the given object as the live state, and the wave methods then change it directly.
        this.vo_EnemyAppear = t;

    }

    @Override
    public Vo_EnemyAppear getVo() {
        return vo_EnemyAppear;
    }

}
