/*
 * Hosts the ad views for the game on top of the activity's existing content, using the ADShow
 * library. init must run first: it stores the activity in static fields and builds the root layout
 * with a full-screen video container and a banner container that the other methods load into.
 * Show_GGT loads a reward video on the UI thread and, if loading fails, falls back to the video
 * activity started by StarsMainActivity. The banner and interstitial getters each discard any
 * earlier instance before creating a new one, so each kind of ad has at most one live instance at
 * a time.
 */
package jp.co.zenrerix.hunter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ij.gdt.ADListener;
import com.ij.gdt.ADRewardListener;
import com.ij.gdt.ADShow;
import com.qq.e.comm.util.AdError;

public class GDT {
	/**
	 * Static, so every GDT instance shares the activity passed to the most recent init call.
	 */
	static Context mContext;
	static Activity mActivity;

	static ViewGroup view_root_interstitial = null,view_root_banner= null,view_root_video= null;

	/**
	 * Stores the id from the latest Show_GGT call; it is public and static, so other code can read
	 * it.
	 */
	public static int ggid = 0;
	public void init(Activity activity)
	{
		mActivity = activity;
		mContext = activity;
		ADShow.init(mContext);

		RelativeLayout.LayoutParams viewroot_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout view_root = new RelativeLayout(mActivity); view_root.bringToFront();
		ViewGroup.LayoutParams params;

		params= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view_root_video = new FrameLayout(mActivity);
		view_root.addView(view_root_video,params);

		// The banner container is added after the video container, so it is drawn above it; with
		// no RelativeLayout rules, both sit at the top-left of the root.
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view_root_banner = new FrameLayout(mActivity);
		view_root.addView(view_root_banner, params);

		// Added with addContentView, so the root overlays the activity's current content instead
		// of replacing it.
		mActivity.addContentView(view_root,viewroot_params);
	}
	private ADShow.ADReward rewardVideoAD;
	public void Show_GGT(int nType,int id)
	{
		ggid = id;

		Log.d("qygad","**********展示gdt广告");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only type 102 does anything; every other type falls through to the empty
				// default.
				switch (nType) {
					case 102: {
						Log.d("qygad","**********展示gdt广告视频");
						System.out.println("-----------------------GDTshipin");
						rewardVideoAD = ADShow.getInstance().addRewardVideo(mActivity, new ADRewardListener() {
							@Override
							public void onSuccess() {
								Log.d("qygad","**********gdtshipinonSuccess");
							}

							@Override
							public void onReward() {
								Log.d("qygad", "**********gdtshipinonReward");
							}

							// On a load error, asks StarsMainActivity to open its separate video
							// activity; the cast needs StarsMainActivity.activity to have been set
							// by that activity's onCreate.
							@Override
							public void onError(AdError adError) {
								Log.d("qygad","**********gdtshipinonError"+adError);
								((StarsMainActivity)(StarsMainActivity.activity)).MrN_showADNativeMediaPaster();
							}

							@Override
							public void onClose() { Log.d("qygad","**********gdtshipinonClose");	Log.d("Mr.N", "-------------------onClose");  }
						});
						rewardVideoAD.loadAd();
					}
					break;
				default:
					break;
				}
			}
		});
	}

	ADShow.ADBanner bv;
	private void doRefreshBanner() {
		try {
			getBanner().loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes the previous banner before adding a fresh one into view_root_banner, so repeated
	 * calls keep a single banner; a failed removal is only logged and does not stop the
	 * replacement.
	 */
	public ADShow.ADBanner getBanner() throws Exception{
		if(bv!=null){
			try {
				bv.removeBanner();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		bv = ADShow.getInstance().addBanner(mActivity, view_root_banner, true, null);
		bv.setRefresh(30);
		bv.setShowClose(true);
		return bv;
	}

	/**
	 * The interstitial is shown only after a successful load; onSuccess can use iad because getIAD
	 * stores it before loadAd runs.
	 */
	public void showAD() throws Exception {
		getIAD(new ADListener() {
			@Override
			public void onSuccess()
			{
				iad.show();
			}

			@Override
			public void onError(AdError adError)
			{}

			@Override
			public void onClose()
			{}
		}).loadAd();
	}
	/**
	 * Any existing interstitial is closed and cleared first, so the null check below always passes
	 * and each call builds a new one with the given listener.
	 */
	private ADShow.ADInterstitial getIAD(ADListener listener) throws Exception{
		if(iad!=null){
			try {
				iad.closeAd();
			} catch (Exception e) {
				e.printStackTrace();
			}
			iad = null;
		}
		if(iad==null)
			iad= ADShow.getInstance().addInterstitial(mActivity,false,listener);
		return iad;
	}

	ADShow.ADInterstitial iad;
}
