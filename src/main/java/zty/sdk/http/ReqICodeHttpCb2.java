/*
 * Forwards a verification-code response to a RequestCodeListener2: a result of "success" passes
 * the whole model on, and any other result becomes a failure carrying the server's result and
 * message.
 */
package zty.sdk.http;

import zty.sdk.listener.RequestCodeListener2;
import zty.sdk.model.IdentifyCode2;

public class ReqICodeHttpCb2 implements HttpCallback<IdentifyCode2> {
  private RequestCodeListener2 reqICodeListener;

  public ReqICodeHttpCb2(RequestCodeListener2 reqICodeListener) {
    this.reqICodeListener = reqICodeListener;
  }

  @Override
  public void onSuccess(IdentifyCode2 model) {
    if (model.getResult().equals("success")) {
      reqICodeListener.onRequestCodeSuccess(model);
    } else {
      reqICodeListener.onRequestCodeFailure(model.getResult(), model.getMessage());
    }
  }

  @Override
  public void onFailure(int code, String message) {
    // Transport failures use the same failure callback, with the numeric code turned into a
    // string, e.g. 500 becomes "500".
    reqICodeListener.onRequestCodeFailure("" + code, message);
  }
}
