package com.belvoria.lib.model;

import com.belvoria.sdk.request.BaseResult;

/**
 * Answer of taking a task reward; only the code and message are read.
 */
public class DayAndNewTask extends BaseResult {
}
