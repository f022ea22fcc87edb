package com.belrenor.studede;

final class ProgressCallbackImpl implements StepCallback {
	private MainFrame frame;

	ProgressCallbackImpl(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void advance() {
		frame.testingView.commitWriting();
		// If either call returns true, the next entry is shown, or the test ends after the last.
		// hasNext is skipped when finishWriting is true.
		if (frame.testingView.finishWriting() || frame.testingProgress.hasNext()) {
			frame.testIndex++;
			if (frame.testIndex < frame.testEntries.size()) {
				frame.showTestEntry(frame.testIndex);
			} else {
				MainFrame.finishTest(frame);
			}
		} else {
			MainFrame.finishTest(frame);
		}
	}
}
