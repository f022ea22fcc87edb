package com.belrenor.studede;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.renledex.HanziDictionary;
import com.renledex.WordBook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StartingActivity extends Activity {

	Handler handler = new StartHandler(this);
	private Thread loaderThread = new Thread(new StartRunnable(this));

	// Unpacks the data files on first start and loads the shared character data
	static void prepareResources(StartingActivity activity) {
		// gb2312kp.dat stands for all three archives: if it exists, none of them is unpacked
		// again.
		if (!new File(activity.getFilesDir().getPath()+"/gb2312kp.dat").exists()) {
			activity.extractZip("gb2312kp.zip");
			activity.extractZip("kc3j.zip");
			activity.extractZip("myziti.zip");
		}
		// createNewFile leaves an existing file alone, so the announce file is created empty only
		// once.
		File announceFile = new File(activity.getFilesDir().getPath()+"/announce");
		try {
			announceFile.createNewFile();
		} catch (IOException e) {}
		try {
			InputStream source = activity.getAssets().open("hanzi.xmf");
			AppConfig.dictionary = new HanziDictionary(source);
			source.close();
		} catch (IOException e) {}
		AppConfig.wordBook = new WordBook(activity.getApplicationContext());
	}

	/**
	 * Writes each entry flat into the files directory under its entry name. It copies 1 KB at a
	 * time until the entry is exhausted. On an error gb2312kp.dat is removed, so that the next
	 * start unpacks all three archives again.
	 */
	final void extractZip(String name) {
		try (InputStream source = getAssets().open(name);
				ZipInputStream zipFile = new ZipInputStream(source)) {
			ZipEntry entry;
			byte buffer[] = new byte[1024];
			int count;
			while ((entry = zipFile.getNextEntry()) != null) {
				String entryName = entry.getName();
				try (FileOutputStream fileOut = new FileOutputStream(getFilesDir().getPath()+"/"+entryName)) {
					while ((count = zipFile.read(buffer)) > 0)
						fileOut.write(buffer, 0, count);
					fileOut.flush();
				}
				zipFile.closeEntry();
			}
		} catch (IOException e) {
			new File(getFilesDir().getPath()+"/gb2312kp.dat").delete();
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppConfig.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        AppConfig.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        DisplayMetrics dispmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dispmetrics);
        AppConfig.scale = dispmetrics.scaledDensity;
        // These values are set before the loader thread starts. A 480x800 screen gives frameWidth
        // 384 and layoutHeight 560.
        AppConfig.frameWidth = (int)(AppConfig.screenWidth * 0.8);
        AppConfig.layoutHeight = (int)(AppConfig.screenHeight * 0.7);
        AppConfig.screen = 0;

        setContentView(new LoadingView(this));
        loaderThread.start();
    }

	/**
	 * Swallows every key, so back cannot leave this screen while loading.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
