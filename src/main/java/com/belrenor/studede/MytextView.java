/*
 * Draws one line of text centered horizontally, with its baseline at three quarters of the view
 * height, and sizes itself to its background when it has one.
 */
package com.belrenor.studede;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class MytextView extends View
{
   private String text = "";
   private Paint textPaint = new Paint();

   public MytextView(Context context, AttributeSet attrs)
   {
      super(context, attrs);

      textPaint.setTextSize(getResources().getDimension(R.dimen.w_infosize));
      textPaint.setColor(0xff000000);
      textPaint.setAntiAlias(true);
      textPaint.setTextAlign(Paint.Align.CENTER);
   }

   /**
    * A null text keeps the previous text, but the view is still redrawn.
    */
   public final void setText(String text)
   {
      if (text != null)
         this.text = text;

      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas)
   {
      super.onDraw(canvas);

      canvas.drawText(text, getWidth() / 2, getHeight() * 0.75f, textPaint);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      Drawable background = getBackground();
      if (background != null)
      {
         // With a background, the view takes that drawable's intrinsic size; without one, the
         // default measurement stands.
         setMeasuredDimension(background.getIntrinsicWidth(), background.getIntrinsicHeight());
      }
   }
}
