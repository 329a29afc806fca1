/*
 * Turns a payment-status poll reply into a PayNoState. PayState is required, so a missing key or
 * bad JSON is caught and yields null. A missing payType becomes an empty string through optString.
 */
package zty.sdk.paeser;

import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.PayNoState;
import zty.sdk.utils.Util_G;

public class GetPayNoStateParser implements ResponseParser<PayNoState> {

	@Override
	public PayNoState getResponse(String response) {

		try {
			Util_G.debug_i("LINILQTEST","开始解析："+response);
			JSONObject jsonObject = new JSONObject(response);
					PayNoState payNoState = new PayNoState();

					payNoState.setPayState(jsonObject.getString("PayState"));
					payNoState.setPayType(jsonObject.optString("payType"));
					return payNoState;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

}
