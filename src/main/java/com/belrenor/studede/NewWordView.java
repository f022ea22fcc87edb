/*
 * Shows up to 15 characters of a word in a 5 by 3 grid of squares, one character per cell, and
 * reports a tap on one to a CharSelectListener. The geometry is worked out on the first draw and
 * shared by drawing and touch handling: onDraw places the cells, and onTouchEvent maps a point
 * back to a cell index with division and remainder. A press is tracked from down to up, so a
 * release only reports the cell it started on.
 */
package com.belrenor.studede;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NewWordView extends View
{
   private Drawable squareDrawable;
   private Rect[] cellRects;
   private Rect dirtyRect = new Rect();
   private String wordText = "";
   private Paint textPaint = new Paint();
   private Paint highlightPaint = new Paint();
   private int gridLeft;
   private int gridTop;
   private int squareWidth;
   private int squareHeight;
   private CharSelectListener selectListener;
   private String selectedChar;
   /**
    * Size factor from the layout attribute, applied to the square size, the text size and the
    * highlight's corner radius.
    */
   private float scale;
   private boolean pressed = false;
   /**
    * The cell under the last touch down, or -1 when there is none.
    */
   private int pressedIndex = -1;

   public NewWordView(Context context, AttributeSet attrs)
   {
      super(context, attrs);

      // The scale comes from the scale attribute and defaults to 1.0.
      TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.scaleAttrs);
      scale = a.getFloat(0, 1.0f);
      a.recycle();

      setWillNotDraw(false);// 设置为false才会调用onDraw
      setWillNotCacheDrawing(true);// 不缓存图形

      cellRects = new Rect[15];
      for (int i = 0; i < 15; i++)
      {
         cellRects[i] = new Rect();
      }

      textPaint.setAntiAlias(true);
      textPaint.setTextSize(110 * scale);
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setColor(0xff000000);
      highlightPaint.setColor(0xffffff00);
      highlightPaint.setStrokeWidth(6);
      highlightPaint.setAntiAlias(true);
      highlightPaint.setStyle(Paint.Style.STROKE);
   }

   public final void setSelectListener(CharSelectListener e)
   {
      selectListener = e;
   }

   public final void setWord(String wordStr)
   {
      if (wordStr != null && wordStr.length() > 0)
      {
         // Spaces are removed, so "a b" fills two cells, not three.
         wordText = wordStr.replace(" ", "");
      }
      else
      {
         wordText = getContext().getResources().getString(R.string.noworddef);
         AppConfig.currentWord = wordText;
      }
   }

   @Override
   protected void onDraw(Canvas canvas)
   {
      super.onDraw(canvas);
      if (squareDrawable == null)// 每个格子都是相同的，所以放到这里创建比较好保存它的状态，效率高
      {
         textPaint.setTypeface(BachelorActivity.typeface);
         squareDrawable = getResources().getDrawable(R.drawable.word_square);
         // The square size is the drawable's intrinsic size divided by AppConfig.scale and
         // multiplied by this view's scale.
         squareWidth = (int) (squareDrawable.getIntrinsicWidth() / AppConfig.scale * scale);
         squareHeight = (int) (squareDrawable.getIntrinsicHeight() / AppConfig.scale * scale);
         // Splits the free width into six equal gaps around five squares, and the free height into
         // four gaps around three rows. With a width of 560 and squares of 100, the gap is (560 -
         // 500) / 6 = 10.
         gridLeft = (getWidth() - 5 * squareWidth) / 6;
         gridTop = (getHeight() - 3 * squareHeight) / 4;
         cellRects[0].set(gridLeft, gridTop, gridLeft + squareWidth, gridTop + squareHeight);

         for (int i = 1; i < cellRects.length; ++i)
         {
            final int row = i / 5;
            final int column = i % 5;

            // Cell i sits in row i / 5 and column i % 5, after one gap for each column up to and
            // including its own: cell 7 is in row 1, column 2, with its left edge at 3 gaps plus 2
            // squares.
            cellRects[i].set((column + 1) * gridLeft + column * squareWidth, (row + 1) * gridTop + row * squareHeight,
                  (column + 1) * (gridLeft + squareWidth), (row + 1) * (gridTop + squareHeight));
         }
      }

      int length = wordText.length() < 15 ? wordText.length()
            : 15;

      for (int i = 0; i < length; i++)
      {
         squareDrawable.setBounds(cellRects[i]);
         squareDrawable.draw(canvas);
      }

      length = wordText.length() < cellRects.length ? wordText.length() : cellRects.length;

      for (int i = 0; i < length; i++)// 生词本上的汉字的绘制
      {
         final float x = (cellRects[i].left + cellRects[i].right) / 2;
         // Adding half the text size and subtracting the descent sets the baseline so the glyph
         // sits about the cell's middle.
         final float y = (cellRects[i].top + cellRects[i].bottom) / 2 + textPaint.getTextSize() / 2 - textPaint.descent();
         canvas.drawText(wordText.substring(i, i + 1), x, y, textPaint);
      }
      // 点在哪一个生词上面就只高亮显示那一个
      if (pressed && pressedIndex != -1)
      {
         // 绘制一个高亮显示方框
         RectF rectF = new RectF();
         rectF.set(cellRects[pressedIndex].left, cellRects[pressedIndex].top, cellRects[pressedIndex].right,
               cellRects[pressedIndex].bottom);
         canvas.drawRoundRect(rectF, 20 * scale, 20 * scale, highlightPaint);
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      setMeasuredDimension(AppConfig.frameWidth, AppConfig.layoutHeight);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event)
   {
      final int x = (int) event.getX();
      final int y = (int) event.getY();
      int index = -1;
      // One gap plus one square repeats across and down, so the quotient gives the column or row,
      // and the remainder must pass the gap to land on a square. With a gap of 10 and squares of
      // 100, x of 225 is column 2 with remainder 5, inside the gap, so it misses; x of 245 hits
      // column 2.
      int cellWidth = gridLeft + squareWidth;
      int cellHeight = gridTop + squareHeight;

      if (x / cellWidth < 5 && y / cellHeight < 3 && x % cellWidth > gridLeft && y % cellHeight > gridTop)
      {
         index = (y / cellHeight) * 5 + (x / cellWidth);
         // Cells past the end of the word are empty and do not count.
         if (index >= wordText.length())
         {
            index = -1;
         }
      }

      switch (event.getAction())
      {
      case MotionEvent.ACTION_DOWN:
         pressed = true;

         if (index != -1)
         {
            pressedIndex = index;
            // Redraws only the pressed cell, with 5 pixels to spare for the highlight stroke; the
            // release redraws the same rectangle to clear the highlight.
            dirtyRect.set(cellRects[pressedIndex].left - 5, cellRects[pressedIndex].top - 5, cellRects[pressedIndex].right + 5,
                  cellRects[pressedIndex].bottom + 5);
            invalidate(dirtyRect);
            return true;
         }

         break;

      case MotionEvent.ACTION_UP:
         pressed = false;
         invalidate(dirtyRect);

         if (pressedIndex != -1 && pressedIndex == index
               && pressedIndex < wordText.length() && selectListener != null)
         {// 只有抬起时仍在按下的那个生词上才响应点击
            selectedChar = wordText.substring(pressedIndex, pressedIndex + 1);
            selectListener.onCharSelected(selectedChar, pressedIndex);

            pressedIndex = -1;
            return true;
         }
         
         // Clearing the index on every release means each tap needs its own touch down.
         pressedIndex = -1;
         break;
      }
      return super.onTouchEvent(event);
   }
}
