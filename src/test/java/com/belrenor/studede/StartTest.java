/*
 * Tests what launching the app sets up: data files copied into the files directory, the first
 * lesson's grid, the drawing bitmap and the pronunciation service. It also checks that an unpack
 * that failed on one start is retried on the next.
 */
package com.belrenor.studede;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.welnetia.KFreedraw;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startLoadsDataAndOpensTheFirstLessonGrid() throws Exception {
		BachelorActivity activity = AppLauncher.launch();
		// Each archive and the font must exist with content after launch.
		for (String name : new String[] {"gb2312kp.dat", "kc3j.dat", "myziti.ttf"})
			assertTrue(name, new File(activity.getFilesDir(), name).length() > 0);
		assertEquals("一年级上册 第一课 天地人",
				((TextView) activity.findViewById(R.id.kewentitle)).getText().toString());
		assertEquals("天地人你我他", AppConfig.currentWord);
		assertEquals(0, AppConfig.screen);
		assertNotNull(KFreedraw.bitmap);
		assertNotNull(activity.pronounceService);
	}

	@Test
	public void anArchiveThatFailsToUnpackIsUnpackedAtTheNextStart() throws Exception {
		File blocked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kc3j.dat");
		// A directory at the archive's path makes writing the file fail on the first launch.
		assertTrue(blocked.mkdirs());
		AppLauncher.launch();
		AppLauncher.controller.pause().stop().destroy();
		// Removing the directory lets the second launch write the archive.
		assertTrue(blocked.delete());
		BachelorActivity activity = AppLauncher.launch();
		assertTrue(new File(activity.getFilesDir(), "kc3j.dat").length() > 0);
	}
}
