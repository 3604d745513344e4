/*
 * Shows one picture from the assets "images/" folder, named by the "image" extra, in a window
 * without a title. If the asset can't be opened, the stack trace is printed and the image view
 * stays empty.
 */
package com.fenrorex.premium;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import java.io.IOException;

public class ImageActivity extends Activity {
	private static final String ASSETS_DIR = "images/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.imageactivity);

		// The intent must carry extras, since getExtras() returns null otherwise.
		String image = getIntent().getExtras().getString("image");
		ImageView imageView = (ImageView) findViewById(R.id.imgdescrzoom);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(getResources()
					.getAssets().open(ASSETS_DIR + image));
			imageView.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
