/*
 * Checks HanziDictionary, built from an in-memory UTF-8 XML stream, and WordBook, built on the
 * Robolectric test application, against exact expected values for one character and for grades 1
 * and 2.
 */
package com.renledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDataTest {

	@Test
	public void dictionaryReadsAttributesByPositionAndJoinsMeans() {
		String xml = "<hanziku><hanzi hz=\"好\" pinyin=\"hǎo,hào\" bushou=\"女\" bihua=\"6\" daxie=\"HAO\">"
				+ "<means>优点多的。</means><means>喜爱。</means></hanzi></hanziku>";
		HanziDictionary dictionary = new HanziDictionary(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		HanziEntry entry = dictionary.lookup("好");
		assertEquals("hǎo,hào", entry.getPinyin());
		assertEquals("女", entry.getRadical());
		assertEquals("6", entry.getStrokes());
		// Both means elements must come back in document order, joined by one newline with none
		// after the last.
		assertEquals("优点多的。\n喜爱。", entry.getExplain());
		assertNull(dictionary.lookup("坏"));
	}

	@Test
	public void wordBookCountsLessonsFromOneAndSkipsUnmarkedAtTheEnds() {
		WordBook book = new WordBook(RuntimeEnvironment.getApplication());
		book.setGrade(1);
		assertEquals("天地人你我他", book.getWord(1));
		// Indexes 0 and 8 fall outside grade 1 and must give an empty string, not throw.
		assertEquals("", book.getWord(0));
		assertEquals("", book.getWord(8));
		assertFalse(book.isMarked(3));
		assertTrue(book.isMarked(4));
		assertEquals(1, book.getFirstIndex());
		assertEquals(6, book.getLastIndex());
		assertEquals(7, book.getClasses().size());
		// Switching the same book to grade 2 must move its first and last index.
		book.setGrade(2);
		assertEquals(2, book.getFirstIndex());
		assertEquals(12, book.getLastIndex());
	}
}
