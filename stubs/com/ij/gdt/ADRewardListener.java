// Stand-in for the com.ij.gdt ad library's rewarded video listener.
package com.ij.gdt;

public interface ADRewardListener extends ADListener {
	void onReward();
}
