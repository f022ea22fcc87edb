/*
 * Holds the app's shared state as static fields: screen sizes, pen settings, the current word,
 * character and screen, and the navigation buttons. The update methods show or hide the previous
 * and next buttons based on charIndex or wordIndex. The move methods step wordIndex to the nearest
 * marked entry of wordBook and refresh currentWord. wordBook, currentWord and the buttons are read
 * without null checks.
 */
package com.belrenor.studede;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.renledex.HanziDictionary;
import com.renledex.WordBook;

public final class AppConfig {
	public static float scale;
	public static int screenWidth;
	public static int screenHeight;
	public static int layoutHeight;
	public static int frameWidth;
	public static int colorIndex;

	public static int penWidth;
	public static int penColor;

	public static int charIndex;
	public static int wordIndex;
	public static int grade;
	public static int screen;

	public static WordBook wordBook;
	public static String currentWord;
	public static String currentChar;
	public static String currentPinyin;

	/**
	 * These must be assigned before any update or applyScreen call, since those dereference them
	 * unchecked.
	 */
	public static Button prevButton;
	public static Button nextButton;
	public static ImageButton listenButton;
	public static ImageButton backButton;

	public static HanziDictionary dictionary;

	static {
		// These defaults hold until real sizes are stored; LoadingView measures itself from
		// screenWidth and screenHeight.
		screenWidth = 1024;
		screenHeight = 768;
		colorIndex = 0;
		charIndex = 0;
		wordIndex = 0;
		currentPinyin = "";
		screen = 0;
	}

	/**
	 * Hides prev at the first character and next at the last one of currentWord; a one-character
	 * word hides both, because charIndex 0 equals length 1 minus 1.
	 */
	public static void updateCharNavButtons() {
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		if (AppConfig.charIndex == 0) {
			prevButton.setVisibility(View.INVISIBLE);
		}
		if (AppConfig.charIndex == AppConfig.currentWord.length() - 1) {
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Screens 0 and 1 pick icon and arrow sets; any other screen hides the listen button, shows the
	 * back icon and leaves the arrows as they were.
	 */
	public static void applyScreen(int screen) {
		AppConfig.screen = screen;
		listenButton.setVisibility(View.VISIBLE);
		if (AppConfig.screen == 0) {
			listenButton.setImageResource(R.drawable.listenbreak);
			backButton.setImageResource(R.drawable.main_exit);
			prevButton.setBackgroundResource(R.drawable.szb_leftbg);
			nextButton.setBackgroundResource(R.drawable.szb_rightbg);
			return;
		}
		backButton.setImageResource(R.drawable.main_back);
		if (AppConfig.screen == 1) {
			listenButton.setImageResource(R.drawable.mh_launcher);
			prevButton.setBackgroundResource(R.drawable.word_leftbg);
			nextButton.setBackgroundResource(R.drawable.word_rightbg);
			return;
		}
		listenButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Bounded by the book's first and last index, whether or not those entries are marked.
	 */
	public static void updateWordNavButtons() {
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		if (AppConfig.wordIndex == wordBook.getFirstIndex()) {
			prevButton.setVisibility(View.INVISIBLE);
		}
		if (AppConfig.wordIndex == wordBook.getLastIndex()) {
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Scans down from wordIndex - 1 for the nearest marked entry not below getFirstIndex; e.g. at
	 * 5 with only 2 marked below, it lands on 2. When none is found it returns false and leaves
	 * wordIndex and currentWord unchanged.
	 */
	public static boolean moveToPreviousWord() {
		boolean retVal;
		int pos = AppConfig.wordIndex - 1;
		int min = wordBook.getFirstIndex();
		while (pos >= min && !wordBook.isMarked(pos)) {
			pos--;
		}
		if (pos < min) {
			retVal = false;
		} else {
			AppConfig.wordIndex = pos;
			AppConfig.currentWord = wordBook.getWord(AppConfig.wordIndex);
			retVal = true;
		}
		return retVal;
	}

	/**
	 * Mirrors moveToPreviousWord, scanning up to getLastIndex inclusive.
	 */
	public static boolean moveToNextWord() {
		int pos = AppConfig.wordIndex + 1;
		int max = wordBook.getLastIndex();
		while (pos <= max && !wordBook.isMarked(pos)) {
			pos++;
		}
		if (pos > max) {
			return false;
		}
		AppConfig.wordIndex = pos;
		AppConfig.currentWord = wordBook.getWord(pos);
		return true;
	}

}
