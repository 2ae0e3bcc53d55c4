/*
 * Configures the library's splash screen through its overridable hooks. A logo is requested but no
 * logo drawable is given, splash_holder is the placeholder image, and the background is
 * transparent. Whatever the ad outcome, the splash starts StarsMainActivity and finishes.
 */
package jp.co.zenrerix.hunter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.zenrerix.android.Hunter.cc.R;

public class SplashActivity extends com.ij.gdt.splash.SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("==========","ffee");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showLogo() {
        return true;
    }

    @Override
    protected Drawable getLogoDrawable() {
        return null;
    }

    @Override
    protected Drawable getSplashDrawable() {
        return getResources().getDrawable(R.drawable.splash_holder);
    }

    @Override
    protected void gotoActivity(boolean isAdError) {
        startActivity(new Intent(this, StarsMainActivity.class));
        finish();
    }

    @Override
    protected int getBackgroundColor() {
        // The alpha byte is 00, so the white background is fully transparent.
        return Color.parseColor("#00ffffff");
    }

}
