/*
 * Holds VIP titles, a threshold table built once at class load, and ten VIP icon drawables; the
 * two lookups delegate to ExpLevelTable.
 */
package com.belvoria.lib.utils;

import com.belvoria.lib.R;

import java.util.ArrayList;
import java.util.List;

public class VipLevelConfig {
    private static final String[] levelTitles = {"初涉逼湖", "无名之逼", "锋芒逼露", "人海孤逼", "撕逼游侠",
            "逼湖少侠", "后起之逼", "逼林新贵", "逼林高手", "逼雄豪杰",
            "逼中龙凤", "逼成一派", "名震逼湖", "武林逼主", "一代逼宗",
            "笑傲逼湖", "逼然归隐", "孤逼求败"};
    private static List<Long> levelThresholds;

    static {
        levelThresholds = new ArrayList<Long>(100);
        double increment = 0;
        double total = 0;

        // Each level adds i/1.717 to a growing step and the step to a running total, stored
        // rounded and times 100: levels 1 to 3 give 100, 200 and 600.
        for (int i = 1; i <= 100; i++) {
            increment += (double) i / 1.717;
            total += increment;

            levelThresholds.add(Math.round(total) * 100);
        }
    }

    public static int getVipIcon(int rawExp) {
        return ExpLevelTable.getLevelByExp(rawExp);
    }

    public static long getVipThreshold(int vipLevel) {
        return ExpLevelTable.getExpThreshold(vipLevel);
    }

    public static int[] vipIcons = {R.drawable.vip1, R.drawable.vip2, R.drawable.vip3, R.drawable.vip4, R.drawable.vip5,
            R.drawable.vip6, R.drawable.vip7, R.drawable.vip8, R.drawable.vip9, R.drawable.vip10};
}
