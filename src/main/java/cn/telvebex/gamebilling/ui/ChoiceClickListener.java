/*
 * Puts a picked contact entry into the owner dialog's phone field, keeping only the text after the
 * first hyphen, then dismisses the picker.
 */
package cn.telvebex.gamebilling.ui;

import android.content.DialogInterface;

import java.util.List;

class ChoiceClickListener implements DialogInterface.OnClickListener {
	private final List choices;
	final ContactsClickListener owner;

	ChoiceClickListener(ContactsClickListener contactsListener, List choices) {
		super();
		owner = contactsListener;
		this.choices = choices;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String choice = (String) choices.get(which);
		// With no hyphen indexOf gives -1, so the whole entry is kept; "x-123" gives "123".
		int index = choice.indexOf("-");
		choice = choice.substring(index + 1, choice.length());
		owner.dialog.phoneInput.setText(choice);
		dialog.dismiss();
	}
}
