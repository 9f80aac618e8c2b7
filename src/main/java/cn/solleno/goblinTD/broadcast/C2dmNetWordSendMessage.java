/*
 * Sends a device's push registration id with its user id to a game server as a url-encoded form
 * POST, blocking the calling thread until a response arrives.
 */
package cn.solleno.goblinTD.broadcast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 将C2DM注册ID发送到游戏服务器
 */
public class C2dmNetWordSendMessage {

	/**
	 * Posts the user's id and registration id to url as a form; failures are printed.
	 */
	public static void SendC2dmRegistrationID(String url, String userId, String registrationId) {
		HttpURLConnection conn = null;
		try {
			String body = "userId=" + URLEncoder.encode(userId, "UTF-8")
					+ "&registrationId=" + URLEncoder.encode(registrationId, "UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Reading the response code waits for the server's answer; its value is not checked.
			conn.getResponseCode();
		} catch (Exception e) {
			// Any failure, such as a bad URL or a network error, is only printed, so callers get
			// no signal.
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
