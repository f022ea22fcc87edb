/*
 * When the bound service connects, casts the binder to ServiceBinder, stores its service on the
 * activity and hands it to the main frame. Disconnecting does nothing, so both keep the reference
 * they had.
 */
package com.belrenor.studede;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PronounceServiceConnection implements ServiceConnection {
	private BachelorActivity activity;

	PronounceServiceConnection(BachelorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.pronounceService = ((ServiceBinder) service).service;
		activity.mainFrame.setPronounceService(activity.pronounceService);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
