/*
 * Robolectric tests of the listening test, screen 4, driven through the real activity. Each test
 * launches the app, opens the test of the first lesson, and answers questions by tapping the
 * testing view's cells. Each entry holds four characters: three choices followed by the target, so
 * the right cell is the target's position among the first three. Sounds are checked through the
 * shadow of the service's SoundPool, and results through the latest dialog. pass advances the main
 * looper so delayed steps, such as the next question or the result dialog, actually run.
 */
package com.belrenor.studede;

import static com.belrenor.studede.Screens.pass;
import static com.belrenor.studede.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
	private BachelorActivity activity;
	private MainFrame frame;

	/** Opens the test of grade 1, lesson 1 from its grid through the logo's start button. */
	@Before
	public void startTest() throws Exception {
		activity = AppLauncher.launch();
		frame = activity.mainFrame;
		activity.findViewById(R.id.listenimitate).performClick();
		// The grid's button leads to screen 3 first; the test starts only after the click below.
		assertEquals(3, AppConfig.screen);
		((ViewGroup) frame.getChildAt(0)).getChildAt(0).performClick();
		// Lets delayed work run so the first question is showing before any test body starts.
		pass(1000);
	}

	private SoundPool pool() {
		// soundPool is a private field of the service, so it is read by reflection; its shadow
		// records every playback.
		return ReflectionHelpers.getField(AppLauncher.service, "soundPool");
	}

	/** Taps the right choice of the current question, or a wrong one. */
	private void answer(boolean right) {
		String entry = (String) frame.testEntries.get(frame.testIndex);
		// indexOf finds which of the three choices equals the target, giving the right cell, 0 to
		// 2.
		int cell = entry.indexOf(entry.charAt(3));
		if (!right)
			cell = (cell + 1) % 3;
		// Cell x is 45 + cell × 195 + 75, so cell 1 is tapped at x 315 and y 85.
		tap(frame.testingView, 45 + cell * 195 + 75, 85);
		// Gives the answer time to be handled and the next question time to load.
		pass(1000);
	}

	private Dialog resultDialog() {
		// The result dialog appears only after a delay, so time passes before the latest dialog is
		// read.
		pass(1500);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void testHasTenQuestionsFromTheLessonPaddedFromOftenUsed() {
		assertEquals(4, AppConfig.screen);
		// Ten questions even though lesson 1 has six characters; the rest come from oftenused.
		assertEquals(10, frame.testEntries.size());
		Set<Character> targets = new HashSet<>();
		String often = activity.getString(R.string.oftenused);
		for (Object o : frame.testEntries) {
			String entry = (String) o;
			assertEquals(4, entry.length());
			assertEquals(3, new HashSet<>(java.util.Arrays.asList(entry.charAt(0), entry.charAt(1), entry.charAt(2))).size());
			assertTrue(entry.substring(0, 3).indexOf(entry.charAt(3)) >= 0);
			// The first choice of every entry must come from the oftenused string.
			assertTrue(often.indexOf(entry.charAt(0)) >= 0);
			targets.add(entry.charAt(3));
		}
		// Every character of lesson 1 must appear as some question's target.
		for (char c : "天地人你我他".toCharArray())
			assertTrue(targets.contains(c));
	}

	@Test
	public void aQuestionShowsItsPinyinPlaysItsSoundAndCanBeHeardAgain() {
		String target = ((String) frame.testEntries.get(0)).substring(3);
		// The shown pinyin is the first of the dictionary's comma-separated readings.
		String pinyin = AppConfig.dictionary.lookup(target).getPinyin().split(",")[0];
		assertEquals(pinyin, ((TextView) activity.findViewById(R.id.testingpinyin)).getText().toString());
		String announce = activity.getFilesDir().getPath() + "/announce";
		// Showing a question plays the announce file once; the hear button plays it a second time.
		assertEquals(1, shadowOf(pool()).getPathPlaybacks(announce).size());
		activity.findViewById(R.id.hearid).performClick();
		assertEquals(2, shadowOf(pool()).getPathPlaybacks(announce).size());
	}

	@Test
	public void allRightEndsWithTheOkSoundFiveStarsAndNextLesson() {
		// Nine right answers leave testIndex at 9, the last question.
		for (int i = 0; i < 9; i++)
			answer(true);
		assertEquals(9, frame.testIndex);
		answer(true);
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.test_ok));
		Dialog dialog = resultDialog();
		assertTrue(dialog.isShowing());
		// lifeCount is private in the dialog's view; 5 means no light was lost.
		assertEquals(5, (int) ReflectionHelpers.getField(dialog.findViewById(R.id.testingdgviewid), "lifeCount"));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.testdgnextid).getVisibility());
		// Next loads lesson 2 and restarts its test at index 0 on the same screen.
		dialog.findViewById(R.id.testdgnextid).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(4, AppConfig.screen);
		assertEquals("一年级上册 第二课 金木水火土", ((TextView) activity.findViewById(R.id.kewentitle)).getText().toString());
		assertEquals("金木水火土", AppConfig.currentWord);
		assertEquals(0, frame.testIndex);

		// Lets lesson 2's first question load.
		pass(1000);
		// Four wrong answers use four lights; the fifth finds consume false and ends the test.
		for (int i = 0; i < 5; i++)
			answer(false);
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.test_lost));
		// The same dialog object is shown again for the second result.
		assertEquals(dialog, resultDialog());
		assertEquals(0, (int) ReflectionHelpers.getField(dialog.findViewById(R.id.testingdgviewid), "lifeCount"));
		assertEquals(View.GONE, dialog.findViewById(R.id.testdgnextid).getVisibility());
	}

	@Test
	public void wrongAnswersCostLightsUntilTheTestIsLost() {
		// A wrong answer costs one light but still moves on to the next question.
		answer(false);
		assertEquals(1, frame.testIndex);
		assertEquals(4, frame.testingProgress.getRemaining());
		answer(true);
		// A right answer does not call consume, so the count stays at 4.
		assertEquals(4, frame.testingProgress.getRemaining());
		// The lights go from 4 down to 1; the fourth wrong answer here finds consume false and
		// ends the test with 0 left.
		for (int i = 0; i < 4; i++)
			answer(false);
		assertEquals(0, frame.testingProgress.getRemaining());
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.test_lost));
		Dialog dialog = resultDialog();
		assertEquals(0, (int) ReflectionHelpers.getField(dialog.findViewById(R.id.testingdgviewid), "lifeCount"));
		assertEquals(View.GONE, dialog.findViewById(R.id.testdgnextid).getVisibility());
		// Renew restarts the same test with testIndex 0 and all five lights.
		dialog.findViewById(R.id.testdgrenewid).performClick();
		assertEquals(4, AppConfig.screen);
		assertEquals(0, frame.testIndex);
		assertEquals(5, frame.testingProgress.getRemaining());
	}

	@Test
	public void resultDialogExitsToTheLogoAndHidesNextLessonAtTheLastOne() {
		// Two wrong answers leave three lights, and the run then reaches the end without the ok
		// sound.
		answer(false);
		answer(false);
		for (int i = 0; i < 8; i++)
			answer(true);
		Dialog dialog = resultDialog();
		assertFalse(shadowOf(pool()).wasResourcePlayed(R.raw.test_ok));
		assertEquals(View.GONE, dialog.findViewById(R.id.testdgnextid).getVisibility());
		// Exit returns to the logo page, screen 3.
		dialog.findViewById(R.id.testdgexitid).performClick();
		assertEquals(3, AppConfig.screen);

		// Calling showTestingDialog directly with 4 shows next, but with the last lesson current,
		// next is hidden even at 5.
		activity.showTestingDialog(4);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.testdgnextid).getVisibility());
		AppConfig.wordIndex = AppConfig.wordBook.getLastIndex();
		activity.showTestingDialog(5);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.testdgnextid).getVisibility());
	}

	@Test
	public void backDuringATestAsksBeforeQuitting() {
		// Back during a test opens the quit dialog instead of leaving.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog quit = ShadowDialog.getLatestDialog();
		// testing_exitid only closes the dialog; the back button reopens it, and testing_okid then
		// goes to screen 0.
		quit.findViewById(R.id.testing_exitid).performClick();
		assertFalse(quit.isShowing());
		assertEquals(4, AppConfig.screen);
		activity.findViewById(R.id.backbtn).performClick();
		quit.findViewById(R.id.testing_okid).performClick();
		assertEquals(0, AppConfig.screen);
	}

	@Test
	public void consumeReportsFalseAtTheLastLight() {
		// consume gives true for the first four lights, then false at the last and on every call
		// after that, with remaining held at 0.
		TestingProgress lights = frame.testingProgress;
		for (int i = 0; i < 4; i++)
			assertTrue(lights.consume());
		assertFalse(lights.consume());
		assertFalse(lights.consume());
		assertEquals(0, lights.getRemaining());
	}
}
