package com.belrenor.studede;

final class MainFrameEventListener implements TestListener {
	private MainFrame frame;

	MainFrameEventListener(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void onRestart() {
		if (frame.pronounceService != null) {
			frame.pronounceService.playCurrent();
		}
	}

	@Override
	public final void onEntrySelected(String number) {
		// Only the text before the first comma is kept; input without a comma is kept whole. The
		// service may not be bound yet.
		AppConfig.currentPinyin = number.split(",")[0];
		if (frame.pronounceService != null) {
			frame.pronounceService.loadAnnouncement(AppConfig.currentPinyin);
		}
	}
}
