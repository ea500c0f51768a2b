/*
 * Shows the DIY themes as a three-column grid that is filled and driven by a StoreDiyPresenter.
 * The view is inflated, the adapter is created and its click listener set, and then the presenter
 * is attached and asked for type-2 data, which comes back through updateListThemes. A tap is
 * passed to the presenter's changeTheme. The presenter calls back requestUpdateView or
 * startDiySetup, and both forward to the host, which must be a ThemeStoreActivity or the cast
 * fails.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.adapter.StoreDiyAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.presenter.StoreDiyPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.view.StoreMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.obralix.lock.themes.data.entity.BaseTheme;

import java.util.ArrayList;

public class StoreDiyFragment extends BaseFragment implements StoreDiyAdapter.OnListItemClickListener, StoreMvpView {
    StoreDiyPresenter mPresenter;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private StoreDiyAdapter mAdapter;

    /**
     * The context is kept only in a field, not in the arguments bundle, so a fragment the system
     * re-creates has a null mContext until initView falls back to getContext().
     */
    public static StoreDiyFragment newInstance(Context context) {

        StoreDiyFragment fragment = new StoreDiyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setContext(context);
        return fragment;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_store, container, false);
        // initView must run before initListener, because initListener registers on mAdapter, which
        // initView creates.
        initView(view);
        initListener();

        mPresenter = new StoreDiyPresenter();
        // The view is attached before initData so that the presenter has a target when it delivers
        // the list through updateListThemes.
        mPresenter.attachView(this);
        // 2 = DIY theme type
        mPresenter.initData(2);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(true);
        // Covers instances made without newInstance, or re-created by the system, where setContext
        // was never called.
        if (mContext == null) {
            mContext = getContext();
        }
        mAdapter = new StoreDiyAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        // Every item's span size is 1 in a 3-span grid, so each row holds exactly three themes.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void initListener() {
        mAdapter.setOnListItemClickListener(this);
    }

    @Override
    public void onListItemClick(int position) {
        mPresenter.changeTheme(position);
    }

    public void update() {
        // mPresenter stays null until onCreateView runs, so calls that come before the view exists
        // do nothing.
        if (mPresenter != null) {
            mPresenter.initData(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every item, so the check mark follows the theme applied while this fragment was
        // paused.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void updateListThemes(ArrayList<BaseTheme> themes, int pos, int type) {
        // The presenter may report back before or after the view exists, so data that arrives with
        // no adapter is dropped.
        if (mAdapter != null) {
            mAdapter.setData(themes, pos, type);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestUpdateView() {
        ((ThemeStoreActivity) getActivity()).updateFragments();
    }

    @Override
    public void startDiySetup(int position) {
        AppLogger.d("startDiySetup: " + position);
        ((ThemeStoreActivity) getActivity()).startDiySetup(position);
    }
}
