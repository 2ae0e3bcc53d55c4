/*
 * Main Cocos2d-x activity. onCreate stores itself in the static activity field, initializes
 * analytics and Admgr, then adds a bottom-centred banner container and loads a banner into it. The
 * banner stops refreshing in onPause, resumes at 30 in onResume and is removed in onDestroy.
 * Native code calls MrNCallJava with string flags and gets answers through the native MrNCallC.
 * Rewarded video results come back through onActivityResult under Video_REQ_Code_GDT.
 */
package jp.co.zenrerix.hunter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ij.gdt.ADShow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxActivity;

public class StarsMainActivity extends Cocos2dxActivity {

	ViewGroup bannerContainer;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public interface OnResumeListener {
		void onResume();
	}

	public void setOnResumeListener(OnResumeListener listener) {
		onResumeListener = listener;
	}

	private OnResumeListener onResumeListener = null;
	/**
	 * Set in onCreate and read by static code, including MrNCallJava and GDT's error fallback, so
	 * those paths need this activity to have been created first.
	 */
	public static Activity activity;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
		Admgr.instance();
		// The container must exist before F_showBanner_GDT, because getBanner loads the banner
		// into bannerContainer.
		F_InitBannerGDT(0, 0);
		F_showBanner_GDT();
	}

	@Override
	protected void onDestroy() {
		if(bv!=null){
			Log.d("Mr.N", "-------------------removeBanner");
			bv.removeBanner();
		}
		super.onDestroy();
	}

	protected void onPause() {
		MobclickAgent.onPause(this);
		if(bv!=null){
			Log.d("Mr.N", "-------------------setRefresh-0");
			// A refresh value of 0 is set while paused, and the value 30 is restored in onResume.
			bv.setRefresh(0);
		}
		super.onPause();
	}

	protected void onResume() {
		MobclickAgent.onResume(this);
		if(bv!=null){
			Log.d("Mr.N", "-------------------setRefresh-30");
			bv.setRefresh(30);
		}
		if (onResumeListener != null) onResumeListener.onResume();
		super.onResume();
	}

	private final static int Video_REQ_Code_GDT = 215733;
	ADShow.ADBanner bv;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from GDTVideoActivity are handled, and both outcomes are only logged.
		if (requestCode == Video_REQ_Code_GDT) {
			if(data!=null){
				String key=data.getExtras().getString("result");
				if(key!=null && key.equals(m_VideoFinish)) {
					Log.d("Mr.N", "-------------------m_VideoFinish");
				}else
				if(key!=null && key.equals(m_VideoError)){
					Log.d("Mr.N", "-------------------m_VideoError");
				}
			}
		}
	}

	/**
	 * Scales by screen density; for example, 50 dp at density 2.0 gives 100 px, and the cast
	 * truncates any fraction.
	 */
	private int dip2px(Context context, float dipValue) {
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
	}

	public void F_InitBannerGDT(int x, int y) {
		FrameLayout.LayoutParams params;
		// Only the signs of x and y matter: if both are positive, the size is fixed at 600x50 dp.
		// onCreate passes 0 and 0, so the banner wraps its content.
		if (x > 0 && y > 0) {
			int width = dip2px(this, 600);
			int height = dip2px(this, 50);
			params = new FrameLayout.LayoutParams(width, height);
		} else {
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		bannerContainer = new FrameLayout(this);
		addContentView(bannerContainer, params);
	}

	public void F_showBanner_GDT() {
		
		try {
			getBanner().loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Uses the same replace-then-create pattern as GDT.getBanner, but this banner shows no close
	 * button.
	 */
	private ADShow.ADBanner getBanner() throws Exception{
		if(bv!=null){
			try {
				bv.removeBanner();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		bv = ADShow.getInstance().addBanner(this, bannerContainer, true, null);
		bv.setRefresh(30);
		bv.setShowClose(false);
		return bv;
	}

	public static final String m_VideoFinish="videoFinish";
	public static final String m_VideoError="videoError";

	public void MrN_showADNativeMediaPaster() {
		Intent intent = new Intent();
		intent.setClass(this, GDTVideoActivity.class);
		startActivityForResult(intent, Video_REQ_Code_GDT);
	}

	/**
	 * Called from native code, and each flag is checked separately and case-sensitively.
	 * "ShowVideo" answers MrNCallC(1) only when a network is available, "ShowVideoOnYes" starts a
	 * type 102 reward video, and "Quit" sends 50. A null flag throws.
	 */
	public static void MrNCallJava( String flag)
	{	
		if(flag.equals("ShowVideo")){
			if(isNetworkConnected(activity))
			MrNCallC(1);
		}
		if(flag.equals("ShowVideoOnYes")){
			Admgr.m_gdt.Show_GGT(102,2);
		}
		if(flag.equals("start")){Log.d("Mr.N", "-------------------start");}
		if(flag.equals("Quit")){MrNCallC(50);}
	}
	public native static void MrNCallC(int id);
	
	/**
	 * Returns false for a null context or when there is no active network; otherwise returns
	 * NetworkInfo.isAvailable.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}
}
