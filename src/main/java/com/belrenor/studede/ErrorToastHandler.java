/*
 * On any message, shows a short toast with the errorhint entry chosen by the view's errorIndex.
 * Indexes outside 0 to 5 show nothing, which covers the initial -1.
 */
package com.belrenor.studede;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ErrorToastHandler extends Handler {
	private WordpadView view;

	ErrorToastHandler(WordpadView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (view.errorIndex >= 0 && view.errorIndex < 6) {
			String[] errorHint = view.getResources().getStringArray(
					R.array.errorhint);
			Toast.makeText(view.getContext(), errorHint[view.errorIndex],
					Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(msg);
	}
}
