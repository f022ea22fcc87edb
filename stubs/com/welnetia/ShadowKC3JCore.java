/*
 * Stand-in for libkc3jcore, the native handwriting judge that can't be had here: a Robolectric
 * shadow of KC3JCore's native methods. It counts the strokes written against the stroke count
 * that kc3j.dat gives for the character, and scores a complete character by the proportions of
 * its points.
 */
package com.welnetia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@Implements(KC3JCore.class)
public class ShadowKC3JCore {
	private Map<Character, Integer> strokeCounts;

	/** The path that the caller wrote as bytes with a terminating 0. */
	static String path(byte[] buf) {
		int n = 0;
		while (n < buf.length && buf[n] != 0)
			n++;
		return new String(buf, 0, n, StandardCharsets.ISO_8859_1);
	}

	/** Reads the lines "character stroke-count" of a .dat file; null when it can't be read. */
	static Map<Character, Integer> readStrokeCounts(String path) {
		Map<Character, Integer> counts = new HashMap<>();
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length == 2)
					counts.put(parts[0].charAt(0), Integer.parseInt(parts[1]));
			}
		} catch (IOException e) {
			return null;
		}
		return counts;
	}

	@Implementation
	protected int nativeInitC3J(byte[] data) {
		strokeCounts = readStrokeCounts(path(data));
		return strokeCounts == null ? -1 : 0;
	}

	@Implementation
	protected int nativeDoneC3J() {
		strokeCounts = null;
		return 0;
	}

	/**
	 * result[0]: -1 while strokes are missing (or the character is unknown), -2 with too many, 0
	 * with the right count, and then result[1] the score: 50 for a line, 100 for writing as wide
	 * as it is high.
	 */
	@Implementation
	protected int nativeChnCharCriJdg(char znote, short[] points, int length, int[] result) {
		Integer expected = strokeCounts == null ? null : strokeCounts.get(znote);
		int written = 0;
		int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
		for (int i = 0; i + 1 < length; i += 2) {
			if (points[i] == -1) {
				written++;
			} else {
				left = Math.min(left, points[i]);
				right = Math.max(right, points[i]);
				top = Math.min(top, points[i + 1]);
				bottom = Math.max(bottom, points[i + 1]);
			}
		}
		if (expected == null || written < expected) {
			result[0] = -1;
		} else if (written > expected) {
			result[0] = -2;
		} else {
			float w = right - left, h = bottom - top;
			float ratio = Math.max(w, h) == 0 ? 0 : Math.min(w, h) / Math.max(w, h);
			result[0] = 0;
			result[1] = Math.round(50 + 50 * ratio);
		}
		return result[0];
	}
}
