/*
 * Prices and sells towers. `getSellPrice` chooses a formula by the tower's type number. Types 0 to
 * 3 add one upgrade price per level reached, add a creation price and scale the total by a shared
 * sell factor `K_CS`. Type 4 uses only its creation price times `K_CS`, and any other type yields
 * 0. Every coefficient is read from `Service_Conf` on each call. `sell` removes the tower's ID
 * from the archive's last stage when the price is not negative, leaving the displayed object to
 * the caller.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.solleno.goblinTD.vo.Vo_Tower;

/**
 * 出售类，可以出售塔
 */
public class Service_Sell {

    private Context context = null;
    private Service_Conf service_Conf = null;
    private Service_Archive service_Archive = null;

    public Service_Sell(Context mContext, Service_Conf mConfService, Service_Archive mArchiveService) {
        this.context = mContext;
        this.service_Conf = mConfService;
        this.service_Archive = mArchiveService;
    }


    /**
     * 出售一个塔，同时在Player数据(Vo_Archive)中移除该Tower<br>
     * 但是注意不要删除显示的对象<br>
     * 
     * @param voTower
     * @return
     */
    public int sell (Vo_Tower voTower) {

        int money = -1;
        // The -1 start value is overwritten here. Unknown types return 0, so removal still runs
        // for them.
        money = this.getSellPrice(voTower);
        if(money>=0){
            //Archive 中移除这个要出售的塔.
            Vo_Stage stage = this.service_Archive.getmArchive().mVo_Stage.get(this.service_Archive.getmArchive().mVo_Stage.size()-1);
            // Passing an Integer removes by value; on a `java.util.List`, a plain int would remove
            // by position instead.
            stage.mTowers.remove(Integer.valueOf(voTower.id));
        }
        return money;
    }

    /**
     * 
     * @param vo_Tower
     * @return price
     */
    public int getSellPrice(Vo_Tower vo_Tower) {
        int sp = 0;
        int type = vo_Tower.type;
        int level = vo_Tower.build.level;
        // One factor for all types, from the `CSP` section under key `a`.
        float k_CS = this.service_Conf.getParams(this.context, "CSP", "2", "a", "K_CS");
        // Config keys do not follow the type number: MAGIC (2) reads key `4` and BLADE (3) reads
        // key `3`, while ARROW, TURRET and MACHINE read one above their type.
        switch (type) {
            case 0:
                sp = this.sp_TYPE_ARROW(level, k_CS, sp);
                break;
            case 1:
                sp = this.sp_TYPE_TURRET(level, k_CS, sp);
                break;
            case 2:
                sp = this.sp_TYPE_MAGIC(level, k_CS, sp);
                break;
            case 3:
                sp = this.sp_TYPE_BLADE(level, k_CS, sp);
                break;
            case 4:
                // No level term, so a machine sells for the same amount at any build level.
                sp = this.sp_TYPE_MACHINE(k_CS);
                break;
            default:
                break;
        }
        return sp;
    }

    /**
     * 计算MACHINE地塔卖当前多少价
     * 
     * @param k_CS
     * @return 出售价格
     */
    private int sp_TYPE_MACHINE(float k_CS) {
        int create_Price = (int) this.service_Conf.getParams(this.context, "CSP", "1",
                "5", "Create_Price");
        // Example: creation price 200 with `K_CS` 0.5 gives 100. The cast truncates any fraction.
        int sp = (int) ((create_Price) * k_CS);

        return sp;
    }

    /**
     * 计算MAGIC地塔卖当前多少价
     * 
     * @param k_CS
     * @return 出售价格
     */
    private int sp_TYPE_MAGIC(int level, float k_CS, int sp) {
        // All three values come from key `4`: base price and step factor from `UTP`, creation
        // price from `CSP`.
        int base_Price = (int) this.service_Conf.getParams(this.context, "UTP", "1",
                "4", "Base_Price");
        float k_Level_Price = this.service_Conf.getParams(this.context, "UTP", "1",
                "4", "K_Level_Price");
        int create_Price = (int) this.service_Conf.getParams(this.context, "CSP", "1",
                "4", "Create_Price");
        for (int i = 0; i < level; i++) {
            // The per-level price uses i, so each iteration adds a growing amount. For
            // example, base 100, k 0.5 and level 3 give 100, 150 and 200, so 450.
            int up_price = (int) (base_Price * (1 + (i * (k_Level_Price))));
            sp = sp + up_price;
        }
        // The creation price is added and the total is scaled by K_CS. For example, (450+100)*0.5
        // = 275.
        sp = (int) ((sp + create_Price) * k_CS);
        return sp;
    }

    /**
     * 计算BLADE地塔卖当前多少价
     * 
     * @param k_CS
     * @return 出售价格
     */
    private int sp_TYPE_BLADE(int level, float k_CS, int sp) {
        // Reads key `3` in `UTP` and `CSP`.
        int base_Price = (int) this.service_Conf.getParams(this.context, "UTP", "1",
                "3", "Base_Price");
        float k_Level_Price = this.service_Conf.getParams(this.context, "UTP", "1",
                "3", "K_Level_Price");
        int create_Price = (int) this.service_Conf.getParams(this.context, "CSP", "1",
                "3", "Create_Price");
        for (int i = 0; i < level; i++) {
            // This uses the same per-level formula as the other tower types.
            int up_price = (int) (base_Price * (1 + (i * (k_Level_Price))));
            sp = sp + up_price;
        }
        // At level 0 the loop is skipped. Example: creation price 80 with `K_CS` 0.75 gives 60.
        sp = (int) ((sp + create_Price) * k_CS);
        return sp;
    }

    /**
     * 计算TURRET地塔卖当前多少价
     * 
     * @param k_CS
     * @return 出售价格
     */
    private int sp_TYPE_TURRET(int level, float k_CS, int sp) {
        // Reads key `2` in `UTP` and `CSP`.
        int base_Price = (int) this.service_Conf.getParams(this.context, "UTP", "1",
                "2", "Base_Price");
        float k_Level_Price = this.service_Conf.getParams(this.context, "UTP", "1",
                "2", "K_Level_Price");
        int create_Price = (int) this.service_Conf.getParams(this.context, "CSP", "1",
                "2", "Create_Price");
        for (int i = 0; i < level; i++) {
            // Each step is truncated before summing. Example: base 90, factor 0.25 and i 1 give
            // 112.5, so 112 is added.
            int up_price = (int) (base_Price * (1 + (i * (k_Level_Price))));
            sp = sp + up_price;
        }
        sp = (int) ((sp + create_Price) * k_CS);
        return sp;
    }

    /**
     * 计算Arrow地塔卖当前多少价
     * 
     * @param k_CS
     * @return 出售价格
     */
    private int sp_TYPE_ARROW(int level, float k_CS, int sp) {
        // Reads key `1` in `UTP` and `CSP`.
        int base_Price = (int) this.service_Conf.getParams(this.context, "UTP", "1",
                "1", "Base_Price");
        float k_Level_Price = this.service_Conf.getParams(this.context, "UTP", "1",
                "1", "K_Level_Price");
        int create_Price = (int) this.service_Conf.getParams(this.context, "CSP", "1",
                "1", "Create_Price");
        // Example: level 2, base 40, factor 0.5 adds 40 then 60, so the loop ends at 100.
        for (int i = 0; i < level; i++) {
            int up_price = (int) (base_Price * (1 + (i * (k_Level_Price))));
            sp = sp + up_price;
        }
        // Continuing the example: creation price 60 and `K_CS` 0.5 give (100+60)*0.5 = 80.
        sp = (int) ((sp + create_Price) * k_CS);
        return sp;
    }
}
