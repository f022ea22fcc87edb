/*
 * Stand-in for the Android host: it does what Android does to start this app and no more. It
 * creates PronounceService and hands its binder to bindService, starts the launcher activity,
 * lets its loader thread and the main looper run, and starts the activity that it asks for.
 * Run it with: mvn -q test -Dtest=AppLauncher (saves target/start.png and prints the title).
 */
package com.belrenor.studede;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	public static PronounceService service;
	public static ActivityController<BachelorActivity> controller;

	public static BachelorActivity launch() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.setupService(PronounceService.class);
		// Android calls onBind only when a client first binds; here it is called once up front,
		// and its binder is given to bindService.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, PronounceService.class),
				service.onBind(new Intent(app, PronounceService.class)));
		StartingActivity starting = Robolectric.buildActivity(StartingActivity.class).setup().get();
		Intent next = null;
		// Unlike Android, this waits at most 600 rounds of 20 ms, about 12 s, for the launcher to
		// start its next activity.
		for (int i = 0; i < 600 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(starting).getNextStartedActivity();
		}
		controller = Robolectric.buildActivity(BachelorActivity.class, next).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	public static void screenshot(BachelorActivity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Two frames, as a screen draws on: views that set up while drawing show on the second.
		root.draw(new Canvas(bitmap));
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		BachelorActivity activity = launch();
		screenshot(activity, "target/start.png");
		System.out.println(((TextView) activity.findViewById(R.id.kewentitle)).getText());
	}
}
