/*
 * Plays one video from a vault album, with a custom media controller, a toolbar and a bottom bar
 * for share, unlock, delete and info. onCreate wires a DetailVideoPresenter to a
 * DetailVideoHelper, builds the views, then asks the presenter to read the album and the focused
 * video from the launching Intent; the presenter answers through displayVideos. A four-second
 * CountDownTimer hides the controls by asking the presenter for full screen, and leaving full
 * screen or releasing the seek bar restarts it. After a removal or unlock, the activity stores
 * that video's URI and returns it with REMOVE_VIDEO_AND_REFRESH_IN_VAULT when the user goes back.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.MyMediaControllerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.FileManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.model.DetailVideoHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.presenter.DetailVideoPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.view.DetailVideoMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeSpan;
import com.utility.UtilsLib;

import java.util.Vector;

public class DetailVideoActivity extends BaseActivity implements
        MyMediaControllerView.ItfMediaControllerListener,
        ViewToolBar.ItfToolbarClickListener,
        DetailVideoMvpView {

    /**
     * Result data sent on back press. It holds the URI of the last removed or unlocked video under
     * REMOVE_MEDIA_URI.
     */
    private Intent mBackIntent;
    /**
     * Single slot for whichever dialog is open: delete, unlock or info. Each new dialog dismisses
     * a showing one first, so only one is displayed at a time.
     */
    private AlertDialog mConfirmActionDialog;
    private CountDownTimer mFullScreenDownTimer;
    private MediaObj mCurrentVideo;
    private MyMediaControllerView mVideoControllerView;
    private ViewToolBar mToolbar;
    private DetailVideoHelper mVideoDetailHelper;
    private DetailVideoPresenter mVideoDetailPresenter;
    private Vector<MediaObj> mVideos;
    /**
     * Result code telling the caller to drop a video from its list.
     */
    public static final int REMOVE_VIDEO_AND_REFRESH_IN_VAULT = 2324;
    /**
     * Starts at 0, which is RESULT_CANCELED, and becomes REMOVE_VIDEO_AND_REFRESH_IN_VAULT after a
     * removal or unlock.
     */
    public int mReturnActivityOnResult;
    @BindView(R.id.bottom_tabs)
    View viewBottomTabs;

    @BindView(R.id.view_root)
    View viewRoot;

    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.media_controller)
    View mediaControllerLayout;

    private void cancelTimerHideMediaController() {
        if (mFullScreenDownTimer != null) {
            mFullScreenDownTimer.cancel();
            mFullScreenDownTimer = null;
        }
    }

    private void initViews() {
        // Binding must come first, because the toolbar and controller constructors below receive
        // the bound viewRoot, mediaControllerLayout and videoView.
        ButterKnife.bind(DetailVideoActivity.this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setBackGround(R.drawable.gradient_violet_selector);
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        mToolbar.setItfToolbarClickListener(this);

        mVideos = new Vector<>();

        mVideoControllerView = new MyMediaControllerView(this, mediaControllerLayout);
        mVideoControllerView.setItfMediaControllerListener(this);
        mVideoControllerView.anchorVideoView(videoView);
    }

    private void playCurrentVideo() {
        // The previous video is stopped before the new path is loaded.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        videoView.setVideoPath(mCurrentVideo.getUri());
        videoView.start();

        // Resets the controller position for the new video; onResume later seeks to whatever
        // position the controller holds.
        mVideoControllerView.setCurrentPosition(0);
        // Listeners are attached again on every call. Preparation resumes the controller's playing
        // state, and completion tells the controller that playback finished.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoControllerView.resumeVideoPlaying();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoControllerView.finishPlayVideo();
            }
        });

        // Each new video starts with visible controls and a fresh countdown.
        showTimerHideMediaController();
    }

    // Switches to full screen after four seconds without interaction
    private void showTimerHideMediaController() {
        // Cancels any running countdown first. Every start goes through here, so two timers never
        // run at once.
        cancelTimerHideMediaController();
        // The duration and the tick interval are both four seconds, and onTick is empty, so only
        // onFinish acts.
        mFullScreenDownTimer = new CountDownTimer(TimeSpan.fromSeconds(4), TimeSpan.fromSeconds(4)) {
            @Override
            public void onFinish() {
                mVideoDetailPresenter.showVideoFullScreen();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        };
        mFullScreenDownTimer.start();
    }

    @Override
    public void confirmRemoveCurrVideo() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // The dialog is non-cancelable, so only its two buttons close it. Delete hands the video
        // currently shown to the presenter.
        mConfirmActionDialog = new AlertDialog.Builder(DetailVideoActivity.this).setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_video_action))
                .setPositiveButton(getString(R.string.action_delete), (dialog, whichButton) -> {
                    dialog.cancel();
                    mVideoDetailPresenter.removeVideo(mCurrentVideo);
                }).setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> dialog.cancel())
                .setCancelable(false).show();
    }

    @Override
    public void confirmUnlockCurrVideo() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Same pattern as the delete dialog. Yes passes the current video to the presenter's
        // unlock.
        mConfirmActionDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out)).setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.cancel();
                    mVideoDetailPresenter.unlockVideo(mCurrentVideo);
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void displayVideos(Vector<MediaObj> mListVideos, int currentPositionVideo) {
        // Copies the list the presenter supplies. currentPositionVideo must lie within it, since
        // Vector.get is used to pick mCurrentVideo.
        if (mVideos == null) mVideos = new Vector<>();
        mVideos.clear();
        mVideos.addAll(mListVideos);

        mCurrentVideo = mVideos.get(currentPositionVideo);
        mToolbar.showTextTitle(mCurrentVideo.getRealName());

        playCurrentVideo();
    }

    @Override
    public void emptyVideo() {
        // Returns RESULT_OK directly. Because finish bypasses onBackPressed, the REMOVE_MEDIA_URI
        // intent is not attached here.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finishPlayingVideo() {
        // At the end of a video, the countdown stops and the toolbar, controller and bottom tabs
        // are shown.
        cancelTimerHideMediaController();
        MyViewUtils.setVisibility(View.VISIBLE, viewBottomTabs, mediaControllerLayout, mToolbar.getToolbar());
    }

    @Override
    public void loadDetailInfoVideo(MediaObj video) {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Passes the size and date labels and values to MyTextUtils.format; the second label is
        // prefixed with a newline so the date starts a new line.
        String mInfoDetailOfPhoto = MyTextUtils.format(getString(R.string.info_photo_detail_1), FileManager.readableFileSize(video.getSize()),
                "\n" + getString(R.string.info_photo_detail_2), TimeSpan.formatDate(video.getLastModifyDated()));

        mConfirmActionDialog = new AlertDialog.Builder(DetailVideoActivity.this).setTitle(video.getRealName())
                .setMessage(mInfoDetailOfPhoto).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        // Only after a removal or unlock does the result carry the intent with the URI. Otherwise
        // the stored code is returned without data.
        if (mReturnActivityOnResult == REMOVE_VIDEO_AND_REFRESH_IN_VAULT) {
            setResult(REMOVE_VIDEO_AND_REFRESH_IN_VAULT, mBackIntent);
        } else {
            setResult(mReturnActivityOnResult);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.img_trash, R.id.img_unlock, R.id.img_share, R.id.img_detail, R.id.container_video_view})
    void onClick(View v) {
        // Each button only forwards to the presenter, which then answers through the view
        // callbacks in this class.
        switch (v.getId()) {
            case R.id.container_video_view:
                mVideoDetailPresenter.showVideoFullScreen();
                break;
            case R.id.img_share:
                mVideoDetailPresenter.shareVideoViaSocialApps();
                break;
            case R.id.img_unlock:
                mVideoDetailPresenter.confirmUnlockCurrPhoto();
                break;
            case R.id.img_trash:
                mVideoDetailPresenter.confirmForRemoveCurrVideo();
                break;
            case R.id.img_detail:
                mVideoDetailPresenter.loadDetailVideo(mCurrentVideo);
                break;
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);

        mVideoDetailPresenter = new DetailVideoPresenter();
        mVideoDetailPresenter.attachView(this);
        mVideoDetailHelper = new DetailVideoHelper(this);
        mVideoDetailPresenter.setDetailVideoHelper(mVideoDetailHelper);

        initViews();
        mVideoDetailPresenter.getAlbumAndVideoFocus(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown must be cancelled here, because its onFinish calls the presenter, which is
        // detached at the end of this method.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mToolbar.setItfToolbarClickListener(null);
        cancelTimerHideMediaController();

        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        mVideoControllerView.removeThreadUpdateSeekBar();

        mVideoDetailPresenter.cancelAllTask();
        mVideoDetailPresenter.detachView();
    }

    @Override
    public void onFfwdBtnClick(int progess) {
        // Seeks only while playing, so a paused video ignores fast-forward.
        if (videoView != null && videoView.isPlaying()) {
            videoView.seekTo(progess);
        }
    }

    @Override
    public void onNextBtnClick() {
        mVideoDetailPresenter.playNextVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the playback position in the controller so that onResume can seek back to it.
        mVideoControllerView.setCurrentPosition(videoView.getCurrentPosition());
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onPauseBtnClick(boolean isPlaying) {
        // isPlaying is the state to enter: true starts playback and false pauses it.
        if (isPlaying && videoView != null) {
            videoView.start();
        } else if (!isPlaying && videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onPrevBtnClick() {
        mVideoDetailPresenter.playPrevVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeks to the saved position and then starts playback, even if the video was paused
        // before the activity left the foreground.
        if (videoView != null) {
            videoView.seekTo(mVideoControllerView.getCurrentPosition());
            videoView.start();
        }
    }

    @Override
    public void onRewBtnClick(int progress) {
        // Like fast-forward, rewinding is ignored unless the video is playing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void onUserTouchInProgressBar(boolean isReleased) {
        // While the user drags the seek bar, the countdown stops so the controls stay up.
        // Releasing restarts the four-second countdown.
        if (!isReleased) {
            cancelTimerHideMediaController();
        } else {
            showTimerHideMediaController();
        }
    }

    @Override
    public void removeVideoSuccess(MediaObj removeVideo) {
        // Does not change the screen. It only records the URI and result code that onBackPressed
        // will return.
        mBackIntent = new Intent();
        mBackIntent.putExtra("REMOVE_MEDIA_URI", removeVideo.getUri());
        mReturnActivityOnResult = REMOVE_VIDEO_AND_REFRESH_IN_VAULT;
    }

    @Override
    public void shareCurrVideoViaOtherApps() {
        // A fast double tap is ignored. The file path is turned into a Uri by UtilsLib, and the
        // receiving app is granted read permission on it.
        if(MyViewUtils.isFastDoubleClick()) return;

        Uri videoUri = UtilsLib.getUriFromPath(getContext(), mCurrentVideo.getUri());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        shareIntent.setType("video/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share)));
    }

    @Override
    public void showVideoFullScreen(boolean isShowing) {
        // true hides the toolbar, controller and bottom tabs and stops the countdown. false shows
        // them and restarts the countdown.
        MyViewUtils.setVisibility(isShowing ? View.GONE : View.VISIBLE, viewBottomTabs, mediaControllerLayout, mToolbar.getToolbar());

        if (!isShowing) {
            showTimerHideMediaController();
        } else {
            cancelTimerHideMediaController();
        }
    }

    @Override
    public void unlockVideoSuccess(MediaObj unLockVideo) {
        // Same result as a removal, so the caller drops this URI from its list.
        mBackIntent = new Intent();
        mBackIntent.putExtra("REMOVE_MEDIA_URI", unLockVideo.getUri());

        mReturnActivityOnResult = REMOVE_VIDEO_AND_REFRESH_IN_VAULT;
    }
}
