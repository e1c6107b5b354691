/*
 * Its private constructor leaves the outer class with no instances, so it only groups VideoItem.
 * VideoItem is immutable: all three fields are final and set once in its constructor.
 */
package com.welrotro.app.cwc.ui.activity;

/**
 *    desc   : 视频选择：代码中只有 VideoSelectAdapter 用到它的条目类型 VideoItem，选择页面本身不在代码中
 */
public final class VideoSelectActivity {

    private VideoSelectActivity() {
    }

    /** 一个可选的视频 */
    public static final class VideoItem {

        /** 封面（Glide 可加载的地址） */
        private final String cover;
        /** 时长（毫秒） */
        private final long duration;
        /** 文件大小（字节） */
        private final long size;

        public VideoItem(String cover, long duration, long size) {
            this.cover = cover;
            this.duration = duration;
            this.size = size;
        }

        public String getCover() {
            return cover;
        }

        public long getDuration() {
            return duration;
        }

        public long getSize() {
            return size;
        }
    }
}
