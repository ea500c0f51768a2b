/*
 * Gson target for the forgot-password reply, mapping response_code and response_message into two
 * strings.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.network.response;

import com.google.gson.annotations.SerializedName;

public class ResponseForgotPass {
    @SerializedName("response_code")
    String responseCode;
    /**
     * The JSON key comes from the annotation, so the Java field and accessor names can change
     * without affecting parsing.
     */
    @SerializedName("response_message")
    String reponseMessage;


    public String getReponseMessage() {
        return reponseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setReponseMessage(String reponseMessage) {
        this.reponseMessage = reponseMessage;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
