/* Stand-in for the LinkedME deep-link SDK, which no registry serves: the properties of a deep link as
   the launching Intent carries them under "lmLinkProperties". */
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Holds a link's channel, link text, new-user flag and control parameters, and writes them to a
 * Parcel in the same order createFromParcel reads them back.
 */
public class LinkProperties implements Parcelable {
    private final HashMap<String, String> controlParams = new HashMap<>();
    private String channel;
    private String link;
    private boolean newUser;

    public LinkProperties(String channel, String link, boolean newUser) {
        this.channel = channel;
        this.link = link;
        this.newUser = newUser;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    public String getChannel() {
        return channel;
    }

    public String getLMLink() {
        return link;
    }

    public boolean isLMNewUser() {
        return newUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(channel);
        out.writeString(link);
        out.writeInt(newUser ? 1 : 0);
        out.writeMap(controlParams);
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            LinkProperties p = new LinkProperties(in.readString(), in.readString(), in.readInt() == 1);
            in.readMap(p.controlParams, String.class.getClassLoader());
            return p;
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
