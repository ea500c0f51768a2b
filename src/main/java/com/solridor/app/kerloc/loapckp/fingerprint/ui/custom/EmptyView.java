/*
 * Shows a placeholder for empty screens from the empty_view layout: a top text, a bottom text, a
 * no-search-results text, and a container for a banner ad. The constructor reads each text and its
 * visibility from EmptyView attributes, inflates the layout, and applies them; the setters change
 * them later. The ad container and the already-loaded flag are only exposed, so callers load the
 * ad and record that they did.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class EmptyView extends RelativeLayout {
    ViewGroup bannerContainer;
    TextView tvTop;
    TextView tvBottom;
    TextView tvNoResultSearch;
    private String mTextBottom;
    private String mTextTop;
    private String mTextNoResult;
    private boolean visibleTop;
    private boolean visibleBottom;
    private boolean visibleNoResult;
    /**
     * Only stored here; callers set it after loading an ad into the container to avoid loading it
     * again.
     */
    private boolean isAlreadyLoadAd = false;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Uses the fields filled by init(AttributeSet), so it has to run after them.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this);

        tvTop = findViewById(R.id.tv_top);
        tvBottom = findViewById(R.id.tv_bottom);
        tvNoResultSearch = findViewById(R.id.tv_no_result_search);
        bannerContainer = findViewById(R.id.banner_empty_data);

        // A missing text attribute keeps the layout's default text.
        if (mTextTop != null) {
            tvTop.setText(mTextTop);
        }
        if (mTextBottom != null) {
            tvBottom.setText(mTextBottom);
        }
        if (mTextNoResult != null) {
            tvNoResultSearch.setText(mTextNoResult);
        }

        tvTop.setVisibility(visibleTop ? VISIBLE : GONE);
        tvBottom.setVisibility(visibleBottom ? VISIBLE : GONE);
        tvNoResultSearch.setVisibility(visibleNoResult ? VISIBLE : GONE);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
        try {
            // Styleable indexes: 2 is the top text, 0 the bottom text, 1 the no-result text.
            mTextTop = typedArray.getString(2);
            mTextBottom = typedArray.getString(0);
            mTextNoResult = typedArray.getString(1);

            // Visibility indexes: 5 is top, 3 bottom, 4 no-result; with no attributes the top and
            // bottom texts show and the no-result text is hidden.
            visibleTop = typedArray.getBoolean(5, true);
            visibleBottom = typedArray.getBoolean(3, true);
            visibleNoResult = typedArray.getBoolean(4, false);

        } finally {
            typedArray.recycle();
        }
        init();
    }

    /**
     * Returns the banner_empty_data container, where callers place the banner ad.
     */
    public ViewGroup getViewCenterAd() {
        return bannerContainer;
    }

    public boolean isAlreadyLoadAd() {
        return isAlreadyLoadAd;
    }

    public void setAlreadyLoadAd(boolean alreadyLoadAd) {
        isAlreadyLoadAd = alreadyLoadAd;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.3f);
    }

    public void setTextBottom(String txt) {
        tvBottom.setText(txt);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and overrides the visibility set
     * from attributes.
     */
    public void setTextBottomVisible(int visibility) {
        tvBottom.setVisibility(visibility);
    }

    public void setTextNoResult(String txt) {
        tvNoResultSearch.setText(txt);
    }

    public void setTextNoResultVisible(int visibility) {
        tvNoResultSearch.setVisibility(visibility);
    }

    public void setTextTop(String txt) {
        tvTop.setText(txt);
    }

    public void setTextTopVisible(int visibility) {
        tvTop.setVisibility(visibility);
    }
}
