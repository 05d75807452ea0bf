// Stand-in for the Dexati ad client's settings: no end-of-session ad is wanted unless a caller
// sets the flag.
package com.dexati.adclient;

public class Dexati {

	public static boolean endAd = false;
}
