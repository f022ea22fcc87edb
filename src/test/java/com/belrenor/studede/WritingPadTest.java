/*
 * Robolectric tests of the writing pad, screen 2, with native graphics so the drawing bitmap has
 * real pixels to count. Each test opens the pad of 天 from its info page, which starts the stroke
 * demonstration; flashIdle tells when it has finished. Writing is driven by straight strokes and
 * judged through the score text, and the palette and brush strip are touched at fixed points. The
 * last test drives KFreedraw directly to check the order its init calls need.
 */
package com.belrenor.studede;

import static com.belrenor.studede.Screens.draw;
import static com.belrenor.studede.Screens.pass;
import static com.belrenor.studede.Screens.stroke;
import static com.belrenor.studede.Screens.tap;
import static com.belrenor.studede.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welnetia.KFreedraw;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WritingPadTest {
	private BachelorActivity activity;
	private WordpadView pad;

	/** Opens the pad of 天 (four strokes) from its info page. */
	@Before
	public void openPad() throws Exception {
		activity = AppLauncher.launch();
		Screens.tapCharacter(activity, 0);
		activity.findViewById(R.id.listenimitate).performClick();
		pad = activity.findViewById(R.id.wordctrlid);
		// The pad is drawn once so it has a size before strokes land on it.
		draw(pad);
	}

	private void press(int id) {
		activity.findViewById(id).performClick();
	}

	private String score() {
		return ((TextView) activity.findViewById(R.id.gradeid)).getText().toString();
	}

	/** Counts the bitmap's pixels that are grey (the faint template) and red (demonstrated strokes). */
	private int[] greyAndRed() {
		Bitmap bitmap = KFreedraw.bitmap;
		int grey = 0, red = 0;
		// Only every second pixel in each direction is sampled, a quarter of the bitmap.
		for (int y = 0; y < bitmap.getHeight(); y += 2)
			for (int x = 0; x < bitmap.getWidth(); x += 2) {
				int c = bitmap.getPixel(x, y), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
				// Equal channels below 240 count as grey, which leaves the white background out.
				if (r == g && g == b && r < 240)
					grey++;
				else if (r > 200 && g < 60 && b < 60)
					red++;
			}
		return new int[] {grey, red};
	}

	private void writeStrokes(int count) {
		for (int i = 0; i < count; i++)
			stroke(pad, 80, 80 + 50 * i, 320, 100 + 50 * i);
	}

	@Test
	public void demonstrationDrawsEveryStrokeThenTheFlashIsIdle() {
		assertEquals(2, AppConfig.screen);
		// The demonstration runs as soon as the pad opens and is idle within 2000 ms.
		assertFalse(activity.flashIdle);
		pass(2000);
		assertTrue(activity.flashIdle);
		assertTrue(greyAndRed()[1] > 1000);
		// startFlash restarts the demonstration.
		activity.startFlash();
		assertFalse(activity.flashIdle);
	}

	@Test
	public void padButtonsStopTheDemonstrationToggleTheTemplateAndClear() {
		pass(30);
		// The template button stops a running demonstration and shows only the grey template, with
		// no red.
		press(R.id.showframe_yn);
		assertTrue(activity.flashIdle);
		int[] template = greyAndRed();
		assertTrue(template[0] > 100);
		assertEquals(0, template[1]);
		// Pressing again hides the template; a third press restores it.
		press(R.id.showframe_yn);
		assertEquals(0, greyAndRed()[0]);
		press(R.id.showframe_yn);
		writeStrokes(4);
		// Four strokes complete 天 and produce a score.
		assertTrue(score().endsWith("分"));
		// Refresh clears both the writing and the score.
		press(R.id.refreshbtn);
		assertEquals("", score());
		// Demonstrate starts the demonstration again.
		press(R.id.demonstratebtn);
		assertFalse(activity.flashIdle);
		pass(2000);
		assertTrue(greyAndRed()[1] > 1000);
	}

	@Test
	public void writingIsJudgedByItsStrokes() {
		press(R.id.showframe_yn);
		// Three of the four strokes give no score yet.
		writeStrokes(3);
		assertEquals("", score());
		writeStrokes(1);
		assertTrue(score().matches("\\d+分"));
		// A fifth stroke scores 0.
		writeStrokes(1);
		assertEquals("0分", score());
		// The error hint toast comes between 500 and 1100 ms after the score.
		pass(500);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		pass(600);
		assertEquals(activity.getResources().getStringArray(R.array.errorhint)[0], ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paletteCellBecomesThePenColourAndIsSaved() {
		PaletteView palette = activity.findViewById(R.id.colorpicker);
		draw(palette);
		// (60, 100) lands on palette cell 7, colour 0xFF7AC49F.
		tap(palette, 60, 100);
		assertEquals(0xFF7AC49F, AppConfig.penColor);
		assertEquals(7, AppConfig.colorIndex);
		// Dragging off the board's right edge keeps the cell instead of taking the next row's first.
		touch(palette, MotionEvent.ACTION_DOWN, 60, 100);
		touch(palette, MotionEvent.ACTION_MOVE, 130, 100);
		touch(palette, MotionEvent.ACTION_UP, 130, 100);
		assertEquals(7, AppConfig.colorIndex);
		// Pause writes colorindex and ctrlcolor to the happystudy preferences.
		AppLauncher.controller.pause();
		assertEquals(7, activity.getSharedPreferences("happystudy", 0).getInt("colorindex", -1));
		assertEquals(0xFF7AC49F, activity.getSharedPreferences("happystudy", 0).getInt("ctrlcolor", -1));
	}

	@Test
	public void brushStripSetsTheWidthAndItsBoxUndoesTheLastStroke() {
		BrushView brush = activity.findViewById(R.id.brushview);
		draw(brush);
		// Dragging the strip to x 20 sets the pen width to 20.
		touch(brush, MotionEvent.ACTION_DOWN, 100, 30);
		touch(brush, MotionEvent.ACTION_MOVE, 20, 30);
		touch(brush, MotionEvent.ACTION_UP, 20, 30);
		assertEquals(20, AppConfig.penWidth);
		press(R.id.showframe_yn);
		writeStrokes(5);
		assertEquals("0分", score());
		// The box at (170, 45) undoes the last stroke, turning five strokes back into a scored
		// four.
		tap(brush, 170, 45);
		assertTrue(score().matches("[1-9]\\d*分"));
		// Undoing the only stroke leaves no point of it to join the next writing.
		String fourStrokes = score();
		press(R.id.refreshbtn);
		stroke(pad, 300, 380, 320, 380);
		tap(brush, 170, 45);
		writeStrokes(4);
		assertEquals(fourStrokes, score());
	}

	@Test
	public void characterArrowsReloadThePad() {
		pass(2000);
		// The right arrow loads 地 on the pad and restarts the demonstration.
		press(R.id.rightbtn);
		assertEquals("地", AppConfig.currentChar);
		assertEquals(2, AppConfig.screen);
		assertFalse(activity.flashIdle);
		pass(2000);
		assertTrue(activity.flashIdle);
		press(R.id.leftbtn);
		assertEquals("天", AppConfig.currentChar);
	}

	@Test
	public void freedrawStepsFromBitmapToFlashToCharacterAndBack() {
		String files = activity.getFilesDir().getPath();
		// Paths are passed as NUL-terminated byte strings.
		byte[] font = (files + "/myziti.ttf\0").getBytes(), key = (files + "/gb2312kp.dat\0").getBytes();
		KFreedraw freedraw = new KFreedraw();
		// initFlash before initBitmap returns 0, then initBitmap returns 1.
		assertEquals(0, freedraw.initFlash(font, key));
		assertEquals(1, freedraw.initBitmap(100, 100));
		// initChar before a successful initFlash returns 0, and a missing font file also gives 0.
		assertEquals(0, freedraw.initChar('人'));
		assertEquals(0, freedraw.initFlash((files + "/none.ttf\0").getBytes(), key));
		// With the bitmap present, initFlash returns 2, and again on a repeat call without
		// recycling the bitmap.
		assertEquals(2, freedraw.initFlash(font, key));
		assertEquals(2, freedraw.initFlash(font, key));
		assertFalse(KFreedraw.bitmap.isRecycled());
		// runFlash with no character loaded returns true at once.
		assertTrue(freedraw.runFlash());
		// initChar('龙') returns 0, while '人' returns 3.
		assertEquals(0, freedraw.initChar('龙'));
		assertEquals(3, freedraw.initChar('人'));
		int steps = 0;
		// runFlash returns false while steps remain and true when done, setting flashDone; at
		// least two steps are needed.
		while (!freedraw.runFlash())
			steps++;
		assertTrue(steps >= 2);
		assertTrue(freedraw.flashDone);
		// Loading a new character clears flashDone.
		assertEquals(3, freedraw.initChar('天'));
		assertFalse(freedraw.flashDone);
	}
}
