package com.belvoria.lib.model;

import com.belvoria.sdk.request.BaseResult;

/**
 * Answer of calling a slave back; only the code and message are read.
 */
public class DataBeanZhanHuan extends BaseResult {
}
