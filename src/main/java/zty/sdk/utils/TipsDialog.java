/*
 * Dialog that shows a message in a layout found by name and reports a confirm click to an
 * OnCloseListener. Confirming does not dismiss the dialog itself, so the listener decides whether
 * and how to close it. The listener must be non-null, because the confirm click calls it
 * unchecked.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Message dialog with a confirm button; mustConfirm true makes it not cancelable (the user must confirm).
 */
public class TipsDialog extends Dialog {

    private final Activity activity;
    private final String message;
    private final OnCloseListener listener;

    public TipsDialog(Activity ctx, String message, int themeResId, boolean mustConfirm, OnCloseListener l) {
        super(ctx, themeResId);
        this.activity = ctx;
        this.message = message;
        this.listener = l;
        // With mustConfirm the back key cannot close it, so confirm is the only way out unless the
        // listener closes it otherwise.
        setCancelable(!mustConfirm);
        // Touching outside never closes it, whatever mustConfirm is.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getLayoutId(activity, "util_tips_dialog"));
        ((TextView) findViewById(Helper.getResId(activity, "util_tips_msg"))).setText(message);
        findViewById(Helper.getResId(activity, "util_tips_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm flag is always true here; no button in this layout reports false.
                listener.onClick(TipsDialog.this, true);
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
