/*
 * Shows a help screen in a ScrollView that scrolls by itself through a Handler and a repeating
 * Runnable, and closes through a click listener on the finish button. A touch pauses the automatic
 * scroll and the release resumes it. Drags wrap the scroll position from one end to the other, so
 * the content loops.
 */
package com.belrenor.studede;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class HelpGyActivity extends Activity
{   
   ScrollView scrollView;
   int contentHeight;
   Handler scrollHandler = new HelpScrollHandler(this);
   
   private Runnable scrollRunnable = new HelpScrollTask(this);
   
   private View.OnClickListener finishClickListener = new HelpCloseListener(this);
   
   @Override
   public boolean dispatchTouchEvent(MotionEvent event)
   {
      switch (event.getAction())
      {
         case MotionEvent.ACTION_DOWN:
            // Stops the scheduled scroll step while the finger is down; ACTION_UP posts it again.
            scrollHandler.removeCallbacks(scrollRunnable);
            break;
         case MotionEvent.ACTION_UP:
            scrollHandler.post(scrollRunnable);
            break;
         case MotionEvent.ACTION_MOVE:
            // Near the top, the position jumps to contentHeight minus one screen minus 10. Past
            // that point it jumps back to 10, so a drag never reaches either end.
            if (scrollView.getScrollY() < 10)
            {
               scrollView.scrollTo(0, contentHeight - AppConfig.screenHeight - 10);
            }
            else if (scrollView.getScrollY() > contentHeight - AppConfig.screenHeight - 10)
            {
               scrollView.scrollTo(0, 10);
            }
            break;
      }
      return super.dispatchTouchEvent(event);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.help_activity);

      scrollView = (ScrollView) findViewById(R.id.helpscrollview);
      
      LinearLayout l = (LinearLayout)scrollView.getChildAt(0);
      // Adds one screen height of blank padding above and below the content.
      l.setPadding(0, AppConfig.screenHeight, 0, AppConfig.screenHeight);
      
      ImageButton finishbutton = (ImageButton) findViewById(R.id.helpfinished);
      finishbutton.setOnClickListener(finishClickListener);
   }

   @Override
   protected void onStart()
   {
      super.onStart();
      // Sends message 1 after 30 ms and starts the scroll steps after 150 ms; onStop removes only
      // the scroll Runnable.
      scrollHandler.sendEmptyMessageDelayed(1, 30);
      scrollHandler.postDelayed(scrollRunnable, 6 * 25);
   }

   @Override
   protected void onStop()
   {
      scrollHandler.removeCallbacks(scrollRunnable);
      super.onStop();
   }
}
