/*
 * Pauses and resumes a rotate animation in place. pause() only sets a flag; the next frame records
 * how far the animation had run. While paused, each frame moves the start time forward so that
 * elapsed time stays fixed. resume() clears the flag, and the shifted start time lets the rotation
 * continue from the stopped angle.
 */
package com.obralix.lib.anim;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class PauseRotateAnimation extends RotateAnimation {
	private long mElapsedAtPause = 0;
	private boolean mPaused = false;

	public PauseRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
		super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
	}

	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation) {
		// The first frame after pause() captures elapsed time, for example frame 1500 minus start
		// 1000 gives 500.
		if (mPaused && mElapsedAtPause == 0) {
			mElapsedAtPause = currentTime - getStartTime();
		}
		// while paused, shift the start time so the animation stays where it stopped
		if (mPaused) setStartTime(currentTime - mElapsedAtPause);
		return super.getTransformation(currentTime, outTransformation);
	}

	public void pause() {
		mElapsedAtPause = 0;
		mPaused = true;
	}

	public void resume() {
		mPaused = false;
	}
}
