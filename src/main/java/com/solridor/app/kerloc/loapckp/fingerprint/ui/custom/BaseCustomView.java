/*
 * Inflates a layout chosen by the subclass into itself, binds ButterKnife views, then runs the
 * subclass's attribute, view and data hooks in that order. Only the XML constructor does this; the
 * one-argument constructor leaves the view empty.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public abstract class BaseCustomView extends RelativeLayout {
    public BaseCustomView(Context context) {
        super(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);

        initAttributes(attrs);
        initViews();
        initData();
    }
    protected abstract void initViews();

    protected abstract int getLayoutResource();

    protected void initAttributes(AttributeSet attrs) {

    }

    protected void initData() {

    }
}
