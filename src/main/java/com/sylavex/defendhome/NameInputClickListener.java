/*
 * Positive-button action for the player-name dialog: on click it reads the typed name and stores
 * it with the score, difficulty, wave, map and level captured at construction.
 */
package com.sylavex.defendhome;

import android.content.DialogInterface;
import android.widget.EditText;

class NameInputClickListener implements DialogInterface.OnClickListener {
	final MessageHandler handler;
	private final EditText inputField;
	private final int score;
	private final int difficulty;
	private final int wave;
	private final int mapId;
	private final int levelId;

	NameInputClickListener(
			MessageHandler handler,
			EditText inputField,
			int score,
			int difficulty,
			int wave,
			int mapId,
			int levelId) {
		this.handler = handler;
		this.inputField = inputField;
		this.score = score;
		this.difficulty = difficulty;
		this.wave = wave;
		this.mapId = mapId;
		this.levelId = levelId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The name is read at click time, so edits made before the press count; an empty name is
		// passed on unchanged.
		String playerName = inputField.getText().toString();

		handler.activity.gameScreen.world.menuScreen.insertRecord(
				playerName,
				score,
				difficulty,
				wave,
				mapId,
				levelId);
	}

}
