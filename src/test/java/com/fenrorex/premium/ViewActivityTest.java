/*
 * Tests ViewActivity, which is opened by an intent carrying a mudra's name, icon, description text
 * name, picture asset and short text. The tests cover the shown texts and picture, the seek bar
 * that sets the timer length, the picture tap that opens ImageActivity, and the favourite button
 * backed by MudraSqlDriver.
 */
package com.fenrorex.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

	/**
	 * The icon and short text are built from the name, so a stored favourite row can be checked
	 * field by field.
	 */
	static Intent mudraIntent(String name, String descr, String image) {
		return new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class)
				.putExtra("mudraName", name).putExtra("mudraIcon", name + "_icon")
				.putExtra("mudraDescr", descr).putExtra("mudraBigImage", image)
				.putExtra("mudraShortdescr", name + " кратко");
	}

	static ViewActivity open(String name, String descr, String image) {
		return Robolectric.buildActivity(ViewActivity.class,
				mudraIntent(name, descr, image)).setup().get();
	}

	static String text(ViewActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int imageWidth(ViewActivity a) {
		ImageView image = (ImageView) a.findViewById(R.id.mudraimage);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void showsNameDescriptionAndPictureOfEachMudra() {
		// The description extra names a text rather than holding it: "b0" yields text starting
		// with "Мудра Ганеши".
		ViewActivity first = open("Ганеша", "b0", "ganesha.png");
		assertEquals("Ганеша", text(first, R.id.textName));
		assertTrue(text(first, R.id.textDescr).startsWith("Мудра Ганеши"));
		// The two assets differ in width (64 and 48 px), which proves each mudra shows its own
		// picture.
		assertEquals(64, imageWidth(first));

		ViewActivity second = open("Кубера", "b1", "kubera.png");
		assertEquals("Кубера", text(second, R.id.textName));
		assertTrue(text(second, R.id.textDescr).startsWith("Мудра Куберы"));
		assertEquals(48, imageWidth(second));
	}

	@Test
	public void opensWithoutItsPicture() {
		// With a missing asset the activity still opens with its texts, and the image view has no
		// drawable.
		ViewActivity a = open("Ганеша", "b0", "nosuch.png");
		assertEquals("Ганеша", text(a, R.id.textName));
		assertTrue(text(a, R.id.textDescr).startsWith("Мудра Ганеши"));
		assertNull(((ImageView) a.findViewById(R.id.mudraimage)).getDrawable());
	}

	/**
	 * Clicks the timer button and returns the "time" extra of the started TimerActivity intent,
	 * with -1 if it is absent. Each call takes the next started intent, so repeated calls see each
	 * new start.
	 */
	static int timerLength(ViewActivity a) {
		a.findViewById(R.id.timerbutton).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(TimerActivity.class.getName(), started.getComponent().getClassName());
		return started.getIntExtra("time", -1);
	}

	@Test
	public void seekBarSetsLabelAndTimerLength() {
		ViewActivity a = open("Ганеша", "b0", "ganesha.png");
		// The label in minutes matches the length in milliseconds: 5 × 60,000 = 300,000.
		assertEquals("5 мин", text(a, R.id.seekbarv));
		assertEquals(300000, timerLength(a));

		SeekBar seekBar = (SeekBar) a.findViewById(R.id.seekBar1);
		seekBar.setProgress(0);
		assertEquals("1 мин", text(a, R.id.seekbarv));
		assertEquals(60000, timerLength(a));

		// Progress 8 gives 45 minutes, and 45 × 60,000 = 2,700,000 ms.
		seekBar.setProgress(8);
		assertEquals("45 мин", text(a, R.id.seekbarv));
		assertEquals(2700000, timerLength(a));
	}

	@Test
	public void tapOnPictureZoomsIt() {
		ViewActivity a = open("Кубера", "b1", "kubera.png");
		a.findViewById(R.id.mudraimage).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals("kubera.png", started.getStringExtra("image"));

		ImageActivity zoom = Robolectric.buildActivity(ImageActivity.class, started)
				.setup().get();
		ImageView image = (ImageView) zoom.findViewById(R.id.imgdescrzoom);
		assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// Reusing the intent with a missing asset name checks that ImageActivity opens with an
		// empty view.
		started.putExtra("image", "nosuch.png");
		zoom = Robolectric.buildActivity(ImageActivity.class, started).setup().get();
		assertNull(((ImageView) zoom.findViewById(R.id.imgdescrzoom)).getDrawable());
	}

	/**
	 * Resolving string resources keeps the expected button and toast texts tied to the app's own
	 * strings.
	 */
	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void addedFavouriteIsKnownOnReopening() {
		ViewActivity a = open("Ганеша", "b0", "ganesha.png");
		assertEquals(str(R.string.favbutton), text(a, R.id.favbutton));
		a.findViewById(R.id.favbutton).performClick();
		assertEquals(str(R.string.addedtofav), ShadowToast.getTextOfLatestToast());
		assertEquals(str(R.string.favbutton2), text(a, R.id.favbutton));

		// Robolectric gives each test fresh app data, so this single click leaves exactly one
		// stored row.
		List<Mudra> list = new MudraSqlDriver(a).getList();
		assertEquals(1, list.size());
		Mudra m = list.get(0);
		assertEquals("Ганеша", m.name);
		assertEquals("Ганеша_icon", m.icon);
		assertEquals("b0", m.description);
		assertEquals("ganesha.png", m.bigimage);
		assertEquals("Ганеша кратко", m.shortdescr);

		// A new activity for the same mudra shows the favbutton2 label, so the favourite state is
		// read from the database.
		ViewActivity reopened = open("Ганеша", "b0", "ganesha.png");
		assertEquals(str(R.string.favbutton2), text(reopened, R.id.favbutton));
	}

	@Test
	public void removingFavouriteKeepsTheOthers() {
		// Two favourites are stored from separate activities, so the later click on Ганеша must
		// delete only its own row.
		open("Кубера", "b1", "kubera.png").findViewById(R.id.favbutton).performClick();
		open("Ганеша", "b0", "ganesha.png").findViewById(R.id.favbutton).performClick();

		ViewActivity a = open("Ганеша", "b0", "ganesha.png");
		a.findViewById(R.id.favbutton).performClick();
		assertEquals(str(R.string.removedffav), ShadowToast.getTextOfLatestToast());
		assertEquals(str(R.string.favbutton), text(a, R.id.favbutton));

		List<Mudra> list = new MudraSqlDriver(a).getList();
		assertEquals(1, list.size());
		assertEquals("Кубера", list.get(0).name);
	}
}
