package com.belrenor.studede;

/**
 * MainFrameEventListener keeps only the first comma-separated field of number.
 */
interface TestListener {
	void onRestart();

	void onEntrySelected(String number);
}
