/*
 * Wraps a nested object read from "data" that holds three strings from the reply: a token, a chat
 * token and a chat id. Only getters exist.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;
import com.belvoria.sdk.request.BaseResult;

import java.io.Serializable;

/**
 * 获得token
 */
public class TokenResult extends BaseResult {

  @SerializedName("data") private data mData;

  public data getData() {
    return mData;
  }

  /**
   * The nested type is named in lower case, so "data" is both this type's name and the JSON key it
   * is read from.
   */
  public static class data implements Serializable {

    @SerializedName("chatId") private String chatId;
    @SerializedName("chatToken") private String chatToken;
    @SerializedName("token") private String token;

    public String getToken() {
      return token;
    }

    public String getChatToken() {
      return chatToken;
    }

    public String getChatId() {
      return chatId;
    }
  }
}
