/*
 * Click handler that shows the contact list held at construction in a single-choice dialog, whose
 * selection goes to a ChoiceClickListener sharing the same list. With no contacts it shows a long
 * toast instead.
 */
package cn.telvebex.gamebilling.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import cn.telvebex.sdk.dialog.ResourceUtil;
import cn.telvebex.sdk.dialog.UiUtil;

class ContactsClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    ContactsClickListener(BillingDialog billingDialog, List contactList) {
        dialog = billingDialog;
        contacts = contactList;
    }

    private final List contacts;

    @Override
    public void onClick(View v) {
        // A null list and an empty list both take the toast path.
        if (contacts != null && contacts.size() > 0) {
            String[] names = UiUtil.toStringArray(contacts);
            // Item 0 is preselected, so the list opens with its first entry checked.
            AlertDialog contactsDialog = new AlertDialog.Builder(dialog.context).setTitle(ResourceUtil.getStringId("gc_billing_net_contacts"))
                    .setSingleChoiceItems(names, 0, new ChoiceClickListener(this, contacts)).create();
            contactsDialog.show();
        } else {
            UiUtil.showToast(dialog.context, ResourceUtil.getString("gc_billing_net_contacts_error"), Toast.LENGTH_LONG);
        }
    }
}
