/*
 * Dialog button listener that cancels its dialog when clicked, keeping a reference to the owning
 * activity.
 */
package com.sylavex.defendhome;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final DefendHomeActivity activity;

	CancelClickListener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
