/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {
    public YWSDKGlobalConfig(Pointcut pointcut) {
    }

    public boolean enableMsgReadStatus() {
        return false;
    }

    public boolean enableInputStatus() {
        return false;
    }

    public long getReadyProfileReUpdateTimeGap() {
        return 0;
    }
}
