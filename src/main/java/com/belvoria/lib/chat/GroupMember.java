package com.belvoria.lib.chat;

import java.io.Serializable;

/**
 * A member picked for a fake chat: head picture url and name. Two members with the same name and
 * picture are the same member.
 */
public class GroupMember implements Serializable {

    private String avatarUrl;
    private String name;

    public void setInfo(String avatarUrl, String name) {
        this.avatarUrl = avatarUrl;
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GroupMember)) {
            return false;
        }
        GroupMember other = (GroupMember) o;
        return (name == null ? other.name == null : name.equals(other.name))
                && (avatarUrl == null ? other.avatarUrl == null : avatarUrl.equals(other.avatarUrl));
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (avatarUrl == null ? 0 : avatarUrl.hashCode());
    }
}
