/*
 * Gson target for a reply whose "moreapp" field holds a string.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.model;

import com.google.gson.annotations.SerializedName;

public class LinkMoreApps {
    @SerializedName("moreapp")
    public String moreapp;
}
