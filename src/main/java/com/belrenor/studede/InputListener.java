/*
 * Receives the character being practiced and each new score, where a negative score means none.
 */
package com.belrenor.studede;

interface InputListener {
	void onCharCommitted(char ch);

	void onScoreChanged(int score);
}
