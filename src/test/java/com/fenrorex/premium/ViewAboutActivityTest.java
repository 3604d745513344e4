/*
 * Checks that ViewAboutActivity shows the "textname" extra as its title and the whole text named
 * by the "txtfile" extra.
 */
package com.fenrorex.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewAboutActivityTest {

	static ViewAboutActivity open(String txtfile, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAboutActivity.class)
				.putExtra("txtfile", txtfile).putExtra("textname", title);
		return Robolectric.buildActivity(ViewAboutActivity.class, intent).setup().get();
	}

	static String text(ViewAboutActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTitleAndWholeText() {
		ViewAboutActivity a = open("about", "О приложении");
		assertEquals("О приложении", text(a, R.id.textName));
		String about = text(a, R.id.aboutText);
		assertTrue(about.startsWith("Мудры — язык жестов рук"));
		assertTrue(about.endsWith("с ровным дыханием.\n"));
		// The text has four lines. split drops the trailing empty string, so the final newline
		// adds no fifth part.
		assertEquals(4, about.split("\n").length);

		// A second file name shows that the extra selects the text. "b0" is the same text
		// ViewActivity shows for Ганеша.
		a = open("b0", "Ганеша");
		assertTrue(text(a, R.id.aboutText).startsWith("Мудра Ганеши"));
	}
}
