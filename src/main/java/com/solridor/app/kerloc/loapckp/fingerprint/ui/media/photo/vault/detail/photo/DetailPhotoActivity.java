/*
 * Shows vault photos in a swipeable pager where the user can share, rotate, delete, unlock or
 * inspect the photo in view. In onCreate the activity creates a PhotoDetailPresenter with a
 * PhotoDetailHelper, attaches itself as the PhotoDetailMvpView and asks the presenter to load
 * photos from the launching intent. Button taps call presenter methods, and the view methods here
 * update the pager, dialogs and panels. The Vector mPhotos is shared with the SlidingImageAdapter,
 * and currPhoto follows the selected page. On back, the result code and intent tell the caller
 * whether to refresh its list or drop a removed uri.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.FileManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.model.PhotoDetailHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.presenter.PhotoDetailPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.view.PhotoDetailMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.view.adapter.SlidingImageAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeSpan;
import com.utility.UtilsLib;

import java.util.Vector;

public class DetailPhotoActivity extends BaseActivity implements
		ViewToolBar.ItfToolbarClickListener, PhotoDetailMvpView, SlidingImageAdapter.ItfSlidingImageListener {
	
	@BindView(R.id.bottom_tabs) View bottomTabs;
	@BindView(R.id.lnl_more_actions) View viewMoreActions;
	@BindView(R.id.pager_photos) ViewPager pagerPhotos;
	@BindView(R.id.view_root) View viewRoot;
	protected ViewToolBar viewToolBar;
	
	private SlidingImageAdapter mAdapter;
	private PhotoDetailPresenter mPhotoDetailPresenter;
	private PhotoDetailHelper mPhotoDetailHelper;
	/**
	 * This is the same Vector instance the adapter holds, so it is cleared and refilled in place.
	 * A new list would leave the adapter showing the old one.
	 */
	private Vector<MediaObj> mPhotos;
	/**
	 * Set by displayPhotos, refreshPhotos and onPageSelected. The rotate, delete, unlock, share
	 * and detail actions all act on it.
	 */
	protected MediaObj currPhoto;
	private AlertDialog mConfirmActionDialog;
	private Intent mBackIntent;

	public static final int REFRESH_PHOTOS_IN_VAULT = 2322;
	public static final int REMOVE_PHOTO_AND_REFRESH_IN_VAULT = 2323;
	/**
	 * Starts at 0, the value of RESULT_CANCELED, so backing out without changes reports cancelled.
	 */
	public int mReturnActivityOnResult;

	@OnClick({ R.id.img_share, R.id.img_more, R.id.img_unlock, R.id.img_trash,
			R.id.btn_rotate_left, R.id.btn_rotate_right, R.id.btn_detail })
	void onClick(View view) {
			view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
			switch (view.getId()) {
			case R.id.img_share:
				// While the more-actions panel is open, the first tap on share, trash or unlock
				// only closes the panel. A second tap runs the action.
				if (!isViewMoreActionShowing())
					this.mPhotoDetailPresenter.shareImageViaSocialApps();
				break;
			case R.id.btn_rotate_left:
				viewMoreActions.setVisibility(View.GONE);
				// Rotation runs only for a photo with a positive size; a size of 0 shows a toast
				// instead. The panel is hidden in both cases.
				if (currPhoto.getSize() > 0)
					mPhotoDetailPresenter.rotateLeft(currPhoto);
				else
					showToast(R.string.feature_not_avaiable);
				break;
			case R.id.btn_rotate_right:
				viewMoreActions.setVisibility(View.GONE);
				if (currPhoto.getSize() > 0)
					mPhotoDetailPresenter.rotateRight(currPhoto);
				else
					showToast(R.string.feature_not_avaiable);
				break;
			case R.id.img_trash:
				if (!isViewMoreActionShowing())
					mPhotoDetailPresenter.confirmForRemoveCurrPhoto();
				break;
			case R.id.img_unlock:
				if (!isViewMoreActionShowing())
					mPhotoDetailPresenter.confirmUnlockCurrPhoto();
				break;
			case R.id.img_more:
				mPhotoDetailPresenter.loadMorActionWithThisPhoto();
				break;
			case R.id.btn_detail:
				mPhotoDetailPresenter.loadDetailPhotoInfo(this.currPhoto);
				break;

			default:
				break;
			}
	}

	/**
	 * Not a pure query: when the panel is visible, this also hides it.
	 */
	private boolean isViewMoreActionShowing() {
		if (viewMoreActions.getVisibility() == View.VISIBLE) {
			viewMoreActions.setVisibility(View.GONE);
			MyAnimationUtils.hideToBottomFrom50Percent(this, viewMoreActions);
			return true;
		}
		return false;
	}

	@Override
	public void confirmRemoveCurrPhoto() {
		// Any showing dialog is dismissed first, so mConfirmActionDialog tracks at most one open
		// dialog.
		if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
			mConfirmActionDialog.dismiss();
			mConfirmActionDialog = null;
		}
		mConfirmActionDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.title_delete))
				.setMessage(
						getString(R.string.msg_confirm_delete_photo_action)).
						setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Reads currPhoto when the button is pressed, not when the dialog
								// was built.
								DetailPhotoActivity.this.mPhotoDetailPresenter.removePhoto(currPhoto);
							}
						}).setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).setCancelable(false).show();
	}

	@Override
	public void confirmUnlockCurrPhoto() {
		if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
			mConfirmActionDialog.dismiss();
			mConfirmActionDialog = null;
		}
		mConfirmActionDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.title_move_out))
				.setMessage(getString(R.string.msg_confirm_move_out))
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								DetailPhotoActivity.this.mPhotoDetailPresenter.unlockPhoto(currPhoto);
							}
						}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).setCancelable(false).show();
	}

	@Override
	public void displayPhotos(Vector<MediaObj> photos, int idFocus) {
		if (this.mPhotos == null)
			mPhotos = new Vector<>();
		mPhotos.clear();
		mPhotos.addAll(photos);
		// idFocus must lie in 0..size-1; an empty list or an out-of-range index makes Vector.get
		// throw.
		this.currPhoto = mPhotos.get(idFocus);
		this.mAdapter.notifyDataSetChanged();
		// show focus photo
		pagerPhotos.setCurrentItem(idFocus);
		viewToolBar.showTextTitle(this.currPhoto.getRealName());
	}

	@Override
	public void emptyPhoto() {
		// RESULT_OK is returned once no photos remain, rather than a removal or refresh code.
		setResult(Activity.RESULT_OK);
		finish();
	}

	public void initViews() {
		// Must run after setContentView in onCreate, because binding searches the inflated layout.
		ButterKnife.bind(this);
		viewToolBar = new ViewToolBar(this, viewRoot);
		viewToolBar.setVisibilityImgRight(View.INVISIBLE);
		viewToolBar.setItfToolbarClickListener(this);
		viewToolBar.setBackGround(R.drawable.gradient_violet_selector);
		mPhotos = new Vector<>();
		mAdapter = new SlidingImageAdapter(this, mPhotos);
		mAdapter.setItfSlidingImageListener(this);
		pagerPhotos.setAdapter(mAdapter);
		pagerPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// update idFocus
				mPhotoDetailPresenter.updateCurIdFocus(position);
				currPhoto = mPhotos.get(position);
				viewToolBar.showTextTitle(currPhoto.getRealName());
				viewMoreActions.setVisibility(View.GONE);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	protected int getLayoutId() {
		return R.layout.activity_photo_detail;
	}

	@Override
	public void loadDetailInfoPhoto(MediaObj photo) {
		viewMoreActions.setVisibility(View.GONE);
		if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
			mConfirmActionDialog.dismiss();
			mConfirmActionDialog = null;
		}
		// The message joins the readable file size and the formatted last-modified date, each
		// under its own label line.
		String message = MyTextUtils.format(
				"\n\t" + getString(R.string.info_photo_detail_1),
				FileManager.readableFileSize(photo.getSize()),
				"\n\n" + getString(R.string.info_photo_detail_2),
				TimeSpan.formatDate(photo.getLastModifyDated()));
		mConfirmActionDialog = new AlertDialog.Builder(this)
				.setTitle(photo.getRealName()).setMessage(message)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).show();
	}

	@Override
	public void loadMoreActions() {
		if (viewMoreActions.getVisibility() == View.VISIBLE) {
			viewMoreActions.setVisibility(View.GONE);
			MyAnimationUtils.hideToBottomFrom50Percent(this, viewMoreActions);
		} else {
			viewMoreActions.setVisibility(View.VISIBLE);
			MyAnimationUtils.showToTop(this, viewMoreActions);
		}
	}

	@Override
	public void onBackPressed() {
		// Only the removal code carries mBackIntent. After a delete or unlock the caller gets 2323
		// with "REMOVE_MEDIA_URI", after refreshPhotos it gets 2322 with no data, and otherwise 0.
		// Whichever of these calls ran last sets the code.
		if (mReturnActivityOnResult == REMOVE_PHOTO_AND_REFRESH_IN_VAULT)
			setResult(mReturnActivityOnResult, mBackIntent);
		else
			setResult(mReturnActivityOnResult);
		super.onBackPressed();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// The presenter is attached and given its helper, and the views and adapter are set up,
		// before photos are requested. That way the returned photos have a pager to land in.
		mPhotoDetailPresenter = new PhotoDetailPresenter();
		mPhotoDetailPresenter.attachView(this);
		mPhotoDetailHelper = new PhotoDetailHelper(this);
		mPhotoDetailPresenter.setPhotoDetailHelper(mPhotoDetailHelper);
		initViews();
		mPhotoDetailPresenter.getAlbumAndPhotoFocus(getIntent());
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy. After that, listeners are cleared, tasks
		// are cancelled and the presenter is detached last.
		if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
			mConfirmActionDialog.dismiss();
			mConfirmActionDialog = null;
		}
		super.onDestroy();
		viewToolBar.setItfToolbarClickListener(null);
		mAdapter.setItfSlidingImageListener(null);
		mPhotoDetailPresenter.onCancelTask();
		mPhotoDetailPresenter.detachView();
	}

	@Override
	public void onClickImgLeft() {
		onBackPressed();
	}

	@Override
	public void onClickImgRight() {
	}

	@Override
	public void onDoubleTapInPhoto() {
		// A single tap and a double tap both request full screen. The presenter supplies the
		// boolean that showPhotoFullScreen receives.
		mPhotoDetailPresenter.showPhotoFullScreen();
	}

	@Override
	public void onTapInPhoto() {
		mPhotoDetailPresenter.showPhotoFullScreen();
	}

	@Override
	public void refreshPhotos(Vector<MediaObj> photos, int idFocuse) {
		AppLogger.d("idFocuse show: " + idFocuse);
		this.mPhotos.clear();
		this.mPhotos.addAll(photos);
		this.currPhoto = mPhotos.get(idFocuse);
		this.mAdapter.refreshAllPhotos();
		// show focused photo
		pagerPhotos.setCurrentItem(idFocuse);
		viewToolBar.showTextTitle(currPhoto.getRealName());

		// Marks the result so that backing out tells the caller to refresh.
		mReturnActivityOnResult = REFRESH_PHOTOS_IN_VAULT;
	}

	@Override
	public void reloadPhoto(MediaObj photo, int idFocuse) {
	}

	@Override
	public void removePhotoSuccess(MediaObj photo) {
		mBackIntent = new Intent();
		mBackIntent.putExtra("REMOVE_MEDIA_URI", photo.getUri());
		mReturnActivityOnResult = REMOVE_PHOTO_AND_REFRESH_IN_VAULT;
	}

	@Override
	public void shareCurrPhotoViaOtherApps() {
		// Extra taps in quick succession are ignored so that only one chooser opens.
		if (MyViewUtils.isFastDoubleClick()) {
			return;
		}
		Uri uri = UtilsLib.getUriFromPath(getContext(), currPhoto.getUri());
		Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra(android.content.Intent.EXTRA_STREAM, uri);
		share.setType("image/*");
		// Lets the app picked in the chooser read the uri made from the photo's path.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(share, getString(R.string.title_share)));
	}

	@Override
	public void showPhotoFullScreen(boolean isFull) {
		if (isFull) {
			// Entering full screen hides the panel, tabs and toolbar. Leaving it restores only the
			// tabs and toolbar, so the panel stays hidden.
			MyViewUtils.setVisibility(View.GONE, 
						viewMoreActions, bottomTabs, viewToolBar.getToolbar()
					);
		} else {
			MyViewUtils.setVisibility(View.VISIBLE, 
					bottomTabs, viewToolBar.getToolbar()
				);
		}
	}

	@Override
	public void unlockPhotoSuccess(MediaObj photo) {
		mBackIntent = new Intent();
		// Unlock reports the same way as removal, so the caller drops this uri from its vault
		// list.
		mBackIntent.putExtra("REMOVE_MEDIA_URI", photo.getUri());
		mReturnActivityOnResult = REMOVE_PHOTO_AND_REFRESH_IN_VAULT;
	}
}
