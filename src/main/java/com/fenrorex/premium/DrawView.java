/*
 * Draws the time left, as minutes and seconds centred in the view, from an end moment fixed at
 * construction on the elapsed-realtime clock. The view schedules no redraws of its own, so the
 * countdown only advances on screen when something invalidates it.
 */
package com.fenrorex.premium;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

// shows the practice time left, as minutes:seconds
public class DrawView extends View {
	Paint paint;
	long endTime;

	public DrawView(Context context, DisplayMetrics dm, int time) {
		super(context);
		// the same clock as CountDownTimer
		endTime = SystemClock.elapsedRealtime() + time;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		// The text height is a quarter of the shorter screen side, so a 1080×1920 screen gives 270
		// px.
		paint.setTextSize(Math.min(dm.widthPixels, dm.heightPixels) / 4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long left = Math.max(0, endTime - SystemClock.elapsedRealtime());
		// Rounds up to whole seconds, so 59,001 ms left gives (59001+999)/1000 = 60, shown as
		// "1:00". The display reads "0:00" only once no time is left.
		long seconds = (left + 999) / 1000;
		String text = String.format("%d:%02d", seconds / 60, seconds % 60);
		canvas.drawText(text, getWidth() / 2, getHeight() / 2, paint);
	}
}
