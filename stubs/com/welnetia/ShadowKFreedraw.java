/*
 * Stand-in for libkfreedraw, the native stroke-animation renderer that can't be had here: a
 * Robolectric shadow of KFreedraw's native methods. It draws a writing grid and the character in
 * the given font, faintly, and animates stroke k of N by revealing the k-th of N equal horizontal
 * bands of the glyph in a strong colour, a few steps a stroke. The stroke counts come from the
 * data file gb2312kp.dat.
 */
package com.welnetia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.Map;

@Implements(KFreedraw.class)
public class ShadowKFreedraw {
	private static final int STEPS = 4;
	private Typeface font;
	private Map<Character, Integer> strokeCounts;
	private int width, height;
	private String character;
	private int strokeCount, stroke, step;
	private final int[] changed = new int[4];

	@Implementation
	protected int nativeInitHZFlash(byte[] fontPath, byte[] key, int width, int height, Bitmap bitmap) {
		File fontFile = new File(ShadowKC3JCore.path(fontPath));
		strokeCounts = ShadowKC3JCore.readStrokeCounts(ShadowKC3JCore.path(key));
		if (!fontFile.canRead() || strokeCounts == null)
			return -1;
		font = Typeface.createFromFile(fontFile);
		this.width = width;
		this.height = height;
		return 0;
	}

	@Implementation
	protected int nativeInitCharData(Bitmap bitmap, char znote) {
		Integer count = strokeCounts == null ? null : strokeCounts.get(znote);
		if (count == null)
			return -1;
		character = String.valueOf(znote);
		strokeCount = count;
		nativeRenderGridPlane(bitmap);
		drawGlyph(new Canvas(bitmap), 0x40000000);
		return count;
	}

	@Implementation
	protected int nativeInitStroke(Bitmap bitmap, int k) {
		if (character == null || k < 0 || k >= strokeCount)
			return -1;
		stroke = k;
		step = 0;
		return 0;
	}

	/** Reveals one more quarter of the current stroke's band; returns the steps left. */
	@Implementation
	protected int nativeRenderStroke(Bitmap bitmap) {
		if (character == null || step >= STEPS)
			return -1;
		step++;
		int top = height * stroke / strokeCount, bottom = height * (stroke + 1) / strokeCount;
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(0, top, width * step / STEPS, bottom);
		drawGlyph(canvas, Color.RED);
		mark(0, top, width, bottom);
		return STEPS - step;
	}

	/** The rectangle that the last call changed, as left, top, right, bottom. */
	@Implementation
	protected int nativeRenderUpdateRect(int[] rect) {
		System.arraycopy(changed, 0, rect, 0, 4);
		return 0;
	}

	@Implementation
	protected int nativeRenderGridPlane(Bitmap bitmap) {
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint line = new Paint();
		line.setColor(0xFFE57373);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(3);
		canvas.drawRect(1, 1, width - 2, height - 2, line);
		line.setStrokeWidth(1);
		canvas.drawLine(0, height / 2f, width, height / 2f, line);
		canvas.drawLine(width / 2f, 0, width / 2f, height, line);
		canvas.drawLine(0, 0, width, height, line);
		canvas.drawLine(width, 0, 0, height, line);
		mark(0, 0, width, height);
		return 0;
	}

	@Implementation
	protected int nativeDoneStroke() {
		step = STEPS;
		return 0;
	}

	@Implementation
	protected int nativeDoneCharData() {
		character = null;
		strokeCount = 0;
		return 0;
	}

	@Implementation
	protected int nativeDoneHZFlash() {
		font = null;
		strokeCounts = null;
		return 0;
	}

	private void drawGlyph(Canvas canvas, int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(font);
		paint.setColor(color);
		paint.setTextSize(height * 0.8f);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		canvas.drawText(character, width / 2f, height / 2f - (metrics.ascent + metrics.descent) / 2, paint);
	}

	private void mark(int left, int top, int right, int bottom) {
		changed[0] = left;
		changed[1] = top;
		changed[2] = right;
		changed[3] = bottom;
	}
}
