/*
 * Countdown that starts a 1000 ms vibration on each tick. When the countdown runs out it cancels
 * the vibrator and clears Application.vibrationTimer.
 */
package com.meldalio.artificer.app;

import android.os.CountDownTimer;

final class VibrateTimer extends CountDownTimer {

	VibrateTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Application.vibrator.vibrate(1000L);
	}

	@Override
	public void onFinish() {
		Application.vibrator.cancel();
		Application.vibrationTimer = null;
	}
}
