/*
 * A list reply whose "data" array holds Long values.
 */
package com.belvoria.sdk.request;

public class IdListResult extends DataListResult<Long> {
}
