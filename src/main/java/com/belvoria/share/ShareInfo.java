/*
 * Declares a share-information class that holds one private ExecutorService field and has no
 * methods.
 */
package com.belvoria.share;

import java.util.concurrent.ExecutorService;

/**
 * 分享信息类
 */
public class ShareInfo {
    private ExecutorService pools ;

}
