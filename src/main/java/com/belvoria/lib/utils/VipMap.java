package com.belvoria.lib.utils;

/**
 * Maps a user's VIP value to the badge level: 0 is no VIP, 1..10 pick drawables vip1..vip10
 * (VipLevelConfig.vipIcons). The value is the VIP level itself (the game list's vip gate compares
 * it with a game's required level), kept within the ten badges.
 */
public class VipMap {

    public static int getLevel(int vip) {
        return Math.max(0, Math.min(vip, VipLevelConfig.vipIcons.length));
    }
}
