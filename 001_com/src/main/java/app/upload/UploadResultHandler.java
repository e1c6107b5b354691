package app.upload;

import com.qiniu.android.http.f_2;

import org.json.JSONObject;

public interface UploadResultHandler {
    boolean onResult(f_2 info, JSONObject response);
}
