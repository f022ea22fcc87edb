/*
 * Shows five lights over a background bar: the first `remaining` are green and the rest red.
 * consume takes one away and reset restores all five. The drawables and the fixed size come from
 * onMeasure, so onDraw relies on a measure pass having run first.
 */
package com.belrenor.studede;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TestingProgress extends View {

	private int remaining;
	private Drawable background, lightOn, lightOff;
	private int width, height;

	public TestingProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setWillNotCacheDrawing(true);
		
		remaining = 5;
	}
	
	public final boolean consume() {
		if (remaining > 0) {
			remaining--;
			invalidate();
			// Returns false on the call that uses the last one, so from 1 it drops to 0 and
			// returns false; at 0 nothing changes.
			return remaining != 0;
		} else
			return false;
	}
	
	public final int getRemaining() {
		return remaining;
	}
	

	public final void reset() {
		remaining = 5;
		invalidate();
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		background.setBounds(0, 0, width, height);
		background.draw(canvas);
		
		// The lights start a quarter of the way across, and each step moves on by the light's own
		// width plus 5 pixels.
		int offsetLeft = getWidth() / 4;
		Drawable light = null;
		for (int i = 0; i < 5; i++) {
			if (i < remaining)
				light = lightOn;
			else
				light = lightOff;
			
			light.setBounds(offsetLeft, 8, offsetLeft + light.getIntrinsicWidth(), 10 + light.getIntrinsicHeight());
			light.draw(canvas);
			
			offsetLeft += light.getIntrinsicWidth() + 5;
		}
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The drawables are loaded once, and the background's intrinsic size becomes the fixed
		// measured size.
		if (background == null) {
			background = getResources().getDrawable(R.drawable.lifeprogress);
			lightOn = getResources().getDrawable(R.drawable.light_green);
			lightOff = getResources().getDrawable(R.drawable.light_red);
			width = background.getIntrinsicWidth();
			height = background.getIntrinsicHeight();
		}
		setMeasuredDimension(width, height);
	}
}
