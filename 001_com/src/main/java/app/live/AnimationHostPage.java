/*
 * Callbacks a page gives to a number animation: text updates, a done flag and a completion hook.
 */
package app.live;

/**
 * 带数字动画的页面：动画中的数值写成文字，动画结束后置位并回调。
 */
public interface AnimationHostPage {

    void setAnimatedText(String text);

    void setAnimationDone(boolean done);

    void onAnimationDone();
}
