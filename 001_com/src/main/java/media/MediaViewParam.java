/*
 * Holds the AdMediaCallback used when binding video; the empty constructor leaves it null.
 */
package media;

import com.talmetec.sdk.client.AdMediaCallback;

/**
 * 绑定视频素材时的参数
 */
public class MediaViewParam {

    public AdMediaCallback callback;

    public MediaViewParam() {
    }

    public MediaViewParam(AdMediaCallback callback) {
        this.callback = callback;
    }
}
