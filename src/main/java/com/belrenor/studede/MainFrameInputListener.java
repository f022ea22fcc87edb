/*
 * Connects the writing pad to the main frame. A committed character goes to freedraw.initChar and
 * blanks the score text. A score is shown as the number plus a fixed suffix, or blank when it is
 * negative.
 */
package com.belrenor.studede;

final class MainFrameInputListener implements InputListener {
	private MainFrame frame;

	MainFrameInputListener(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void onCharCommitted(char ch) {
		BachelorActivity.freedraw.initChar(ch);
		frame.scoreText.setText("");
	}

	@Override
	public final void onScoreChanged(int score) {
		if (score < 0) {
			frame.scoreText.setText("");
		} else {
			frame.scoreText.setText(new StringBuilder(String.valueOf(score))
					.append("分").toString());
		}
	}
}
