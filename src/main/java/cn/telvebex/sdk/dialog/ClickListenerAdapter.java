package cn.telvebex.sdk.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 按钮点击事件适配器，将对话框按钮的点击转给View.OnClickListener.onClick(null)。
 */
class ClickListenerAdapter implements DialogInterface.OnClickListener {

    private final View.OnClickListener l;

    ClickListenerAdapter(View.OnClickListener l) {
        this.l = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (l != null) {
            l.onClick(null);
        }
    }
}
