/*
 * Robolectric tests of the study screens reached from the lesson grid. They cover the character
 * info page (screen 1), the lesson arrows and chooser dialog, search, back handling, the help
 * activity, settings kept across restarts, and the word book and ChoiceAdapter rules underneath.
 * Each test starts from a fresh launch on the grid of grade 1, lesson 1. Helpers read info fields
 * whether they are TextViews or custom views, and compare the announce file with bundled clip
 * bytes to tell which reading was loaded.
 */
package com.belrenor.studede;

import static com.belrenor.studede.Screens.draw;
import static com.belrenor.studede.Screens.pass;
import static com.belrenor.studede.Screens.tap;
import static com.belrenor.studede.Screens.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renledex.WordBook;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {
	private BachelorActivity activity;

	@Before
	public void start() throws Exception {
		activity = AppLauncher.launch();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.kewentitle)).getText().toString();
	}

	private String infoText(int id) {
		View view = activity.findViewById(id);
		// Custom info views keep their text in a private field named text, read here by
		// reflection.
		return view instanceof TextView ? ((TextView) view).getText().toString()
				: (String) ReflectionHelpers.getField(view, "text");
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void tapCharacter(int index) {
		Screens.tapCharacter(activity, index);
	}

	private byte[] clip(String key) throws Exception {
		try (InputStream in = activity.getAssets().open("pinyin/" + key + ".ogg")) {
			return in.readAllBytes();
		}
	}

	private byte[] announce() throws Exception {
		// announce is the file extractEntry writes; comparing its bytes with a clip shows which
		// reading was loaded.
		return Files.readAllBytes(new File(activity.getFilesDir(), "announce").toPath());
	}

	@Test
	public void tappingAGridCharacterOpensItsInfoPage() {
		// Index 1 in the grid of 天地人你我他 is 地.
		tapCharacter(1);
		assertEquals(1, AppConfig.screen);
		assertEquals("地", infoText(R.id.newwordid));
		assertEquals("土", infoText(R.id.bushouid));
		assertEquals("6", infoText(R.id.bihuaid));
		assertEquals("地面，大地。\n助词，用在状语后，如：慢慢地。", infoText(R.id.explainid));
		// The info page must open scrolled to the top.
		assertEquals(0, activity.findViewById(R.id.scrollviewid).getScrollY());
	}

	@Test
	public void pinyinArrowsSwitchReadingsAndTheReadingIsSpoken() throws Exception {
		tapCharacter(1);
		// The first reading of 地 is di4, so its clip is copied on opening.
		assertArrayEquals(clip("di4"), announce());
		PyShowView pinyin = (PyShowView) activity.findViewById(R.id.pinyinid);
		draw(pinyin);
		int w = pinyin.getWidth(), h = pinyin.getHeight();
		// Taps near the bottom corners hit the arrows: right moves to the next reading, de5, and
		// left goes back to di4.
		tap(pinyin, w - 32, h - 32);
		assertArrayEquals(clip("de5"), announce());
		tap(pinyin, 32, h - 32);
		assertArrayEquals(clip("di4"), announce());
		// A tap in the middle replays the loaded clip through the service's SoundPool.
		tap(pinyin, w / 2, h - 32);
		SoundPool pool = ReflectionHelpers.getField(AppLauncher.service, "soundPool");
		assertTrue(shadowOf(pool).wasPathPlayed(activity.getFilesDir().getPath() + "/announce"));
	}

	@Test
	public void characterArrowsStepThroughTheLessonWordAndHideAtItsEnds() {
		tapCharacter(0);
		// On the first character the previous arrow is hidden.
		assertEquals(View.INVISIBLE, AppConfig.prevButton.getVisibility());
		click(R.id.rightbtn);
		assertEquals("地", infoText(R.id.newwordid));
		assertEquals(View.VISIBLE, AppConfig.prevButton.getVisibility());
		// Five more steps from 地 reach 他, the sixth and last character, where next is hidden.
		for (int i = 0; i < 5; i++)
			click(R.id.rightbtn);
		assertEquals("他", infoText(R.id.newwordid));
		assertEquals(View.INVISIBLE, AppConfig.nextButton.getVisibility());
		click(R.id.leftbtn);
		assertEquals("我", infoText(R.id.newwordid));
	}

	@Test
	public void lessonArrowsSkipLessonsWithoutNewWords() {
		// At lesson 1 the previous-lesson arrow is hidden.
		assertEquals(View.INVISIBLE, AppConfig.prevButton.getVisibility());
		click(R.id.rightbtn);
		// Two clicks go from lesson 1 to lesson 4, so lesson 3, which has no new words, is
		// skipped.
		click(R.id.rightbtn);
		assertEquals("一年级上册 第四课 日月山石", title());
		assertEquals("日月山石田禾", AppConfig.currentWord);
		click(R.id.leftbtn);
		assertEquals("一年级上册 第二课 金木水火土", title());
		click(R.id.rightbtn);
		click(R.id.rightbtn);
		click(R.id.rightbtn);
		// Three further clicks from lesson 2 stop at wordIndex 6, the last lesson with words,
		// where next is hidden.
		assertEquals(6, AppConfig.wordIndex);
		assertEquals(View.INVISIBLE, AppConfig.nextButton.getVisibility());
	}

	@Test
	public void lessonDialogListsGradesAndSwitchesOnlyOnOk() {
		click(R.id.kwchoosebtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView grades = dialog.findViewById(R.id.gradelist), lessons = dialog.findViewById(R.id.kewenlist);
		// There are three grades; grade 1 lists 7 lessons, and its third row, the wordless lesson
		// 3, is disabled.
		assertEquals(3, grades.getAdapter().getCount());
		assertEquals(7, lessons.getAdapter().getCount());
		assertFalse(lessons.getAdapter().isEnabled(2));
		// Row 1 previews grade 2 in place, swapping the lesson list to its 12 lessons.
		grades.performItemClick(null, 1, 1);
		assertEquals(12, lessons.getAdapter().getCount());
		assertEquals("第十课 数十", lessons.getAdapter().getItem(9));
		assertEquals("第十二课 看见", lessons.getAdapter().getItem(11));
		// Row 11 sets kewenIndex 12, but only OK applies it to the app.
		lessons.performItemClick(null, 11, 11);
		dialog.findViewById(R.id.chokbtnid).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("一年级下册 第十二课 看见", title());
		assertEquals("看见", AppConfig.currentWord);

		click(R.id.kwchoosebtn);
		grades.performItemClick(null, 0, 0);
		lessons.performItemClick(null, 3, 3);
		// Cancel leaves both the shown lesson and the word index unchanged.
		dialog.findViewById(R.id.chcancelbtnid).performClick();
		assertEquals("一年级下册 第十二课 看见", title());
		assertEquals("看见", AppConfig.wordBook.getWord(AppConfig.wordIndex));
	}

	@Test
	public void reopenedLessonDialogStartsFromTheCurrentLesson() {
		click(R.id.kwchoosebtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(R.id.gradelist)).performItemClick(null, 2, 2);
		((ListView) dialog.findViewById(R.id.kewenlist)).performItemClick(null, 1, 1);
		dialog.findViewById(R.id.chokbtnid).performClick();
		assertEquals("二年级上册 第二课 花的学校", title());
		// Left from lesson 2 of grade 3 goes to its lesson 1.
		click(R.id.leftbtn);
		click(R.id.kwchoosebtn);
		ChoiceAdapter lessons = (ChoiceAdapter) ((ListView) dialog.findViewById(R.id.kewenlist)).getAdapter();
		// Reopening selects the current lesson's row 0, not the row last tapped in the dialog.
		assertEquals(0, lessons.selected);
		dialog.findViewById(R.id.chokbtnid).performClick();
		assertEquals("二年级上册 第一课 秋天的雨", title());
		assertEquals(1, AppConfig.wordIndex);
	}

	@Test
	public void previewedGradeIsDroppedByCancelAndByOkWithoutALesson() {
		click(R.id.kwchoosebtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView grades = dialog.findViewById(R.id.gradelist), lessons = dialog.findViewById(R.id.kewenlist);
		// Previewing grade 2 and then cancelling must bring back grade 1's seven lessons.
		grades.performItemClick(null, 1, 1);
		dialog.findViewById(R.id.chcancelbtnid).performClick();
		click(R.id.kwchoosebtn);
		assertEquals(7, lessons.getAdapter().getCount());
		dialog.findViewById(R.id.chokbtnid).performClick();
		assertEquals("一年级上册 第一课 天地人", title());
		click(R.id.kwchoosebtn);
		// Grade 2's first lesson has no new words, so no lesson is picked.
		grades.performItemClick(null, 1, 1);
		dialog.findViewById(R.id.chokbtnid).performClick();
		// Right from lesson 1 reaching lesson 2 shows that grade 1 was kept.
		click(R.id.rightbtn);
		assertEquals("一年级上册 第二课 金木水火土", title());
	}

	@Test
	public void searchOpensAKnownCharacterAndToastsAnUnknownOne() {
		TextView box = activity.findViewById(R.id.searchedit);
		box.setText("家人");
		// Only the first character of the text is looked up, and the box is cleared.
		click(R.id.searchbtn);
		assertEquals(1, AppConfig.screen);
		assertEquals("家", infoText(R.id.newwordid));
		assertEquals("", box.getText().toString());
		box.setText("龙");
		// An unknown character shows the wordnotfound toast and keeps the current page.
		click(R.id.searchbtn);
		assertEquals(activity.getString(R.string.wordnotfound), ShadowToast.getTextOfLatestToast());
		assertEquals("家", infoText(R.id.newwordid));
		ShadowToast.reset();
		box.setText(" ");
		// A blank entry is cleared without a toast.
		click(R.id.searchbtn);
		assertNull(ShadowToast.getLatestToast());
		assertEquals("", box.getText().toString());
	}

	@Test
	public void backGoesFromInfoToGridThenAsksBeforeExit() {
		tapCharacter(2);
		// From the info page, back returns to the grid; on the grid, back asks before exiting.
		click(R.id.backbtn);
		assertEquals(0, AppConfig.screen);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		// Cancel keeps the activity running; OK later finishes it.
		exit.findViewById(R.id.sys_cancelid).performClick();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		click(R.id.backbtn);
		exit.findViewById(R.id.sys_okid).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpScrollsByItselfPausesOnTouchAndCloses() {
		click(R.id.chelpbtn);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		HelpGyActivity help = Robolectric.buildActivity(HelpGyActivity.class, intent).setup().get();
		ScrollView scroll = help.findViewById(R.id.helpscrollview);
		// The help page scrolls on its own as time passes.
		pass(300);
		int first = scroll.getScrollY();
		pass(200);
		assertTrue(scroll.getScrollY() > first);
		// Holding a touch down pauses the scroll, and lifting it resumes the scroll.
		touch(help.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 500, 400);
		int paused = scroll.getScrollY();
		pass(200);
		assertEquals(paused, scroll.getScrollY());
		touch(help.getWindow().getDecorView(), MotionEvent.ACTION_UP, 500, 400);
		pass(200);
		assertTrue(scroll.getScrollY() > paused);
		View close = help.findViewById(R.id.helpfinished);
		int[] at = new int[2];
		close.getLocationInWindow(at);
		// The close button must lie fully inside the window's width.
		assertTrue(close.getWidth() > 0 && at[0] + close.getWidth() <= help.getWindow().getDecorView().getWidth());
		close.performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void settingsSavedOnPauseAreWhatTheNextStartShows() throws Exception {
		click(R.id.rightbtn);
		// In lesson 2, character index 3 is 火.
		tapCharacter(3);
		AppConfig.penColor = Color.RED;
		AppConfig.penWidth = 14;
		// Pause saves the state, and the relaunch reads it back.
		AppLauncher.controller.pause().stop().destroy();
		activity = AppLauncher.launch();
		assertEquals("一年级上册 第二课 金木水火土", title());
		assertEquals("火", AppConfig.currentChar);
		assertEquals(Color.RED, AppConfig.penColor);
		assertEquals(14, AppConfig.penWidth);
	}

	@Test
	public void wordSkippingAndLessonRowsFollowTheMarkedLessons() {
		WordBook book = new WordBook(RuntimeEnvironment.getApplication());
		// A word book built directly for grade 1, without the activity.
		book.setGrade(1);
		AppConfig.wordBook = book;
		AppConfig.wordIndex = 6;
		// At 6, the last lesson, moving on fails and leaves the index unchanged.
		assertFalse(AppConfig.moveToNextWord());
		assertEquals(6, AppConfig.wordIndex);
		AppConfig.wordIndex = 4;
		// From 4 the previous step skips the wordless lesson 3 and lands on 2.
		assertTrue(AppConfig.moveToPreviousWord());
		assertEquals(2, AppConfig.wordIndex);
		assertEquals("金木水火土", AppConfig.currentWord);
		assertTrue(AppConfig.moveToPreviousWord());
		// At 1 moving back fails and the index stays 1.
		assertFalse(AppConfig.moveToPreviousWord());
		assertEquals(1, AppConfig.wordIndex);

		ChoiceAdapter rows = new ChoiceAdapter(activity, R.layout.kewen_list_item);
		// With true, row 2 of a, b, c cannot be selected and is drawn in 0xFF4A4A4A; with false
		// the same row can be selected.
		rows.setItems(java.util.Arrays.asList("a", "b", "c"), true);
		rows.select(2);
		assertEquals(-1, rows.selected);
		assertEquals(0xFF4A4A4A, ((TextView) rows.getView(2, null, null)).getCurrentTextColor());
		rows.setItems(java.util.Arrays.asList("a", "b", "c"), false);
		rows.select(2);
		assertEquals(2, rows.selected);
	}
}
