package com.belvoria.modle;

/**
 * One danmaku (flying comment): who sent it and what it says; type 1 is a chat line.
 */
public class DanmakuEntity {

    private int type;
    private String avatar;
    private String nickname;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
