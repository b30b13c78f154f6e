package cn.telvebex.sdk.dialog;

import android.content.DialogInterface;
import android.view.View;

/** 将 View.OnClickListener 包装为 DialogInterface.OnClickListener，点击时以 null 参数回调 **/
 class ClickListenerWrapper5 implements DialogInterface.OnClickListener {

    private final View.OnClickListener listener;

    ClickListenerWrapper5(View.OnClickListener listener) {
        super();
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
