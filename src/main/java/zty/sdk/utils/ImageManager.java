package zty.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;

/**
 * Uploads customer-service images (blocking; call it on a worker thread).
 */
public class ImageManager {

    /**
     * POSTs image, webId and usn to /news/upload.do; returns the reply, or null on failure.
     */
    public static String setNewsImgByStr(String imageBase64, String webId) {
        try {
            String usn = GameSDK.account == null ? "" : GameSDK.account.getUsn();
            String form = "image=" + URLEncoder.encode(imageBase64, "UTF-8")
                    + "&webId=" + URLEncoder.encode(String.valueOf(webId), "UTF-8")
                    + "&usn=" + URLEncoder.encode(String.valueOf(usn), "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(Constants.SERVER_URL + "/news/upload.do").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Util_G.debug("图片上传失败：" + conn.getResponseCode());
                conn.disconnect();
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            return bos.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
