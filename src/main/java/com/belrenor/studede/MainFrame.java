/*
 * Switches the study area between screens by replacing its single child view. showScreen passes
 * the screen number to AppConfig, removes the old child and adds the new one with centered
 * full-size parameters; onCharSelected and restoreScreen move between screens through it. For the
 * exercise it builds ten four-character entries around the current word and steps through them
 * with messages to a Handler, loading each pinyin into the PronounceService. Many of the values it
 * reads and writes are static fields on AppConfig.
 */
package com.belrenor.studede;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renledex.HanziEntry;

import java.util.ArrayList;

/**
 * Hosts the study screens: the new word grid, the word info page, the writing pad
 * and the listening test (logo and exercise).
 */

public class MainFrame extends FrameLayout implements CharSelectListener
{
   /**
    * Every screen added in showScreen shares these parameters; the constructor sets their gravity
    * to CENTER.
    */
   private FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
   private View imitateLayout;
   private View wordInfoLayout;
   private View listenLogoLayout;
   private View testingLayout;
   private NewWordView newWordView;
   private TextView newWordText;
   private PyShowView pinyinView;
   private MytextView radicalView;
   private MytextView strokeView;
   private TextView explainText;
   private ScrollView infoScrollView;

   private PaletteView palettePicker;
   private BrushView brushView;
   public WordpadView wordView;
   TextView scoreText;

   TestingView testingView;
   TestingProgress testingProgress;
   private TextView pinyinText;
   private ImageButton hearButton;

   Context context;
   private LayoutInflater inflater;

   /**
    * Holds ten four-character entries for the listening exercise, rebuilt on each visit to screen
    * 4; testIndex is the entry being shown.
    */
   ArrayList testEntries;
   int testIndex = 0;

   public MainFrame(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;

      // Every screen except the writing pad is inflated once here; the writing pad is inflated the
      // first time screen 2 is shown.
      listenLogoLayout = inflater.inflate(R.layout.listen_test_logo, null);

      testingLayout = inflater.inflate(R.layout.listen_testing, null);
      testingView = (TestingView) testingLayout.findViewById(R.id.testingviewid);
      // testingListener is declared below, but instance field initializers run before the
      // constructor body, so it is already set here; the same holds for hearClickListener and
      // wordInfoListener.
      testingView.setListener(testingListener);
      testingProgress = (TestingProgress) testingLayout.findViewById(R.id.testingprogressid);
      pinyinText = (TextView) testingLayout.findViewById(R.id.testingpinyin);
      hearButton = (ImageButton) testingLayout.findViewById(R.id.hearid);
      hearButton.setOnClickListener(hearClickListener);

      newWordView = (NewWordView) inflater.inflate(R.layout.newwords, null);
      newWordView.setSelectListener(this);
      newWordView.setWord(AppConfig.currentWord);

      wordInfoLayout = inflater.inflate(R.layout.wordinfo, null);
      newWordText = (TextView) wordInfoLayout.findViewById(R.id.newwordid);
      pinyinView = (PyShowView) wordInfoLayout.findViewById(R.id.pinyinid);
      radicalView = (MytextView) wordInfoLayout.findViewById(R.id.bushouid);
      strokeView = (MytextView) wordInfoLayout.findViewById(R.id.bihuaid);
      explainText = (TextView) wordInfoLayout.findViewById(R.id.explainid);
      infoScrollView = (ScrollView) wordInfoLayout.findViewById(R.id.scrollviewid);

      pinyinView.setListener(wordInfoListener);

      newWordText.getPaint().setTypeface(BachelorActivity.typeface);
      explainText.getPaint().setTypeface(BachelorActivity.typeface);

      fullLayoutParams.gravity = Gravity.CENTER;
   }

   private PinyinListener wordInfoListener = new MainFramePinyinListener(this);

   private StepCallback testingListener = new MainFrameStepCallback(this);

   private InputListener imitateListener = new MainFrameInputListener(this);
   
   /**
    * Swaps each position with a random one, in place. When the random index equals i, the next
    * index is used instead, wrapping: for length 4 and i of 3, a draw of 3 swaps with 0. A
    * one-element array swaps with itself, and null is ignored.
    */
   private static void shuffle(char[] array)
   {
      if (array != null)
      {
         int arrayLength = array.length;
         for (int i = 0; i < arrayLength; i++)
         {
            int swapIndex = (int) (Math.random() * array.length);
            if (swapIndex == i)
            {
               swapIndex = (swapIndex + 1) % arrayLength;
            }
            char tmp = array[swapIndex];
            array[swapIndex] = array[i];
            array[i] = tmp;
         }
      }
   }

   Handler messageHandler = new MainFrameHandler(this);

   /**
    * Looks up the target character of the entry, shows its first pinyin reading and loads it into
    * the pronounce service. It then sends message 1 carrying the whole entry, after 200 ms for the
    * first entry and 500 ms for later ones. An index past the list does nothing, and an entry
    * without pinyin clears the pinyin text and sends no message.
    */
   final void showTestEntry(int index)
   {
      if (index < testEntries.size())
      {
         String entry = (String) testEntries.get(index);
         // Every entry ends with its target character, so index 3 always holds it.
         String character = entry.substring(3, 4);
         HanziEntry hanzi = AppConfig.dictionary.lookup(character);
         String pinyin = null;
         if (hanzi != null)
         {
            pinyin = hanzi.getPinyin();
         }

         if (pinyin != null)
         {
            // Only the first of several comma-separated readings is used: "a,b" gives "a".
            pinyin = pinyin.split(",")[0];
            pinyinText.setText(pinyin);

            AppConfig.currentPinyin = pinyin;
            if (pronounceService != null)
            {
               pronounceService.loadAnnouncement(pinyin);
            }

            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("testentry", entry);
            message.setData(bundle);
            messageHandler.sendMessageDelayed(message, index == 0 ? 200 : 500);
         }
         else
         {
            pinyinText.setText("");
         }
      }
   }

   // Plays the result sound and reports the score after a short delay.
   static void showTestResult(MainFrame frame)
   {
      // Four or more remaining in the progress counts as a pass; the score goes to the handler as
      // arg1 of message 4 after 1.5 seconds.
      int score = frame.testingProgress.getRemaining();
      if (score < 4)
      {
         frame.pronounceService.playSound("lost");
      }
      else
      {
         frame.pronounceService.playSound("ok");
      }

      Message message = new Message();
      message.what = 4;
      message.arg1 = score;
      frame.messageHandler.sendMessageDelayed(message, 1500);
   }

   public final void showScreen(int screen)
   {
      // Passes the screen number to AppConfig first, then clears the previous view so only one
      // child is shown.
      AppConfig.applyScreen(screen);

      removeAllViews();

      switch (screen)
      {
      case 0: // new word grid
         AppConfig.updateWordNavButtons();
         setBackgroundResource(R.drawable.study_bg1);
         // When grade is above 2, null is passed, so the grid shows the noworddef text and stores
         // it as currentWord.
         newWordView.setWord(AppConfig.grade > 2 ? null : AppConfig.currentWord);
         addView(newWordView, fullLayoutParams);
         break;

      case 1: // word info
         AppConfig.updateCharNavButtons();
         setBackgroundResource(R.drawable.study_bg1);
         showWordInfo(AppConfig.dictionary.lookup(AppConfig.currentChar));
         addView(wordInfoLayout, fullLayoutParams);
         break;

      case 2: // writing pad
         // Builds the writing pad once and reuses it; wordView becomes the listener of the
         // palette, the brush strip and the freedraw render callbacks.
         if (imitateLayout == null)
         {
            imitateLayout = inflater.inflate(R.layout.imitateview, null);
            wordView = (WordpadView) imitateLayout.findViewById(R.id.wordctrlid);
            wordView.setListener(imitateListener);
            scoreText = (TextView) imitateLayout.findViewById(R.id.gradeid);
            palettePicker = (PaletteView) imitateLayout.findViewById(R.id.colorpicker);
            brushView = (BrushView) imitateLayout.findViewById(R.id.brushview);
            palettePicker.setListener(wordView);
            brushView.setListener(wordView);
            BachelorActivity.freedraw.setRenderListener(wordView);
         }
         AppConfig.updateCharNavButtons();
         setBackgroundResource(R.drawable.mh_background);
         // Each visit restarts the demonstration and clears the previous score.
         wordView.demonstrate();
         scoreText.setText("");
         addView(imitateLayout, fullLayoutParams);
         ((BachelorActivity) context).startFlash();
         break;

      case 3: // listening test logo
         AppConfig.prevButton.setVisibility(View.INVISIBLE);
         AppConfig.nextButton.setVisibility(View.INVISIBLE);
         setBackgroundResource(R.drawable.test_background);
         addView(listenLogoLayout, fullLayoutParams);
         break;

      case 4: // listening exercise
         AppConfig.prevButton.setVisibility(View.INVISIBLE);
         AppConfig.nextButton.setVisibility(View.INVISIBLE);

         ArrayList entries = new ArrayList();

         // Padding and extra entry characters come from the oftenused string resource.
         final char[] chars = getResources().getString(R.string.oftenused).toCharArray();

         StringBuilder buff = new StringBuilder(AppConfig.currentWord);
         int wordLength = buff.length();
         // Pads the word to ten characters with oftenused characters taken 10 apart from a random
         // start. A 7-character word with a start of 5 adds the characters at 15, 25 and 35, each
         // taken modulo the string length. Words of ten or more characters are not padded, and
         // only their first ten shuffled characters are used below.
         if (wordLength < 10)
         {
            int ifrom = (int) (Math.random() * chars.length);
            for (int i = 0; i < 10 - wordLength; i++)
            {
               buff.append(chars[(ifrom + (i + 1) * 10) % chars.length]);
            }
         }

         char[] newWords = buff.toString().toCharArray();
         shuffle(newWords);

         StringBuilder builder;

         // Each entry takes two oftenused characters at different indices, neither equal to the
         // target, appends the target, then inserts the target again at 0, 1 or 2. With characters
         // a and b, target X and insert position 1, "abX" becomes "aXbX", so the last character is
         // always the target.
         for (int i = 0; i < 10; i++)
         {
            builder = new StringBuilder();
            int from = (int) (Math.random() * 3);
            int i1, i2;
            i1 = (int) (Math.random() * chars.length);
            while (chars[i1] == newWords[i])
            {
               i1 = (int) (Math.random() * chars.length);
            }
            i2 = (int) (Math.random() * chars.length);
            while (i2 == i1 || chars[i2] == newWords[i])
            {
               i2 = (int) (Math.random() * chars.length);
            }
            builder.append(chars[i1]).append(chars[i2]).append(newWords[i]);
            builder.insert(from, newWords[i]);
            entries.add(builder.toString());
         }
         testEntries = entries;

         if (testEntries != null && testEntries.size() > 0)
         {
            testIndex = 0;
            showTestEntry(testIndex);
         }

         // Resets the progress for the new round of ten entries.
         testingProgress.reset();

         setBackgroundResource(R.drawable.test_background);
         addView(testingLayout, fullLayoutParams);
         break;
      }

   }

   public final void showWordInfo(HanziEntry wordInfo)
   {
      // A null entry leaves the page showing the previous character's details.
      if (wordInfo != null)
      {
         newWordText.setText(AppConfig.currentChar);
         pinyinView.setPinyin(wordInfo.getPinyin());
         radicalView.setText(wordInfo.getRadical());
         strokeView.setText(wordInfo.getStrokes());
         explainText.setText(wordInfo.getExplain());

         // Returns the explanation to its top for each new character.
         infoScrollView.scrollTo(0, 0);
      }
   }

   PronounceService pronounceService;

   public final void setPronounceService(PronounceService pronounceService)
   {
      this.pronounceService = pronounceService;
      if (this.pronounceService != null)
      {
         // Loads the current pinyin as soon as a service is set.
         this.pronounceService.loadAnnouncement(AppConfig.currentPinyin);
      }
   }

   private OnClickListener hearClickListener = new HearClickListener(this);

   @Override
   public final void onCharSelected(String ch, int index)
   {
      // A null character keeps the current one but still opens the info screen.
      if (ch != null)
      {
         AppConfig.currentChar = ch;
         AppConfig.charIndex = index;
      }
      showScreen(1);
   }

   // Goes back one screen; returns false when already on the new word grid.
   public final boolean restoreScreen()
   {
      boolean restored = true;
      // Back goes 1 or 3 to 0, 2 to 1, and 4 to 3. Screen 0 and unknown screens return false.
      switch (AppConfig.screen)
      {
      case 1:
      case 3:
         showScreen(0);
         break;

      case 2:
         showScreen(1);
         break;

      case 4:
         showScreen(3);
         break;

      default:
         restored = false;
      }

      return restored;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The size comes from AppConfig.frameWidth and layoutHeight plus padding, whatever the
      // parent offers.
      setMeasuredDimension(AppConfig.frameWidth + getPaddingLeft() + getPaddingRight(), AppConfig.layoutHeight
            + getPaddingTop() + getPaddingBottom());
   }
}
