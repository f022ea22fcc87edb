/*
 * Moves the frame's listening test on after an answer. The testing view is locked first, then the
 * answer decides whether the next entry or the result is shown.
 */
package com.belrenor.studede;

final class MainFrameStepCallback implements StepCallback {
	private MainFrame frame;

	MainFrameStepCallback(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void advance() {
		frame.testingView.lock();
		// If either call returns true, the next entry is shown, or the test ends after the last.
		// consume is skipped when the choice is right.
		if (frame.testingView.isSelectedCorrect() || frame.testingProgress.consume()) {
			// testIndex counts answered entries, so reaching testEntries.size() means every entry
			// was answered.
			frame.testIndex++;
			if (frame.testIndex < frame.testEntries.size()) {
				frame.showTestEntry(frame.testIndex);
			} else {
				MainFrame.showTestResult(frame);
			}
		} else {
			// A wrong choice for which consume returned false ends the test at once.
			MainFrame.showTestResult(frame);
		}
	}
}
