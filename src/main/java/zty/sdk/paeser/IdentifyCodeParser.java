/*
 * Parses a verification-code reply into an IdentifyCode. message is required, and addDate and
 * addTime are read only when result is "000". Any JSONException, including a missing required key,
 * returns null instead of a partial object.
 */
package zty.sdk.paeser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.Util_G;

public class IdentifyCodeParser implements ResponseParser<IdentifyCode> {

	@Override
	public IdentifyCode getResponse(String response) {
		try {
			Util_G.debug_e("LINILQTEST","开始解析："+response);
			JSONObject jsonObject = new JSONObject(response);//最外层的数据
			IdentifyCode identifyCode = new IdentifyCode();
			if(jsonObject.has("result")){
				identifyCode.setResult(jsonObject.getString("result"));
			}else{
				// Storing "" rather than leaving result unset lets the equals check below run on a
				// reply with no result key.
				identifyCode.setResult("");
			}
			identifyCode.setMessage(jsonObject.getString("message"));
			if (identifyCode.getResult().equals("000")) {
				identifyCode.setAddDate(jsonObject.getString("addDate"));
				identifyCode.setAddTime(jsonObject.getString("addTime"));
			}
			return identifyCode;
		} catch (JSONException e) {
			Log.e("LINILQTEST",e.toString());
			e.printStackTrace();
			return null;
		}
	}
	
}
