// Stand-in for the com.ij.gdt ad library. There is no ad server here: an ad fills when the device
// has an active network and fails with an AdError when it has none, and listener calls are posted
// to the main thread, as the library answers later. Every ad is a solid-colour placeholder.
package com.ij.gdt;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class ADShow {
	/** Blue ads, purple video ads and red Close buttons, all with white text. */
	public static final int AD = 0xFF1565C0, VIDEO = 0xFF6A1B9A, CLOSE = 0xFFC62828;
	private static final ADShow instance = new ADShow();

	/** Nothing to set up: there is no ad server. */
	public static void init(Context context) {
	}

	public static ADShow getInstance() {
		return instance;
	}

	public static boolean online(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static <T extends TextView> T paint(T view, String text, int colour) {
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(colour);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	public static void later(Runnable runnable, long millis) {
		new Handler(Looper.getMainLooper()).postDelayed(runnable, millis);
	}

	static void answer(ADListener listener, boolean filled) {
		if (listener != null)
			later(() -> {
				if (filled) listener.onSuccess();
				else listener.onError(new AdError(5004, "no ad: the device has no active network"));
			}, 0);
	}

	static int dp(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public ADBanner addBanner(Activity activity, ViewGroup container, boolean autoRefresh, ADListener listener) {
		return new ADBanner(activity, container, listener);
	}

	public ADInterstitial addInterstitial(Activity activity, boolean fullScreen, ADListener listener) {
		return new ADInterstitial(activity, listener);
	}

	public ADReward addRewardVideo(Activity activity, ADRewardListener listener) {
		return new ADReward(activity, listener);
	}

	public ADNativeMediaPaster addNativeMediaPaster(Activity activity, ViewGroup container, boolean autoPlay,
			boolean showDetail, int seconds, ADNativeMediaPasterListener listener) {
		return new ADNativeMediaPaster(activity, container, seconds, listener);
	}

	public static class ADBanner {
		private final Activity activity;
		private final ViewGroup container;
		private final ADListener listener;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Runnable reload = this::loadAd;
		private FrameLayout view;
		private Button close;
		private boolean showClose;
		private int refresh;

		ADBanner(Activity activity, ViewGroup container, ADListener listener) {
			this.activity = activity;
			this.container = container;
			this.listener = listener;
			show();
		}

		private void show() {
			if (view != null) container.removeView(view);
			view = new FrameLayout(activity);
			view.addView(paint(new TextView(activity), "Ad", AD), dp(activity, 320), dp(activity, 50));
			close = paint(new Button(activity), "Close", CLOSE);
			close.setOnClickListener(v -> removeBanner());
			view.addView(close, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.END));
			setShowClose(showClose);
			container.addView(view);
		}

		public void loadAd() {
			boolean filled = online(activity);
			if (filled) show();
			setRefresh(refresh);
			answer(listener, filled);
		}

		/** Loads the banner again every given number of seconds; 0 stops that. */
		public void setRefresh(int seconds) {
			refresh = seconds;
			handler.removeCallbacks(reload);
			if (seconds > 0 && view != null) handler.postDelayed(reload, seconds * 1000L);
		}

		public void setShowClose(boolean shown) {
			showClose = shown;
			close.setVisibility(shown ? View.VISIBLE : View.GONE);
		}

		public void removeBanner() {
			setRefresh(0);
			if (view != null) container.removeView(view);
			view = null;
		}
	}

	public static class ADInterstitial {
		private final Activity activity;
		private final ADListener listener;
		private Dialog dialog;

		ADInterstitial(Activity activity, ADListener listener) {
			this.activity = activity;
			this.listener = listener;
		}

		public void loadAd() {
			answer(listener, online(activity));
		}

		public void show() {
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(paint(new TextView(activity), "Ad", AD), dp(activity, 300), dp(activity, 250));
			Button close = paint(new Button(activity), "Close", CLOSE);
			close.setOnClickListener(v -> {
				closeAd();
				listener.onClose();
			});
			layout.addView(close);
			dialog = new Dialog(activity);
			dialog.setContentView(layout);
			dialog.show();
		}

		public void closeAd() {
			if (dialog != null) dialog.dismiss();
			dialog = null;
		}
	}

	public static class ADReward {
		private final Activity activity;
		private final ADRewardListener listener;

		ADReward(Activity activity, ADRewardListener listener) {
			this.activity = activity;
			this.listener = listener;
		}

		/** The placeholder video plays at once: success, reward, close. */
		public void loadAd() {
			if (!online(activity)) answer(listener, false);
			else later(() -> {
				listener.onSuccess();
				listener.onReward();
				listener.onClose();
			}, 0);
		}
	}

	public static class ADNativeMediaPaster {
		private final TextView view;

		ADNativeMediaPaster(Activity activity, ViewGroup container, int seconds, ADNativeMediaPasterListener listener) {
			view = paint(new TextView(activity), "Video ad", VIDEO);
			container.addView(view, MATCH_PARENT, MATCH_PARENT);
			if (!online(activity)) {
				answer(listener, false);
				return;
			}
			later(() -> {
				listener.onSuccess();
				listener.onPlayStart();
			}, 0);
			later(listener::onPlayComplete, seconds * 1000L);
		}

		/** The placeholder has no sound. */
		public void setVolumeOn(boolean on) {
		}

		public void setVisible(boolean visible) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
