/*
 * Launcher screen: onClick maps each of three button ids to the screen it starts with an explicit
 * intent. This screen stays open underneath, and clicks with any other id do nothing.
 */
package com.dravilix.name.keyboard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravilix.name.keyboard.R;

/**
 * Launcher menu: the setup steps, the background and name screen, and the settings.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public void onClick(View v) {
		// Switching on R.id values needs them to be constants, which holds in an application
		// module.
		switch (v.getId()) {
		case R.id.buttonSetup:
			startActivity(new Intent(this, InstructionsActivity.class));
			break;
		case R.id.buttonBackground:
			startActivity(new Intent(this, BackgroundActivity.class));
			break;
		case R.id.buttonSettings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		}
	}
}
