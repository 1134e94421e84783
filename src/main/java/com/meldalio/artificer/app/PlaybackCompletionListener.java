/*
 * When the alert sound ends, stops and releases that player and clears Application.soundPlaying,
 * so playSound accepts the next sound.
 */
package com.meldalio.artificer.app;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements
		android.media.MediaPlayer.OnCompletionListener {

	PlaybackCompletionListener() {
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		mediaplayer.stop();
		mediaplayer.release();
		Application.soundPlaying = false;
	}
}
