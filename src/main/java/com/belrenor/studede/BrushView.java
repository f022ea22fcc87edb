/*
 * Provides a pen settings strip with two touch areas: a wide left area where horizontal drags set
 * the stroke width and show a preview line, and a narrow right area whose release calls undo.
 * Touch events set the selection flags, and onDraw paints a highlight or a preview line from them.
 * On release, the chosen width or the undo request goes to the PenController given through
 * setListener. Both areas are built on the first draw, and touches are checked against that
 * geometry.
 */
package com.belrenor.studede;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BrushView extends View
{
   /**
    * These flags are set only between a touch down inside an area and its release, and they decide
    * what onDraw paints.
    */
   private boolean lineSelected = false;
   private boolean rectSelected = false;
   private Rect lineBounds = null;
   private RectF rectBounds = null;
   private Paint highlightPaint = new Paint();
   /**
    * Holds the width chosen by the last drag so the release can report it; it starts from
    * AppConfig.penWidth.
    */
   private int strokeWidth;
   private Paint brushPaint;
   private PenController listener;

   public BrushView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      setWillNotDraw(false);

      strokeWidth = AppConfig.penWidth;
      brushPaint = new Paint();
      brushPaint.setColor(AppConfig.penColor);
      brushPaint.setAntiAlias(true);
      brushPaint.setStrokeJoin(Paint.Join.ROUND);
      brushPaint.setStrokeCap(Paint.Cap.ROUND);
      brushPaint.setStrokeWidth(strokeWidth);
      brushPaint.setStyle(Paint.Style.STROKE);
      highlightPaint.setColor(0xffffff00);
      highlightPaint.setStyle(Paint.Style.STROKE);
      highlightPaint.setStrokeWidth(8);
   }

   public final void setListener(PenController listener)
   {
      this.listener = listener;
   }

   @Override
   protected void onDraw(Canvas canvas)
   {
      // Builds the two areas once, from the size at the first draw. For a 200 by 100 view with no
      // padding, the line area spans x 0 to 144 and y 0 to 98, and the undo area spans x 144 to
      // 198 and y 40 to 98.
      if (rectBounds == null || lineBounds == null)
      {
         rectBounds = new RectF();
         lineBounds = new Rect();
         lineBounds.left = getPaddingLeft();
         lineBounds.top = getPaddingTop();
         lineBounds.right = (int) (0.72 * getWidth());
         lineBounds.bottom = getHeight() - getPaddingBottom() - 2;
         rectBounds.left = lineBounds.right;
         rectBounds.top = (int) (0.4 * getHeight());
         rectBounds.right = getWidth() - getPaddingRight() - 2;
         rectBounds.bottom = lineBounds.bottom;
      }

      super.onDraw(canvas);

      if (rectSelected)
      {
         canvas.drawRoundRect(rectBounds, 5, 5, highlightPaint);
      }

      if (lineSelected)
      {
         // Previews the current width and color as a horizontal line across the middle of the
         // view, inset from the line area's ends.
         canvas.drawLine(lineBounds.left + 15, getHeight() / 2, lineBounds.right - 13, getHeight() / 2, brushPaint);
      }

   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The size is the background drawable's intrinsic size plus padding, so the view expects a
      // background to be set.
      Drawable background = getBackground();
      setMeasuredDimension(background.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight(),
            background.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom());
   }

   @Override
   public boolean onTouchEvent(MotionEvent event)
   {
      boolean consumed = true;
      int x = (int) event.getX();
      int y = (int) event.getY();
      // The width falls as the finger moves right: x of 20 gives (180 - 20) / 8 = 20, and x of 100
      // gives 10.
      int curWidth = (180 - x) / 8;

      switch (event.getAction())
      {
      case MotionEvent.ACTION_DOWN:
         lineSelected = false;
         rectSelected = false;
         if (lineBounds.contains(x, y))
         {
            lineSelected = true;
         }
         else if (rectBounds.contains(x, y))
         {
            rectSelected = true;
         }

         // Picks up the current palette color so the preview line matches it.
         brushPaint.setColor(AppConfig.penColor);
         invalidate();
         break;

      case MotionEvent.ACTION_MOVE:
         if (lineSelected)
         {
            // Only drag points inside the line area change the width; points outside leave the
            // last value.
            if (lineBounds.contains(x, y))
            {
               brushPaint.setStrokeWidth(curWidth);
               strokeWidth = curWidth;
            }
         }
         invalidate();
         break;

      case MotionEvent.ACTION_UP:
         if (rectSelected)
         {
            // Undo fires only if the finger is released inside the same area where it went down,
            // and the width report below follows the same rule.
            if (rectBounds.contains(x, y) && null != listener)
            {
               listener.undo();
            }
            rectSelected = false;
         }

         if (lineSelected)
         {
            if (lineBounds.contains(x, y) && null != listener)
            {
               listener.setStrokeWidth(strokeWidth);
            }
            lineSelected = false;
         }
         invalidate();
         break;

      default:
         consumed = false;
         break;
      }

      return consumed;
   }
}
