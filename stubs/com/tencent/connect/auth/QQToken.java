/* Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect), which no registry serves:
   no QQ app or server behind it, so sign-in and share report failure; a result Intent handed to
   Tencent.onActivityResultData (as QQ would return it) is reported as it says. */
package com.tencent.connect.auth;

public class QQToken {
    public QQToken(String appId) {
    }
}
