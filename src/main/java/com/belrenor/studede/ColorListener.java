/*
 * Receives a newly chosen pen color as an int; WordpadView applies it to its paint and to
 * AppConfig.
 */
package com.belrenor.studede;

public interface ColorListener {
	void onColorChanged(int color);
}
