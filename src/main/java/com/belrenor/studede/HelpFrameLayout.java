/*
 * Measures as a normal FrameLayout, then adds 37 times AppConfig.scale to the width, so a scale of
 * 1.5 adds 55 pixels; the height is unchanged.
 */
package com.belrenor.studede;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HelpFrameLayout extends FrameLayout
{
   public HelpFrameLayout(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      setMeasuredDimension(getMeasuredWidth() + (int) (AppConfig.scale * 37), getMeasuredHeight());
   }
}
