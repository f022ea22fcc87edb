/*
 * Pen operations a view exposes: removing the last stroke and setting the stroke width.
 */
package com.belrenor.studede;

public interface PenController {
	void undo();

	void setStrokeWidth(int width);
}
