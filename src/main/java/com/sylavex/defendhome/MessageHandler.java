/*
 * Turns messages posted to this handler into UI actions on the handler's thread. Code 9 opens the
 * exit dialog, 4 shows a toast, and 5 asks for a player name so the current run can be stored as a
 * record. Any other message code falls through the switch and is ignored.
 */
package com.sylavex.defendhome;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.sylavex.defendhome223.R;

class MessageHandler extends Handler {
	final DefendHomeActivity activity;

	MessageHandler(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message myMessage) {
		switch (myMessage.what) {
			case 9:
				activity.showExitDialog();
				break;
			case 4:
				// obj supplies the text and arg1 the duration, so obj must be non-null for this
				// case.
				Toast toast = Toast.makeText(activity, myMessage.obj.toString(), myMessage.arg1);
				toast.show();
				break;
			case 5:
				// These values are read now and handed to the listener, so the record reflects the
				// level at the moment the prompt opened.
				int mapId = activity.gameScreen.world.levelScreen.mapId;
				int levelId = activity.gameScreen.world.levelScreen.levelId;
				// Stored one higher than the wave, so wave 0 gives 1.
				int wave = activity.gameScreen.world.levelScreen.waveManager.wave + 1;
				int score = activity.gameScreen.world.levelScreen.score;
				int difficulty = activity.gameScreen.world.levelScreen.difficulty;

				final EditText inputField = new EditText(activity);
				inputField.setText(activity.getString(R.string.str_player));
				inputField.setMaxEms(10);

				activity.applyLengthFilter(inputField, 10, true);

				inputField.addTextChangedListener(new AlphanumericWatcher(this, inputField));

				// The negative button has no listener, so Cancel only closes the dialog and
				// nothing is stored.
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.str_entername))
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(inputField)
						.setPositiveButton(activity.getString(R.string.str_ok), new NameInputClickListener(
								this,
								inputField,
								score,
								difficulty,
								wave,
								mapId,
								levelId))
						.setNegativeButton(activity.getString(R.string.str_cancel), null).show();
				break;
		}
	}
}
