package com.sylavex.defendhome;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Captures the score values when the dialog is built, so a click saves that snapshot rather than
 * the world's state at click time.
 */
class NameInputClickListener implements DialogInterface.OnClickListener {
	final MessageHandler handler;
	private final EditText inputField;
	private final int minLevel;
	private final int maxLevel;
	private final int gold;
	private final int score;
	private final int lives;

	NameInputClickListener(
			MessageHandler handler,
			EditText inputField,
			int minLevel,
			int maxLevel,
			int gold,
			int score,
			int lives) {
		this.handler = handler;
		this.inputField = inputField;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.gold = gold;
		this.score = score;
		this.lives = lives;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String playerName = inputField.getText().toString();

		// The typed name goes through as typed, even when empty; the numbers follow in the order
		// the constructor received them.
		handler.activity.gameScreen.world.menuScreen.insertRecord(
				playerName,
				minLevel,
				maxLevel,
				gold,
				score,
				lives);
	}

}
