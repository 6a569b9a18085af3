/*
 * Declares no members, so parsing a response into it fills only what BaseResult defines.
 */
package com.belvoria.lib.model;

import com.belvoria.sdk.request.BaseResult;

public class BelvoRiaFenLeiListResult extends BaseResult {

}
