/*
 * Shows a raw text resource, named by the "txtfile" extra, under the title given in the "textname"
 * extra.
 */
package com.fenrorex.premium;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class ViewAboutActivity extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.viewabout);

		Bundle bundle = getIntent().getExtras();
		String filename = bundle.getString("txtfile");
		String txtname = bundle.getString("textname");

		TextView aboutTextView = (TextView) findViewById(R.id.aboutText);
		// The name is turned into a raw resource id at run time, and the shared reader returns the
		// text with a newline after every line.
		String aboutText = ViewActivity.readRawTextFile(this, getResources()
				.getIdentifier(filename, "raw", getPackageName()));
		aboutTextView.setText(aboutText);

		TextView nameTextView = (TextView) findViewById(R.id.textName);
		nameTextView.setText(txtname);

	}
}
