/*
 * Runs a full-screen countdown for the "time" extra, in milliseconds, keeps the screen on and
 * redraws a DrawView every second. At the end it plays a sound, and when the sound finishes the
 * screen closes through onBackPressed, which, like onDestroy, releases the player and cancels the
 * timer.
 */
package com.fenrorex.premium;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class TimerActivity extends Activity {
	DrawView drawView;
	MediaPlayer mp;
	CountDownTimer waitTimer;
	int time;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (mp != null || waitTimer != null) {
			mp.release();
			waitTimer.cancel();
		}

		// Milliseconds: ViewActivity sends its chosen seconds times 1000, so 300 seconds arrives
		// as 300000.
		time = getIntent().getExtras().getInt("time");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		drawView = new DrawView(this, dm, time);
		drawView.setBackgroundColor(Color.WHITE);
		setContentView(drawView);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mp = MediaPlayer.create(this.getBaseContext(), R.raw.timersound);
		mp.setVolume(60, 60);

		// Ticks every 1000 ms, and each tick only asks the view to redraw itself.
		waitTimer = new CountDownTimer(time, 1000) {
			public void onTick(long millisUntilFinished) {
				drawView.invalidate(); // обновляем изображение
			}

			public void onFinish() {
				drawView.invalidate();
				mp.start();
				// The completion listener is attached only after start, so closing the screen
				// waits for the sound to end.
				mp.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
						onBackPressed();
					}

				});
			}
		}.start();

	}

	public void onBackPressed() {
		mp.release();
		waitTimer.cancel();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		mp.release();
		waitTimer.cancel();
		super.onDestroy();
	}
}
