/*
 * Callback with one method, advance, which takes no arguments and returns nothing.
 */
package com.belrenor.studede;

interface StepCallback {
	void advance();
}
