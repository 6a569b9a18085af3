/*
 * Models one chat message of a room as parsed from JSON: sender avatar, display name, a vip value,
 * a format tag, the message body and a string array under "zhongjiang". imageUrls walks a list of
 * these messages and keeps the body of each one tagged "img". The result holds the image addresses
 * in message order. The class is Serializable.
 */
package com.belvoria.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomInfoChat implements Serializable {

  @SerializedName("headImage")
  private String headImage;

  @SerializedName("fmt")
  private String fmt;

  @SerializedName("msg")
  private String msg;


  @SerializedName("nameText")
  private String nameText;


  @SerializedName("vip")
  private int vip;

  @SerializedName("zhongjiang")
  private String[] zhongjiang;

  public String getNameText() {
    return nameText;
  }

  public int getVip() {
    return vip;
  }

  public void setVip(int vip) {
    this.vip = vip;
  }

  public void setNameText(String nameText) {
    this.nameText = nameText;
  }

  public String getHeadImage() {
    return headImage;
  }

  public void setHeadImage(String headImage) {
    this.headImage = headImage;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getFmt() {
    return fmt;
  }

  public void setFmt(String fmt) {
    this.fmt = fmt;
  }

  /** The addresses of the chat's image messages, in chat order: the pages of the image viewer. */
  public static ArrayList<String> imageUrls(List<RoomInfoChat> chats) {
    ArrayList<String> urls = new ArrayList<String>();
    // A null list throws NullPointerException here, and an empty one gives an empty result.
    // Example: formats "text", "img", "img" yield the second and third bodies.
    for (RoomInfoChat chat : chats) {
      // Calling equals on the literal keeps a null format from throwing; such messages are
      // skipped.
      if ("img".equals(chat.getFmt())) {
        urls.add(chat.getMsg());
      }
    }
    return urls;
  }

  /**
   * Returns the parsed array itself, so changes made by the caller show in this object.
   */
  public String[] getZhongjiang() {
    return zhongjiang;
  }

  public void setZhongjiang(String[] zhongjiang) {
    this.zhongjiang = zhongjiang;
  }

  /**
   * vip and zhongjiang are left out of this text.
   */
  @Override public String toString() {
    return "RoomInfoChat{"
        + "headImage='"
        + headImage
        + '\''
        + ", fmt='"
        + fmt
        + '\''
        + ", msg='"
        + msg
        + '\''
        + ", nameText='"
        + nameText
        + '\''
        + '}';
  }
}
