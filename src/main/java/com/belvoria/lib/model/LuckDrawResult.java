/*
 * Carries the single integer read from the response's "data" key, exposed through getDate and
 * printed by toString.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

public class LuckDrawResult extends BaseResult implements Serializable {

	@SerializedName("data")
	private int date;

	@Override
	public String toString() {
		return "LuckDrawResult{" +
				"date=" + date +
				'}';
	}

	public int getDate() {
		return date;
	}
}
