/*
 * Handles a real-name submission response in three cases, checked in order. A result of "-1" with
 * an authentication message shows that message in a dialog and stops there. A missing or empty
 * authentication result is reported as a failure. Anything else goes to the listener as success.
 */
package zty.sdk.http;

import android.app.Activity;
import android.app.Dialog;

import zty.sdk.listener.SubCardListener;
import zty.sdk.model.subCardInfo;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

public class SubCardHttpCb implements HttpCallback<subCardInfo> {
    private SubCardListener  subCardListener;
    private Activity activity;

    public SubCardHttpCb(SubCardListener subCardListener,Activity activity){
        this.subCardListener =subCardListener;
        this.activity=activity;
    }
    @Override
    public void onSuccess(subCardInfo model) {
       if(model.getAuthenResultMsg()!=null&&model.getResult().equals("-1")){
           TipsDialog tipsDialog = new TipsDialog(activity, model.getAuthenResultMsg(), Helper.getResStyle(activity, "dialog"), false, new TipsDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                    }
                }
            });
            tipsDialog.show();
        }else if (model.getAuthenResult()==null||model.getAuthenResult().equals("")){
           onFailure(0,"实名认证失败");
       }else {
           subCardListener.SubCardSuccess(model);
       }
    }

    @Override
    public void onFailure(int code, String message) {
        subCardListener.SubCardFailure(code,message);
    }
}
