/*
 * A drawer row view showing an optional icon, a main label, an optional second line and an
 * optional switch, configured from XML attributes. initAttributes reads the styled attributes into
 * private fields, and initViews applies those fields to the bound child views, so the fields must
 * be filled before initViews runs. Afterwards, callers drive the switch through isChecked,
 * setChecked and the listener setter, and can replace the second line with setText2.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.navigationdrawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.BaseCustomView;

public class NavigationItem extends BaseCustomView {
    @BindView(R.id.nav_icon)
    ImageView navIcon;
    @BindView(R.id.nav_text1)
    TextView navText1;
    @BindView(R.id.nav_switch)
    SwitchCompat navSwitch;
    @BindView(R.id.nav_text2)
    TextView navText2;
    private int iconId = -1;
    private String text1 = "";
    private int tintColor = -1;
    private boolean showSwitchBtn = false;
    private String text2;

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        // getResourceId yields -1 when the icon attribute is absent, so an unset icon hides the
        // image view entirely.
        if (iconId != -1) {
            navIcon.setImageDrawable(getResources().getDrawable(iconId));
        } else {
            navIcon.setVisibility(GONE);
        }

        // tintColor holds a color resource id that is resolved through getColor; -1 leaves the
        // icon untinted.
        if (tintColor != -1) {
            navIcon.setColorFilter(getResources().getColor(tintColor));
        }

        // The switch is only ever made visible here; when the attribute is false, its visibility
        // is whatever the layout gives it.
        if (showSwitchBtn) {
            navSwitch.setVisibility(VISIBLE);
        }

        navText1.setText(text1);
        navText2.setVisibility(TextUtils.isEmpty(text2) ? GONE : VISIBLE);
        navText2.setText(text2);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.NavigationItem, 0, 0);

        try {
            // The indices are positions in the R.styleable.NavigationItem array and must follow
            // the order of its attributes. text1 and text2 become null when their attribute is
            // missing.
            iconId = typedArray.getResourceId(0, -1);
            text1 = typedArray.getString(2);
            tintColor = typedArray.getResourceId(4, -1);
            showSwitchBtn = typedArray.getBoolean(1, false);
            text2 = typedArray.getString(3);

        } finally {
            // Recycled in finally so the TypedArray is returned even when a read throws.
            typedArray.recycle();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_navigation;
    }


    public boolean isChecked() {
        return navSwitch.isChecked();
    }

    /**
     * Programmatic changes also notify a listener set through setOnCheckedChangeListener when the
     * state actually changes.
     */
    public void setChecked(boolean isChecked) {
        navSwitch.setChecked(isChecked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        navSwitch.setOnCheckedChangeListener(listener);
    }

    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setText2(String longText) {
        navText2.setVisibility(TextUtils.isEmpty(longText) ? GONE : VISIBLE);
        navText2.setText(longText);
    }
}
