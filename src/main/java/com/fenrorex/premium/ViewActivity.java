/*
 * Shows one mudra passed in through extras: a description read from a raw resource, a large image
 * from assets, a favorites toggle backed by MudraSqlDriver, and a seek bar for choosing a practice
 * length. Tapping the image opens ImageActivity with the image name, and the timer button starts
 * TimerActivity with the chosen length in milliseconds. The time field holds the last choice in
 * seconds and is shared by the seek bar callback and the timer button.
 */
package com.fenrorex.premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ViewActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Joined with the bigimage name to build the asset path of the picture.
	 */
	private static final String ASSETS_DIR = "images/";
	Mudra mudra;
	String min;
	SeekBar mSeekBar;
	TextView seekbarv;
	MudraSqlDriver sqlbase;
	int time;
	/**
	 * True when a stored favorite has this mudra's name. It is set by the scan in onCreate and
	 * flipped by doFavButton, and it picks both the button label and whether a click adds or
	 * removes.
	 */
	boolean infavorites;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewmudra);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		infavorites = false;
		// 300 seconds is the same as the 5-minute choice in onProgressChanged, and it is used
		// until the seek bar is moved.
		time = 300;

		Bundle bundle = getIntent().getExtras();
		mudra = new Mudra();
		mudra.name = bundle.getString("mudraName");
		mudra.icon = bundle.getString("mudraIcon");
		mudra.description = bundle.getString("mudraDescr");
		mudra.bigimage = bundle.getString("mudraBigImage");
		mudra.shortdescr = bundle.getString("mudraShortdescr");

		Context context = this.getBaseContext();

		// The description extra is a resource name, not text, so it is resolved to a raw id before
		// reading.
		String text = readRawTextFile(context, getResources().getIdentifier(
				mudra.description, "raw", this.getPackageName()));

		TextView textv = (TextView) findViewById(R.id.textDescr);
		textv.setText(text);

		TextView textname = (TextView) findViewById(R.id.textName);
		textname.setText(mudra.name);

		ImageView mudraimage = (ImageView) findViewById(R.id.mudraimage);
		String imgFilePath = ASSETS_DIR + mudra.bigimage;

		try {
			// If the asset cannot be opened, the stack trace is printed and the image view is left
			// as the layout set it.
			Bitmap bitmap = BitmapFactory.decodeStream(getResources()
					.getAssets().open(imgFilePath));
			mudraimage.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		OnClickListener MudraImageOnClick = new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ViewActivity.this, ImageActivity.class);
				Bundle b = new Bundle();
				b.putString("image", mudra.bigimage);
				intent.putExtras(b);
				startActivity(intent);
			}
		};

		mudraimage.setOnClickListener(MudraImageOnClick);

		Button timerbutton = (Button) findViewById(R.id.timerbutton);

		OnClickListener TimerButtonOnClick = new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ViewActivity.this, TimerActivity.class);
				Bundle b = new Bundle();
				// Converts seconds to the milliseconds TimerActivity expects, for example 120
				// becomes 120000.
				b.putInt("time", time * 1000);
				intent.putExtras(b);
				startActivity(intent);
			}
		};

		timerbutton.setOnClickListener(TimerButtonOnClick);

		final Button favbutton = (Button) findViewById(R.id.favbutton);

		sqlbase = new MudraSqlDriver(this.getBaseContext());
		// Compares names against every stored favorite, and any match marks this mudra as already
		// saved.
		List<Mudra> mList = sqlbase.getList();
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).name.equals(mudra.name)) {
				infavorites = true;
			}
		}
		if (infavorites) {
			favbutton.setText(R.string.favbutton2);
		} else {
			favbutton.setText(R.string.favbutton);
		}

		OnClickListener FavButtonOnClick = new OnClickListener() {
			public void onClick(View v) {
				doFavButton(favbutton);
			}
		};

		favbutton.setOnClickListener(FavButtonOnClick);

		seekbarv = (TextView) findViewById(R.id.seekbarv);
		mSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		mSeekBar.setOnSeekBarChangeListener(this);
		// The localized unit word that is added to each label set in onProgressChanged.
		min = context.getString(R.string.minute);

	}

	/**
	 * Removes the mudra by name, or adds it with all five fields, then shows a toast, flips the
	 * flag and swaps the label so the next click does the opposite.
	 */
	public void doFavButton(Button btn) {
		if (infavorites) {
			sqlbase.removeItem(mudra.name);
			Toast.makeText(this.getBaseContext(), R.string.removedffav,
					Toast.LENGTH_SHORT).show();
			infavorites = false;
			btn.setText(R.string.favbutton);
		} else {
			Toast.makeText(this.getBaseContext(), R.string.addedtofav,
					Toast.LENGTH_SHORT).show();
			sqlbase.addItem(mudra.name, mudra.shortdescr, mudra.icon,
					mudra.description, mudra.bigimage);
			infavorites = true;
			btn.setText(R.string.favbutton2);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// map seek bar position to practice duration in seconds
		switch (progress) {
		// The positions do not step evenly: position 3 shows 5 minutes and sets 300, and position
		// 8 sets 2700 (45 minutes). Any progress outside 0 to 8 leaves both the label and the time
		// unchanged.
		case 0:
			seekbarv.setText("1 " + min);
			time = 60;
			break;
		case 1:
			seekbarv.setText("2 " + min);
			time = 120;
			break;

		case 2:
			seekbarv.setText("3 " + min);
			time = 180;
			break;

		case 3:
			seekbarv.setText("5 " + min);
			time = 300;
			break;

		case 4:
			seekbarv.setText("10 " + min);
			time = 600;
			break;

		case 5:
			seekbarv.setText("15 " + min);
			time = 900;
			break;

		case 6:
			seekbarv.setText("20 " + min);
			time = 1200;
			break;

		case 7:
			seekbarv.setText("30 " + min);
			time = 1800;
			break;

		case 8:
			seekbarv.setText("45 " + min);
			time = 2700;
			break;

		}
	}

	/**
	 * Only progress changes matter, so the touch start and stop callbacks do nothing.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Reads line by line and adds '\n' after each line, so text that is not empty ends with a
	 * newline. On IOException it shows a toast and returns whatever was read up to that point.
	 */
	public static String readRawTextFile(Context ctx, int resId) {
		InputStream inputStream = ctx.getResources().openRawResource(resId);

		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		StringBuilder text = new StringBuilder();

		String line;
		try {
			while ((line = buffreader.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
		} catch (IOException e) {
			Toast.makeText(ctx, "Ошибка загрузки данных", Toast.LENGTH_SHORT)
					.show();
		}
		return text.toString();
	}

}
