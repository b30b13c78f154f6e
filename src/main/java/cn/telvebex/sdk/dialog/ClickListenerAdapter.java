/*
 * Lets one View.OnClickListener also serve where a DialogInterface.OnClickListener is required, so
 * a single click handler can be shared by views and dialog buttons.
 */
package cn.telvebex.sdk.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 按钮点击事件适配器，将对话框按钮的点击转给View.OnClickListener.onClick(null)。
 */
class ClickListenerAdapter implements DialogInterface.OnClickListener {

    /**
     * Fixed at construction and may be null, which onClick tolerates.
     */
    private final View.OnClickListener listener;

    ClickListenerAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null listener turns the click into a no-op.
        if (listener != null) {
            // A dialog button has no View, so listeners get null and must not dereference it;
            // dialog and which are dropped.
            listener.onClick(null);
        }
    }
}
