/*
 * Static helpers the Robolectric tests use to act on views. They send synthetic touch events
 * straight to a view, build taps and straight strokes from them, and pass runs the main looper for
 * a span of simulated time so posted and delayed work happens.
 */
package com.belrenor.studede;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** What a person does to the screens: touches, and time passing. */
final class Screens {
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The event is recycled right after dispatch, so a view must not keep a reference to it.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** Lets a frame pass, then draws the view, so that views that lay out while drawing do. */
	static void draw(View view) {
		pass(20);
		// Math.max(1, ...) is needed because createBitmap rejects a zero width or height, which a
		// view has before layout.
		view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888)));
	}

	/** Taps the grid cell of the index'th character, as NewWordView lays the cells out. */
	static void tapCharacter(BachelorActivity activity, int index) {
		NewWordView grid = (NewWordView) activity.mainFrame.getChildAt(0);
		draw(grid);
		// Five columns and three rows of 140-pixel cells with equal gaps; a grid 1000 wide gives
		// gapX = (1000 - 700) / 6 = 50.
		int gapX = (grid.getWidth() - 5 * 140) / 6, gapY = (grid.getHeight() - 3 * 140) / 4;
		// Index 7 is column 2, row 1, and adding 70 aims at the centre of the cell.
		tap(grid, gapX + (index % 5) * (gapX + 140) + 70, gapY + (index / 5) * (gapY + 140) + 70);
	}

	/** A straight stroke from (x1, y1) to (x2, y2) in ten moves. */
	static void stroke(View view, float x1, float y1, float x2, float y2) {
		touch(view, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
			touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(view, MotionEvent.ACTION_UP, x2, y2);
	}

	static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
