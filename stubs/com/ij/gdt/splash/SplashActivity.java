// Stand-in for the ad library's splash activity. It lays the app's splash picture (and its logo,
// when there is one) over the background colour; online it shows a placeholder splash ad for
// three seconds and then calls gotoActivity(false), offline the ad fails: gotoActivity(true).
package com.ij.gdt.splash;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ij.gdt.ADShow;

public abstract class SplashActivity extends Activity {

	protected abstract boolean showLogo();

	protected abstract Drawable getLogoDrawable();

	protected abstract Drawable getSplashDrawable();

	protected abstract void gotoActivity(boolean isAdError);

	protected abstract int getBackgroundColor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(getBackgroundColor());
		ImageView splash = new ImageView(this);
		splash.setImageDrawable(getSplashDrawable());
		root.addView(splash, MATCH_PARENT, MATCH_PARENT);
		Drawable logo = showLogo() ? getLogoDrawable() : null;
		if (logo != null) {
			ImageView view = new ImageView(this);
			view.setImageDrawable(logo);
			root.addView(view, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		}
		boolean online = ADShow.online(this);
		if (online)
			root.addView(ADShow.paint(new TextView(this), "Ad", ADShow.AD), new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.END));
		setContentView(root);
		ADShow.later(() -> gotoActivity(!online), online ? 3000 : 0);
	}
}
