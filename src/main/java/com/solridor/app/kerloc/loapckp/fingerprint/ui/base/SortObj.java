/*
 * Mutable holder for an app-list sort choice. It pairs a sort key with a direction, both taken
 * from EnumSortApps, and the no-argument constructor defaults to by name, ascending.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.SortAppDialog.EnumSortApps;

public class SortObj {
    private EnumSortApps type;
    private EnumSortApps condition;

    public SortObj() {
        type = EnumSortApps.BY_NAME;
        condition = EnumSortApps.ASCENDING;
    }

    public SortObj(EnumSortApps type, EnumSortApps condition) {
        this.type = type;
        this.condition = condition;
    }

    public EnumSortApps getCondition() {
        return condition;
    }

    public EnumSortApps getType() {
        return type;
    }

    public void setCondition(EnumSortApps condition) {
        this.condition = condition;
    }

    public void setType(EnumSortApps type) {
        this.type = type;
    }
}
