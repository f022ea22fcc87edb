/*
 * Full-screen splash view that paints a background image on black, with a white label in the
 * bottom-right corner. onMeasure fixes the view's size to AppConfig's screen size. The first
 * onDraw decodes the image and computes the source and destination rectangles from that size, and
 * later draws reuse them.
 */
package com.belrenor.studede;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

public final class LoadingView extends View {
	private Bitmap splashImage = null;
	private Paint textPaint = new Paint();
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	private int viewWidth;
	private int viewHeight;

	public LoadingView(Context context) {
		super(context);
		setWillNotDraw(false);
		setWillNotCacheDrawing(true);

		textPaint.setColor(Color.WHITE);
		// Paint text size is in raw pixels and is not scaled for density.
		textPaint.setTextSize(30);
		textPaint.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (splashImage == null) {
			splashImage = BitmapFactory.decodeResource(getResources(),
					R.drawable.wholebg);
			// Center the 550 px high image, cropping it where the view is smaller
			int imageWidth = splashImage.getWidth();
			// A narrower image is centered with margins; a wider one is cropped equally on both
			// sides, e.g. a 1200 px image at the default 1024 px takes source columns 88 to 1112.
			if (viewWidth > imageWidth) {
				dstRect.left = (viewWidth - imageWidth) / 2;
				dstRect.right = dstRect.left + imageWidth;
				srcRect.left = 0;
				srcRect.right = imageWidth;
			} else {
				dstRect.left = 0;
				dstRect.right = viewWidth;
				srcRect.left = (imageWidth - viewWidth) / 2;
				srcRect.right = srcRect.left + viewWidth;
			}

			// The height is taken as 550 px rather than read from the bitmap; e.g. at 768 px the
			// image fills rows 109 to 659.
			if (viewHeight > 550) {
				dstRect.top = (viewHeight - 550) / 2;
				dstRect.bottom = dstRect.top + 550;
				srcRect.top = 0;
				srcRect.bottom = 550;
			} else {
				dstRect.top = 0;
				dstRect.bottom = viewHeight;
				srcRect.top = (550 - viewHeight) / 2;
				srcRect.bottom = srcRect.top + viewHeight;
			}
		}

		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(splashImage, srcRect, dstRect, null);
		// The label's right edge sits 20 px from the right and its baseline 20 px above the
		// bottom.
		canvas.drawText("Loading...",
				viewWidth - textPaint.measureText("Loading...") - 20,
				viewHeight - 20, textPaint);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The parent's measure specs are ignored, so the view always matches the configured screen
		// size.
		viewWidth = AppConfig.screenWidth;
		viewHeight = AppConfig.screenHeight;
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
