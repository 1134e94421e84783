package com.meldalio.artificer.app;

import android.os.CountDownTimer;

final class VibrateTimer extends CountDownTimer {

	VibrateTimer(long l, long l1) {
		super(l, l1);
	}

	@Override
	public void onTick(long l) {
		Application.vibrator.vibrate(1000L);
	}

	@Override
	public void onFinish() {
		Application.vibrator.cancel();
		Application.vibrationTimer = null;
	}
}
