/*
 * Runs the app's task, material, browser and welcome screens in Robolectric against a
 * BackendServer that also answers the IPD SDK. Rewarded videos and H5 pages therefore come from
 * the same server as the points they earn. Most tests log in a new user through logInFreshUser,
 * open HomeActivity on a tab and reach the nested fragment. They then wait for its
 * RefreshRecyclerView to hold the expected rows and act on laid-out rows. Outcomes are read from
 * row texts, from dialogs found by a view id, from Robolectric's latest toast and from the intents
 * a screen starts. Every opened screen is remembered so closeScreens can end it after the test.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlaren.ipdsdk.IPD;
import com.garlaren.ipdsdk.IPDConfig;
import com.garlaren.ipdsdk.internal.activity.VideoActivityDelegate;
import com.garlaren.ipdsdk.internal.activity.WebActivityDelegate;
import com.garlaren.ipdsdk.internal.jsbridge.CustomJsAdBridge;
import com.garlaren.ipdsdk.open.act.IPDProxyActivity;
import com.tencent.mmkv.MMKV;
import com.welrotro.app.cwc.app.AppApplication;
import com.welrotro.app.cwc.ui.activity.AdBrowserActivity;
import com.welrotro.app.cwc.ui.activity.AdWelcomeActivity;
import com.welrotro.app.cwc.ui.activity.BrowserActivity;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.activity.VideoPlayActivity;
import com.welrotro.app.cwc.ui.activity.mine.LoginActivity;
import com.welrotro.app.cwc.ui.activity.task.TaskDetailActivity;
import com.welrotro.app.cwc.ui.activity.task.TaskPropActivity;
import com.welrotro.app.cwc.ui.fragment.MaterialFragment;
import com.welrotro.app.cwc.ui.fragment.MaterialImageFragment;
import com.welrotro.app.cwc.ui.fragment.MaterialVideoFragment;
import com.welrotro.app.cwc.ui.fragment.TaskDailyFragment;
import com.welrotro.app.cwc.ui.fragment.TaskSpecialFragment;
import com.welrotro.app.cwc.ui.fragment.TaskTabFragment;
import com.welrotro.app.cwc.widget.PlayerView;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.lzy.ninegrid.NineGridView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Tasks, materials and browser against the backend stand-in, with the IPD SDK serving its ads from it. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * One server per class. startServer points both cwc.server and ipd.server at it before any
     * screen opens.
     */
    private static BackendServer server;
    /**
     * Counts the users created in this run so each one gets its own phone number.
     */
    private static int phones;
    /**
     * Controllers of every activity this test opened through open; closeScreens walks them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("cwc.server", server.baseUrl());
        System.setProperty("ipd.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Closes the screens a test opened, so their ticker threads end. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Screens that are already destroyed are left alone. The rest go through pause, stop
            // and destroy in lifecycle order.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist when it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A fresh user, logged in, with IPD initialised as the app does after the first-run consent. */
    private static String logInFreshUser() throws Exception {
        // Numbers run 13900005001, 13900005002 and so on. The counter is static, so numbers stay
        // distinct across all tests in the class.
        String phone = "1390000" + String.format("%04d", 5000 + ++phones);
        AccountTest.registerUser(server, phone, "abc12345");
        String token = AccountTest.logInOverHttp(server, phone, "abc12345");
        // Stored under the same key the welcome test sets to make the app treat the user as logged
        // in.
        MMKV.defaultMMKV().encode("token", token);
        // A one-element array lets the anonymous callback set the flag.
        boolean[] ready = new boolean[1];
        IPD.init(AppApplication.instance, new IPDConfig.Builder().appId("YOUR_IPD_APP_ID")
                .initCallback(new IPDConfig.IPDInitCallback() {
                    @Override
                    public void onSuccess() {
                        ready[0] = true;
                    }

                    @Override
                    public void onFail(int code, String msg, String extra) {
                    }
                }).build());
        // Requires onSuccess to have run before IPD.init returned; a callback that arrived later
        // would fail here.
        assertTrue(ready[0]);
        return token;
    }

    /** Calls the stand-in's API as the user, for a state the test starts from. */
    private static void apiPost(String token, String path, String form) throws Exception {
        AccountTest.api(server, token, "POST", path, form);
    }

    private HomeActivity home(Class<? extends Fragment> tab) {
        return open(HomeActivity.class, new Intent(AppApplication.instance, HomeActivity.class).putExtra("fragment", tab));
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F child(Fragment parent, Class<F> type) {
        // Takes the first child fragment of the type. get() throws if none has been added yet, so
        // a missing tab fails at once.
        return (F) parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(HomeActivity home, Class<F> type) {
        // Same lookup as child, but in the activity's own fragment manager.
        return (F) home.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The list inside a RefreshRecyclerView, laid out once it holds the rows. */
    private static RecyclerView list(View root, int id, int rows) throws Exception {
        RecyclerView list = ((RefreshRecyclerView<?>) root.findViewById(id)).recyclerView;
        // Waits for exactly rows items, not at least that many, so a list that loads more rows
        // than expected times out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return layOut(list);
    }

    private static RecyclerView layOut(RecyclerView list) {
        // Measured and laid out at a fixed 1080x4000, so the RecyclerView binds holders for the
        // visible rows. Without a layout, findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        layOut(list);
        // Lays out again on every call, so a row the adapter has changed is rebound before its
        // holder is read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitForText(RecyclerView list, int position, int id, String expected) throws Exception {
        // Re-reads the row on each poll, since an update may rebind the position to a different
        // holder.
        waitFor(() -> expected.equals(text(row(list, position), id)));
    }

    private static void waitForToast(String expected) throws Exception {
        // String.valueOf turns a missing toast into "null", so the comparison never throws while
        // waiting.
        waitFor(() -> expected.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits for the screen to start an activity, and returns its intent. */
    private static Intent started(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // The peek leaves the intent queued until it appears. The get then consumes it, so the
        // next started call waits for a further start.
        return shadowOf(from).getNextStartedActivity();
    }

    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws when no view matches, so a missing label fails the test at that line.
        return found.get(0);
    }

    /** The showing dialog that holds the view (a loading dialog may show beside it). */
    private static Dialog dialogWith(int id) {
        // Scans every dialog Robolectric has seen shown and skips those since dismissed. The first
        // one that is showing and holds the id wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    private static String dialogText(int id) {
        // Throws if no showing dialog holds the id, since dialogWith then returns null.
        return ((TextView) dialogWith(id).findViewById(id)).getText().toString();
    }

    /** Types the pay password on the showing PayPasswordDialog's keypad (keys 1-9 sit at positions 0-8). */
    private static void enterPayPassword(String digits) {
        RecyclerView keys = dialogWith(R.id.rv_pay_list).findViewById(R.id.rv_pay_list);
        // Digit d is the key at position d - '1', so "123456" presses positions 0 to 5. Only the
        // digits 1 to 9 can be typed this way.
        for (char digit : digits.toCharArray()) row(keys, digit - '1').performClick();
        // 300 ms of main-looper time then run what the dialog posted after the last key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Opens the SDK's video page, plays the video to its end and returns the page. */
    private IPDProxyActivity playRewardVideo(Intent shown) {
        // The SDK starts its proxy activity with a delegate class name in the TA extra; a video
        // page must name VideoActivityDelegate.
        assertEquals(VideoActivityDelegate.class.getName(), shown.getStringExtra("TA"));
        IPDProxyActivity proxy = open(IPDProxyActivity.class, shown);
        shadowOf(Looper.getMainLooper()).idle();
        VideoView video = find(proxy.getWindow().getDecorView(), VideoView.class);
        // The video's URI begins with this server's ipd/video.mp4.
        assertTrue(shadowOf(video).getVideoURIString().startsWith(server.baseUrl() + "ipd/video.mp4"));
        // The test fires onPrepared by hand with a new MediaPlayer, and later onCompletion with
        // null.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // a video that plays on past the SDK's 8 s start timeout still rewards when it ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return proxy;
    }

    private TaskDailyFragment dailyTasks() {
        // Opens home on the task tab and goes through TaskTabFragment to its daily child.
        return child(fragment(home(TaskTabFragment.class), TaskTabFragment.class), TaskDailyFragment.class);
    }

    @Test
    public void rewardVideoTaskPlaysThroughIpdAndCountsDown() throws Exception {
        logInFreshUser();
        TaskDailyFragment daily = dailyTasks();
        RecyclerView tasks = list(daily.getView(), R.id.task_rv, 3);
        assertEquals("观看激励视频", text(row(tasks, 0), R.id.title_tv));
        // A fresh user sees three daily tasks, and the first has five views left.
        assertEquals("去完成(5)", text(row(tasks, 0), R.id.see_tv));

        row(tasks, 0).findViewById(R.id.see_tv).performClick();
        IPDProxyActivity proxy = playRewardVideo(started(daily.getActivity()));
        // the reward reached the task screen, which logged the view: the dialog shows the points
        waitFor(() -> dialogWith(R.id.content_tv) != null);
        // The video's end reaches the task screen, which shows 10 points and drops the count from
        // 5 to 4.
        assertEquals("10积分", dialogText(R.id.content_tv));
        waitForText(tasks, 0, R.id.see_tv, "去完成(4)");

        View close = withText(proxy.getWindow().getDecorView(), "关闭");
        assertTrue(close.isShown());
        close.performClick();
        // The close label on the SDK page finishes its proxy activity.
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void h5PageTaskRewardsThroughTheSdkBridge() throws Exception {
        logInFreshUser();
        TaskDailyFragment daily = dailyTasks();
        RecyclerView tasks = list(daily.getView(), R.id.task_rv, 3);
        // The second task, the H5 page, starts with three views left.
        assertEquals("去完成(3)", text(row(tasks, 1), R.id.see_tv));

        row(tasks, 1).findViewById(R.id.see_tv).performClick();
        Intent shown = started(daily.getActivity());
        assertEquals(WebActivityDelegate.class.getName(), shown.getStringExtra("TA"));
        IPDProxyActivity proxy = open(IPDProxyActivity.class, shown);
        WebView page = find(proxy.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/ipd/page"));

        // the page's button calls the SDK's JS bridge, as the served page does
        ((CustomJsAdBridge) shadowOf(page).getJavascriptInterface("ZjJSAdSdk")).onReward("{\"requestId\":\"ipd-1\"}");
        // One bridge onReward call with a request id counts one view: 3 becomes 2, and the dialog
        // shows 8 points.
        waitForText(tasks, 1, R.id.see_tv, "去完成(2)");
        assertEquals("8积分", dialogText(R.id.content_tv));

        ((WebActivityDelegate.JsActivityHelper) shadowOf(page).getJavascriptInterface("ActivityHelper")).exit();
        // exit on the ActivityHelper interface finishes the SDK page.
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void browserVisitTaskRewardsOnceTheCountdownEnded() throws Exception {
        logInFreshUser();
        TaskDailyFragment daily = dailyTasks();
        RecyclerView tasks = list(daily.getView(), R.id.task_rv, 3);
        assertEquals("浏览活动页面", text(row(tasks, 2), R.id.title_tv));
        assertEquals("去完成(2)", text(row(tasks, 2), R.id.see_tv));

        row(tasks, 2).findViewById(R.id.see_tv).performClick();
        // This task is started for a result, so its intent comes from the result queue rather than
        // through started.
        Intent visitIntent = shadowOf(daily.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(AdBrowserActivity.class.getName(), visitIntent.getComponent().getClassName());
        AdBrowserActivity visit = open(AdBrowserActivity.class, visitIntent);
        // the 55 s countdown runs on a real java.util.Timer: mark it ended instead of waiting
        visit.countdownFinished = true;
        visit.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(visit).getResultCode());
        // The result is handed back to the task screen by hand through receiveResult, carrying the
        // code and intent the visit finished with.
        shadowOf(daily.getActivity()).receiveResult(visitIntent, shadowOf(visit).getResultCode(), shadowOf(visit).getResultIntent());

        // The count goes from 2 to 1, and the dialog shows 5 points.
        waitForText(tasks, 2, R.id.see_tv, "去完成(1)");
        assertEquals("5积分", dialogText(R.id.content_tv));
    }

    private TaskDetailActivity taskDetail(Intent intent) throws Exception {
        TaskDetailActivity detail = open(TaskDetailActivity.class, intent);
        // The detail has loaded once its button reads 立即预约, the state of a user who has not
        // subscribed.
        waitFor(() -> "立即预约".equals(text(detail.getWindow().getDecorView(), R.id.do_task_btn)));
        return detail;
    }

    @Test
    public void specialTaskIsSubscribedWithThePayPasswordThenTakenPart() throws Exception {
        logInFreshUser();
        HomeActivity home = home(TaskTabFragment.class);
        TaskTabFragment tab = fragment(home, TaskTabFragment.class);
        ((androidx.viewpager.widget.ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idling lets the pager create the special tab's fragment before child looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView specials = list(child(tab, TaskSpecialFragment.class).getView(), R.id.task_rv, 1);
        assertEquals("周末冲刺专场", text(row(specials, 0), R.id.title_tv));
        assertEquals("立即预约", text(row(specials, 0), R.id.status_tv));

        row(specials, 0).performClick();
        // The row opens the detail with the task id as a string extra, "1".
        Intent opened = started(home);
        assertEquals("1", opened.getStringExtra("id"));
        TaskDetailActivity detail = taskDetail(opened);
        View screen = detail.getWindow().getDecorView();
        // A new user starts with 500 points, and this task takes part-in amounts of 10 to 100.
        assertEquals("剩余积分：500", text(screen, R.id.integral_tv));
        assertEquals("本次参与额度：10-100", text(screen, R.id.part_lines_tv));

        // subscribe: pay password, then the confirm dialog
        screen.findViewById(R.id.do_task_btn).performClick();
        // 123456 is the password the server accepts; the confirm dialog appears after it.
        enterPayPassword("123456");
        waitFor(() -> dialogWith(R.id.tv_message_confirm) != null);
        assertEquals("任务预约", dialogText(R.id.tv_message_title));
        dialogWith(R.id.tv_message_confirm).findViewById(R.id.tv_message_confirm).performClick();
        waitForToast("预约成功");
        waitFor(() -> "做任务".equals(text(screen, R.id.do_task_btn)));
        // Subscribing turns the button into 做任务 and costs 100 points, taking the balance from 500
        // to 400.
        assertEquals("剩余积分：400", text(screen, R.id.integral_tv));

        // take part with an amount, then the rewarded video shows
        screen.findViewById(R.id.do_task_btn).performClick();
        // The same button now opens the amount dialog instead of the password keypad.
        Dialog input = dialogWith(R.id.tv_input_message);
        ((EditText) input.findViewById(R.id.tv_input_message)).setText("50");
        input.findViewById(R.id.tv_ui_confirm).performClick();
        waitForToast("参与成功");
        // The 50 taken part with counts against a task total of 300.
        waitFor(() -> "任务值：50.0/300.0".equals(text(screen, R.id.part_tv)));
        IPDProxyActivity proxy = playRewardVideo(started(detail));
        withText(proxy.getWindow().getDecorView(), "关闭").performClick();
        waitForToast("任务已成功");
        // A rewarded video follows the part-in. Once it is played and closed, the task succeeds
        // and the balance goes from 400 to 350, the 50 taken part with.
        waitFor(() -> "剩余积分：350".equals(text(screen, R.id.integral_tv)));
    }

    @Test
    public void wrongPayPasswordSubscribesNothing() throws Exception {
        logInFreshUser();
        // Opened straight by intent with id "1", the same task the special list shows.
        TaskDetailActivity detail = taskDetail(new Intent(AppApplication.instance, TaskDetailActivity.class).putExtra("id", "1"));
        View screen = detail.getWindow().getDecorView();
        screen.findViewById(R.id.do_task_btn).performClick();
        enterPayPassword("111111");
        waitForToast("支付密码错误");
        assertNull(dialogWith(R.id.tv_message_confirm));
        assertEquals("立即预约", text(screen, R.id.do_task_btn));
        // After a wrong password only the error toast appears: no confirm dialog, and the button
        // and balance stay as they were.
        assertEquals("剩余积分：500", text(screen, R.id.integral_tv));
    }

    @Test
    public void propIsExchangedThenChosenForTheTask() throws Exception {
        logInFreshUser();
        TaskDetailActivity detail = taskDetail(new Intent(AppApplication.instance, TaskDetailActivity.class).putExtra("id", "1"));
        View screen = detail.getWindow().getDecorView();
        RecyclerView props = screen.findViewById(R.id.prop_rv);
        assertEquals("双倍卡", text(row(props, 0), R.id.name_tv));

        row(props, 0).findViewById(R.id.exchange_tv).performClick();
        enterPayPassword("123456");
        // The first prop is exchanged from its row with the pay password.
        waitForToast("兑换成功");

        screen.findViewById(R.id.prop_iv).performClick();
        // The prop picker is started for a result, so its intent is read from that queue.
        Intent propsIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        TaskPropActivity mine = open(TaskPropActivity.class, propsIntent);
        RecyclerView bought = list(mine.getWindow().getDecorView(), R.id.refresh_rv, 1);
        assertEquals("双倍卡", text(row(bought, 0), R.id.name_tv));
        // The user's props list holds one entry, the card just exchanged, marked as not yet used.
        assertEquals("待使用", text(row(bought, 0), R.id.exchange_tv));
        row(bought, 0).findViewById(R.id.exchange_tv).performClick();
        // Choosing the prop finishes the picker at once with a result.
        assertTrue(mine.isFinishing());
        shadowOf(detail).receiveResult(propsIntent, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        // Once the result is delivered, the detail's upper limit doubles from 100 to 200.0.
        assertEquals("本次参与额度：10-200.0", text(screen, R.id.part_lines_tv));
    }

    @Test
    public void materialVideoPlaysInThePlayer() throws Exception {
        logInFreshUser();
        HomeActivity home = home(MaterialFragment.class);
        MaterialVideoFragment videos = child(fragment(home, MaterialFragment.class), MaterialVideoFragment.class);
        // The video tab lists two materials.
        RecyclerView rows = list(videos.getView(), R.id.refresh_rv, 2);
        assertEquals("新手入门：如何领取日常任务", text(row(rows, 0), R.id.title_tv));

        row(rows, 0).performClick();
        Intent play = started(home);
        // This material opens the portrait form of VideoPlayActivity.
        assertEquals(VideoPlayActivity.Portrait.class.getName(), play.getComponent().getClassName());
        VideoPlayActivity player = open(VideoPlayActivity.Portrait.class, play);
        PlayerView view = player.findViewById(R.id.pv_video_play_view);
        assertEquals("新手入门", view.getVideoTitle().toString());
        // The player shows the video's own title and plays from this server's ipd/video.mp4.
        assertEquals(server.baseUrl() + "ipd/video.mp4", shadowOf(find(view, VideoView.class)).getVideoURIString());
    }

    @Test
    public void promotionPostCopiesItsTextAndSavesItsImages() throws Exception {
        logInFreshUser();
        HomeActivity home = home(MaterialFragment.class);
        MaterialFragment materials = fragment(home, MaterialFragment.class);
        ((androidx.viewpager.widget.ViewPager) materials.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling lets the pager create the image fragment before child looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list(child(materials, MaterialImageFragment.class).getView(), R.id.refresh_rv, 2);
        View post = row(rows, 0);
        assertEquals("好物分享", text(post, R.id.tv_title));
        // The first post carries two images in its nine-grid.
        assertEquals(2, ((NineGridView) post.findViewById(R.id.nineGridView)).getAdapter().getImageInfo().size());

        post.findViewById(R.id.copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy places the post's text on the system clipboard as the first item of the primary
        // clip.
        assertEquals("每天做任务赚积分，积分可兑换好物，快来一起参与吧！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Storage write permission is granted before saving, and saving the images ends in the
        // saved toast.
        shadowOf(AppApplication.instance).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        post.findViewById(R.id.save_tv).performClick();
        waitForToast("图片已保存至相册");
    }

    @Test
    public void browserShowsUrlOrHtmlAndJsGoBackClosesIt() throws Exception {
        BrowserActivity.launchUrl(AppApplication.instance, server.baseUrl() + "value/yhxy");
        // launchUrl starts the browser from the application context, so the intent is taken from
        // the application's shadow.
        BrowserActivity browser = open(BrowserActivity.class, shadowOf(AppApplication.instance).getNextStartedActivity());
        WebView page = browser.findViewById(R.id.wv_browser_view);
        assertEquals(server.baseUrl() + "value/yhxy", shadowOf(page).getLastLoadedUrl());
        ((BrowserActivity) shadowOf(page).getJavascriptInterface("android")).goBack();
        // Calling goBack on the page's android interface finishes the browser here.
        assertTrue(browser.isFinishing());

        BrowserActivity.launchWithType(AppApplication.instance, "<p>规则</p>", "活动规则", 1);
        browser = open(BrowserActivity.class, shadowOf(AppApplication.instance).getNextStartedActivity());
        page = browser.findViewById(R.id.wv_browser_view);
        // With type 1 the HTML is loaded as data, not as a URL, and the given text becomes the
        // screen's title.
        assertEquals("<p>规则</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals("活动规则", browser.getTitle().toString());
    }

    @Test
    public void adWelcomePlaysItsVideoThenGoesOn() throws Exception {
        AdWelcomeActivity welcome = open(AdWelcomeActivity.class, new Intent(AppApplication.instance, AdWelcomeActivity.class));
        VideoView video = welcome.findViewById(R.id.video_v);
        // The welcome video comes from the app's raw resources.
        assertTrue(shadowOf(video).getVideoURIString().startsWith("android.resource://com.welrotro.app.cwc/raw/"));
        // Nothing is started before the countdown ends.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // the skip button counts down in seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the label reads 4s, so the count starts at 5.
        assertEquals("跳过(4s)", ((TextView) welcome.findViewById(R.id.skip_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four more seconds, five in all. With no token stored, the screen goes to login and
        // finishes.
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // logged in, skipping goes home at once
        MMKV.defaultMMKV().encode("token", "t");
        // A second welcome screen, opened after the token was stored.
        welcome = open(AdWelcomeActivity.class, new Intent(AppApplication.instance, AdWelcomeActivity.class));
        welcome.findViewById(R.id.skip_tv).performClick();
        // With a token, skip goes straight to home.
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void leavingTheVisitBeforeTheCountdownEarnsNothing() {
        AdBrowserActivity visit = open(AdBrowserActivity.class, new Intent(AppApplication.instance, AdBrowserActivity.class)
                .putExtra("title", "浏览").putExtra("url", server.baseUrl() + "value/yhxy"));
        // the countdown text is no way out while it counts
        visit.findViewById(R.id.time_tv).performClick();
        // Tapping the countdown while it runs does not close the screen.
        assertFalse(visit.isFinishing());
        visit.finish();
        // Finishing before the countdown ends leaves the result as RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(visit).getResultCode());
    }

    @Test
    public void amountOutsideTheLimitsIsNotTakenPart() throws Exception {
        String token = logInFreshUser();
        // The subscription is made over the API, leaving 400 points, so the screen opens on 做任务.
        apiPost(token, "task/subscribe", "id=1&pwd=123456");
        TaskDetailActivity detail = open(TaskDetailActivity.class, new Intent(AppApplication.instance, TaskDetailActivity.class).putExtra("id", "1"));
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> "做任务".equals(text(screen, R.id.do_task_btn)));

        screen.findViewById(R.id.do_task_btn).performClick();
        Dialog input = dialogWith(R.id.tv_input_message);
        ((EditText) input.findViewById(R.id.tv_input_message)).setText("500");
        // 500 lies outside the range of 10.0 to 100.0.
        input.findViewById(R.id.tv_ui_confirm).performClick();
        waitForToast("参与额需在10.0-100.0之间");
        assertEquals("任务值：0.0/300.0", text(screen, R.id.part_tv));
        // The toast names the range; the task value stays 0.0/300.0 and the balance stays at 400.
        assertEquals("剩余积分：400", text(screen, R.id.integral_tv));
        // no rewarded video after a refused part-in
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void specialTabIsLeftOutWhenHidden() {
        // is_show set to false in MMKV hides the special tab, and it is set before home opens.
        MMKV.defaultMMKV().encode("is_show", false);
        TaskTabFragment tab = fragment(home(TaskTabFragment.class), TaskTabFragment.class);
        // The pager then has a single page, and no TaskSpecialFragment is ever added.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) tab.getView().findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(tab.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof TaskSpecialFragment));
    }
}
