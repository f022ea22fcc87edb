package com.belrenor.studede;

/**
 * Delivers an entry string together with an int index.
 */
interface ResultCallback {
	void onResult(String entry, int index);
}
