/*
 * Drives a timed test sequence on the handler's thread. Message 1 shows an entry, message 2
 * follows 300 ms later and plays the pronunciation, and message 3 follows 200 ms after that and
 * unlocks the testing view. Message 4 shows the testing dialog for arg1 and unlocks at once.
 */
package com.belrenor.studede;

import android.os.Handler;
import android.os.Message;

final class MainFrameHandler extends Handler {
	private MainFrame frame;

	MainFrameHandler(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			frame.testingView.setText(msg.getData().getString("testentry"));
			sendEmptyMessageDelayed(2, 300);
			break;
		case 2:
			if (frame.pronounceService != null) {
				frame.pronounceService.playCurrent();
			}
			sendEmptyMessageDelayed(3, 200);
			break;
		case 3:
			frame.testingView.unlock();
			break;
		case 4:
			((BachelorActivity) frame.context)
					.showTestingDialog(msg.arg1);
			frame.testingView.unlock();
			break;
		}
		super.handleMessage(msg);
	}
}
