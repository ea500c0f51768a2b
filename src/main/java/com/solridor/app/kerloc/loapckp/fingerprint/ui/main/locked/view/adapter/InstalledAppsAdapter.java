/*
 * Adapter for a list where each AppEntity is either a group header or an app row. The row type
 * depends only on whether getGroupAppInfo is non-null. App rows load their icon from the entity's
 * drawable, the phone app's icon or Picasso, and forward taps to ItfAppsAdapterListener. A tap on
 * the lock icon goes straight to the listener. A tap on the card opens ClickAppActionDialog first.
 * Hidden apps are collapsed to zero size instead of removed, so positions stay equal to indexes in
 * apps.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.PriorityAppsHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.GroupAppInfo;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ClickAppActionDialog;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked.AppIconRequestHandler;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InstalledAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final String TAG = "InstalledAppsAdapter";
  private Context mContext;
  /**
   * Stored as given rather than copied, so changes made through the caller's reference show up on
   * later binds.
   */
  List<AppEntity> apps;
  private Picasso mPicasso;
  /**
   * Chooses which hide flag binData reads: the lock-list one when true, the all-list one
   * otherwise.
   */
  private boolean mIsLockAppScreen;
  ItfAppsAdapterListener listener;

  public InstalledAppsAdapter(Context context, List<AppEntity> apps, boolean isLockAppScreen) {
    mContext = context;
    this.apps = apps;

    // Each adapter builds its own Picasso with AppIconRequestHandler, so URIs from
    // AppIconRequestHandler.getUri can be loaded.
    Picasso.Builder builder = new Picasso.Builder(context);
    builder.addRequestHandler(new AppIconRequestHandler(context));
    mPicasso = builder.build();

    mIsLockAppScreen = isLockAppScreen;
  }

  @Override public int getItemCount() {
    // A null list yields zero rows, so no position is ever passed to the other methods.
    return apps == null ? 0 : apps.size();
  }

  // 1 = group header, 0 = single app
  @Override public int getItemViewType(int position) {
    return apps.get(position).getGroupAppInfo() != null ? 1 : 0;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Dispatches by holder class; any other holder type is left unbound.
    if (holder instanceof AppViewHolder) {
      ((AppViewHolder) holder).binData(position);
    } else if (holder instanceof GroupAppViewHolder) {
      ((GroupAppViewHolder) holder).binData(position);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every viewType other than 0 gets the group layout, which matches the 1 from getItemViewType.
    if (viewType == 0) {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_installed, parent,
              false);
      return new AppViewHolder(view);
    } else {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_app_info, parent,
              false);
      return new GroupAppViewHolder(view);
    }
  }

  public void setItfAppsAdapterListener(ItfAppsAdapterListener listener) {
    this.listener = listener;
  }

  /**
   * The owner implements this to handle group expansion, lock toggles and launching an app.
   */
  public interface ItfAppsAdapterListener {
    void onGroupAppClick(GroupAppInfo info);

    void handleLockApps(AppEntity app);

    void openThisApp(String packageName);
  }

  public class GroupAppViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.imv_close) ImageView imvClose;
    private GroupAppInfo mCurrInfo;

    public GroupAppViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.cv_container) void onGroupItemClick() {
      if (listener != null) {
        listener.onGroupAppClick(mCurrInfo);
      }
    }

    /**
     * A group named "Social" with size 5 shows "Social (5)". The up arrow appears when isShowApps
     * is true, and the down arrow otherwise.
     */
    private void binData(int position) {
      AppEntity app = apps.get(position);
      mCurrInfo = app.getGroupAppInfo();
      tvName.setText(mCurrInfo.getName() + " (" + mCurrInfo.getSize() + ")");
      imvClose.setImageResource(
          mCurrInfo.isShowApps() ? R.drawable.arrow_up_blue : R.drawable.ic_arrow_down_blue);
    }
  }

  public class AppViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cv_container) CardView cvContainer;
    @BindView(R.id.imv_thumbnail) ImageView imvThumbnail;
    @BindView(R.id.tv_note) TextView tvNote;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.img_lock) ImageView imvLock;
    @BindView(R.id.view_banner_ads) FrameLayout viewBannerAds;
    @BindView(R.id.container_ads) View viewContainerAds;

    private AppEntity mCurrApp;

    public AppViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    /**
     * The card opens the action dialog, while the lock icon goes straight to the listener.
     */
    @OnClick({ R.id.img_lock, R.id.cv_container, R.id.container_ads }) void onClick(View view) {
      switch (view.getId()) {
        case R.id.cv_container:
          actionWithApp(mCurrApp, imvLock);
          break;
        case R.id.img_lock:
          if (listener != null) {
            listener.handleLockApps(mCurrApp);
          }
          break;
      }
    }

    /**
     * A new dialog is created on every card tap. openThisApp forwards the package and dismisses
     * the dialog. onLockUnlockApp acts only when the package matches this row's app and leaves the
     * dialog open.
     */
    private void actionWithApp(AppEntity app, ImageView imvLock) {
      ClickAppActionDialog dialog = ClickAppActionDialog.newInstance(app.getPackageName(), app.isNeedLock());
      dialog.setItfClickAppListener(new ClickAppActionDialog.ItfClickAppListener() {
        @Override public void openThisApp(String packageName) {
          if (listener != null) {
            listener.openThisApp(packageName);
          }
          dialog.dismiss();
        }

        @Override public void onLockUnlockApp(String packageName) {
          if (app.getPackageName().equals(packageName)) {
            listener.handleLockApps(app);
          }
        }
      });
      MyViewUtils.showDialogFragment(mContext, dialog, "ClickAppActionDialog");
    }

    /**
     * mCurrApp is replaced on every bind because holders are recycled across positions.
     */
    private void binData(int position) {
      mCurrApp = apps.get(position);
      boolean isHide;
      if (mIsLockAppScreen) {
        isHide = mCurrApp.isHideInLockList();
      } else {
        isHide = mCurrApp.isHideInAllList();
      }

      isHideItemApp(isHide);

      tvName.setText(mCurrApp.getName());
      tvNote.setText(AppUtils.description(mContext, mCurrApp));

      loadIconApp(mCurrApp);

      setImvLock(imvLock, mCurrApp.isNeedLock());
      // Hidden on every app-row bind.
      viewContainerAds.setVisibility(View.GONE);
    }

    /**
     * GONE alone would leave the recycled card's old layout size. Zero-size params collapse the
     * row, and the visible branch restores full width and wrap height so a previously hidden
     * holder shows again.
     */
    private void isHideItemApp(boolean isHide) {
      if (isHide) {
        cvContainer.setVisibility(View.GONE);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
        cvContainer.setLayoutParams(params);
      } else {
        cvContainer.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams params =
            new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cvContainer.setLayoutParams(params);
      }
    }

    /**
     * The icon source is chosen in order: the entity's drawable, the phone app's icon from
     * PriorityAppsHelper, otherwise a Picasso load by package name.
     */
    private void loadIconApp(AppEntity app) {
      if (app.getIcon() != null) {
        setImageResource(imvThumbnail, app.getIcon());
      } else {
        if (PriorityAppsHelper.isPhoneApp(app.getPackageName())) {
          setImageResource(imvThumbnail,
              PriorityAppsHelper.getAppPhoneInfo(mContext.getPackageManager()).getIcon());
        } else {
          mPicasso.load(AppIconRequestHandler.getUri(app.getPackageName())).into(imvThumbnail);
        }
      }
    }

    private void setImageResource(ImageView imvThumbnail, Drawable dr) {
      imvThumbnail.setImageDrawable(dr);
    }

    private void setImvLock(ImageView imvLock, boolean isLock) {
      // The icon is set from the flag on every bind, so recycled rows never keep another app's
      // lock state.
      imvLock.setImageResource((isLock ? R.drawable.ic_lock : R.drawable.ic_unlock));
    }
  }
}
