/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.conversation;

public class YWMessage {
    public static final int SUB_TYPE_TEXT = 0;
    public static final int SUB_TYPE_GEO = 8;
    public static final int SUB_TYPE_CUSTOM = 66;

    private final String content;
    private final String summary;
    private final int subType;
    String author;
    long time;

    YWMessage(int subType, String content, String summary) {
        this.subType = subType;
        this.content = content;
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public int getSubType() {
        return subType;
    }

    public String getAuthorUserName() {
        return author;
    }

    public String getSummary() {
        return summary != null ? summary : content;
    }

    public long getTime() {
        return time;
    }

    YWMessage copy() {
        YWMessage m = new YWMessage(subType, content, summary);
        m.author = author;
        m.time = time;
        return m;
    }
}
