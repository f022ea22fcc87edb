/*
 * Auto-scrolls the help text 2 px every 20 ms by reposting itself. Once the offset passes
 * contentHeight minus the screen height, it jumps back to offset 10.
 */
package com.belrenor.studede;

final class HelpScrollTask implements Runnable {
	private HelpGyActivity activity;

	HelpScrollTask(HelpGyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		synchronized (activity.scrollView) {
			if (activity.scrollView.getScrollY() < (activity.contentHeight - AppConfig.screenHeight)) {
				activity.scrollView.scrollBy(0, 2);
			} else {
				activity.scrollView.scrollTo(0, 10);
			}
			activity.scrollHandler.postDelayed(this, 20);
		}
	}
}
