/*
 * Keeps one Admgr and one GDT; the check compares references, so any new main activity, even a
 * recreated one, makes instance() call init on it again.
 */
package jp.co.zenrerix.hunter;

/**
 * Holds the GDT helper. instance() initialises it for the main activity that is current, so
 * Show_GGT and getBanner find their activity and overlay.
 */
public class Admgr {
	public static GDT m_gdt;
	private static final Admgr instance = new Admgr();

	public static Admgr instance() {
		if (m_gdt == null) m_gdt = new GDT();
		if (GDT.mActivity != StarsMainActivity.activity) m_gdt.init(StarsMainActivity.activity);
		return instance;
	}
}
