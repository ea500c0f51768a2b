/*
 * Keeps one data observer and moves it from the old adapter to the new one on each setAdapter.
 * After every full change, insert or removal, it recomputes whether the list is empty and toggles
 * its own visibility against the empty view.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows its empty view instead of itself while the adapter is missing or holds no item.
 */
public class EmptyRecyclerView extends RecyclerView {
    private View mEmptyView;

    /**
     * Only full changes, inserts and removals are observed, because item updates and moves leave
     * the count unchanged.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void checkIfEmpty() {
        // Without an empty view nothing is toggled, so the list stays visible even when it is
        // empty.
        if (mEmptyView == null) return;
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // Unregisters from the previous adapter so that adapter no longer drives this view's
        // visibility.
        if (old != null) old.unregisterAdapterDataObserver(mObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        // Runs at once so the initial state matches the new adapter without waiting for a change
        // event.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // Applies the current state immediately, so the empty view can be set before or after the
        // adapter.
        checkIfEmpty();
    }
}
