/*
 * Maps a point total to one of 18 levels by scanning the ascending thresholds in USER_LEVEL_POINT.
 * USER_LEVEL_NICK holds the title for each index. getNextPoint builds on getLevel, and
 * getLevelProgress builds on getNextPoint. getLevelInfo computes the level, the points still
 * needed and the points earned inside the level in a single pass, without the clamp that getLevel
 * applies.
 */
package com.belvoria.lib.utils;

public class LevelUtils {
	/**
	 * Must equal the length of both arrays below, which each hold 18 entries.
	 */
	private static final int USER_LEVEL_COUNT = 18;
	private static final String[] USER_LEVEL_NICK = {"初涉逼湖", "无名之逼", "锋芒逼露",
			"人海孤逼", "撕逼游侠", "逼湖少侠", "后起之逼", "逼林新贵", "逼林高手", "逼雄豪杰", "逼中龙凤",
			"逼成一派", "名震逼湖", "武林逼主", "一代逼宗", "笑傲逼湖", "逼然归隐", "孤逼求败"};
	private static final int[] USER_LEVEL_POINT = {1, 5, 15, 30,
			50, 100, 200, 500, 1000, 2000, 3000, 6000, 10000, 18000, 30000, 60000,
			100000, 300000};

	/**
	 * Returns the index of the first threshold above point, never below 1. For example, 0 gives 1,
	 * 5 gives 2 and 20 gives 3.
	 */
	public static int getLevel(int point) {
		int index = 0;
		for (index = 0; index < USER_LEVEL_COUNT; index++) {
			if (point < USER_LEVEL_POINT[index]) {
				break;
			}
		}
		if (index == 0) {
			index = 1;
		}
		return index;
	}

	public static int getNextPoint(int point) {
		int limit = getLevel(point);
		// A total of 300000 or more gives index 18; returning 0 here keeps the next line from
		// indexing past the array.
		if (limit >= USER_LEVEL_COUNT) {
			return 0;
		}
		// For 20 points, the level is 3 and the threshold is 30, so 10 is returned. For 0 points,
		// the clamp in getLevel gives 5 - 0 = 5.
		return USER_LEVEL_POINT[limit] - point;
	}

	public static float getLevelProgress(int point) {
		if (point == 0){
			return 0.f;
		}
		// The denominator is the next threshold itself, so 20 points gives 20/30 ≈ 0.67. Past the
		// last threshold the result is 1.
		return (float) point / (getNextPoint(point) + point);
	}

	public static LevelInfo getUserLevelInfo(int point) {
		return getLevelInfo(point);
	}

	public static String getUserLevelNick(int point) {
		String userNick = USER_LEVEL_NICK[0];
		// Picks the title at the first threshold above point; 20 gives index 3. Totals of 300000
		// or more keep the index 0 title.
		for (int i = 0; i < USER_LEVEL_POINT.length; i++) {
			if (point < USER_LEVEL_POINT[i]) {
				userNick = USER_LEVEL_NICK[i];
				break;
			}
		}
		return  userNick;
	}

	public static int getNextAllPoint(int point) {
		// 20 returns 30. Totals of 300000 or more fall back to the first threshold, 1.
		int allPoint = USER_LEVEL_POINT[0];
		for (int i = 0; i < USER_LEVEL_POINT.length; i++) {
			if (point < USER_LEVEL_POINT[i]) {
				allPoint = USER_LEVEL_POINT[i];
				break;
			}
		}
		return  allPoint;
	}

	public static int getUserLevelCount(){
		return USER_LEVEL_COUNT;
	}

	public float getCurLevelProgress() {
		// Returns the logged-in user's raw point total as a float, or 0 when no user is cached.
		return LoginUtils.isAlreadyLogin() ? UserInfoUtils.getUserInfo().getData().getPoint() : 0;
	}

	private static LevelInfo getLevelInfo(int coin) {
		int level = 0;
		int upgradeNeedAllNum = 1;
		int curLevelExtraNum = 1;
		int[] levelCoins = USER_LEVEL_POINT;
		// For coin 20 the loop stops at level 3, with 20 - 15 = 5 points earned and 30 - 20 = 10
		// still needed. At 300000 or more no threshold matches, so level is 18 and both counts
		// keep their initial 1.
		for (; level < levelCoins.length; level++) {
			if (coin < levelCoins[level]) {
				curLevelExtraNum = coin - (level == 0 ? 0 : levelCoins[level - 1]);
				upgradeNeedAllNum = levelCoins[level] - coin;
				break;
			}
		}
		return new LevelInfo(level, upgradeNeedAllNum, curLevelExtraNum);
	}

	// 等级值类
	public static class LevelInfo {
		protected long mLevel;
		protected long mUpgradeNeedAllNum;
		protected long mCurLevelExtraNum;
		protected float mProgress;

		public LevelInfo(long level, long upgradeNeedAllNum,
						 long curLevelExtraNum) {
			mLevel = level;
			mUpgradeNeedAllNum = upgradeNeedAllNum;
			mCurLevelExtraNum = curLevelExtraNum;
			// Progress is the share of the current level's span already earned, e.g. 5 / (10 + 5)
			// ≈ 0.33. A zero "needed" count yields 0 instead of dividing.
			mProgress = 0 == mUpgradeNeedAllNum ? 0 : (float) ((double) mCurLevelExtraNum / (mUpgradeNeedAllNum + mCurLevelExtraNum));
		}

		public long getLevel() {
			return mLevel;
		}

		public long getUpgradeNeedAllNum() {
			return mUpgradeNeedAllNum;
		}

		public long getCurLevelExtraNum() {
			return mCurLevelExtraNum;
		}

		public float getCurLevelProgress() {
			return mProgress;
		}
	}

}
