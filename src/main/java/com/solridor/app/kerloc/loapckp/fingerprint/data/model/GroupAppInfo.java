/*
 * Header data for a group of apps: a label, the number of apps it holds, and whether its apps are
 * shown.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.model;

public class GroupAppInfo {
    int size = 0;
    String name = "";
    boolean showApps;

    public GroupAppInfo(String name, int size) {
        this.size = size;
        this.name = name;
        // New groups start expanded, and showApps stays true until setShowApps changes it.
        this.showApps = true;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setShowApps(boolean showApps) {
        this.showApps = showApps;
    }

    public boolean isShowApps() {
        return showApps;
    }
}
