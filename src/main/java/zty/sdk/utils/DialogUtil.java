package zty.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * Message dialogs. Button i runs callBacks[i]: 0 = confirm, 1 = cancel.
 */
public class DialogUtil {

    public interface DialogCallBack {
        void callBack();
    }

    /**
     * type 0: notice with one button; 1: switch account; 2: bind or upgrade; 3: exit game;
     * 4: permission settings; 5: confirm leaving the page.
     */
    public static void showNormalDialog(Activity ctx, String message, final DialogCallBack[] callBacks, int type) {
        String title = "提示";
        String confirm = "确定";
        String cancel = "取消";
        if (type == 2) {
            confirm = "立即前往";
        } else if (type == 3) {
            title = "退出游戏";
            confirm = "退出";
        } else if (type == 4) {
            confirm = "去设置";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        run(callBacks, 0);
                    }
                });
        if (type != 0) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    run(callBacks, 1);
                }
            });
        }
        builder.show();
    }

    private static void run(DialogCallBack[] callBacks, int index) {
        if (callBacks != null && callBacks.length > index && callBacks[index] != null) {
            callBacks[index].callBack();
        }
    }

    /**
     * Shows the notice (a URL is opened in a WebView); onClose runs when the dialog is closed.
     */
    public static void showNoticeDialog(Activity ctx, String notice, String title, final DialogCallBack onClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setPositiveButton("我知道了", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (onClose != null) {
                            onClose.callBack();
                        }
                    }
                });
        if (notice.startsWith("http")) {
            WebView webView = new WebView(ctx);
            webView.loadUrl(notice);
            builder.setView(webView);
        } else {
            builder.setMessage(notice);
        }
        builder.show();
    }

    /**
     * The login screens show their progress as text, so no progress dialog is open to close.
     */
    public static void closeProgressDialog() {
    }
}
