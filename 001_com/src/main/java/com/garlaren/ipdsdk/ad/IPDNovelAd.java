/*
 * Public interface for a novel-reading ad. The host takes its View, registers an
 * InteractionListener, and calls onDestroy when done. The listener gets clicks, impressions, feed
 * show and quit times, read time and reader enter and quit events. The reader events carry a
 * NovelInfo holding the book name, the chapter name and the reading time of the current page.
 */
package com.garlaren.ipdsdk.ad;

import android.view.View;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDField;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public interface IPDNovelAd {

    @IPDMethod
    View getView();

    @IPDMethod
    void onDestroy();

    @IPDMethod
    String getPosId();

    @IPDMethod
    void setInteractionListener(InteractionListener listener);


    @IPDClass
    interface InteractionListener {

        @IPDMethod
        void onAdClick();

        @IPDMethod
        void onAdImpression();

        @IPDMethod
        void onFeedShow(long time);

        @IPDMethod
        void onFeedQuit(long time);

        @IPDMethod
        void onReadTime(long time);

        /**
         * 返回已读时长
         */
        @IPDMethod
        void feedDuration(float time);

        /**
         * Receives a NovelInfo whose public fields carry the book, chapter and page reading time.
         */
        @IPDMethod
        void enterReader(NovelInfo novelInfo);

        @IPDMethod
        void quitReader(NovelInfo novelInfo);
    }

    @IPDClass
    class NovelInfo {

        @IPDField
        public String novelName; //小说名称(书名)

        @IPDField
        public String chapterName; //小说章节名

        @IPDField
        public long readerDuration; //当前页面读取时间

    }
}
