/*
 * Image button that plays a shared expand animation while pressed and drops it when the finger
 * leaves or lifts, leaving click handling to ImageButton; while disabled it consumes touches
 * without acting on them.
 */
package com.belrenor.studede;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

public class KsImageButton extends ImageButton
{
   /**
    * The first instance loads this animation and every instance shares it; fill-after keeps the
    * expanded look until clearAnimation is called.
    */
   private static Animation pressAnimation;
   private Rect bounds = null;
   private boolean movedOut;

   public KsImageButton(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      if (pressAnimation == null)
      {
         pressAnimation = AnimationUtils.loadAnimation(context, R.anim.expand);
         pressAnimation.setFillAfter(true);
      }
      // The color has a zero alpha byte, so the background is fully transparent.
      setBackgroundColor(0xffffff);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event)
   {
      boolean consumed = true;

      if (isEnabled())
      {
         if (bounds == null)
         {
            bounds = new Rect();
            // The hit area starts 10 pixels in from the left and top edges and is set on the first
            // touch, from the size at that time.
            bounds.set(10, 10, getWidth(), getHeight());
         }

         switch (event.getAction())
         {
         case MotionEvent.ACTION_DOWN:
            movedOut = false;
            setPressed(true);
            startAnimation(pressAnimation);
            break;

         case MotionEvent.ACTION_MOVE:
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (!bounds.contains(x, y))
            {
               // movedOut makes the animation clear only once per press and stops ACTION_UP from
               // clearing it again.
               if (!movedOut)
               {
                  clearAnimation();
                  invalidate();
                  movedOut = true;
               }
            }
            break;

         case MotionEvent.ACTION_UP:
            if (!movedOut)
            {
               clearAnimation();
               invalidate();
            }
            break;
         }

         consumed = super.onTouchEvent(event);
      }

      return consumed;
   }
}
