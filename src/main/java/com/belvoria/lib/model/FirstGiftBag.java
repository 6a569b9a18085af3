package com.belvoria.lib.model;

import com.belvoria.sdk.request.BaseResult;

/**
 * Answer of the first-recharge gift bag check; only the code is read.
 */
public class FirstGiftBag extends BaseResult {
}
