package com.belvoria.lib.utils;

/**
 * Maps a user's VIP points to the badge level: 0 is no VIP, 1..10 pick drawables vip1..vip10
 * (VipLevelConfig.vipIcons). A level is reached at its VipLevelConfig threshold.
 */
public class VipMap {

    public static int getLevel(int vip) {
        int level = 0;
        while (level < VipLevelConfig.vipIcons.length && vip >= VipLevelConfig.getVipThreshold(level + 1)) {
            level++;
        }
        return level;
    }
}
