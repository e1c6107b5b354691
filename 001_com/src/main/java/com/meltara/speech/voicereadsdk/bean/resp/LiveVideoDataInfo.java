/*
 * Reply to one live room poll. imPollMilliseconds gives the wait before the next poll, numMap
 * carries the viewer count and imList the new chat messages. Each message has an id, an int type,
 * a nickname and its text.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * 直播间轮询结果：观看人数、新评论、下次轮询间隔。
 */
public class LiveVideoDataInfo {

    private int imPollMilliseconds;
    private NumMapDTO numMap;
    private List<ImListDTO> imList;

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public NumMapDTO getNumMap() {
        return numMap;
    }

    public List<ImListDTO> getImList() {
        return imList;
    }

    /**
     * Wrapper object around the viewer count.
     */
    public static class NumMapDTO {
        private int userNum;

        public int getUserNum() {
            return userNum;
        }
    }

    public static class ImListDTO {
        private String msgId;
        private int msgType;
        private String nickname;
        private String msg;

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMsg() {
            return msg;
        }
    }
}
