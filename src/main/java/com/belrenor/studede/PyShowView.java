/*
 * Shows one syllable at a time from a comma-separated pinyin string, with left and right arrow
 * buttons on either side of the text. setPinyin splits the string, shows the first syllable and
 * reports it. Tapping an arrow steps through the syllables and reports the new one, and tapping
 * the text asks the listener for a replay. The button and text rectangles are laid out on the
 * first onDraw from the drawables' intrinsic sizes. The view is sized to its background drawable.
 */
package com.belrenor.studede;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PyShowView extends View {
	
	private PinyinListener listener;
	private String []syllables;
	private int index = 0;
	private Paint textPaint;
	private Paint highlightPaint;
	private Drawable arrowLeft = null, bgLeft = null;
	private Drawable arrowRight = null;
	private Drawable bgRight = null;
	private Rect rectLeft, rectRight, rectText;
	/**
	 * Press flags set on touch-down and cleared on drag-off or release; they choose whether the
	 * button backgrounds or the text highlight are drawn.
	 */
	private boolean pressedLeft, pressedRight, pressedText;
	private boolean leftVisible, rightVisible;
	
	public PyShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setWillNotCacheDrawing(true);
		setBackgroundResource(R.drawable.show_pinyin);
		
		rectLeft = new Rect();
		rectRight = new Rect();
		rectText = new Rect();
		pressedLeft = pressedRight = pressedText = false;
		
		textPaint = new Paint();
		textPaint.setColor(0xff000000);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getResources().getDimension(R.dimen.w_infosize));
		
		highlightPaint = new Paint();
		highlightPaint.setColor(0xffff0000);
		highlightPaint.setStyle(Paint.Style.FILL);

		leftVisible = rightVisible = false;
	}
	
	public final void setListener(PinyinListener l) {
		listener = l;
	}
	
	public final void setPinyin(String py) {
		if (py != null) {
			// An empty string splits to one empty syllable, so no arrows show and the listener
			// gets "".
			syllables = py.split(",");
			index = 0;
			
			leftVisible = false;
			// Two or more syllables show the right arrow; the left arrow appears only once the
			// index moves past 0.
			rightVisible = syllables.length > 1;
			
			invalidate();

			if (listener != null)
				listener.onSyllableSelected(syllables[0]);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (bgLeft == null) {
			bgLeft = getResources().getDrawable(R.drawable.py_bgleft);
			arrowLeft = getResources().getDrawable(R.drawable.py_left);
			bgRight = getResources().getDrawable(R.drawable.py_bgright);
			arrowRight = getResources().getDrawable(R.drawable.py_right);
			
			// With a 300x80 view and 50x40 button backgrounds, t is 38 and wt is 248, so rectLeft
			// is (2,38,52,78), rectRight is (248,38,298,78) and rectText fills the space between
			// them.
			int t = getHeight() - bgLeft.getIntrinsicHeight() - 2;
			int wt = getWidth() - bgRight.getIntrinsicWidth() - 2;
			rectLeft.set(2, t, bgLeft.getIntrinsicWidth()+2, getHeight()-2);
			rectRight.set(wt, t, getWidth()-2, getHeight()-2);
			
			// These offsets centre the left arrow and are reused for the right one, so both arrow
			// images only centre if they match the left sizes.
			int offw = (rectLeft.width() - arrowLeft.getIntrinsicWidth()) / 2;
			int offh = (rectLeft.height() - arrowLeft.getIntrinsicHeight()) / 2;
			
			arrowLeft.setBounds(rectLeft.left + offw, rectLeft.top + offh,
					rectLeft.right - offw, rectLeft.bottom - offh);
			arrowRight.setBounds(rectRight.left + offw, rectRight.top + offh,
					rectRight.right - offw, rectRight.bottom - offh);
			
			bgLeft.setBounds(rectLeft);
			bgRight.setBounds(rectRight);
			rectText.set(rectLeft.right, t, wt, getHeight() - 2);
		}
		
		if (syllables != null) {
			if (leftVisible) {
				if (pressedLeft)
					bgLeft.draw(canvas);
				arrowLeft.draw(canvas);
			}

			if (pressedText)
				canvas.drawRect(rectText, highlightPaint);
			canvas.drawText(syllables[index], 
					(rectText.left + rectText.right) / 2, 
					rectText.top + rectText.height()/2 + textPaint.getTextSize() / 2 - textPaint.descent(), 
					textPaint);
			
			if (rightVisible) {
				if (pressedRight)
					bgRight.draw(canvas);
				arrowRight.draw(canvas);
			}
		}
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable bg = getBackground();
		setMeasuredDimension(
			bg.getIntrinsicWidth(),
			bg.getIntrinsicHeight());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
		int x = (int)event.getX(), y = (int)event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only one flag is set per touch-down, and the right button is checked first, then the
			// left, then the text.
			if (rectRight.contains(x, y))
				pressedRight = true;
			else if (rectLeft.contains(x, y))
				pressedLeft = true;
			else if (rectText.contains(x, y))
				pressedText = true;
			invalidate();
			break;
			
		case MotionEvent.ACTION_UP:
			if (pressedRight) {
				if (rightVisible) {
					index++;
					// With 3 syllables and index 1, a right tap moves to index 2, hides the right
					// arrow and shows the left.
					if (index == syllables.length - 1)
						rightVisible = false;
					leftVisible = true;
					if (listener != null)
						listener.onSyllableSelected(syllables[index]);
				}
				pressedRight = false;
			}
			
			if (pressedLeft) {
				if (index > 0) {
					index--;
					if (index == 0)
						leftVisible = false;
					rightVisible = true;
					if (listener != null)
						listener.onSyllableSelected(syllables[index]);
				}
				pressedLeft = false;
			}
			
			if (pressedText) {
				if (listener != null)
					listener.onReplay();
			}
			
			invalidate();
			pressedText = false;
			break;
			
		case MotionEvent.ACTION_MOVE:
			// Dragging outside both arrow rectangles cancels an arrow press; a text press is only
			// cancelled once the finger also leaves rectText.
			if (!rectLeft.contains(x, y) && !rectRight.contains(x, y)) {
				pressedRight = pressedLeft = false;
				if (pressedText && !rectText.contains(x, y))
					pressedText = false;
				invalidate();
			}
			break;
			
		default:
			// Actions other than down, up and move, such as cancel, go to View's own handling.
			consumed = super.onTouchEvent(event);
			break;
		}
		return consumed;
	}
}
