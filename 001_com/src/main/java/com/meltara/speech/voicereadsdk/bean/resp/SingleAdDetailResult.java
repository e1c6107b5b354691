package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * 单个语音广告的详情。
 */
public class SingleAdDetailResult implements Serializable {

    public TextDTO text;

    /** 各阶段的提示语。 */
    public static class TextDTO implements Serializable {
        public String reading;
        public String success;
        public String waiting;
        public String verify;
        public String noVoice;
        public String noShortVoice;
        public String failed;
        public String voiceRepeat;
    }
}
