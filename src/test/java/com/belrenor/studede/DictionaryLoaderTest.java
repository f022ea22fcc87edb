/*
 * Checks decodeString on each of the four tone marks, on ü with tones three and four, and on an
 * unmarked syllable, which must end in the neutral-tone digit 5.
 */
package com.belrenor.studede;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DictionaryLoaderTest {

	@Test
	public void decodeStringGivesLettersAndToneDigit() {
		assertEquals("tian1", DictionaryLoader.decodeString("tiān"));
		assertEquals("ren2", DictionaryLoader.decodeString("rén"));
		assertEquals("hao3", DictionaryLoader.decodeString("hǎo"));
		assertEquals("da4", DictionaryLoader.decodeString("dà"));
		assertEquals("lv4", DictionaryLoader.decodeString("lǜ"));
		assertEquals("nv3", DictionaryLoader.decodeString("nǚ"));
		assertEquals("men5", DictionaryLoader.decodeString("men"));
	}
}
