/*
 * Drives the wallet screens under Robolectric against one backend started for the class, with its
 * base URL published as the cwc.server property. Every test first calls newUser, which stores the
 * token both in MMKV for the screens and in the static field that api, send and upload sign with,
 * so those helpers need it to have run. Server-side helpers set up or check state over HTTP, while
 * screen helpers fill fields, tap views and poll with waitFor until requests answer. Activities a
 * screen starts are rebuilt from the captured intent, and their results are handed back with
 * receiveResult.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.MineTest.row;
import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.welrotro.app.cwc.model.Address;
import com.welrotro.app.cwc.model.PayType;
import com.welrotro.app.cwc.model.UserInfo;
import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;
import com.welrotro.app.cwc.ui.activity.mine.AddressManageActivity;
import com.welrotro.app.cwc.ui.activity.mine.BankActivity;
import com.welrotro.app.cwc.ui.activity.mine.BankAddActivity;
import com.welrotro.app.cwc.ui.activity.mine.BankResultActivity;
import com.welrotro.app.cwc.ui.activity.mine.BindCenterActivity;
import com.welrotro.app.cwc.ui.activity.mine.BindWechatActivity;
import com.welrotro.app.cwc.ui.activity.mine.EditAddressActivity;
import com.welrotro.app.cwc.ui.activity.mine.FlexibleEmploymentActivity;
import com.welrotro.app.cwc.ui.activity.mine.FlexibleEmploymentCodeActivity;
import com.welrotro.app.cwc.ui.activity.mine.WithdrawActivity;
import com.welrotro.app.cwc.ui.activity.mine.WithdrawHistoryActivity;
import com.welrotro.app.cwc.ui.activity.mine.WithdrawSuccessActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** The wallet against the backend stand-in: addresses, bind centre and Alipay, bank cards, real-name signing, withdrawal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    /**
     * Gives each newUser call its own phone: the first call yields "13700000001", because %08d
     * pads the counter to eight digits.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    /**
     * Shared by every test in the class. It is started once before the first test and stopped
     * after the last.
     */
    private static BackendServer server;
    /**
     * Bearer token of the most recent newUser. Every api, send and upload call acts as that user,
     * so creating a second user mid-test switches all later calls to it.
     */
    private static String token;

    @BeforeClass
    public static void startServer() {
        // Runs before any test builds an activity. upload appends paths such as api/api/upload
        // directly to baseUrl().
        server = BackendServer.start(0);
        System.setProperty("cwc.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Stops the backend once all tests in the class have run, pairing with the start above.
        server.stop();
    }

    // ---- server side helpers

    /** A fresh registered user, logged in for the app (its token in MMKV) and for {@link #api}; returns the phone. */
    private static String newUser() throws Exception {
        String phone = String.format("137%08d", PHONES.incrementAndGet());
        // Registers with the fixed password abc12345, then logs in over HTTP with the same pair to
        // obtain the token.
        AccountTest.registerUser(server, phone, "abc12345");
        token = AccountTest.logInOverHttp(server, phone, "abc12345");
        // Written under the key "token" in the default MMKV, so only activities built after this
        // call carry the new user's login.
        MMKV.defaultMMKV().encode("token", token);
        return phone;
    }

    private static JsonObject api(String method, String path, String form) throws Exception {
        // form may be null, as the GET helpers pass; the result is the parsed JSON body.
        return AccountTest.api(server, token, method, path, form);
    }

    private static String send(HttpRequest.Builder request) throws Exception {
        // The status code is not checked, so an error body reaches the caller's JSON parsing as
        // is.
        return HttpClient.newHttpClient().send(request.header("Authorization", "Bearer " + token).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    private static String enc(String s) {
        // Form bodies are built by string concatenation, so Chinese names and the JSON address
        // text must pass through this. Digit-only phones and codes are concatenated raw.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Uploads bytes as the app does (multipart part "file") and returns the link. */
    private static String upload(byte[] data) throws Exception {
        // nanoTime gives each upload its own boundary string.
        String boundary = "b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The body is framed as "--boundary", CRLF, the part headers, a blank line, the bytes,
        // then CRLF and "--boundary--".
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"id.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(data);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // Reads the top-level "link" field of the response; a response without it throws here.
        return JsonParser.parseString(send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "api/api/upload"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())))).getAsJsonObject().get("link").getAsString();
    }

    /** Real-name signing straight through the API, for tests about other jobs. */
    private static void signByApi(String phone, String name) throws Exception {
        // Two tiny distinct payloads act as the ID photos. Their returned links are what go into
        // the fields named identityFrontBase64 and identityBackgroundBase64.
        String front = upload(new byte[]{1, 2, 3}), back = upload(new byte[]{4, 5, 6});
        api("POST", "lhyg/initiateSign", "mobile=" + phone + "&name=" + enc(name) + "&identity=11010519491231002X"
                + "&identityFrontBase64=" + enc(front) + "&identityBackgroundBase64=" + enc(back));
        // lastCode is read after initiateSign, so the code used belongs to this signing; the two
        // calls must run in this order.
        api("POST", "lhyg/signContract", "mobile=" + phone + "&captcha=" + server.lastCode(phone));
        assertEquals(1, contractStatus());
    }

    private static int contractStatus() throws Exception {
        // Going by the signing test, status is 0 after initiateSign and becomes 1 once
        // signContract accepts the code.
        return api("GET", "lhyg/getContractStatus", null).getAsJsonObject("data").get("status").getAsInt();
    }

    private static JsonObject userInfo() throws Exception {
        return api("GET", "userinfo", null).getAsJsonObject("data");
    }

    private static JsonArray cards() throws Exception {
        // Cards arrive paged under data.records, whereas addresses below are a plain array under
        // data.
        return api("GET", "bankCard/list", null).getAsJsonObject("data").getAsJsonArray("records");
    }

    private static JsonArray addresses() throws Exception {
        return api("GET", "address/list", null).getAsJsonArray("data");
    }

    // ---- screen helpers

    private static void idle() {
        // Runs tasks already queued on the main looper without moving the clock. Delayed tasks
        // need idleFor, as the Alipay and withdraw steps use.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void toastShows(String message) throws Exception {
        // String.valueOf turns "no toast yet" into "null", so polling simply continues. Only the
        // latest toast is compared, so a newer toast hides an older one.
        waitFor(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The activity the screen started last, once it has started one (waits while requests answer). */
    private static Intent started(Activity activity) throws Exception {
        // peek leaves the intent queued; getNextStartedActivity then consumes it, so the next call
        // waits for a new start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Shown dialogs stay in ShadowDialog's list after being dismissed, hence the isShowing
            // filter. The first showing dialog that holds the id wins.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Confirms the showing MessageDialog, checking its message. */
    private static void confirm(String message) {
        Dialog dialog = dialogWith(R.id.tv_message_confirm);
        assertNotNull(dialog);
        assertEquals(message, text(dialog.getWindow().getDecorView(), R.id.tv_message_message));
        // Idling after the click lets the dialog's dismissal and the screen's confirm callback run
        // before the caller goes on.
        dialog.findViewById(R.id.tv_message_confirm).performClick();
        idle();
    }

    // ---- addresses

    private static void saveAddress(EditAddressActivity edit) throws Exception {
        click(edit, R.id.save_tv);
        waitFor(edit::isFinishing);
        // Both the finish and RESULT_OK are required; a refused save would keep the editor open
        // and waitFor would not return.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void addEditDeleteAndPickAddresses() throws Exception {
        newUser();
        // The controller is kept so pause().resume() can later make the list screen fetch again.
        ActivityController<AddressManageActivity> controller = Robolectric.buildActivity(AddressManageActivity.class).setup();
        AddressManageActivity manage = controller.get();
        click(manage, R.id.tv_add_address);
        EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class, started(manage)).setup().get();
        type(add, R.id.name_et, "张三");
        type(add, R.id.phone_et, "13900001111");
        type(add, R.id.detail_et, "人民路1号");
        click(add, R.id.city_tv);
        // The city picker opens a dialog level after level; picking item 0 three times fills the
        // three-part value asserted next.
        for (int level = 0; level < 3; level++) {
            shadowOf((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_address_list)).performItemClick(0);
            idle();
        }
        assertEquals("北京市-北京市-东城区", text(add.getWindow().getDecorView(), R.id.city_tv));
        saveAddress(add);

        // a second address, then back on the list: both rows, the first one the default
        api("POST", "address/edit", "real_name=" + enc("李四") + "&phone=13900002222&detail=" + enc("解放路2号")
                + "&address=" + enc("{\"province\":\"北京市\",\"city\":\"北京市\",\"district\":\"西城区\"}"));
        // Pausing and resuming makes the screen fetch again and pick up the address added through
        // the API.
        controller.pause().resume();
        RecyclerView list = ((RefreshRecyclerView<?>) manage.findViewById(R.id.rv_address)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        // The phone's middle four digits are masked, "13900001111" becoming "139****1111", and two
        // spaces separate it from the name.
        assertEquals("张三  139****1111", text(first, R.id.userinfo_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.is_default_tv).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.is_default_tv).getVisibility());

        // edit the second one into the default
        row(list, 1).findViewById(R.id.edit_iv).performClick();
        // The intent is kept because receiveResult later needs it to match the request this screen
        // made.
        ShadowActivity.IntentForResult editIntent = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals("李四", ((Address) editIntent.intent.getSerializableExtra("address")).getRealName());
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, editIntent.intent).setup().get();
        click(edit, R.id.default_sb);
        saveAddress(edit);
        JsonArray saved = addresses();
        // Making the second address default clears the flag on the first, so the server holds a
        // single default.
        assertEquals(0, saved.get(0).getAsJsonObject().get("isDefault").getAsInt());
        assertEquals(1, saved.get(1).getAsJsonObject().get("isDefault").getAsInt());
        shadowOf(manage).receiveResult(editIntent.intent, Activity.RESULT_OK, null);
        // Both the count and the moved default badge are awaited, since the count alone is already
        // 2 before the reload.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && row(list, 1).findViewById(R.id.is_default_tv).getVisibility() == View.VISIBLE);

        // delete it from its editor; the list reloads with one row
        row(list, 1).findViewById(R.id.edit_iv).performClick();
        editIntent = shadowOf(manage).getNextStartedActivityForResult();
        EditAddressActivity delete = Robolectric.buildActivity(EditAddressActivity.class, editIntent.intent).setup().get();
        click(delete, R.id.tv_delete_address);
        waitFor(delete::isFinishing);
        // Passes on whatever result code the editor set after deleting, rather than assuming one.
        shadowOf(manage).receiveResult(editIntent.intent, shadowOf(delete).getResultCode(), null);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, addresses().size());

        // picking: a row tap hands the address back, as ordering reads it
        row(list, 0).performClick();
        // A row tap finishes the list at once with RESULT_OK and the Address under the extra
        // "address", with no request needed.
        assertTrue(manage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        assertEquals("人民路1号", ((Address) shadowOf(manage).getResultIntent().getSerializableExtra("address")).getDetail());
    }

    // ---- bind centre and Alipay

    private static BindCenterActivity openBindCenter() throws Exception {
        BindCenterActivity center = Robolectric.buildActivity(BindCenterActivity.class).setup().get();
        // Both labels start empty, so non-empty text means the status request has answered.
        waitFor(() -> !text(center.getWindow().getDecorView(), R.id.alipay_status_tv).isEmpty()
                && !text(center.getWindow().getDecorView(), R.id.bank_status_tv).isEmpty());
        return center;
    }

    @Test
    public void bindAlipayWithSmsCode() throws Exception {
        String phone = newUser();
        // Binding requires real-name signing; the next test shows the refusal an unsigned user
        // gets.
        signByApi(phone, "张三");
        // the mine page keeps the user info the binding screen reads
        UserInfoUtils.save(new Gson().fromJson(userInfo(), UserInfo.class));

        BindCenterActivity center = openBindCenter();
        assertEquals("未绑定，立即绑定", text(center.getWindow().getDecorView(), R.id.alipay_status_tv));
        assertEquals("未绑定，立即绑定", text(center.getWindow().getDecorView(), R.id.bank_status_tv));
        click(center, R.id.alipay_bind_ll);
        Intent next = started(center);
        assertEquals(BindWechatActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra's default 0 makes a missing extra fail the comparison.
        assertEquals(BindWechatActivity.TYPE_ALIPAY, next.getIntExtra("type", 0));

        BindWechatActivity bind = Robolectric.buildActivity(BindWechatActivity.class, next).setup().get();
        assertEquals(phone, text(bind.getWindow().getDecorView(), R.id.phone_tv));
        click(bind, R.id.code_cv);
        // The toast confirms the code request was sent, so lastCode below returns this request's
        // code.
        toastShows(bind.getString(R.string.common_code_send_hint));
        type(bind, R.id.code_et, server.lastCode(phone));
        type(bind, R.id.realname_et, "张三");
        type(bind, R.id.alipay_account_et, "zs@example.com");
        click(bind, R.id.submit_tv);
        waitFor(() -> dialogWith(R.id.tv_tips_message) != null);
        assertEquals("绑定成功", text(dialogWith(R.id.tv_tips_message).getWindow().getDecorView(), R.id.tv_tips_message));
        // Advances the looper clock by three seconds so the screen's delayed finish after the tip
        // dialog runs; plain idle would leave it queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(bind.isFinishing());
        // The bound account is stored in the user info under aliId.
        assertEquals("zs@example.com", userInfo().get("aliId").getAsString());

        BindCenterActivity again = openBindCenter();
        assertEquals("已绑定", text(again.getWindow().getDecorView(), R.id.alipay_status_tv));
    }

    @Test
    public void unsignedUserIsSentToRealNameFirst() throws Exception {
        newUser();
        BindCenterActivity center = openBindCenter();
        click(center, R.id.bank_bind_ll);
        waitFor(() -> dialogWith(R.id.tv_message_confirm) != null);
        // Confirming the dialog is what starts the real-name screen checked next.
        confirm("您当前暂未实名，请先前往实名");
        assertEquals(FlexibleEmploymentActivity.class.getName(), started(center).getComponent().getClassName());
    }

    // ---- bank cards

    @Test
    public void addCardWithLookedUpTypeThenUnbind() throws Exception {
        String phone = newUser();
        signByApi(phone, "张三");
        ActivityController<BankActivity> controller = Robolectric.buildActivity(BankActivity.class).setup();
        BankActivity bank = controller.get();
        RecyclerView list = ((RefreshRecyclerView<?>) bank.findViewById(R.id.bank_rv)).getRecyclerView();
        // With no cards the list holds exactly one row, and tapping it opens the add screen; after
        // one card is bound the count becomes 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();

        BankAddActivity add = Robolectric.buildActivity(BankAddActivity.class, started(bank)).setup().get();
        type(add, R.id.username_et, "张三");
        type(add, R.id.bank_no_et, "6222020000000000001");
        // Typing the number sets off a lookup, and the field is filled from the server's answer of
        // bank name plus card type.
        waitFor(() -> "中国工商银行 借记卡".equals(text(add.getWindow().getDecorView(), R.id.bank_name_et)));
        type(add, R.id.bank_address_et, "北京分行");
        click(add, R.id.next_tv);
        waitFor(add::isFinishing);
        // The add screen finishes and starts the result screen; started waits on the finished
        // activity's recorded start.
        assertEquals(BankResultActivity.class.getName(), started(add).getComponent().getClassName());
        JsonObject card = cards().get(0).getAsJsonObject();
        // The stored bankName lacks the card type suffix shown in the form.
        assertEquals("中国工商银行", card.get("bankName").getAsString());
        assertEquals("6222020000000000001", card.get("cardNo").getAsString());

        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The row shows only the last four digits of the card number.
        assertEquals("0001", text(row(list, 1), R.id.card_no_tv));
        row(list, 1).findViewById(R.id.un_bind_tv).performClick();
        idle();
        confirm("是否解除绑定？");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(0, cards().size());
    }

    @Test
    public void unknownCardAndUnsignedUserAreRefused() throws Exception {
        newUser();
        // Built without an intent, since the add screen needs no extras.
        BankAddActivity add = Robolectric.buildActivity(BankAddActivity.class).setup().get();
        type(add, R.id.bank_no_et, "9999990000000000001");
        // An unknown card number draws a toast and leaves the bank name blank.
        toastShows("暂不支持该银行卡");
        assertEquals("", text(add.getWindow().getDecorView(), R.id.bank_name_et));

        type(add, R.id.username_et, "张三");
        type(add, R.id.bank_no_et, "6222020000000000001");
        waitFor(() -> !text(add.getWindow().getDecorView(), R.id.bank_name_et).isEmpty());
        type(add, R.id.bank_address_et, "北京分行");
        click(add, R.id.next_tv);
        toastShows("请先完成实名签约");
        // The screen stays open and no card is stored, because signing comes before saving.
        assertFalse(add.isFinishing());
        assertEquals(0, cards().size());
    }

    // ---- real-name signing

    /** The device's media store: the images it lists, newest first. */
    public static final class MediaStoreStandIn extends ContentProvider {
        /**
         * Newest first. insert replaces the list with a copy rather than adding to it, since
         * List.of lists cannot be changed.
         */
        List<File> images = List.of();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every row reports image/png under the _data and mime_type columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "mime_type"});
            for (File image : images) {
                // A whole-list address lists every image, and an item address lists only the image
                // it names, compared by identity.
                if (image(uri) == null || image(uri) == image) {
                    cursor.addRow(new Object[]{image.getAbsolutePath(), "image/png"});
                }
            }
            return cursor;
        }

        /** The image an item address (…/media/<n>, n counted from the oldest) names, or null for the whole list. */
        private File image(Uri uri) {
            String last = uri.getLastPathSegment();
            // With images [c, b, a] (size 3), ".../media/1" gives index 3-1=2, the oldest a, and
            // ".../media/3" gives index 0, the newest c. A non-numeric last segment gives null,
            // and an id above the size throws.
            return last.matches("\\d+") ? images.get(images.size() - Integer.parseInt(last)) : null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // MODE_CREATE is added so a file just registered by insert, not yet on disk, can be
            // opened for writing.
            return ParcelFileDescriptor.open(image(uri), ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            images = new ArrayList<>(images);
            // The new file goes to the front and is named after _display_name in the app's files
            // directory.
            images.add(0, new File(getContext().getFilesDir(), values.getAsString("_display_name")));
            // The id equals the new size, which image() maps back to index 0, the file just added.
            return ContentUris.withAppendedId(uri, images.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A PNG photo; noisy ones are large enough (over 100 KB) for the compression to work on them. */
    private static File photo(String name, int size, boolean noisy) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the noise, and so the file size, the same on every run.
        Random random = new Random(1);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // Noisy pixels take a random RGB value with full alpha. A plain blue square
                // compresses to a small file.
                bitmap.setPixel(x, y, noisy ? 0xFF000000 | random.nextInt(0xFFFFFF) : Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The PNG written here is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the photo slot, picks the media store's image at the position and waits until it is uploaded and shown. */
    private static void pickPhoto(FlexibleEmploymentActivity flex, int slot, int position) throws Exception {
        click(flex, slot);
        // The tap opens the image picker directly; the test grants storage permissions first so no
        // permission request comes in between.
        Intent pick = shadowOf(flex).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        row(select.findViewById(R.id.rv_image_select_list), position).performClick();
        assertTrue(select.isFinishing());
        // The picker's own result code and intent are forwarded, as the real activity result would
        // be.
        shadowOf(flex).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ImageView preview = flex.findViewById(slot);
        // A drawable alone is not enough; isLoading must also clear, which waits for the upload to
        // finish.
        waitFor(() -> preview.getDrawable() != null && !flex.isLoading());
    }

    @Test
    public void realNameSigningWithIdPhotos() throws Exception {
        String phone = newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under the authority "media", so the picker's media store queries reach this
        // provider. front.png is newest, at position 0.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media").get().images =
                List.of(photo("front.png", 300, true), photo("back.png", 64, false));

        FlexibleEmploymentActivity flex = Robolectric.buildActivity(FlexibleEmploymentActivity.class).setup().get();
        type(flex, R.id.name_et, "张三");
        type(flex, R.id.phone_et, phone);
        type(flex, R.id.id_et, "11010519491231002X");
        // The front slot takes the 300-pixel noisy photo and the back slot the 64-pixel blue one,
        // so both sizes pass through the upload.
        pickPhoto(flex, R.id.identity_front_iv, 0);
        pickPhoto(flex, R.id.identity_background_iv, 1);
        // The rules checkbox must be ticked before submitting.
        click(flex, R.id.rule_cb);
        click(flex, R.id.submit_tv);

        Intent next = started(flex);
        assertEquals(FlexibleEmploymentCodeActivity.class.getName(), next.getComponent().getClassName());
        // The code screen receives the phone in the "data" extra.
        assertEquals(phone, next.getStringExtra("data"));
        assertTrue(flex.isFinishing());
        // After submitting, the contract is still unsigned until the SMS code is entered.
        assertEquals(0, contractStatus());

        FlexibleEmploymentCodeActivity code = Robolectric.buildActivity(FlexibleEmploymentCodeActivity.class, next).setup().get();
        type(code, R.id.et_code, server.lastCode(phone));
        click(code, R.id.btn_commit);
        waitFor(code::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, contractStatus());
        // Signing also sets isCertification to 1 in the user info.
        assertEquals(1, userInfo().get("isCertification").getAsInt());
    }

    // ---- withdraw

    /** A signed user with Alipay bound and 200.00 to withdraw; the withdraw screen open with Alipay chosen. */
    private static WithdrawActivity openWithdraw(String phone) throws Exception {
        // The user is given a brokerage of 200 on the backend, which the screen shows as
        // "¥200.00".
        server.users().find(phone).changeBrokerage(200);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ViewGroup methods = withdraw.findViewById(R.id.withdraw_group);
        waitFor(() -> "¥200.00".equals(text(withdraw.getWindow().getDecorView(), R.id.total_balance_tv))
                && methods.getChildCount() > 0);
        // Taps the first method, the Alipay account bound by signedWithAlipay.
        methods.getChildAt(0).performClick();
        return withdraw;
    }

    private static String signedWithAlipay() throws Exception {
        String phone = newUser();
        signByApi(phone, "张三");
        api("POST", "register/verify", "phone=" + phone + "&type=login");
        // register/verify with type=login makes the server issue the code that lastCode reads.
        // type=2 binds the given account as the withdrawal target.
        api("POST", "bindWxAli", "phone=" + phone + "&code=" + server.lastCode(phone) + "&type=2&id=" + enc("zs@example.com"));
        return phone;
    }

    /** Types the amount, taps withdraw and enters the pay password on the dialog's keypad. */
    private static void withdraw(WithdrawActivity withdraw, String amount, String password) {
        type(withdraw, R.id.withdraw_balance_et, amount);
        click(withdraw, R.id.withdraw_tv);
        Dialog pay = dialogWith(R.id.rv_pay_list);
        assertNotNull(pay);
        RecyclerView keypad = pay.findViewById(R.id.rv_pay_list);
        for (char digit : password.toCharArray()) {
            // Keypad rows 0 to 8 are digits 1 to 9 and row 10 is 0. For example, "123456" taps
            // rows 0, 1, 2, 3, 4 and 5, and '0' taps row 10.
            row(keypad, digit == '0' ? 10 : digit - '1').performClick();
        }
        // Advances the clock 400 ms so the work the dialog posts after the last digit runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void withdrawToAlipay() throws Exception {
        String phone = signedWithAlipay();
        WithdrawActivity withdraw = openWithdraw(phone);
        withdraw(withdraw, "30", "123456");

        Intent next = started(withdraw);
        assertEquals(WithdrawSuccessActivity.class.getName(), next.getComponent().getClassName());
        WithdrawSuccessActivity success = Robolectric.buildActivity(WithdrawSuccessActivity.class, next).setup().get();
        // The success screen echoes the amount as typed, "30", whereas the withdrawal log shows
        // "30.00".
        assertEquals("30", text(success.getWindow().getDecorView(), R.id.withdraw_balance_tv));
        assertEquals("支付宝", text(success.getWindow().getDecorView(), R.id.withdraw_method_tv));
        assertEquals(PayType.ALIPAY.type, next.getIntExtra("type", 0));
        // 200 - 30 leaves 170 on the backend.
        assertEquals(170.0, server.users().find(phone).brokerage(), 0.001);
        JsonArray logs = api("POST", "queryUserExtract", "page=1&limit=20").getAsJsonObject("data").getAsJsonArray("ls");
        assertEquals(1, logs.size());
        assertEquals("30.00", logs.get(0).getAsJsonObject().get("extractPrice").getAsString());

        // 提现记录 lists it with its time
        withdraw.getTitleBar().getRightView().performClick();
        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class, started(withdraw)).setup().get();
        RefreshRecyclerView<?> list = history.findViewById(R.id.history_rv);
        waitFor(() -> list.getMultiTypeAdapter().getItemCount() == 1);
        // The history shows the amount negative with two decimals, and the same createTime string
        // the server returned.
        assertEquals("-30.00", text(row(list.getRecyclerView(), 0), R.id.balance_tv));
        assertEquals(logs.get(0).getAsJsonObject().get("createTime").getAsString(), text(row(list.getRecyclerView(), 0), R.id.time_tv));
    }

    @Test
    public void withdrawRefusals() throws Exception {
        String phone = signedWithAlipay();
        WithdrawActivity withdraw = openWithdraw(phone);
        // A wrong pay password is refused with a toast; the balance check further down shows
        // nothing was paid.
        withdraw(withdraw, "30", "111111");
        toastShows("支付密码错误");
        // 9999 is above the 200 balance and is refused too.
        withdraw(withdraw, "9999", "123456");
        toastShows("提现金额超过可提现余额");
        assertEquals(200.0, server.users().find(phone).brokerage(), 0.001);

        // back from another screen the methods are shown again unchosen, and no hidden choice is paid to
        ActivityController<WithdrawActivity> back = Robolectric.buildActivity(WithdrawActivity.class).setup();
        ViewGroup methods = back.get().findViewById(R.id.withdraw_group);
        waitFor(() -> methods.getChildCount() > 0);
        View chosen = methods.getChildAt(0);
        chosen.performClick();
        back.pause().resume();
        // A child that is not the tapped view shows the methods were rebuilt after resume, so the
        // earlier choice is gone.
        waitFor(() -> methods.getChildCount() > 0 && methods.getChildAt(0) != chosen);
        type(back.get(), R.id.withdraw_balance_et, "30");
        click(back.get(), R.id.withdraw_tv);
        toastShows("请选择提现方式");

        // newUser replaces the token, so every api call from here on acts as this unsigned user.
        String unsigned = newUser();
        withdraw = openWithdraw(unsigned);
        withdraw(withdraw, "30", "123456");
        toastShows("请先完成实名签约");
        assertEquals(200.0, server.users().find(unsigned).brokerage(), 0.001);
        assertEquals(0, api("POST", "queryUserExtract", "page=1&limit=20").getAsJsonObject("data").getAsJsonArray("ls").size());
        // No success screen was started for the refused withdrawal.
        assertTrue(shadowOf(withdraw).peekNextStartedActivity() == null);
    }
}
