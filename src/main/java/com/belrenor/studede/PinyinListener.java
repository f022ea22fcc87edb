/*
 * Callbacks from the pinyin display: replay the sound, or choose a syllable.
 */
package com.belrenor.studede;

/**
 * MainFramePinyinListener keeps only the first comma-separated field of syllable.
 */
interface PinyinListener {
	void onReplay();

	void onSyllableSelected(String syllable);
}
