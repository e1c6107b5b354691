/*
 * Robolectric tests that drive the mine screens against an in-process BackendServer over HTTP. The
 * server starts once per class on a free port and its base URL is published in the cwc.server
 * property. Tests log in an existing account or register fresh users with unique phone numbers,
 * and the login token goes into MMKV under the key the app reads. Helpers type, click, run the
 * main looper, and find shown dialogs and list rows. Assertions check both screen text and server
 * state: balances, feedback records, profiles, favourites and sessions. Image tests put a
 * generated photo in a media store provider and fetch the uploaded file back from the server.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.widget.layout.SettingBar;
import com.tencent.mmkv.MMKV;
import com.welrotro.app.cwc.model.UserInfo;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.activity.ImageCropActivity;
import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;
import com.welrotro.app.cwc.ui.activity.mall.GoodsDetailActivity;
import com.welrotro.app.cwc.ui.activity.mine.FeedbackActivity;
import com.welrotro.app.cwc.ui.activity.mine.GoodsCollectActivity;
import com.welrotro.app.cwc.ui.activity.mine.IntegralActivity;
import com.welrotro.app.cwc.ui.activity.mine.IntegralTransferActivity;
import com.welrotro.app.cwc.ui.activity.mine.InviteActivity;
import com.welrotro.app.cwc.ui.activity.mine.LoginActivity;
import com.welrotro.app.cwc.ui.activity.mine.MessageDetailActivity;
import com.welrotro.app.cwc.ui.activity.mine.MessageListActivity;
import com.welrotro.app.cwc.ui.activity.mine.SettingActivity;
import com.welrotro.app.cwc.ui.activity.mine.TeamActivity;
import com.welrotro.app.cwc.ui.fragment.IntegralFragment;
import com.welrotro.app.cwc.ui.fragment.MineFragment;
import com.welrotro.app.cwc.utils.UserInfoUtils;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.Mine;
import backend.Users;

/** The mine screens against the backend stand-in: mine tab, points and transfer, messages, feedback, profile, settings, favourites, team, invite. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest {

    /**
     * The counter is static, so every registration in the run gets a distinct phone number.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    private static BackendServer server;
    /**
     * This is the last token logged in. api() sends it, so each logIn changes which user later API
     * calls act for.
     */
    private static String token;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server choose a free port; baseUrl() then reports it.
        server = BackendServer.start(0);
        System.setProperty("cwc.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // ---- server side helpers

    /** Registers a fresh user in 广东省 深圳市 南山区 (with the invite code, when given) as the register screen does, and logs it in for the app and for {@link #api}. */
    private static Users.User newUser(String inviteCode) throws Exception {
        // The phone number is "136" followed by the counter in eight digits; for example, counter
        // 7 gives 136 then 00000007, eleven digits in all.
        String phone = String.format("136%08d", PHONES.incrementAndGet());
        // A code must be requested before registering; server.lastCode reads it back from the
        // server.
        api("POST", "register/verify", "phone=" + phone + "&type=register");
        // An empty inviteCode registers without an inviter. Region names are URL-encoded as UTF-8
        // by enc.
        api("POST", "register", "account=" + phone + "&captcha=" + server.lastCode(phone) + "&password=abc12345"
                + "&checkPassword=abc12345&payPassword=123456&inviteCode=" + inviteCode + "&province=" + enc("广东省")
                + "&city=" + enc("深圳市") + "&area=" + enc("南山区"));
        // Logging in with the password just registered sets token and MMKV for the new user.
        return logIn(phone, "abc12345");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Logs the user in over the API and stores the token where the app reads it. */
    private static Users.User logIn(String phone, String password) throws Exception {
        token = api("POST", "login", "username=" + phone + "&password=" + password).getAsJsonObject("data").get("token").getAsString();
        MMKV.defaultMMKV().encode("token", token);
        return server.users().find(phone);
    }

    private static JsonObject api(String method, String path, String form) throws Exception {
        // Shares AccountTest's request code and passes the current token.
        return AccountTest.api(server, token, method, path, form);
    }

    /** The user info as the app's model reads it from the server (what the mine tab hands to the settings). */
    private static UserInfo userInfo() throws Exception {
        // Reads the response's data field into the app's UserInfo model with Gson.
        return new Gson().fromJson(api("GET", "userinfo", null).get("data"), UserInfo.class);
    }

    // ---- screen helpers

    private static void idle() {
        // Runs everything queued on the main looper, so work posted by clicks and by answered
        // requests finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void toastShows(String message) throws Exception {
        // Polls, because the toast appears only after a network answer arrives.
        waitFor(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The activity the screen started last, once it has started one (waits while requests answer). */
    private static Intent started(Activity activity) throws Exception {
        // peek waits without consuming the intent, and getNextStartedActivity then consumes it so
        // the next call sees the following start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The row view at the position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // Measuring at exactly 1080x1920 and laying out makes the RecyclerView bind its visible
        // rows; without layout, findViewHolderForAdapterPosition returns null. The position must
        // be among the rows that fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list inside a refresh list once the answer has filled it with the count of rows. */
    private static RecyclerView filled(Activity activity, int id, int rows) throws Exception {
        RefreshRecyclerView<?> list = activity.findViewById(id);
        // Waiting for a count of 0 also works, which lets a test wait for a list to empty.
        waitFor(() -> list.getMultiTypeAdapter().getItemCount() == rows);
        return list.getRecyclerView();
    }

    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps dismissed dialogs in its list, so only dialogs still showing are
            // checked. The method returns null if none contains the view.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String rightText(Activity activity, int id) {
        return String.valueOf(((SettingBar) activity.findViewById(id)).getRightText());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass fills in the component while keeping the caller's extras, and setup() takes the
        // activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    // ---- images picked on the device (feedback photo, avatar)

    /** Grants storage and puts one noisy 300 px PNG (over 100 KB, so the compression works on it) in the device's media store. */
    private static void mediaStoreWithPhoto() throws Exception {
        // Storage permissions are granted so the image select screen can read the photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noise every run. 300x300 pixels with random 24-bit colours
        // is about 270 KB of raw colour, which PNG can barely shrink.
        Random random = new Random(1);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // The alpha is forced to 0xFF so every pixel is opaque.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers WalletTest's media store provider under the authority "media" and makes this
        // photo its only image.
        Robolectric.buildContentProvider(WalletTest.MediaStoreStandIn.class).create("media").get().images = List.of(photo);
    }

    /** Picks the media store's photo on the image select screen the host started, and hands the choice back to the host. */
    private static void pickPhoto(Activity host) {
        // Consumes the image select intent so later checks see the next start.
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        // Tapping the first row picks the photo and finishes the select screen.
        row(select.findViewById(R.id.rv_image_select_list), 0).performClick();
        assertTrue(select.isFinishing());
        // Gives the select screen's result code and intent back to the host, as the platform would
        // on return.
        shadowOf(host).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
    }

    /** Checks the upload link serves the photo as the compression wrote it: a JPEG of the size. */
    private static void servesThePhoto(String link, int size) throws Exception {
        assertTrue(link, link.startsWith(server.baseUrl() + "api/uploads/"));
        byte[] data = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(link)).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body();
        // A JPEG file starts with bytes FF D8. Read little-endian as data[1] << 8 | data[0], that
        // gives 0xD8FF.
        assertEquals(0xD8FF, (data[1] & 0xFF) << 8 | data[0] & 0xFF);
        Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
        // 300 means the upload kept the original size; the cropped avatar gives 200.
        assertEquals(size, image.getWidth());
        assertEquals(size, image.getHeight());
    }

    // ---- mine tab

    @Test
    public void mineTabShowsTheUserAndRoutesMenusByName() throws Exception {
        logIn("13800138000", "123456");
        HomeActivity home = open(HomeActivity.class, new Intent().putExtra("fragment", MineFragment.class));
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        View view = mine.getView();
        // User info arrives asynchronously, so the test waits for the nickname before checking the
        // fields filled in with it.
        waitFor(() -> "体验用户".equals(text(view, R.id.nickname_tv)));
        assertEquals("450", text(view, R.id.silver_integral_tv));
        assertEquals("普通身份", text(view, R.id.level_tv));

        RecyclerView menus = view.findViewById(R.id.user_menu_rv);
        // Seven menu rows are expected. Row 3 opens the team screen, and row 1 opens favourites
        // with the collect type extra.
        waitFor(() -> menus.getAdapter().getItemCount() == 7);
        row(menus, 3).performClick();
        assertEquals(TeamActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        row(menus, 1).performClick();
        Intent collect = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsCollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals(GoodsCollectActivity.TYPE_COLLECT, collect.getIntExtra("type", -1));

        view.findViewById(R.id.setting_tv).performClick();
        Intent setting = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The settings screen receives the user info as a serializable extra.
        assertEquals("13800138000", ((UserInfo) setting.getSerializableExtra("userInfo")).getPhone());
    }

    // ---- point accounts

    @Test
    public void pointBillsAreListedByMonth() throws Exception {
        logIn("13800138000", "123456");
        // Type 1 with integral "140.00" opens the points screen.
        IntegralActivity points = open(IntegralActivity.class, new Intent().putExtra("type", 1).putExtra("integral", "140.00"));
        assertEquals("积分", String.valueOf(points.getTitleBar().getTitle()));
        // Selects the fragment whose pm argument is 1 and checks that it lists CATEGORY_2 bills.
        Fragment earned = points.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IntegralFragment && f.getArguments().getInt("pm") == 1).findFirst().get();
        assertEquals("CATEGORY_2", earned.getArguments().getString("type"));
        View view = earned.getView();
        // The month label starts at the current month, formatted yyyy-MM.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(view, R.id.month_tv));
        waitFor(() -> "收入100.00".equals(text(view, R.id.sum_tv)));
        RefreshRecyclerView<?> list = view.findViewById(R.id.rv_refresh);
        assertEquals(1, list.getMultiTypeAdapter().getItemCount());

        view.findViewById(R.id.month_tv).performClick();
        Dialog dialog = dialogWith(R.id.tv_date_confirm);
        // Going 40 days back always lands in an earlier month, because no month has more than 31
        // days, so the sum changes from 100.00 to that month's 60.00.
        LocalDateTime before = LocalDateTime.now().minusDays(40);
        ((NumberPicker) dialog.findViewById(R.id.np_date_year)).setValue(before.getYear());
        ((NumberPicker) dialog.findViewById(R.id.np_date_month)).setValue(before.getMonthValue());
        dialog.findViewById(R.id.tv_date_confirm).performClick();
        waitFor(() -> "收入60.00".equals(text(view, R.id.sum_tv)));
        assertEquals(1, list.getMultiTypeAdapter().getItemCount());
    }

    @Test
    public void silverPointsScreenOffersTheTransfer() {
        // Type 2 opens the silver points screen, which offers the transfer.
        IntegralActivity silver = open(IntegralActivity.class, new Intent().putExtra("type", 2).putExtra("integral", "450.00"));
        assertEquals("银积分", String.valueOf(silver.getTitleBar().getTitle()));
        assertEquals("450.00", text(silver, R.id.tv_total_integral));
        assertTrue(silver.findViewById(R.id.tv_transfers).isShown());
        click(silver, R.id.tv_transfers);
        assertEquals(IntegralTransferActivity.class.getName(), shadowOf(silver).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- silver point transfer

    /** A fresh sender holding 450 silver points, its info saved as the app keeps it, on the transfer screen with a code sent. */
    private static IntegralTransferActivity openTransfer(Users.User sender) throws Exception {
        // Gives the sender 450 silver points on the server as a CATEGORY_4 bill.
        server.mine().bills(sender).add(new Mine.Bill("CATEGORY_4", 1, 450, "任务奖励银积分", LocalDateTime.now()));
        // Saves the sender's fresh info locally, where the transfer screen reads it.
        UserInfoUtils.save(userInfo());
        IntegralTransferActivity transfer = open(IntegralTransferActivity.class);
        click(transfer, R.id.coundown_v);
        // Waits until the server has issued a code and the countdown has disabled the send button.
        waitFor(() -> server.lastCode(sender.phone()) != null && !transfer.findViewById(R.id.coundown_v).isEnabled());
        return transfer;
    }

    private static void transfer(IntegralTransferActivity screen, String account, String name, String amount, String code, String payPassword) {
        type(screen.getWindow().getDecorView(), R.id.in_account_et, account);
        type(screen.getWindow().getDecorView(), R.id.in_username_et, name);
        type(screen.getWindow().getDecorView(), R.id.amount_et, amount);
        type(screen.getWindow().getDecorView(), R.id.code_et, code);
        type(screen.getWindow().getDecorView(), R.id.pay_pwd_et, payPassword);
        // Resetting toasts means toastShows is satisfied only by a toast from this submit, not by
        // an earlier one with the same text.
        ShadowToast.reset();
        click(screen, R.id.submit_tv);
    }

    @Test
    public void silverPointsTransferToAnotherAccount() throws Exception {
        Users.User receiver = newUser("");
        Users.User sender = newUser("");
        IntegralTransferActivity screen = openTransfer(sender);
        transfer(screen, receiver.phone(), receiver.nickname(), "100", server.lastCode(sender.phone()), "123456");
        // After 100 points move, the receiver holds 100 and the sender holds 450 - 100 = 350.
        waitFor(() -> server.mine().balance(receiver, "CATEGORY_4") == 100);
        assertEquals(350, server.mine().balance(sender, "CATEGORY_4"), 0.001);
        waitFor(() -> dialogWith(R.id.tv_tips_message) != null);
        assertEquals("互转成功", text(dialogWith(R.id.tv_tips_message).getWindow().getDecorView(), R.id.tv_tips_message));
        // Advances the clock 3 s, after which the screen is expected to have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void transferIsRefusedForUnknownAccountLowBalanceWrongPasswordOrCode() throws Exception {
        Users.User receiver = newUser("");
        Users.User sender = newUser("");
        IntegralTransferActivity screen = openTransfer(sender);
        String code = server.lastCode(sender.phone());
        // Chooses a code that differs from the real one in either case.
        String wrongCode = code.equals("000000") ? "111111" : "000000";

        // Each refusal is checked by its toast: an unknown account, 1000 points against a 450
        // balance, a wrong pay password, then a wrong code. The balances must stay at 450 and 0.
        transfer(screen, "13999999999", "用户9999", "100", code, "123456");
        toastShows("转入账号不存在");
        transfer(screen, receiver.phone(), receiver.nickname(), "1000", code, "123456");
        toastShows("银积分余额不足");
        transfer(screen, receiver.phone(), receiver.nickname(), "100", code, "654321");
        toastShows("支付密码错误");
        transfer(screen, receiver.phone(), receiver.nickname(), "100", wrongCode, "123456");
        toastShows("验证码错误");

        assertEquals(450, server.mine().balance(sender, "CATEGORY_4"), 0.001);
        assertEquals(0, server.mine().balance(receiver, "CATEGORY_4"), 0.001);
        assertFalse(screen.isFinishing());
    }

    // ---- messages

    @Test
    public void messagesListThenDetail() throws Exception {
        logIn("13800138000", "123456");
        MessageListActivity messages = open(MessageListActivity.class);
        // Waits for the three messages, taps the second, then opens the detail intent the list
        // started.
        RecyclerView list = filled(messages, R.id.rv_msg, 3);
        row(list, 1).performClick();
        MessageDetailActivity detail = open(MessageDetailActivity.class, started(messages));
        assertEquals("银积分转让功能上线", text(detail, R.id.title_tv));
        assertEquals("2026-11-20 09:30:00", text(detail, R.id.time_tv));
        assertTrue(text(detail, R.id.content_tv).startsWith("现在可以在银积分页面"));
    }

    // ---- feedback

    @Test
    public void feedbackWithAPhotoIsSubmitted() throws Exception {
        Users.User user = newUser("");
        mediaStoreWithPhoto();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        type(feedback.getWindow().getDecorView(), R.id.content_et, "商品页面加载慢");
        type(feedback.getWindow().getDecorView(), R.id.phone_et, "13712345678");
        // The content has 7 characters of a 200-character limit.
        assertEquals("7/200", text(feedback, R.id.content_lengh_hint_tv));
        // The first upload cell opens the image select screen.
        row(feedback.findViewById(R.id.upload_rv), 0).findViewById(R.id.fiv).performClick();
        idle();
        pickPhoto(feedback);
        // the photo's upload shows the loading dialog until it is answered
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog) && !feedback.isLoading());
        click(feedback, R.id.submit_tv);
        // The feedback record is found by the new user's id.
        waitFor(() -> server.mine().feedback().stream().anyMatch(o -> o.get("uid").getAsInt() == user.id()));
        JsonObject saved = server.mine().feedback().stream().filter(o -> o.get("uid").getAsInt() == user.id()).findFirst().get();
        assertEquals("商品页面加载慢", saved.get("content").getAsString());
        assertEquals("13712345678", saved.get("phone").getAsString());
        // The photo must be served as a 300 px JPEG.
        servesThePhoto(saved.get("photo").getAsString(), 300);
        waitFor(() -> dialogWith(R.id.tv_tips_message) != null);
        assertEquals("提交成功", text(dialogWith(R.id.tv_tips_message).getWindow().getDecorView(), R.id.tv_tips_message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackNeedsContentAndContact() throws Exception {
        newUser("");
        int before = server.mine().feedback().size();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        type(feedback.getWindow().getDecorView(), R.id.phone_et, "13712345678");
        // Without content, the submit shows only a toast; the next submit fails on the emptied
        // contact field. Neither adds a record.
        click(feedback, R.id.submit_tv);
        assertEquals("请输入内容", String.valueOf(ShadowToast.getTextOfLatestToast()));
        type(feedback.getWindow().getDecorView(), R.id.content_et, "内容");
        type(feedback.getWindow().getDecorView(), R.id.phone_et, "");
        click(feedback, R.id.submit_tv);
        assertEquals("请输入联系方式", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.mine().feedback().size());
    }

    // ---- profile

    /** The settings screen as the mine tab opens it: with the user info the server gave. */
    private static SettingActivity openSettings() throws Exception {
        return open(SettingActivity.class, new Intent().putExtra("userInfo", userInfo()));
    }

    /** Waits for the edit's answer and its "修改成功" tips. */
    private static void saved() throws Exception {
        // Waits for the edit's tips dialog, then advances 3 s so the dialog's delayed work
        // completes before the next edit.
        waitFor(() -> dialogWith(R.id.tv_tips_message) != null);
        assertEquals("修改成功", text(dialogWith(R.id.tv_tips_message).getWindow().getDecorView(), R.id.tv_tips_message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void profileEditsAreSaved() throws Exception {
        Users.User user = newUser("");
        SettingActivity settings = openSettings();
        assertEquals(user.nickname(), rightText(settings, R.id.setting_nickname_sb));
        // A user registered through newUser shows this sex value before any edit.
        assertEquals("男", rightText(settings, R.id.setting_sex_sb));

        click(settings, R.id.setting_nickname_sb);
        Dialog input = dialogWith(R.id.tv_input_message);
        type(input.getWindow().getDecorView(), R.id.tv_input_message, "新昵称");
        input.findViewById(R.id.tv_ui_confirm).performClick();
        saved();
        assertEquals("新昵称", server.users().find(user.phone()).nickname());
        assertEquals("新昵称", rightText(settings, R.id.setting_nickname_sb));

        click(settings, R.id.setting_sex_sb);
        Dialog select = dialogWith(R.id.rv_select_list);
        // Choosing the first option saves sex 0, which the screen shows as female.
        row(select.findViewById(R.id.rv_select_list), 0).performClick();
        select.findViewById(R.id.tv_ui_confirm).performClick();
        saved();
        assertEquals(0, server.mine().profile(user).sex);
        assertEquals("女", rightText(settings, R.id.setting_sex_sb));

        click(settings, R.id.setting_birthday_sb);
        Dialog date = dialogWith(R.id.tv_date_confirm);
        ((NumberPicker) date.findViewById(R.id.np_date_year)).setValue(1990);
        ((NumberPicker) date.findViewById(R.id.np_date_month)).setValue(5);
        ((NumberPicker) date.findViewById(R.id.np_date_day)).setValue(20);
        date.findViewById(R.id.tv_date_confirm).performClick();
        saved();
        assertEquals("1990-05-20", rightText(settings, R.id.setting_birthday_sb));
        // The server stores the birthday as epoch seconds: milliseconds divided by 1000, parsed in
        // the JVM's default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1990-05-20").getTime() / 1000, server.mine().profile(user).birthday);

        click(settings, R.id.setting_address_sb);
        Dialog address = dialogWith(R.id.lv_address_list);
        ListView districts = address.findViewById(R.id.lv_address_list);
        // Reads the first district's name first, so the expected address can be built from it.
        String district = String.valueOf(districts.getAdapter().getItem(0));
        shadowOf(districts).performItemClick(0);
        idle();
        saved();
        assertEquals("广东省 深圳市 " + district, rightText(settings, R.id.setting_address_sb));
        assertEquals("广东省 深圳市 " + district, userInfo().getAddres());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSaved() throws Exception {
        Users.User user = newUser("");
        mediaStoreWithPhoto();
        SettingActivity settings = openSettings();
        // no system cropper: the crop screen gives up at once and the original photo is uploaded
        ImageCropActivity cropper = pickAndCrop(settings).get();
        assertTrue(cropper.isFinishing());
        // Consumes the crop intent that pickAndCrop left queued and pairs it with the crop
        // screen's result.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        saved();
        // The uncropped 300 px original is uploaded.
        servesThePhoto(server.mine().profile(user).avatar, 300);

        // with the device's cropper: through the content URIs it is granted, it reads the photo and writes a 200 px square, which is uploaded
        ComponentName crop = new ComponentName("com.android.camera", "com.android.camera.CropImage");
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(crop);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(crop, filter);
        ActivityController<ImageCropActivity> crops = pickAndCrop(settings);
        // The crop intent the crop screen started carries the source URI as data and the output
        // URI as an extra.
        Intent cropping = shadowOf(crops.get()).getNextStartedActivity();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Reads through the granted FileProvider URI and writes the 200x200 square starting at
        // (50,50) of the 300 px photo; 50 + 200 = 250 stays inside it.
        Bitmap photo = BitmapFactory.decodeStream(resolver.openInputStream(cropping.getData()));
        try (OutputStream out = resolver.openOutputStream(cropping.getParcelableExtra("output"))) {
            Bitmap.createBitmap(photo, 50, 50, 200, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the screen turns while the cropper is open: the crop screen is made anew and waits for the same file
        cropper = crops.recreate().get();
        // An OK result with an empty intent is enough, because the crop screen reads the output
        // file itself.
        shadowOf(cropper).receiveResult(cropping, Activity.RESULT_OK, new Intent());
        assertTrue(cropper.isFinishing());
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        saved();
        servesThePhoto(server.mine().profile(user).avatar, 200);
        // The avatar in the user info must match the one the server stores.
        assertEquals(server.mine().profile(user).avatar, userInfo().getAvatar());
    }

    /** Taps the avatar, picks the media store's photo and opens the crop screen the settings started, leaving its intent there. */
    private static ActivityController<ImageCropActivity> pickAndCrop(SettingActivity settings) {
        click(settings, R.id.edit_avatar_tv);
        pickPhoto(settings);
        Intent crop = shadowOf(settings).peekNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        return Robolectric.buildActivity(ImageCropActivity.class, crop).setup();
    }

    // ---- settings

    @Test
    public void clearCacheAndCheckUpdate() throws Exception {
        logIn("13800138000", "123456");
        // A 4096-byte file makes the cache size shown non-zero.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = openSettings();
        assertFalse(rightText(settings, R.id.setting_cache_sb).startsWith("0"));
        click(settings, R.id.setting_cache_sb);
        dialogWith(R.id.tv_message_confirm).findViewById(R.id.tv_message_confirm).performClick();
        // Waits until the file is deleted and the size label starts with 0.
        waitFor(() -> !cached.exists() && rightText(settings, R.id.setting_cache_sb).startsWith("0"));

        click(settings, R.id.setting_update_sb);
        waitFor(() -> dialogWith(R.id.tv_update_content) != null);
        assertTrue(text(dialogWith(R.id.tv_update_content).getWindow().getDecorView(), R.id.tv_update_content).startsWith("1. 优化商城"));
    }

    @Test
    public void logOutAndCancelAccountEndTheSessionAndOpenLogin() throws Exception {
        newUser("");
        // The token is kept to check afterwards that the server no longer knows the session.
        String session = token;
        SettingActivity settings = openSettings();
        click(settings, R.id.setting_exit_sb);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> MMKV.defaultMMKV().decodeString("token") == null);
        assertNull(server.users().findByToken(session));

        // A second fresh user is needed because the first has logged out.
        newUser("");
        session = token;
        settings = openSettings();
        click(settings, R.id.setting_cancellation_sb);
        dialogWith(R.id.tv_message_confirm).findViewById(R.id.tv_message_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> MMKV.defaultMMKV().decodeString("token") == null);
        assertNull(server.users().findByToken(session));
    }

    // ---- favourites and footprints

    @Test
    public void goodsCollectedOnTheDetailShowInFavouritesAndFootprints() throws Exception {
        Users.User user = newUser("");
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("id", "2"));
        // Opening the detail records goods 2 as a footprint on the server.
        waitFor(() -> server.mall().collected(user.id(), "foot").contains(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(detail, R.id.collect_tv);
        // The collect button's selected state shows that the goods are collected.
        waitFor(() -> detail.findViewById(R.id.collect_tv).isSelected());

        GoodsCollectActivity favourites = open(GoodsCollectActivity.class, new Intent().putExtra("type", GoodsCollectActivity.TYPE_COLLECT));
        assertEquals("我的收藏", String.valueOf(favourites.getTitleBar().getTitle()));
        View row = row(filled(favourites, R.id.goods_rv, 1), 0);
        assertEquals("快充充电宝 10000mAh", text(row, R.id.name_tv));
        assertTrue(text(row, R.id.price_tv).contains("79"));
        row.findViewById(R.id.content_ll).performClick();
        Intent next = shadowOf(favourites).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));

        // FIRST_PAGE selects the footprints list.
        GoodsCollectActivity footprints = open(GoodsCollectActivity.class, new Intent().putExtra("type", GoodsCollectActivity.FIRST_PAGE));
        assertEquals("我的足迹", String.valueOf(footprints.getTitleBar().getTitle()));
        assertEquals("快充充电宝 10000mAh", text(row(filled(footprints, R.id.goods_rv, 1), 0), R.id.name_tv));
    }

    @Test
    public void removingAFavouriteEmptiesTheList() throws Exception {
        Users.User user = newUser("");
        // Collected through the API, so the list starts with exactly one row.
        api("POST", "collect/add", "id=3");
        GoodsCollectActivity favourites = open(GoodsCollectActivity.class, new Intent().putExtra("type", GoodsCollectActivity.TYPE_COLLECT));
        row(filled(favourites, R.id.goods_rv, 1), 0).findViewById(R.id.del_tv).performClick();
        toastShows("删除成功");
        assertTrue(server.mall().collected(user.id(), "collect").isEmpty());
        // Waits for the list to drop to 0 rows.
        filled(favourites, R.id.goods_rv, 0);
    }

    // ---- team, invite

    @Test
    public void teamListsTheUsersInvited() throws Exception {
        Users.User inviter = newUser("");
        Users.User invitee = newUser(inviter.inviteCode());
        // Logs the inviter in again because registering the invitee replaced the token.
        logIn(inviter.phone(), "abc12345");
        TeamActivity team = open(TeamActivity.class);
        RecyclerView list = filled(team, R.id.people_rv, 1);
        assertEquals("1", text(team, R.id.total_num_tv));
        assertEquals("0", text(team, R.id.num_tv));
        assertEquals(invitee.nickname(), text(row(list, 0), R.id.username_tv));
    }

    @Test
    public void invitePosterCarriesTheCodeAndSaves() throws Exception {
        logIn("13800138000", "123456");
        InviteActivity invite = open(InviteActivity.class);
        ViewPager2 pager = invite.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        // Four posters are expected, and the first one is read from the pager's inner
        // RecyclerView.
        assertEquals(4, pager.getAdapter().getItemCount());
        View poster = row((RecyclerView) pager.getChildAt(0), 0);
        assertEquals("CWC888邀请你加入", text(poster, R.id.tips_tv));
        // The code image must hold a generated bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) poster.findViewById(R.id.code_iv)).getDrawable()).getBitmap());
        click(invite, R.id.download_tv);
        toastShows("图片已保存至相册");
    }
}
