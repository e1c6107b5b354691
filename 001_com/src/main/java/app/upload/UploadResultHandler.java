/*
 * Callback given a Qiniu upload's ResponseInfo and JSON response, returning a boolean.
 */
package app.upload;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UploadResultHandler {
    boolean onResult(ResponseInfo info, JSONObject response);
}
