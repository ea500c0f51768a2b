/*
 * Connects DetailAlbumVideoInVaultActivity's annotated fields and click method to the views of its
 * layout, and undoes that connection. The constructor fills five view fields by ID and sets one
 * click listener on each of the trash, select-all and unlock buttons, all of which call the
 * activity's onClick. unbind clears the same fields and listeners and may run only once per
 * binding.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class DetailAlbumVideoInVaultActivity_ViewBinding implements Unbinder {
  private DetailAlbumVideoInVaultActivity target;

  private View viewTrash;
  private View viewSelectAll;
  private View viewUnlock;

  @UiThread
  public DetailAlbumVideoInVaultActivity_ViewBinding(DetailAlbumVideoInVaultActivity target) {
    // The search starts from the window's decor view, so every ID is looked up anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumVideoInVaultActivity_ViewBinding(final DetailAlbumVideoInVaultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an ID is not in the layout, and the text names the field for that
    // error.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.contanerBannerAds = Utils.findRequiredView(source, R.id.contaner_banner_ads, "field 'contanerBannerAds'");
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    viewTrash = view;
    // The debouncing listener drops repeat taps that arrive before the first tap has been handled,
    // across all bound buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_all, "method 'onClick'");
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    viewUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAlbumVideoInVaultActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.rvVideos = null;
    target.contanerBannerAds = null;
    target.viewBannerAds = null;
    target.bottomTabs = null;

    viewTrash.setOnClickListener(null);
    viewTrash = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewUnlock.setOnClickListener(null);
    viewUnlock = null;
  }
}
