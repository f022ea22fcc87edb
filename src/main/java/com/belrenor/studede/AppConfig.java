package com.belrenor.studede;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.renledex.HanziDictionary;
import com.renledex.WordBook;

/**
 * Process-wide mutable state shared by all screens. WordpadView reads pen width at construction
 * and pen color on every draw.
 */
public final class AppConfig {
	public static float scale;
	public static int screenWidth;
	public static int screenHeight;
	public static int layoutHeight;
	public static int cellHeight;
	public static int offset;

	public static int penWidth;
	public static int penColor;

	public static int charIndex;
	public static int wordIndex;
	public static int state;
	public static int unitType;

	public static WordBook sequence;
	public static String currentWord;
	public static String currentChar;
	public static String testEntry;

	/**
	 * These must be assigned before any update or applyUnitType call, since those dereference them
	 * unchecked.
	 */
	public static Button prevButton;
	public static Button nextButton;
	public static ImageButton listenButton;
	public static ImageButton backButton;

	public static HanziDictionary engine;

	static {
		// Defaults stay in effect until overwritten; LoadingView sizes itself from the screen
		// values.
		screenWidth = 1024;
		screenHeight = 768;
		offset = 0;
		charIndex = 0;
		wordIndex = 0;
		testEntry = "";
		unitType = 0;
	}

	public static void updateCharNavButtons() {
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		if (AppConfig.charIndex == 0) {
			prevButton.setVisibility(View.INVISIBLE);
		}
		// With a one-character word, both buttons end up hidden.
		if (AppConfig.charIndex == AppConfig.currentWord.length() - 1) {
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Types 0 and 1 pick icon and arrow sets; any other value hides the listen button, shows the
	 * back icon and leaves the arrows as they were.
	 */
	public static void applyUnitType(int unitType) {
		AppConfig.unitType = unitType;
		listenButton.setVisibility(View.VISIBLE);
		if (AppConfig.unitType == 0) {
			listenButton.setImageResource(R.drawable.listenbreak);
			backButton.setImageResource(R.drawable.main_exit);
			prevButton.setBackgroundResource(R.drawable.szb_leftbg);
			nextButton.setBackgroundResource(R.drawable.szb_rightbg);
			return;
		}
		backButton.setImageResource(R.drawable.main_back);
		if (AppConfig.unitType == 1) {
			listenButton.setImageResource(R.drawable.mh_launcher);
			prevButton.setBackgroundResource(R.drawable.word_leftbg);
			nextButton.setBackgroundResource(R.drawable.word_rightbg);
			return;
		}
		listenButton.setVisibility(View.INVISIBLE);
	}

	public static void updateWordNavButtons() {
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		if (AppConfig.wordIndex == sequence.getFirstIndex()) {
			prevButton.setVisibility(View.INVISIBLE);
		}
		if (AppConfig.wordIndex == sequence.getLastIndex()) {
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Skips unmarked indices. Returns false and leaves wordIndex and currentWord unchanged when no
	 * marked word lies below.
	 */
	public static boolean moveToPreviousWord() {
		boolean retVal;
		int pos = AppConfig.wordIndex - 1;
		int min = sequence.getFirstIndex();
		while (pos >= min && !sequence.isMarked(pos)) {
			pos--;
		}
		if (pos < min) {
			retVal = false;
		} else {
			AppConfig.wordIndex = pos;
			AppConfig.currentWord = sequence.getWord(AppConfig.wordIndex);
			retVal = true;
		}
		return retVal;
	}

	/**
	 * This mirrors moveToPreviousWord upward, bounded by getLastIndex.
	 */
	public static boolean moveToNextWord() {
		int pos = AppConfig.wordIndex + 1;
		int max = sequence.getLastIndex();
		while (pos <= max && !sequence.isMarked(pos)) {
			pos++;
		}
		if (pos > max) {
			return false;
		}
		AppConfig.wordIndex = pos;
		AppConfig.currentWord = sequence.getWord(pos);
		return true;
	}

}
