/*
 * Connects a ButterKnife-bound controller layout to a VideoView: it handles the pause/play toggle,
 * fixed-step rewind and fast-forward, and prev/next, and passes each action to an
 * ItfMediaControllerListener. The SeekBar follows playback through a Runnable that re-posts
 * itself. resumeVideoPlaying starts that loop and removeThreadUpdateSeekBar stops it. Dragging the
 * bar seeks the video. anchorVideoView must be called before any click or resume, because those
 * paths read mVideoView. mCurrentPosition and isVideoPlaying are shared by the click handler,
 * finishPlayVideo and the setters.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.TimeSpan;

public class MyMediaControllerView {
	private final String TAG = MyMediaControllerView.class.getSimpleName();
	/**
	 * Step size in seconds for rewind and fast-forward, passed through TimeSpan.fromSeconds.
	 */
	private final int TIME_STEP_REW_FW = 15;// second
	private Context mContext;
	private View mViewRoot;
	@BindView(R.id.btn_rew) ImageView btnRew;
	@BindView(R.id.btn_next_video) ImageView btnNext;
	@BindView(R.id.btn_prev_video) ImageView btnPrev;
	@BindView(R.id.btn_ffwd) ImageView btnFfwd;
	@BindView(R.id.btn_pause) ImageView btnPause;
	@BindView(R.id.time_progress) SeekBar mProgress;
	private VideoView mVideoView;
	/**
	 * Last known position; while paused, successive forward or rewind clicks keep adding to this
	 * stored value instead of re-reading the video.
	 */
	private int mCurrentPosition;
	/**
	 * Delay between seek bar refreshes, used by postDelayed in onEverySecond.
	 */
	private final int CYCLE_TIME_UPDATE_SEEK_BAR = 10; //ms
	/**
	 * Starts true; it drives the pause icon and decides whether forward and rewind read the live
	 * position.
	 */
	private boolean isVideoPlaying = true;
	private ItfMediaControllerListener mListener;

	public interface ItfMediaControllerListener {
		void onPrevBtnClick();
		void onNextBtnClick();
		void onRewBtnClick(int posCurr);
		void onFfwdBtnClick(int posCurr);
		void onPauseBtnClick(boolean isVideoPlaying);
		void onUserTouchInProgressBar(boolean isReleased);
		void finishPlayingVideo();
	}

	public void setItfMediaControllerListener(ItfMediaControllerListener mListener) {
		this.mListener = mListener;
	}

	public MyMediaControllerView(Context mContext, View view) {
		this.mContext = mContext;
		this.mViewRoot = view;
		ButterKnife.bind(this, mViewRoot);
	}

	/**
	 * Also installs the SeekBar listener, so user drags are only handled once a video is anchored.
	 */
	public void anchorVideoView(VideoView vVideoView) {
		this.mVideoView = vVideoView;

		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

				// Only the first progress change after a touch starts seeks, because the flag is
				// cleared here; the final position is sought again in onStopTrackingTouch.
				if(isUserTouchSeekBar) {
					mVideoView.seekTo(i);
					isUserTouchSeekBar = false;
				}

				// Check end screen
				if (mProgress.getMax() - i < 300) {
					if(mListener != null) {
						mListener.finishPlayingVideo();
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isUserTouchSeekBar = true;
				if(mListener != null) {
					mListener.onUserTouchInProgressBar(false);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks to where the drag was released, so the video matches the thumb.
				mVideoView.seekTo(seekBar.getProgress());
				if(mListener != null) {
					mListener.onUserTouchInProgressBar(true);
				}
			}
		});
	}

	/**
	 * Sets the paused state with the play icon and position 0, so the next pause click switches to
	 * playing and reads the position from the video again.
	 */
	public void finishPlayVideo() {
		isVideoPlaying = false;
		btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play_white));
		mCurrentPosition = 0;
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	/**
	 * One handler for all six views; the controller root only gets the click animation, because no
	 * case matches its id.
	 */
	@OnClick({R.id.btn_pause, R.id.media_controller, R.id.btn_ffwd, R.id.btn_rew, R.id.btn_prev_video, R.id.btn_next_video})
	void onClick(View btn) {
		btn.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
		switch (btn.getId()) {
			case R.id.btn_pause:
				// Toggled before the listener is called, so onPauseBtnClick receives the new
				// state.
				isVideoPlaying = !isVideoPlaying;
				mCurrentPosition = mVideoView.getCurrentPosition();
				if (isVideoPlaying) {
					btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause_white));
				} else {
					btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play_white));
				}

				if(mListener != null) {
					mListener.onPauseBtnClick(isVideoPlaying);
				}
				break;
			case R.id.btn_ffwd:
				// Reads the live position only while playing; when paused the stored value is used
				// so repeated clicks add up.
				if (isVideoPlaying) mCurrentPosition = mVideoView.getCurrentPosition();
				mCurrentPosition += TimeSpan.fromSeconds(TIME_STEP_REW_FW);
				AppLogger.d("getDuration: " + mVideoView.getDuration());
				// Clamped so the position passed to the listener never exceeds the duration.
				if (mCurrentPosition > mVideoView.getDuration()) mCurrentPosition = mVideoView.getDuration();
				mListener.onFfwdBtnClick(mCurrentPosition);
				break;
			case R.id.btn_rew:
				if (isVideoPlaying) mCurrentPosition = mVideoView.getCurrentPosition();
				mCurrentPosition -= TimeSpan.fromSeconds(TIME_STEP_REW_FW);
				// Clamped to zero so rewinding near the start yields 0.
				if (mCurrentPosition < 0) mCurrentPosition = 0;
				mListener.onRewBtnClick(mCurrentPosition);
				break;
			case R.id.btn_prev_video:
				if(mListener != null) {
					mListener.onPrevBtnClick();
				}
				break;

			case R.id.btn_next_video:
				if(mListener != null) {
					mListener.onNextBtnClick();
				}
				break;
		}
	}

	/**
	 * Removes the pending refresh so the self-posting loop ends.
	 */
	public void removeThreadUpdateSeekBar() {
		mProgress.removeCallbacks(onEverySecond);
	}

	/*
	* resume video after pausing it
	* */
	public void resumeVideoPlaying() {
		// Max is set from the duration before the loop starts; each call posts one more refresh
		// chain, so call removeThreadUpdateSeekBar first if one may already be running.
		isVideoPlaying = true;
		btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause_white));
		mProgress.setMax(mVideoView.getDuration());
		mProgress.setProgress(mVideoView.getCurrentPosition());
		mProgress.post(onEverySecond);
	}

	/**
	 * Set by onStartTrackingTouch and cleared after the first seek in onProgressChanged.
	 */
	private boolean isUserTouchSeekBar;
	/**
	 * Copies the video position to the seek bar, then re-posts itself on the bar's handler every
	 * CYCLE_TIME_UPDATE_SEEK_BAR ms until it is removed.
	 */
	private Runnable onEverySecond = new Runnable() {

		@Override
		public void run() {
			if (mProgress != null) {
				mProgress.setProgress(mVideoView.getCurrentPosition());
			}

			mProgress.postDelayed(onEverySecond, CYCLE_TIME_UPDATE_SEEK_BAR);
		}
	};

	/**
	 * Lets the owner restore the stored position that forward and rewind use while paused.
	 */
	public void setCurrentPosition(int currentPosition) {
		this.mCurrentPosition = currentPosition;
	}

}
