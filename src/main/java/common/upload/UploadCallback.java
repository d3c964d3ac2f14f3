/*
 * Receives progress updates and one final outcome of an upload: a response, an error, or both
 * null.
 */
package common.upload;

import org.json.JSONObject;

public interface UploadCallback {

	void onProgress(long totalSize, long progress, boolean done);

	void onComplete(JSONObject response, Exception error);

}
