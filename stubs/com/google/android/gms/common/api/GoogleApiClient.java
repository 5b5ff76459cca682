/*
 * Stand-in for Google Play services' API client: the services are not to be had here, so it only
 * keeps whether the stand-in GameHelper has connected it.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {

	private boolean connected;

	public void connect() {
		// Set at once; the real connect is asynchronous.
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
