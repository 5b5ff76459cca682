/*
 * Part of the stand-in for the AppLovin SDK (an ad service whose package needs Play services that
 * are not served here). A blank ad loads at once; nothing reaches a network.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
