/* Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect), which no registry serves:
   no QQ app or server behind it, so sign-in and share report failure; a result Intent handed to
   Tencent.onActivityResultData (as QQ would return it) is reported as it says. */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
