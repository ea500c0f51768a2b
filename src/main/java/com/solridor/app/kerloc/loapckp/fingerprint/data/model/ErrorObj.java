/*
 * Carries an error code and message for a failed API call. The message is either given directly or
 * looked up as a string resource through the application singleton.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.model;

import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;

public class ErrorObj {

    private int errorCode;
    private String errorMsg;

    public ErrorObj() {
    }

    /**
     * Needs BaseApplication already set up, since the resource is resolved through its instance.
     */
    public ErrorObj(int errorMsgResId) {
        errorMsg = BaseApplication.getInstance().getString(errorMsgResId);
    }

    public ErrorObj(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        // When MyTextUtils.isEmpty reports the message as empty, an empty string is returned
        // instead.
        return !MyTextUtils.isEmpty(errorMsg) ? errorMsg : "";
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
