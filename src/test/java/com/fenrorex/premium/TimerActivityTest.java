/*
 * Tests TimerActivity under Robolectric. Each test starts it with a "time" extra in milliseconds
 * and advances the main looper's fake clock. Each then checks the text DrawView paints, the state
 * of the activity's MediaPlayer and whether the activity is finishing.
 */
package com.fenrorex.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

	@Before
	public void soundLastsHalfASecond() {
		// Every sound is reported as 500 ms long, so a started sound completes half a second later
		// on the fake clock.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
	}

	static ActivityController<TimerActivity> controller(int time) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimerActivity.class)
				.putExtra("time", time);
		// setup() runs the activity through create, start and resume, so the countdown is already
		// running when the test gets it.
		return Robolectric.buildActivity(TimerActivity.class, intent).setup();
	}

	static TimerActivity start(int time) {
		return controller(time).get();
	}

	static String drawn(TimerActivity a) {
		StringBuilder text = new StringBuilder();
		// A Canvas subclass collects the strings passed to drawText instead of painting them,
		// which captures the countdown text.
		a.drawView.draw(new Canvas() {
			@Override
			public void drawText(String s, float x, float y, Paint paint) {
				text.append(s);
			}
		});
		return text.toString();
	}

	static void wait(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	@Test
	public void countsDownPlaysSoundAndCloses() {
		TimerActivity a = start(60000);
		assertEquals("1:00", drawn(a));
		// After 10 s, 50,000 ms are left, and (50000+999)/1000 = 50 is drawn as "0:50".
		wait(Duration.ofSeconds(10));
		assertEquals("0:50", drawn(a));

		wait(Duration.ofSeconds(50));
		// At zero the sound has started, but the activity stays open until the 500 ms sound
		// completes.
		assertEquals("0:00", drawn(a));
		assertEquals(State.STARTED, shadowOf(a.mp).getState());
		assertFalse(a.isFinishing());

		wait(Duration.ofMillis(500));
		assertTrue(a.isFinishing());
	}

	@Test
	public void backClosesEarlyWithoutSound() {
		TimerActivity a = start(120000);
		// a start of the released player would throw
		shadowOf(a.mp).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
		wait(Duration.ofSeconds(3));
		a.onBackPressed();
		assertTrue(a.isFinishing());

		// Waiting well past the 120 s end checks that the timer never fires after back and that
		// the player ends up released.
		wait(Duration.ofSeconds(200));
		assertEquals(State.END, shadowOf(a.mp).getState());
	}

	@Test
	public void destroyedScreenStopsTimerAndSound() {
		ActivityController<TimerActivity> c = controller(60000);
		TimerActivity a = c.get();
		shadowOf(a.mp).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
		// Tearing down the lifecycle must cancel the timer and release the player, which the 60 s
		// wait then checks.
		c.pause().stop().destroy();

		wait(Duration.ofSeconds(60));
		assertEquals(State.END, shadowOf(a.mp).getState());
	}
}
