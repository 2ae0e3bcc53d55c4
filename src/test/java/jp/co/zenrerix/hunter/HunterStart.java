/*
 * Each pass loads the intent's target class, builds it with that intent, runs due main-looper
 * work, prints its views, moves the clock on five seconds and takes the activity it started as the
 * next intent; when nothing was started the chain ends. The last activity is then drawn, which
 * yields real pixels because native graphics mode is on.
 */
package jp.co.zenrerix.hunter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: mvn test -Dtest=HunterStart. It opens the
 * manifest's launcher, lets the splash ad run, prints each activity that shows with its view tree
 * and writes what the last one shows to target/hunter.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HunterStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Needs a launcher activity in the manifest: with none the loop never runs and activity
		// stays null for the capture after it.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = null;
		while (intent != null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start, resume and becoming visible, so
			// its window is attached before printing.
			activity = Robolectric.buildActivity(type, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + type.getName());
			print(activity.getWindow().getDecorView(), "  ");
			// Five seconds covers delayed handoffs such as the splash stub's three-second one;
			// anything posted later would not have started, and the chain would stop there.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			intent = shadowOf(activity).getNextStartedActivity();
		}
		View decor = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the last decor view must already have
		// been laid out.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/hunter.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/hunter.png");
	}

	private static void print(View view, String indent) {
		// Buttons are TextViews too, so their labels print; a line reads like TextView 0,0 320x50
		// "Ad".
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getLeft() + "," + view.getTop()
				+ " " + view.getWidth() + "x" + view.getHeight() + (view.isShown() ? "" : " hidden") + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
