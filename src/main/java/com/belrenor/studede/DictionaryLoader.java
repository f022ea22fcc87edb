/*
 * Maps a tone-marked pinyin syllable to the key of a bundled audio clip, and copies that clip into
 * one fixed file in app storage so a player can read it by path. decodeString is static and needs
 * no context. extractEntry uses the context given at construction to reach the assets and the
 * files directory.
 */
package com.belrenor.studede;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;

/**
 * Reads the pronunciation clips shipped under assets/pinyin, one per syllable, each stored under
 * its plain key such as "hao3".
 */
final class DictionaryLoader {
	private Context context;

	DictionaryLoader(Context context) {
		this.context = context;
	}

	/**
	 * Turns a syllable with tone marks into its key: the letters with ü as v, then the tone digit,
	 * 5 for the neutral tone. "hǎo" gives "hao3", "lǜ" gives "lv4", "men" gives "men5".
	 */
	static String decodeString(String pinyin) {
		StringBuilder key = new StringBuilder();
		int tone = 5;
		// The four combining marks are in tone order, first to fourth, so indexOf plus one is the
		// tone digit.
		String marks = "\u0304\u0301\u030c\u0300";
		// NFD splits a precomposed vowel such as ǎ into the plain letter and a separate combining
		// mark that follows it, so every mark arrives as its own char after its letter.
		for (char c : Normalizer.normalize(pinyin.trim(), Normalizer.Form.NFD).toCharArray()) {
			if (marks.indexOf(c) >= 0) {
				tone = marks.indexOf(c) + 1;
			} else if (c == '\u0308') {
				// After NFD the diaeresis follows its u, so the u that was just appended is
				// overwritten with v; "lǜ" becomes l, u→v, then the grave mark sets tone 4.
				key.setCharAt(key.length() - 1, 'v');
			} else {
				key.append(c);
			}
		}
		return key.append(tone).toString();
	}

	/**
	 * Writes the clip of the given key to the file announce in the files directory. A key without
	 * a clip leaves the file as it was.
	 */
	final void extractEntry(String key) {
		try {
			InputStream source = context.getAssets().open("pinyin/" + key + ".ogg");
			// Each call overwrites the same file, so only the latest clip is kept.
			FileOutputStream out = new FileOutputStream(context.getFilesDir().getPath() + "/announce");
			byte[] buffer = new byte[1024];
			int count;
			// read returns -1 at end of stream, which ends the loop.
			while ((count = source.read(buffer)) > 0)
				out.write(buffer, 0, count);
			out.close();
			source.close();
		} catch (IOException e) {}
	}
}
