// Stand-in for the Dexati ad client's AdMobManager, which no registry serves: no ad is ever
// loaded here, so it is never ready and showing one does nothing.
package com.dexati.adclient;

import android.app.Application;

public class AdMobManager {

	public static boolean isReady(Application application) {
		return false;
	}

	public static void show() {
	}
}
