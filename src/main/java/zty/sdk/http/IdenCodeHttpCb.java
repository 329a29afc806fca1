/*
 * Turns the server's answer to an IdentifyCode request into IdentifyCodeListener calls. A result
 * of "000" is reported as success with the whole model. Any other result, like a transport
 * failure, is reported as a failure with a string code and a message.
 */
package zty.sdk.http;

import zty.sdk.listener.IdentifyCodeListener;
import zty.sdk.model.IdentifyCode;

public class IdenCodeHttpCb implements HttpCallback<IdentifyCode> {
    private IdentifyCodeListener idCodeListener;

    public IdenCodeHttpCb(IdentifyCodeListener idenCodeListener){
        this.idCodeListener = idenCodeListener;
    }
    @Override
    public void onSuccess(IdentifyCode model) {

        // Only the exact string "000" counts as success, so "0" or "00" go to the failure path.
        if (model.getResult().equals("000")){
            idCodeListener.onIdentifyCodeSuccess(model);
        }else {
            idCodeListener.onIdentifyCodeFailure(model.getResult(),model.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // The int code becomes a string, for example 500 becomes "500", so server results and
        // transport codes share one String parameter.
        idCodeListener.onIdentifyCodeFailure(code+"",msg);
    }
}
