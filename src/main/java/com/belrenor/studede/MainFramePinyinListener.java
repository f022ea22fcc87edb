/*
 * Connects the pinyin display to the frame's pronunciation service. A replay request replays the
 * current clip, and a chosen syllable becomes AppConfig.currentPinyin and is loaded as the
 * announcement.
 */
package com.belrenor.studede;

final class MainFramePinyinListener implements PinyinListener {
	private MainFrame frame;

	MainFramePinyinListener(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void onReplay() {
		if (frame.pronounceService != null) {
			frame.pronounceService.playCurrent();
		}
	}

	@Override
	public final void onSyllableSelected(String syllable) {
		// Only the text before the first comma is kept; input without a comma is kept whole. The
		// service may not be bound yet.
		AppConfig.currentPinyin = syllable.split(",")[0];
		if (frame.pronounceService != null) {
			frame.pronounceService.loadAnnouncement(AppConfig.currentPinyin);
		}
	}
}
