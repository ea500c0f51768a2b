/*
 * Mutable holder for one app's display data, lock state, list-visibility flags and optional group
 * header info. Its natural ordering sorts higher priority first and breaks ties by name ignoring
 * case, so a sorted list puts prioritised apps at the top. The type constants carry the same
 * values as those in App and are meant for appType.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class AppEntity implements Comparable<AppEntity> {
    private String name;
    private String description;
    private Drawable icon;
    private String packageName;
    /**
     * Defaults to -1, so an entity whose priority is never set sorts after any entity with
     * priority 0 or more.
     */
    private int priority = -1;
    private boolean isNeedLock;
    private int appType;
    private boolean isHideInLockList;
    private boolean isHideInAllList;
    private boolean isIgnoreBySearch;
    /**
     * Optional group header data, left null unless setGroupAppInfo is called.
     */
    private GroupAppInfo groupAppInfo;

    public static final int USER_ADD_APP = 0;
    public static final int SENSITIVE_APP = 1;
    public static final int SYSTEM_APP = 2;


    /**
     * Higher priority first, then by name ignoring case.
     */
    @Override
    public int compareTo(@NonNull AppEntity e) {
        // The comparison is reversed to give descending order: with priorities 5 and 2, this
        // returns -1 and the 5 comes first.
        if (this.priority > e.getPriority()) {
            return -1;
        } else if (this.priority < e.getPriority()) {
            return 1;
        } else {
            // Equal priorities fall back to a case-insensitive name comparison, so both names must
            // be non-null before sorting, or compareToIgnoreCase throws.
            return this.name.compareToIgnoreCase(e.name);
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isNeedLock() {
        return isNeedLock;
    }

    public int getAppType() {
        return appType;
    }

    public int getPriority() {
        return priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setNeedLock(boolean needLock) {
        isNeedLock = needLock;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIgnoreBySearch(boolean ignoreBySearch) {
        isIgnoreBySearch = ignoreBySearch;
    }

    public boolean isIgnoreBySearch() {
        return isIgnoreBySearch;
    }

    public boolean isHideInLockList() {
        return isHideInLockList;
    }

    public void setIsHideInLockList(boolean isHideInLockList) {
        this.isHideInLockList = isHideInLockList;
    }

    public GroupAppInfo getGroupAppInfo() {
        return groupAppInfo;
    }

    public void setGroupAppInfo(GroupAppInfo groupAppInfo) {
        this.groupAppInfo = groupAppInfo;
    }

    public boolean isHideInAllList() {
        return isHideInAllList;
    }

    public void setIsHideInAllList(boolean isHideInAllList) {
        this.isHideInAllList = isHideInAllList;
    }
}
