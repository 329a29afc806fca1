/*
 * Parses a registration-check reply into an IdentifyCode. result and message are required;
 * registered is optional. Any JSONException returns null, so a reply marked registered but lacking
 * pass is dropped as a whole.
 */
package zty.sdk.paeser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.Util_G;

public class IdentifyregParser implements ResponseParser<IdentifyCode> {
	@Override
	public IdentifyCode getResponse(String response) {
		try {
			Util_G.debug_e("LINILQTEST","开始解析："+response);
			JSONObject jsonObject = new JSONObject(response);//最外层的数据
			IdentifyCode identifyCode = new IdentifyCode();
			identifyCode.setResult(jsonObject.getString("result"));
			identifyCode.setMessage(jsonObject.getString("message"));
			if (jsonObject.has("registered")) {
				boolean registered  = jsonObject.getBoolean("registered");
				identifyCode.setRegistered(registered);
				// pass is read only when registered is true; a false value sets no password.
				if (registered) {
					String pass = jsonObject.getString("pass");
					identifyCode.setPassword(pass);
				}
			}
			
			return identifyCode;
		} catch (JSONException e) {
			Log.e("LINILQTEST",e.toString());
			e.printStackTrace();
			return null;
		}
	}
}
