/*
 * Strips an EditText's text down to ASCII letters and digits after every change, then writes the
 * filtered text back and puts the cursor at its end.
 */
package com.sylavex.defendhome;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class AlphanumericWatcher implements TextWatcher {
    final MessageHandler owner;
    private final EditText editText;


    String lastText;

    AlphanumericWatcher(MessageHandler owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
        lastText = null;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newText = s.toString();
        StringBuffer buf = new StringBuffer();
        // setText below fires afterTextChanged again; on that pass the text already equals
        // lastText, so the guard stops the loop. lastText starts null, so the first edit is always
        // filtered.
        if (!newText.equals(lastText)) {
            // keep only ASCII letters and digits
            for (int i = 0; i < newText.length(); i++) {
                if ("QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm1234567890".indexOf(newText.charAt(i)) >= 0)
                    buf.append(newText.charAt(i));
            }
            lastText = buf.toString();
            editText.setText(lastText);
            editText.invalidate();
            // The cursor goes after the last kept character. For example, "a-b 1" becomes "ab1"
            // with the selection at 3.
            editText.setSelection(lastText.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
