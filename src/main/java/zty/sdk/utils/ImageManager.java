package zty.sdk.utils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.http.HttpRequest;

/**
 * Uploads customer-service images (blocking; call it on a worker thread).
 */
public class ImageManager {

    /**
     * POSTs image, webId and usn to /news/upload.do; returns the reply, or null on failure.
     */
    public static String uploadNewsImage(String imageBase64, String webId) {
        Map<String, String> form = new HashMap<>();
        form.put("image", imageBase64);
        form.put("webId", webId);
        form.put("usn", GameSDK.account == null ? "" : GameSDK.account.getUsn());
        try {
            int[] status = new int[1];
            String reply = HttpRequest.post(Constants.SERVER_URL + "/news/upload.do", form, status);
            return status[0] == HttpURLConnection.HTTP_OK ? reply : null;
        } catch (Exception e) {
            Util_G.debug("图片上传失败：" + e);
            return null;
        }
    }
}
