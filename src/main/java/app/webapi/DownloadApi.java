/*
 * Downloads a single file from the CDN into savePath, using a URL built from op code 7006, the
 * mail id and the index, and reports success as a boolean.
 */
package app.webapi;

import cn.velmeria.lmkit.network.http.Http;

import common.ServerUrls;

import common.util.VersionManager;

import org.json.JSONObject;

public class DownloadApi {

	public static boolean downloadFile(int mId, int mailId, int i, String savePath) {
		try {
			JSONObject params = CommonWebApi.buildBaseParams();
			params.put("op_type", 7006);
			params.put("client_version", VersionManager.getCurrentVersion());
			params.put("task_id", mId);
			String url = ServerUrls.getCdnBaseUrl() + "7006/" + mailId + "/" + i;
			// Any exception, including one while building the parameters, is printed and becomes
			// false.
			return Http.getFile(url, savePath, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
