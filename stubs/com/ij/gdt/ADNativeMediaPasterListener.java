// Stand-in for the com.ij.gdt ad library's media paster listener.
package com.ij.gdt;

import com.qq.e.comm.util.AdError;

public interface ADNativeMediaPasterListener extends ADListener {
	void onPlayStart();

	void onPlayStop();

	void onPlayComplete();

	void onPlayError(AdError adError);
}
