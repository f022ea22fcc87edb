/*
 * Draws a result panel: a pass background when more than 3 lives remain and a lost background
 * otherwise, with a row of five stars in which the first lifeCount are live and the rest dead. The
 * drawables are loaded in onMeasure, so onDraw depends on a measure pass having run. The size is
 * the pass background's intrinsic size divided by AppConfig.scale, plus the bottom padding.
 */
package com.belrenor.studede;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TestingDialogView extends View {

	private int lifeCount;
	private Drawable passBackground;
	private Drawable lostBackground;
	private Drawable lifeStar;
	private Drawable deadStar;

	public TestingDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setWillNotCacheDrawing(true);
		
		lifeCount = 5;
	}
	
	public final void setLifeCount(int count) {
		// A count outside 0 to 5 is ignored, but the view is still redrawn.
		if (count >=0 && count <6)
			lifeCount = count;
		invalidate();
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (lifeCount > 3) {
			passBackground.setBounds(0, 0, getWidth(), getHeight() - getPaddingBottom());
			passBackground.draw(canvas);
		} else {
			lostBackground.setBounds(0, 0, getWidth(), getHeight() - getPaddingBottom());
			lostBackground.draw(canvas);
		}
		
		// The five stars are 35 pixels apart, 175 in all, so they are centred; a 300-pixel width
		// starts them at 62.
		int offset = (getWidth() - 175) / 2;
		int height = (int)(getHeight() * 0.65);
		Drawable img = lifeStar;
		for (int i = 1; i < 6; i++) {
			// Once i passes lifeCount, img stays deadStar for the rest of the loop, so lifeCount 3
			// gives three live stars and then two dead ones.
			if (i > lifeCount)
				img = deadStar;
			
			img.setBounds(offset, height, offset + img.getIntrinsicWidth(), height + img.getIntrinsicHeight());
			img.draw(canvas);
			
			offset += 35;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (lifeStar == null) {
			lifeStar = getResources().getDrawable(R.drawable.testdg_lifestar);
			deadStar = getResources().getDrawable(R.drawable.testdg_deadstar);
			passBackground = getResources().getDrawable(R.drawable.testdg_passbg);
			lostBackground = getResources().getDrawable(R.drawable.testdg_lostbg);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(
			(int)(passBackground.getIntrinsicWidth() / AppConfig.scale),
			(int)(passBackground.getIntrinsicHeight() / AppConfig.scale) + getPaddingBottom());
	}
}
