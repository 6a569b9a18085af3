/*
 * String constants naming entries of the object cache. Writers and readers of one entry must use
 * the same constant, and two constants with equal text would share an entry.
 */
package com.belvoria.lib.config;

/**
 * Keys of the lists and maps kept in the object cache.
 */
public class CacheKeys {

    /**
     * The MORE key is a separate entry from this one, so the two are stored and cleared
     * independently.
     */
    public static final String CAICAI_MY_IN = "caicai_my_in";

    public static final String CAICAI_MY_IN_MORE = "caicai_my_in_more";

    public static final String CAICAI_MY_PUT = "caicai_my_put";

    public static final String CAICAI_NEW = "caicai_new";

    public static final String COMPARMENT_LIST = "comparment_list";

    public static final String COMPARTMENT_GUANZHU = "compartment_guanzhu";

    public static final String COMPARTMENT_HOT = "compartment_hot";

    public static final String COW_TODAY = "cow_today";

    public static final String COW_YESTERDAY = "cow_yesterday";

    public static final String INVITATION_MAP = "invitation_map";

    public static final String INVITED_FRIENDS = "invited_friends";

    public static final String INVITED_FRIEND_MAP = "invited_friend_map";

    /**
     * Kept apart from COW_TODAY and COW_YESTERDAY, so the two pairs never share cache entries.
     */
    public static final String TODAY = "today";

    public static final String YESTERDAY = "yesterday";
}
