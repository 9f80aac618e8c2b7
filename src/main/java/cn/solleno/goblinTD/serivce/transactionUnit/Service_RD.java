/*
 * Holds the player's research (RD) entries and answers level and price questions about them.
 * `fillVo` must run first, because every lookup iterates `vo_RDs`. Given null, it builds one entry
 * per `ID_` constant of `Vo_RD`; given an existing list, it only refreshes texts and limits.
 * Prices come from one shared `ComputerCmdExecer_RD_Price` holding a compute command per RD kind.
 * Each query sets a level and a target ID on it, runs it, then reads the price. `clearRDs` and
 * `getLevelupTCost` sum those per-level prices to get the refund for a full reset. `toArchive`
 * hands the same list object to the archive.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.common.IArchiveAble;
import cn.solleno.goblinTD.common.IFillVoAble;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_ARROW_P;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_ARROW_T_attack;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_ARROW_T_speed;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_BLADE_P;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_BLADE_T_aimA;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_BLADE_T_aimS;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_BLADE_T_speed;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_MAGIC_P;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_RECYC;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_TRADE;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_TURRET_P;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_TURRET_T_speed;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputeCmd_WORKER;
import cn.solleno.goblinTD.serivce.transactionUnit.rd.ComputerCmdExecer_RD_Price;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_RDs;
import cn.elromex.common.R_Util;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;

/**
 * RD数据模块类，management Vo_RD(s)
 */
public class Service_RD implements IFillVoAble<Vo_RDs>, IArchiveAble {

    /**
     * Null until `fillVo`, so `getRD`, `clearRDs` and every price method throw
     * NullPointerException if called earlier.
     */
    private Vo_RDs vo_RDs = null;

    private Context context = null;
    private Service_Conf service_Conf = null;

    /**
     * Shared by all price queries. Each query overwrites its level and target, so the setters must
     * be followed by `run()` before `getPrice()` is read.
     */
    private ComputerCmdExecer_RD_Price cmdExecer = null;

    public Service_RD(Context mContext, Service_Conf mService_Conf) {
        this.context = mContext;
        this.service_Conf = mService_Conf;

        this.cmdExecer = new ComputerCmdExecer_RD_Price();

        this.initCmds(this.context, this.service_Conf);
    }

    /**
     * 测试用
     * 
     * @return
     */
    public ComputerCmdExecer_RD_Price get_cmdExecer_test() {
        return this.cmdExecer;
    }

    /**
     * Registers thirteen commands. The executor picks among them using the ID string later passed
     * to `setAimCmd`.
     */
    private void initCmds(Context context, Service_Conf serivce_Conf) {

        /** 初始化计算Cmd,根据RD的ID-->ComputeResult,且可传递RD的level */
        cmdExecer.getCmdList().add(new ComputeCmd_ARROW_P(serivce_Conf, context));
        cmdExecer.getCmdList().add(new ComputeCmd_ARROW_T_attack(serivce_Conf, context));
        cmdExecer.getCmdList().add(new ComputeCmd_ARROW_T_speed(serivce_Conf, context));

        cmdExecer.getCmdList().add(new ComputeCmd_BLADE_P(serivce_Conf, context));
        cmdExecer.getCmdList().add(new ComputeCmd_BLADE_T_aimA(serivce_Conf, context));
        cmdExecer.getCmdList().add(new ComputeCmd_BLADE_T_aimS(serivce_Conf, context));
        cmdExecer.getCmdList().add(new ComputeCmd_BLADE_T_speed(serivce_Conf, context));

        cmdExecer.getCmdList().add(new ComputeCmd_MAGIC_P(serivce_Conf, context));

        cmdExecer.getCmdList().add(new ComputeCmd_RECYC(serivce_Conf, context));
        cmdExecer.getCmdList().add(new ComputeCmd_TRADE(serivce_Conf, context));

        cmdExecer.getCmdList().add(new ComputeCmd_TURRET_P(serivce_Conf, context));
        cmdExecer.getCmdList().add(new ComputeCmd_TURRET_T_speed(serivce_Conf, context));

        cmdExecer.getCmdList().add(new ComputeCmd_WORKER(serivce_Conf, context));
    }

    /**
     * 返回RD是否能够升级
     * 
     * @param rdID
     * @return
     */
    public boolean canLevelUp(int rdID) {
        //先取得 Vo_RD 数据
        Vo_RD vo = this.getRD(rdID);
        // An unknown ID is treated like a top-level entry: not upgradable.
        if (vo != null && (!vo.isTopLevel())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回这个RDID的 Vo_RD 数据
     * 
     * @param rdID
     * @return Vo_RD，先in RD列表找
     */
    public Vo_RD getRD(int rdID) {
        Vo_RD vo = null;

        // Linear scan. The first entry with a matching ID wins, and null is returned when none
        // matches.
        for (Vo_RD vo_RD : this.vo_RDs.rds) {
            if (vo_RD.id == rdID) {
                vo = vo_RD;
                break;
            }
        }
        return vo;
    }

    /**
     * RD升级
     * 
     * @param rdID
     * @return 升级后的 level，不能升级时返回 -1
     */
    public int levelUp(int rdID) {

        //先取得 Vo_RD 数据
        Vo_RD vo = this.getRD(rdID);

        // `canLevelUp` repeats the lookup. Example: an entry at level 2 below its maximum goes to
        // 3, and 3 is returned.
        if (vo != null && canLevelUp(rdID)) {
            vo.uLevel++;

            return vo.uLevel;
        } else {
            return -1;
        }
    }

    /**
     * 
     * @return 全部清除并返还银币数
     * @throws CloneNotSupportedException 
     */
    public int clearRDs() throws CloneNotSupportedException {
        int tCost = 0;

        // Each entry's cost is summed from its current level before that level is reset to 0.
        // Swapping the two lines would return 0.
        for (Vo_RD vo_RD : this.vo_RDs.rds) {
            tCost += getLevelupTCost(vo_RD.id, vo_RD.uLevel);
            vo_RD.uLevel = 0;
        }
        return tCost;
    }

    /**
     * 取得RDid的最大等级限制
     * 
     * @param rdID
     * @return RD的最大等级限制
     */
    public int getRdLevelMax(int rdID) {
        // A float from the `RTP` config section, keyed by the RD ID, truncated to int.
        return (int) this.service_Conf.getParams(context, "RTP", "2", rdID + "", "rdLevelMax");
    }

    /**
     * 计算出这个Vo_RD 的当前等级 升级所要的 GMoney.<br>
     * 使用的公式来自 cmdExecer <br>
     * 参数如下<br>
     * 1.RD 的下一等级<br>
     * 2.RD 的ID<br>
     * 
     * @param rdID
     * @return
     */
    public int getLevelupPrice(int rdID) {
        /** 取出需要的2个参数 */
        Vo_RD vo = this.getRD(rdID);
        // Prices the next level: an entry at level 2 is priced for level 3. An unknown ID leaves
        // `vo` null and throws here.
        this.cmdExecer.setRdLevel(vo.uLevel + 1);
        this.cmdExecer.setAimCmd(rdID + "");
        this.cmdExecer.run();
        // The float price is truncated, not rounded.
        return (int) this.cmdExecer.getPrice();
    }

    /**
     * 
     * @param vo
     * @return
     */
    public int getLevelupPrice(Vo_RD vo) {
        /** 取出需要的2个参数 */
        this.cmdExecer.setRdLevel(vo.uLevel + 1);
        this.cmdExecer.setAimCmd(vo.id + "");
        this.cmdExecer.run();
        return (int) this.cmdExecer.getPrice();
    }

    /**
     * 计算出这个Vo_RD 在level等级时升级所需要的总花费.<br>
     * 
     * @param rdID
     * @param level ，need >=0 通常也不超过 rdLevelMax
     * @return
     * @throws CloneNotSupportedException
     */
    public int getLevelupTCost(int rdID, int level) throws CloneNotSupportedException {

        Vo_RD tmpVo = this.getRD(rdID);
        // Works on a clone so walking through levels never changes the live entry's `uLevel`.
        Vo_RD tmpVo1 = (Vo_RD) tmpVo.clone();
        tmpVo1.uLevel = 0;
        int cost = 0;
        // Sums each step from 0. For level 3, it adds the prices for levels 1, 2 and 3, because
        // `getLevelupPrice` adds 1 to `uLevel` 0, 1 and 2. Level 0 returns 0.
        for (int i = 0; i < level; i++) {
            cost = cost + this.getLevelupPrice(tmpVo1);
            tmpVo1.uLevel = i + 1;
        }

        return cost;
    }

    /**
     * 填充（覆盖而非增加），t 为空时按 Vo_RD 的 ID_ 常量新建列表
     */
    @Override
    public void fillVo(Vo_RDs t) {

        // Null means a first build from reflection. A non-null list keeps its levels and only gets
        // names, descriptions and `maxLevel` refreshed below.
        if (t == null) {
            //1.第一次新建
            t = new Vo_RDs();
            //2.加入可研究 & 加入是否可升级
            for (Field field : Vo_RD.class.getFields()) {

                // Only public fields whose names start with `ID_` become entries, and each field's
                // numeric value, read as float and cast back, is the RD ID.
                if (field.getName().startsWith("ID_")) {
                    try {
                        Log.i("Vo_RD ID", field.getName());
                        Vo_RD vr = new Vo_RD();
                        vr.uLevel = 0;
                        vr.id = (int) field.getFloat(vr);
                        vr.maxLevel = this.getRdLevelMax(vr.id);
                        t.rds.add(vr);
                    } catch (Exception e) {
                        // A field that cannot be read is logged and skipped, so the list just
                        // lacks that entry.
                        e.printStackTrace();
                    }
                }
            }
            //3.排序
            Collections.sort(t.rds, new Comparator<Vo_RD>() {
                @Override
                public int compare(Vo_RD object1, Vo_RD object2) {
                    // Sorts in ascending order of ID.
                    return (object1.id - object2.id);
                }
            });
        }

        //如果已有，OK
        //3.名称+说明 读取
        try {
            for (Vo_RD vo_RD : t.rds) {
                // For ID 7, the names are `RD_7_name` and `RD_7_description`, looked up among
                // string resources.
                String fname_name = String.format("RD_%s_name", vo_RD.id);
                String fname_description = String.format("RD_%s_description", vo_RD.id);
                vo_RD.name = this.context.getString(R_Util.getR_IntValueByClassName(fname_name,
                        "string", this.context.getPackageName()));
                vo_RD.description = this.context.getString(R_Util.getR_IntValueByClassName(fname_description,
                        "string", this.context.getPackageName()));
                vo_RD.description = new String(vo_RD.description.getBytes(), "utf-8");
                /** maxLevel */
                vo_RD.maxLevel = this.getRdLevelMax(vo_RD.id);
            }
        } catch (Exception e) {
            // Any failure ends the loop. Entries after the failing one keep their old texts and
            // `maxLevel`, and the list is still stored below.
            e.printStackTrace();
        }

        // The caller's object is stored, not a copy, so later level changes are visible through
        // it.
        this.vo_RDs = t;
    }

    @Override
    public Vo_RDs getVo() {
        return this.vo_RDs;
    }

    @Override
    public void toArchive(Vo_Archive vo_Archive) {
        // The archive gets the same reference, so level changes made later still appear when it is
        // saved.
        vo_Archive.mRDs = this.vo_RDs;
    }

}
