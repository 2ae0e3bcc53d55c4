// Stand-in for the com.ij.gdt ad library's listener.
package com.ij.gdt;

import com.qq.e.comm.util.AdError;

public interface ADListener {
	void onSuccess();

	void onError(AdError adError);

	void onClose();
}
