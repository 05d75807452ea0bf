// Stand-in for the Dexati ad client's end-of-session ad screen: it has no ad to show and closes.
package com.dexati.adclient;

import android.app.Activity;
import android.os.Bundle;

public class EndWall extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
