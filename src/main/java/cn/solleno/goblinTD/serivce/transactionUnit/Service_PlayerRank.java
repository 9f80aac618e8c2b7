/*
 * Maps a player's total experience to a rank index using cumulative thresholds built from
 * Fibonacci numbers. It then resolves the drawable and string resources for that rank by composed
 * names. Each instance scales its own array by 10, giving cumulative limits of 10, 20, 40, 70,
 * 120, 200, 330 and 540.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.elromex.common.R_Util;

/**
 * 玩家等级服务类
 */
public class Service_PlayerRank {

    private Context context = null;

    /** 存储了 8 个fibonacciNumber（构造时乘以10） */
    private int[] fibonacciNumbers = { 1, 1, 2, 3, 5, 8, 13, 21 };

    public Service_PlayerRank(Context mContext) {
        this.context = mContext;

        // Runs once per instance on an instance array, so the values are multiplied exactly once.
        for (int i = 0; i < fibonacciNumbers.length; i++) {
            fibonacciNumbers[i] = fibonacciNumbers[i] * 10;
        }
    }

    /**
     * 根据经验返回此时的段位ID
     * 
     * @param totalExperience 当前的（总）经验
     * @return rankID(start from 0.)
     */
    public int getRankID(int totalExperience) {

        int maxExperence = 0;

        for (int i = 0; i < fibonacciNumbers.length; i++) {
            maxExperence += fibonacciNumbers[i];
            // Example: experience 15 is above 10 but not above 20, so the loop returns rank 1.
            // Negative experience never matches.
            if (totalExperience <= maxExperence && totalExperience >= 0) {
                //totalExperience >=0 
                return i;
            }
        }
        // Experience above 540, and any negative value, falls through to the last rank, 7.
        return fibonacciNumbers.length - 1;
    }

    /**
     * 根据rankID返回rankImgID
     * 
     * @param rankID
     * @return
     */
    public int getRankImgID(int rankID) {

        // Rank 3 gives `playerrank_3`, looked up in this app package's drawable resources through
        // `R_Util`.
        String fname = String.format("playerrank_%s", rankID);
        return R_Util.getR_IntValueByClassName(fname, "drawable", this.context.getPackageName());
    }

    /**
     * 根据rankID返回rankName
     * 
     * @param rankID
     * @return
     */
    public String getRankName(int rankID) {

        // Uses a capital R, `playerRank_3_name`, unlike the drawable name.
        String fname = String.format("playerRank_%s_name", rankID);
        return this.context.getString(R_Util.getR_IntValueByClassName(fname, "string", this.context
                .getPackageName()));
    }
}
