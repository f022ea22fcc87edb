/*
 * Draws a grid of 40-pixel colour cells, filled row by row from a fixed 16-colour table, and
 * outlines the selected cell in red. The grid size comes from styled attributes, defaulting to 5
 * rows by 3 columns. Drawing goes to an offscreen bitmap that is made on the first onDraw, and it
 * is redrawn only when the selection changes. Touching down or dragging selects the cell under the
 * finger and reports its colour to the listener. Lifting the finger stores the index in
 * AppConfig.colorIndex.
 */
package com.belrenor.studede;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PaletteView extends View {
	
	/**
	 * Cell k of the grid takes colors[k], counted row by row, so rows times columns is the number
	 * of entries that get read.
	 */
	private final int colors[] = new int[] {
		0xFF7AC5CD, 0xFFF8C301, 0xFFF19ABD, 0xFF606F84, 0xFFDC214C, 
		0xFFE67817, 0xFF85C226, 0xFF7AC49F, 0xFFBAB3D5, 0xFFBC825C,
		0xFF0093DD, 0xFF667BB4, 0xFFFFF974, 0xFF9168A2, 0xFF000000, 0xFFFF0000};
	
	private Paint linePaint, fillPaint;
	private Bitmap offscreenBitmap;
	private Canvas offscreenCanvas;
	private ColorListener listener;

	/**
	 * A cell number from 0 to rows*columns-1, read on column-major terms as row = index / columns
	 * and col = index % columns.
	 */
	private int selectedIndex;
	private int savedColor;
	private int boardWidth = 0, boardHeight = 0;
	private int rows, columns;

	public PaletteView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		
		TypedArray attrArray = ctx.obtainStyledAttributes(attrs, StyleAttrs.gridAttrs);
		rows = attrArray.getInt(0, 5);
		columns = attrArray.getInt(1, 3);
		attrArray.recycle();
		// The board is measured without padding; the default 3x5 grid gives 120 by 200 pixels.
		boardWidth = columns * 40;
		boardHeight = rows * 40;
		
		setWillNotDraw(false);
		setWillNotCacheDrawing(true);

		linePaint = new Paint();
		fillPaint = new Paint();
		linePaint.setStrokeWidth(4);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);

		savedColor = AppConfig.penColor;
		selectedIndex = AppConfig.colorIndex;
	}
	
	private void drawPalette() {
		offscreenCanvas.save();
		// Cells are drawn at offsets from the padding corner, which is where onTouchEvent
		// subtracts the padding from touch points.
		offscreenCanvas.translate(getPaddingLeft(), getPaddingTop());

		int colorIndex = 0;
		for (int i = 1; i <= rows; i++) {
			for (int j = 1; j <= columns; j++, colorIndex++) {
				fillPaint.setColor(colors[colorIndex]);
				offscreenCanvas.drawRect(40 * (j-1), 40 * (i-1), 40 * j, 40 * i, fillPaint);
			}

		}

		// White grid lines are drawn over the fills, one more line than there are rows or columns,
		// so every cell is framed.
		linePaint.setColor(0xffffffff);
		for (int i = 0; i <= rows; i++) {
			offscreenCanvas.drawLine(0, 40 * i, boardWidth, 40 * i, linePaint);
		}
		for (int i = 0; i <= columns; i++) {
			offscreenCanvas.drawLine(40 * i, 0, 40 * i, boardHeight, linePaint);
		}

		linePaint.setColor(0xffff0000);
		// With 3 columns, selectedIndex 7 gives column 1 and row 2, so the red frame runs from
		// (40,80) to (80,120).
		offscreenCanvas.drawRect(
			selectedIndex % columns * 40, selectedIndex / columns * 40, 
			(selectedIndex % columns + 1) * 40, (selectedIndex / columns + 1) * 40, 
			linePaint);

		offscreenCanvas.restore();
	}
	
	public final void setListener(ColorListener l) {
		listener = l;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (offscreenBitmap == null) {
			// The bitmap matches the laid-out view size, so it is only built once onDraw runs and
			// getWidth and getHeight are known.
			offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			offscreenCanvas = new Canvas(offscreenBitmap);
			drawPalette();
		}
		canvas.drawBitmap(offscreenBitmap, 0, 0, null);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The measure specs are ignored, and the size is always the board plus padding.
		setMeasuredDimension(
			boardWidth + getPaddingLeft() + getPaddingRight(),
			boardHeight + getPaddingBottom() + getPaddingTop());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		boolean consumed = false;
		
		int x = (int)evt.getX();
		int y = (int)evt.getY();
		switch (evt.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			int index = -1;
			// With no padding, a touch at (95,130) gives col 2 and row 3, so index is 3*3+2 = 11.
			int col = (x - this.getPaddingLeft()) / 40;
			if (col >= 0 && col < columns) {
				int row = (y - this.getPaddingTop()) / 40;
				if (row >= 0  && row < rows) {
					index = columns * row + col;
				}
			}
			
			// Index stays -1 for a touch outside the grid, so the selection is kept; a drag within
			// one cell does not redraw or notify again.
			if (selectedIndex != index) {
				if (index < rows * columns && index >= 0) {
					selectedIndex = index;
					drawPalette();
					invalidate();
					
					if (listener != null)
						listener.onColorChanged(colors[selectedIndex]);
				}
			}

			consumed = true;
			break;
		// Lifting the finger stores the choice in AppConfig.colorIndex, which the constructor reads
		// back.
		case MotionEvent.ACTION_UP:
			savedColor = colors[selectedIndex];
			AppConfig.colorIndex = selectedIndex;
			consumed = true;
			break;
		}
		return consumed;
	}

}
