/*
 * Dialog button listener whose click exits the application through the activity's exitApp,
 * whichever button was pressed.
 */
package com.sylavex.defendhome;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final DefendHomeActivity activity;

	RetryClickListener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitApp();
	}

}
