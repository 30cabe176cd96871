/*
 * Wraps the service given at construction so a bound client can reach it through getService.
 */
package com.minobex.twodegrees.app.chat;

import android.os.Binder;

public class XmppConnectionServiceBinder extends Binder {

	private IXmppConnectionService service = null;

	XmppConnectionServiceBinder(IXmppConnectionService service) {
		this.service = service;
	}

	public IXmppConnectionService getService() {
		return service;
	}
}
