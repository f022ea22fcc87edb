/*
 * Binder that carries a PronounceService reference, so a local client can reach the service
 * directly.
 */
package com.belrenor.studede;

import android.os.Binder;

public final class ServiceBinder extends Binder {
	final PronounceService service;

	public ServiceBinder(PronounceService service) {
		this.service = service;
	}
}
