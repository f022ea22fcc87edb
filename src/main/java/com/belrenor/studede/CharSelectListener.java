/*
 * Single-method callback that receives the chosen character as a String plus its grid position.
 */
package com.belrenor.studede;

/**
 * Delivers the character chosen in the new word grid together with its index.
 */
interface CharSelectListener {
	void onCharSelected(String ch, int index);
}
