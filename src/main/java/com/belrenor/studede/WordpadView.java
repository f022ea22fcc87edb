/*
 * Handwriting pad for practice. In write mode each touch point goes into a packed short buffer and
 * is drawn as a smoothed path. Each finished stroke sends all buffered points to the native judge
 * for the current character. The result either reports a score to the InputListener or schedules a
 * hint toast one second later, and code -4 marks a range of strokes for a one-off highlight.
 * toggleFrame enters write mode, while demonstrate and clear reset the buffer and strokes.
 */
package com.belrenor.studede;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welnetia.KFreedraw;
import com.welnetia.RenderUpdateListener;

import java.util.ArrayList;

/**
 * Handwriting pad that records touch points for the recognizer and draws strokes as smoothed
 * paths. Touches do nothing until toggleFrame switches to write mode.
 */
public class WordpadView extends View implements RenderUpdateListener, PenController, ColorListener {
	/**
	 * Only MODE_WRITE draws strokes and accepts touches.
	 */
	private final int MODE_WRITE = 1;
	private final int MODE_BLANK = 2;
	private InputListener listener;

	private float lastX;
	private float lastY;
	private float midX;
	private float midY;

	private Paint paint;
	/**
	 * Padding in pixels around touch points when computing the area to redraw.
	 */
	private final int touchRadius = 30;

	/**
	 * Starts at -1 and is set by recognize on an error code; ErrorToastHandler uses it as an index
	 * into the hint array.
	 */
	int errorIndex = -1;
	private int mode;
	private Rect bounds = new Rect();
	/**
	 * Flips on each toggleFrame call, alternating between loading the character and redrawing the
	 * grid; demonstrate resets it to true.
	 */
	private boolean startingNewChar = true;
	private Bitmap background;

	/**
	 * Holds at most 512 x/y pairs; addPoint drops any point beyond that.
	 */
	private short[] points = new short[1024];
	/**
	 * Counts pairs, not shorts, so the native call is passed pointCount * 2.
	 */
	private short pointCount = 0;
	private ArrayList strokes;
	private Path currentPath;
	private Rect dirtyRect;

	/**
	 * Written by the native judge. result[0] selects the outcome and result[1] is the score on
	 * code 0. For code -4, result[2] bounds the stroke indexes read from index 16.
	 */
	private int[] result = new int[145];
	/**
	 * Set by recognize for a single redraw; onDraw clears it after painting the range once.
	 */
	private boolean highlightPending = false;
	private int highlightStart, highlightEnd;
	private Handler handler;

	// Stores x/y pairs; a (-1, -1) pair marks the end of a stroke.
	private void addPoint(int x, int y) {
		// Pairs 0 to 511 fill the 1024 shorts exactly.
		if (pointCount <= 511) {
			points[pointCount << 1] = (short) x;
			points[(pointCount << 1) + 1] = (short) y;
			pointCount++;
		}
	}

	/**
	 * Pen width and color are read from AppConfig, so those should be set before the view is
	 * built.
	 */
	public WordpadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		strokes = new ArrayList();
		currentPath = new Path();
		dirtyRect = new Rect();
		handler = new ErrorToastHandler(this);
		setWillNotDraw(false);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(AppConfig.penWidth);
		paint.setColor(AppConfig.penColor);
		paint.setDither(true);
		paint.setStrokeMiter(0.1f);
		setBackgroundColor(Color.WHITE);
		mode = MODE_BLANK;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The background and the touch bounds are captured on the first draw only, so later
		// changes to the bitmap or the view size are not picked up.
		if (background == null) {
			background = KFreedraw.bitmap;
			bounds.set(0, 0, getWidth(), getHeight());
			setBackgroundDrawable(new BitmapDrawable(background));
		}
		switch (mode) {
		case MODE_WRITE:
			// The pen color is set on every draw because the highlight below leaves the paint in
			// the inverse color.
			paint.setColor(AppConfig.penColor);
			for (int i = 0; i < strokes.size(); i++) {
				canvas.drawPath((Path) strokes.get(i), paint);
			}
			if (currentPath != null) {
				canvas.drawPath(currentPath, paint);
			}
			// E.g. a black pen 0xFF000000 inverts to 0x00FFFFFF, and the alpha OR makes it opaque
			// white 0xFFFFFFFF.
			if (highlightPending) {
				// Faulty strokes are drawn in the opaque inverse of the pen color
				paint.setColor(~AppConfig.penColor | (0xFF << 24));
				// The size check skips indexes past the strokes that remain, e.g. after an undo.
				for (int i = highlightStart; i <= highlightEnd; i++) {
					if (i < strokes.size())
						canvas.drawPath((Path) strokes.get(i), paint);
				}
				highlightPending = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Before the first draw there is no background, so the size is 80% of layoutHeight, e.g.
		// 480 for 600; after that it is the bitmap's height. Width and height use the same value,
		// giving a square where the specs allow.
		int size = background == null ? (int) (AppConfig.layoutHeight * 0.8)
				: background.getHeight();
		setMeasuredDimension(resolveSize(size, widthMeasureSpec),
				resolveSize(size, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed even when ignored.
		if (mode != MODE_WRITE)
			return true;

		float x = event.getX();
		float y = event.getY();
		// Every event, even one outside the bounds, is recorded for the judge before the action is
		// checked.
		addPoint((int) x, (int) y);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new stroke cancels any hint toast still pending from the previous stroke.
			handler.removeMessages(10);
			currentPath = new Path();
			currentPath.moveTo(x, y);
			lastX = x;
			lastY = y;
			dirtyRect.set((int) x - touchRadius, (int) y - touchRadius,
					(int) x + touchRadius, (int) y + touchRadius);

			midX = x;
			midY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move outside the pad still adds a point but does not extend the path.
			if (!bounds.contains((int) x, (int) y)) {
				break;
			}
			float prevX = lastX;
			float prevY = lastY;
			// The redraw area starts at the old midpoint and is widened to the control point and
			// the new midpoint, so only that area is repainted.
			dirtyRect.set((int) midX - touchRadius, (int) midY - touchRadius,
					(int) midX + touchRadius, (int) midY + touchRadius);
			// Each quadratic segment ends at the midpoint of the last two touches and uses the
			// previous touch as its control point; e.g. last (10,10) and now (20,30) end the
			// segment at (15,20).
			midX = (x + prevX) / 2;
			midY = (y + prevY) / 2;
			currentPath.quadTo(prevX, prevY, midX, midY);

			dirtyRect.union((int) prevX - touchRadius, (int) prevY - touchRadius,
					(int) prevX + touchRadius, (int) prevY + touchRadius);
			dirtyRect.union((int) midX - touchRadius, (int) midY - touchRadius,
					(int) midX + touchRadius, (int) midY + touchRadius);
			lastX = x;
			lastY = y;
			invalidate(dirtyRect);
			break;
		case MotionEvent.ACTION_UP:
			// The finished path is kept for redraws, and a (-1, -1) terminator closes the stroke
			// before the judge runs.
			currentPath.lineTo(x, y);
			strokes.add(currentPath);
			invalidate();
			addPoint(-1, -1);
			recognize();
			break;
		}
		return true;
	}

	/**
	 * Passes the first code unit of currentChar, the buffered shorts and the result array to the
	 * native judge, then maps the returned code to a hint index.
	 */
	private void recognize() {
		if (pointCount > 0) {
			BachelorActivity.c3jCore.nativeChnCharCriJdg(
					AppConfig.currentChar.charAt(0), points, pointCount * 2,
					result);
			// Sets the y of the last stored pair to 0; for a terminator this leaves (-1, 0), which
			// undo's scan still finds through the x value.
			points[(pointCount - 1) * 2 + 1] = 0;
			highlightPending = false;
			// Codes -7 to -2 pick hint indexes 5 down to 0 and go on to the delayed toast. Code 0
			// reports result[1] as the score and then returns, as any other code does.
			switch (result[0]) {
			case -7:
				errorIndex = 5;
				break;
			case -6:
				errorIndex = 4;
				break;
			case -5:
				errorIndex = 3;
				break;
			case -4:
				errorIndex = 2;
				// Finds the lowest and highest of the result[2] stroke indexes starting at
				// result[16]; e.g. 3, 1, 4 gives highlightStart 1 and highlightEnd 4.
				highlightStart = highlightEnd = result[16];
				for (int i = 1; i < result[2]; i++) {
					if (highlightStart > result[i + 16]) {
						highlightStart = result[i + 16];
					} else if (highlightEnd < result[i + 16]) {
						highlightEnd = result[i + 16];
					}
				}
				highlightPending = true;
				break;
			case -3:
				errorIndex = 1;
				break;
			case -2:
				errorIndex = 0;
				break;
			case 0:
				if (listener != null) {
					listener.onScoreChanged(result[1]);
				}
			default:
				return;
			}
			// Message 10 is delayed a second so the next touch-down can cancel it; every error
			// also reports a score of 0.
			Message msg = new Message();
			msg.what = 10;
			handler.sendMessageDelayed(msg, 1000);
			if (listener != null) {
				listener.onScoreChanged(0);
			}
		}
	}

	/**
	 * Unlike demonstrate, this calls the listener without a null check, so one must be set; -1
	 * reports no score.
	 */
	public final void clear() {
		// The mode and startingNewChar are left as they are, so the pad stays writable.
		pointCount = 0;
		strokes.clear();
		currentPath.reset();
		listener.onScoreChanged(-1);
		invalidate();
	}

	public final void setListener(InputListener listener) {
		this.listener = listener;
	}

	/**
	 * Alternates freedraw between loading the current character and redrawing the grid, entering
	 * write mode either way; the first call after construction or demonstrate loads the character.
	 */
	public final void toggleFrame() {
		if (startingNewChar) {
			BachelorActivity.freedraw.initChar(AppConfig.currentChar.charAt(0));
		} else {
			BachelorActivity.freedraw.renderGrid();
		}
		mode = MODE_WRITE;
		startingNewChar = !startingNewChar;
		// Reapplies the bitmap captured by the first onDraw as the background.
		setBackgroundDrawable(new BitmapDrawable(background));
	}

	/**
	 * Returns to blank mode, discards all strokes and points, and passes the current character to
	 * the listener; the next toggleFrame loads that character again.
	 */
	public final void demonstrate() {
		startingNewChar = true;
		mode = MODE_BLANK;
		pointCount = 0;
		strokes.clear();
		currentPath.reset();
		if (listener != null) {
			listener.onCharCommitted(AppConfig.currentChar.charAt(0));
		}
		invalidate();
	}

	@Override
	public final void undo() {
		// Outside write mode nothing happens. Inside it, the judge is rerun on the remaining
		// points even when there was no stroke to remove, and it does nothing once no points
		// remain.
		if (mode == MODE_WRITE) {
			currentPath.reset();
			if (strokes.size() > 0) {
				strokes.remove(strokes.size() - 1);
				// The scan starts at the y of the next-to-last pair, skipping this stroke's own
				// terminator, and keeps the earlier one. E.g. 3 points, end, 2 points, end:
				// pointCount 7 becomes 4. With no earlier terminator it runs off the front and keeps
				// no point.
				int curPtr = (pointCount << 1) - 3;
				if (pointCount > 0) {
					while (curPtr >= 0 && points[curPtr] != -1)
						curPtr--;
					pointCount = (short) ((curPtr + 2) / 2);
				}
				invalidate();
			}
			recognize();
		}
	}

	@Override
	public final void setStrokeWidth(int width) {
		paint.setStrokeWidth(width);
		// Also stored in AppConfig so a new pad starts with this width; only write mode redraws
		// because other modes draw no strokes.
		AppConfig.penWidth = width;
		if (mode == MODE_WRITE)
			invalidate();
	}

	@Override
	public final void onColorChanged(int color) {
		paint.setColor(color);
		// Saved to AppConfig because onDraw reads the pen color from there on every redraw.
		AppConfig.penColor = color;
		if (mode == MODE_WRITE)
			invalidate();
	}

	@Override
	public final void onUpdateRect(int left, int top, int right, int bottom) {
		// Pads the renderer's rectangle by touchRadius on every side, e.g. (100,100,200,200)
		// becomes (70,70,230,230).
		invalidate(left - touchRadius, top - touchRadius, right + touchRadius,
				bottom + touchRadius);
	}
}
