/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim;

public class YWLoginParam {
    final String userId;
    final String password;
    final String appKey;

    public YWLoginParam(String userId, String password, String appKey) {
        this.userId = userId;
        this.password = password;
        this.appKey = appKey;
    }
}
