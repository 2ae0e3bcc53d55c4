/*
 * Drives the app's activities under Robolectric against the ad stubs, with StarsMainActivity's
 * MrNCallC shadowed so every id sent to the game is recorded. Tests start online, as Robolectric's
 * default network is connected, and call network(null) part way to make the stubs fail their ads.
 * idle() moves the main looper's clock so posted and delayed ad callbacks run before assertions.
 */
package jp.co.zenrerix.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenrerix.android.Hunter.cc.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Listing the shadow here makes every StarsMainActivity built in these tests use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HunterTest.ShadowStarsMainActivity.class)
public class HunterTest {

	/** The native game is not here: this records what the app sends it. */
	@Implements(StarsMainActivity.class)
	public static class ShadowStarsMainActivity extends ShadowActivity {
		static final List<Integer> sent = new ArrayList<>();

		/**
		 * Replaces StarsMainActivity's static MrNCallC, so calls land in sent instead of reaching
		 * the game.
		 */
		@Implementation
		protected static void MrNCallC(int id) {
			sent.add(id);
		}
	}

	@Before
	public void clear() {
		ShadowStarsMainActivity.sent.clear();
	}

	/**
	 * Sets what getActiveNetworkInfo returns; null makes the stubs treat the device as offline for
	 * the rest of the test.
	 */
	private static void network(NetworkInfo info) {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/**
	 * Runs every task due within that span, including ones posted with a delay.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	/**
	 * Building it sets StarsMainActivity.activity, which Admgr.instance compares with
	 * GDT.mActivity to re-initialise GDT for it.
	 */
	private static StarsMainActivity main() {
		return Robolectric.buildActivity(StarsMainActivity.class).setup().get();
	}

	@Test
	public void launcherOpensMainActivityAfterSplashOnlineAndOffline() {
		for (boolean online : new boolean[] {true, false}) {
			// The second pass is offline, so the splash ad fails and gotoActivity gets true
			// instead of false.
			if (!online) network(null);
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// The first content child is the splash root, whose first child is always the splash
			// ImageView, added before any logo or ad.
			ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
			assertTrue(((ImageView) root.getChildAt(0)).getDrawable() != null);
			// Five seconds passes both the three-second online delay and the immediate offline
			// handoff.
			idle(5);
			assertTrue(splash.isFinishing());
			assertEquals(StarsMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void mainActivityShowsBottomBannerOverGdtOverlay() {
		StarsMainActivity main = main();
		assertSame(main, StarsMainActivity.activity);
		// The GDT overlay must hang in this activity's window, not in an earlier one.
		assertSame(main.getWindow().getDecorView(), GDT.view_root_banner.getRootView());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) main.bannerContainer.getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.width);
		assertEquals(1, main.bannerContainer.getChildCount());
		// After this call the container has fixed sizes instead of WRAP_CONTENT.
		main.F_InitBannerGDT(1, 1);
		params = (FrameLayout.LayoutParams) main.bannerContainer.getLayoutParams();
		assertEquals(600, params.width); // dp at Robolectric's default density 1
		assertEquals(50, params.height);
	}

	@Test
	public void pauseStopsBannerRefreshAndResumeRestartsIt() {
		ActivityController<StarsMainActivity> controller = Robolectric.buildActivity(StarsMainActivity.class).setup();
		StarsMainActivity main = controller.get();
		int[] resumed = {0};
		main.setOnResumeListener(() -> resumed[0]++);
		View banner = main.bannerContainer.getChildAt(0);
		// While paused, 31 seconds pass without the banner being replaced, so the refresh timer
		// must be off.
		controller.pause();
		idle(31);
		assertSame(banner, main.bannerContainer.getChildAt(0));
		controller.resume();
		assertEquals(1, resumed[0]);
		// After resume a reload removes the old banner view and adds a new one, so the child
		// differs.
		idle(31);
		assertNotSame(banner, main.bannerContainer.getChildAt(0));
		controller.pause().stop().destroy();
		assertEquals(0, main.bannerContainer.getChildCount());
	}

	@Test
	public void showVideoSendsOneOnlyOnline() {
		main();
		StarsMainActivity.MrNCallJava("ShowVideo");
		network(null);
		// Offline the call sends nothing, so the list holds only the online 1.
		StarsMainActivity.MrNCallJava("ShowVideo");
		assertEquals(List.of(1), ShadowStarsMainActivity.sent);
	}

	@Test
	public void showVideoOnYesPlaysRewardOrFallsBackToPaster() {
		StarsMainActivity main = main();
		// ShowVideoOnYes tries the rewarded video first, marked by ggid 2.
		StarsMainActivity.MrNCallJava("ShowVideoOnYes");
		assertEquals(2, GDT.ggid);
		// One second runs the stub's zero-delay success, reward and close callbacks.
		idle(1);
		assertTrue(logged("qygad", "**********gdtshipinonReward"));
		assertNull(shadowOf(main).getNextStartedActivity());
		network(null);
		Admgr.m_gdt.Show_GGT(101, 3);
		idle(1);
		assertNull(shadowOf(main).getNextStartedActivity());
		// Offline the reward fails and the app falls back to the paster activity, started for
		// result with this request code.
		StarsMainActivity.MrNCallJava("ShowVideoOnYes");
		idle(1);
		assertEquals(215733, shadowOf(main).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void quitSendsFiftyAndOtherFlagsNothing() {
		main();
		// Only Quit sends an id; start just logs and Pause sends nothing.
		StarsMainActivity.MrNCallJava("start");
		StarsMainActivity.MrNCallJava("Pause");
		StarsMainActivity.MrNCallJava("Quit");
		assertEquals(List.of(50), ShadowStarsMainActivity.sent);
		assertTrue(logged("Mr.N", "-------------------start"));
	}

	/**
	 * Robolectric records the started intent but does not launch it, so the helper builds
	 * GDTVideoActivity from that intent.
	 */
	private static GDTVideoActivity paster(StarsMainActivity main) {
		main.MrN_showADNativeMediaPaster();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(GDTVideoActivity.class, intent).setup().get();
	}

	@Test
	public void pasterFinishesWithVideoFinishOnlineAndVideoErrorOffline() {
		StarsMainActivity main = main();
		for (String result : new String[] {"videoFinish", "videoError"}) {
			// Going offline for the second pass makes the stubbed ad fail at once.
			if (result.equals("videoError")) network(null);
			GDTVideoActivity video = paster(main);
			// The paster's view is the container's first child and must start hidden.
			assertEquals(View.GONE, ((ViewGroup) video.findViewById(R.id.splash_container)).getChildAt(0).getVisibility());
			assertTrue(video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			// After 16 seconds of posted work the activity must have finished with result code 2
			// on either path.
			idle(16);
			assertTrue(video.isFinishing());
			assertEquals(2, shadowOf(video).getResultCode());
			assertEquals(result, shadowOf(video).getResultIntent().getStringExtra("result"));
		}
	}

	@Test
	public void videoResultIsLogged() {
		StarsMainActivity main = main();
		main.MrN_showADNativeMediaPaster();
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		// receiveResult hands onActivityResult result code 2 and the extra, as GDTVideoActivity
		// would.
		shadowOf(main).receiveResult(request, 2, new Intent().putExtra("result", "videoError"));
		assertTrue(logged("Mr.N", "-------------------m_VideoError"));
		assertFalse(logged("Mr.N", "-------------------m_VideoFinish"));
		// The paster is started again so the second result answers a fresh request.
		main.MrN_showADNativeMediaPaster();
		shadowOf(main).receiveResult(request, 2, new Intent().putExtra("result", "videoFinish"));
		assertTrue(logged("Mr.N", "-------------------m_VideoFinish"));
	}

	@Test
	public void gdtBannerReplacesPreviousWithCloseShown() throws Exception {
		main();
		Admgr.m_gdt.getBanner();
		// The second call replaces the first banner instead of stacking another.
		Admgr.m_gdt.getBanner();
		assertEquals(1, GDT.view_root_banner.getChildCount());
		// The stub adds the Ad text first and the Close button second, so child 1 is the button.
		View close = ((ViewGroup) GDT.view_root_banner.getChildAt(0)).getChildAt(1);
		assertEquals(View.VISIBLE, close.getVisibility());
	}

	@Test
	public void showAdClosesEarlierInterstitialAndShowsOnlyOnline() throws Exception {
		main();
		Admgr.m_gdt.showAD();
		idle(1);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		network(null);
		// Offline, showAD closes the showing interstitial and opens none, so the latest dialog is
		// still the first.
		Admgr.m_gdt.showAD();
		idle(1);
		assertFalse(first.isShowing());
		assertSame(first, ShadowDialog.getLatestDialog());
	}

	@Test
	public void networkIsConnectedOnlyWithAvailableActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(StarsMainActivity.isNetworkConnected(null));
		assertTrue(StarsMainActivity.isNetworkConnected(context));
		// A network that exists but is disconnected still counts as not connected.
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
				0, false, NetworkInfo.State.DISCONNECTED));
		assertFalse(StarsMainActivity.isNetworkConnected(context));
		network(null);
		assertFalse(StarsMainActivity.isNetworkConnected(context));
	}
}
