/*
 * A plain holder, without Gson annotations, for one selected actor and a list of actors. Setters
 * store the given references, and getters return them without copying.
 */
package com.belvoria.lib.model;

import java.util.List;

public class UserSelection {
    private MessageResult.GameInfo.ActorInfo user;
    private List<MessageResult.GameInfo.ActorInfo> users;

    public MessageResult.GameInfo.ActorInfo getUser() {
        return user;
    }

    public void setUser(MessageResult.GameInfo.ActorInfo user) {
        this.user = user;
    }

    public List<MessageResult.GameInfo.ActorInfo> getUsers() {
        return users;
    }

    public void setUsers(List<MessageResult.GameInfo.ActorInfo> users) {
        this.users = users;
    }

}
