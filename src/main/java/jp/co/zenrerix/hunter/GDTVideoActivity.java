/*
 * Full-screen activity that plays a native media paster ad in the layout's splash_container and
 * then reports the outcome to its caller. StarsMainActivity starts it for a result and reads the
 * "result" extra in onActivityResult. Completion and close report m_VideoFinish, and an error
 * reports m_VideoError; each of these uses result code 2 and then finishes. The back and home keys
 * are consumed, so the activity ends only through these ad callbacks.
 */
package jp.co.zenrerix.hunter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.zenrerix.android.Hunter.cc.R;
import com.ij.gdt.ADNativeMediaPasterListener;
import com.ij.gdt.ADShow;
import com.qq.e.comm.util.AdError;

public class GDTVideoActivity extends Activity {

	private ADShow.ADNativeMediaPaster mNativeMediaPaster;
	/**
	 * The body is empty, so the sound messages sent from the callbacks below have no effect here.
	 */
	public void SendUnityMessage(String ObjStr, String FunStr, String Val)
	{
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_1);

		FrameLayout fl = findViewById(R.id.splash_container);
		// If the layout has no container, no ad is created and the activity stays open without
		// setting a result.
		if (fl != null) {
			mNativeMediaPaster=ADShow.getInstance().addNativeMediaPaster(this, fl, true, true, 15,new ADNativeMediaPasterListener() {
				@Override
				public void onSuccess() {
								SendUnityMessage("Canvas", "stopSound", "");
								Log.i("vide2", "onSuccess");
							}
				@Override
				public void onPlayStop() {
								Log.i("vide2", "onPlayStop");
							}
				@Override
				public void onPlayStart() {
								Log.i("vide2", "onPlayStart");
							}
				@Override
				public void onPlayError(AdError adError) {
						SendUnityMessage("Canvas", "openSound", "");
						Log.i("vide2", "onPlayError");
					}
				@Override
				public void onPlayComplete() {
								Log.i("vide2", "onPlayComplete");
								// Reuses the launching intent to carry the outcome back to
								// StarsMainActivity.
								Intent intent=getIntent();
								intent.putExtra("result", StarsMainActivity.m_VideoFinish);
								setResult(2,intent);
								finish();
						}
				@Override
				public void onError(AdError adError) {
								Log.i("vide2", "onError");
								Intent intent=getIntent();
								intent.putExtra("result", StarsMainActivity.m_VideoError);
								setResult(2, intent);
								finish();								
					}
				@Override
				public void onClose() {
						SendUnityMessage("Canvas", "openSound", "");
						Log.i("vide2", "onClose");
						Intent intent=getIntent();
						intent.putExtra("result", StarsMainActivity.m_VideoFinish);
						setResult(2, intent);
						finish();
					}
				});
			
			mNativeMediaPaster.setVolumeOn(true);
            mNativeMediaPaster.setVisible(false);
		}
	}
	
	/**
	 * Becomes true in onResume and false in onPause, so it is true only while the activity is in
	 * the foreground; nothing in this class reads it.
	 */
	public boolean canJump = false;


	@Override
	protected void onPause() {
		super.onPause();
		canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		canJump = true;
	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the back key cannot dismiss the ad before a result
		// is set.
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
