/*
 * Shows the first three characters of a string in framed cells and lets the user pick one by
 * touch, drawing the picked cell with the selected frame. Lifting the finger over a selection
 * calls the listener's advance, and isSelectedCorrect checks the pick against the string's last
 * character. lock and unlock switch touch handling off and on. The cell sizes come from the frame
 * drawable, AppConfig.scale and a scale attribute, and are worked out on the first onMeasure.
 */
package com.belrenor.studede;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TestingView extends View {

	private char text[];
	/**
	 * The answer key: the last character of the text given to setText.
	 */
	private char lastChar = 0;
	private Paint textPaint = new Paint();
	private Paint borderPaint = new Paint();
	private Drawable normalWord, selectedWord;
	
	private boolean locked;
	private int selectedIndex = -1;
	
	private Rect cellRects[];
	private int wordWidth, wordHeight;

	private StepCallback listener;
	private float scale;
	
	public TestingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attrArray = context.obtainStyledAttributes(attrs, StyleAttrs.scaleAttrs);
		scale = attrArray.getFloat(0, 1.0f);
		attrArray.recycle();
		
		setWillNotDraw(false);
		
		textPaint.setTextSize(100 * scale);
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff000000);
		textPaint.setStrokeWidth(10);
		textPaint.setTextAlign(Paint.Align.CENTER);

		cellRects = new Rect[3];
		for (int i = 0; i < 3; i++)
			cellRects[i] = new Rect();

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xffffff00);
		borderPaint.setStrokeWidth(5);
	}
	
	public final void unlock() {
		locked = false;
	}
	
	public final void setListener(StepCallback l) {
		listener = l;
	}
	
	public final void setText(String str) {
		text = str.toCharArray();
		// str must be non-empty, or text.length - 1 is -1 and the index throws.
		lastChar = text[text.length - 1];
		selectedIndex = -1;
		invalidate();
	}

	public final void lock() {
		locked = true;
	}

	public final boolean isSelectedCorrect() {
		// The check compares characters, not positions, so with the text "ABA" picking cell 0 or
		// cell 2 both count as correct.
		return selectedIndex != -1 && text != null && text[selectedIndex] == lastChar; 
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int wordCount = text == null ? 0 : text.length;
		// At most three cells exist, so any characters past the third are never drawn.
		if (wordCount > 3)
			wordCount = 3;
		
		for (int i = 0; i < wordCount; i++) {
			Drawable img = normalWord;
			if (selectedIndex == i)
				img = selectedWord;
			img.setBounds(cellRects[i]);
			img.draw(canvas);
			
			float x = (cellRects[i].left + cellRects[i].right) / 2;
			float y = cellRects[i].top + cellRects[i].height()/2 + textPaint.getTextSize() / 2 - textPaint.descent();
			canvas.drawText(text, i, 1, x, y, textPaint);
		}
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (normalWord == null) {
			normalWord = getResources().getDrawable(R.drawable.test_word_normal);
			selectedWord = getResources().getDrawable(R.drawable.testwordselected);
			// The intrinsic size is divided by AppConfig.scale and multiplied by the view's scale.
			// For example, 150 px with AppConfig.scale 1.5 and scale 1.0 gives 100.
			wordWidth = (int)(normalWord.getIntrinsicWidth() / AppConfig.scale * scale);
			wordHeight = (int)(normalWord.getIntrinsicHeight() / AppConfig.scale * scale);
			// The cells sit 10 pixels down with 45-pixel gaps; a word width of 100 puts them at
			// 45-145, 190-290 and 335-435, and the measured width is 480, which is 3*100 plus four
			// 45-pixel gaps.
			cellRects[0].set(45, 10, 45 + wordWidth, 10 + wordHeight);
			cellRects[1].set(cellRects[0].right + 45, 10, cellRects[0].right + 45 + wordWidth, 10 + wordHeight);
			cellRects[2].set(cellRects[1].right + 45, 10, cellRects[1].right + 45 + wordWidth, 10 + wordHeight);

			// The typeface comes from BachelorActivity.typeface when the cells are laid out.
			textPaint.setTypeface(BachelorActivity.typeface);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		setMeasuredDimension(
			wordWidth * 3 + 180,
			wordHeight + 15);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// With no text or while locked, touches fall through to View, so the selection cannot
		// change.
		if (text == null || locked)
			return super.onTouchEvent(evt);
		
		int x = (int)evt.getX(), y = (int)evt.getY();
		int newSelected = -1;

		// Only the cells that hold a character can be chosen.
		for (int i = 0; i < cellRects.length && i < text.length; i++) {
			if (cellRects[i].contains(x, y)) {
				newSelected = i;
				break;
			}
		}

		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch-down outside every cell keeps the earlier selection.
			if (newSelected != -1) {
				selectedIndex = newSelected;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A drag off all cells resets selectedIndex to -1, and lifting there does not call
			// advance.
			if (selectedIndex != -1 && listener != null) {
				listener.advance();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (newSelected != selectedIndex) {
				selectedIndex = newSelected;
				invalidate();
			}
			break;
		default:
			return super.onTouchEvent(evt);
		}
		return true;
	}
}
