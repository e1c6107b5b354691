/*
 * Robolectric tests that drive the login, register, forgotten-password and password-change screens
 * by typing into fields and clicking, against one BackendServer started for the whole class. The
 * server's base URL reaches the app through the cwc.server system property, which is set before
 * any Activity is built. Helpers call the server's API over HTTP to set up users without the
 * screens. waitFor polls until an asynchronous answer has changed the screen, MMKV or the server's
 * user store. All tests share one server, so users created in one test remain for the others.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.welrotro.app.cwc.ui.activity.BrowserActivity;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.activity.mine.LoginActivity;
import com.welrotro.app.cwc.ui.activity.mine.PasswordForgetActivity;
import com.welrotro.app.cwc.ui.activity.mine.PasswordResetActivity;
import com.welrotro.app.cwc.ui.activity.mine.RegisterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import backend.BackendServer;

/** Account entry against the backend stand-in: log in, register, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by all tests; each test registers its own phone number, so the users they create do
     * not collide.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 asks for any free port, so the address is only known afterwards through baseUrl.
        server = BackendServer.start(0);
        // Set before any test builds an Activity, so the app's requests go to this server.
        System.setProperty("cwc.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Registers a user straight through the stand-in's API, the way the register screen does. */
    static void registerUser(BackendServer server, String phone, String password) throws Exception {
        // The verify call makes the server create a code, which lastCode then passes to the
        // register call, as a user would copy it from the SMS.
        api(server, null, "POST", "register/verify", "phone=" + phone + "&type=register");
        // password and checkPassword match, and the fixed pay password and invite code fill the
        // remaining form fields; a refused registration fails the assertNotNull below.
        api(server, null, "POST", "register", "account=" + phone + "&captcha=" + server.lastCode(phone) + "&password=" + password
                + "&checkPassword=" + password + "&payPassword=123456&inviteCode=CWC888");
        assertNotNull(server.users().find(phone));
    }

    /** Logs in straight through the stand-in's API and returns the token. */
    static String logInOverHttp(BackendServer server, String phone, String password) throws Exception {
        api(server, null, "POST", "login", "username=" + phone + "&password=" + password);
        // The token is read from the server's user store, not from the login answer.
        return server.users().find(phone).token();
    }

    /** Calls the stand-in's API with form fields (and the token, when given) and returns its whole answer. */
    static JsonObject api(BackendServer server, String token, String method, String path, String form) throws Exception {
        // Every path sits under api/ of the base URL; the form is sent as a urlencoded body, which
        // is empty when form is null, whatever the method.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.baseUrl() + "api/" + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .method(method, HttpRequest.BodyPublishers.ofString(form == null ? "" : form));
        if (token != null) request.header("Authorization", "Bearer " + token);
        // The whole body must be a JSON object; an answer that is not JSON throws here and fails
        // the calling test.
        return JsonParser.parseString(HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body())
                .getAsJsonObject();
    }

    /** Lets the answer arrive and the screen's delayed steps run until it closes. */
    private static void waitUntilFinishing(Activity activity) throws Exception {
        waitFor(() -> {
            // Each poll advances the paused main looper by 500 ms, so the screen's delayed finish
            // can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.isFinishing();
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("phone", "").putExtra("password", "")).setup().get();
        // Every login test opens the screen through here, so rule_cb is clicked before any commit.
        click(login, R.id.rule_cb);
        return login;
    }

    /** Sends an SMS code from the screen's countdown view and returns the code the stand-in made. */
    private static String requestCode(Activity activity, int countdownId, String phone) throws Exception {
        click(activity, countdownId);
        // Waits both for the server to have created a code and for the countdown view to become
        // disabled, which shows that the screen has handled the answer.
        waitFor(() -> server.lastCode(phone) != null && !activity.findViewById(countdownId).isEnabled());
        return server.lastCode(phone);
    }

    private static void logInWithPassword(String phone, String password) throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_commit);
        // A token in MMKV shows that the login answer was handled; the two-second idle then lets
        // the move to HomeActivity run.
        waitFor(() -> MMKV.defaultMMKV().decodeString("token") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // Nothing registers 13800138000 here, so the test expects BackendServer to already know it
        // with the password 123456.
        logInWithPassword("13800138000", "123456");
        // The app must store exactly the token that the server issued.
        assertEquals(server.users().find("13800138000").token(), MMKV.defaultMMKV().decodeString("token"));
    }

    @Test
    public void agreementLinksOpenTheBrowser() {
        LoginActivity login = openLogin();
        click(login, R.id.user_rule_tv);
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // Each agreement link opens BrowserActivity with a path under the server's base URL in the
        // url extra.
        assertEquals(server.baseUrl() + "value/yhxy", browser.getStringExtra("url"));
        click(login, R.id.privacy_rule_tv);
        assertEquals(server.baseUrl() + "value/ysxy", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13800138000");
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login_commit);
        // The wait is for any toast at all; its text is checked afterwards.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MMKV.defaultMMKV().decodeString("token"));
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13800138000");
        // Switching the login type brings up the code field and the countdown used below.
        click(login, R.id.tv_login_type_switch);
        String code = requestCode(login, R.id.cv_login_countdown, "13800138000");
        type(login, R.id.et_login_code, code);
        click(login, R.id.btn_login_commit);
        waitFor(() -> MMKV.defaultMMKV().decodeString("token") != null);
        assertEquals(server.users().find("13800138000").token(), MMKV.defaultMMKV().decodeString("token"));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("phone", "13900001111")).setup().get();
        // 13900001111 is new to the server, so the code request succeeds, unlike the taken number
        // in takenPhoneGetsNoRegisterCode.
        String code = requestCode(register, R.id.cv_register_countdown, "13900001111");
        type(register, R.id.et_register_code, code);
        type(register, R.id.et_register_login_password1, "abc12345");
        type(register, R.id.et_register_login_password2, "abc12345");
        type(register, R.id.et_register_pay_password, "112233");
        type(register, R.id.et_invite_code, "CWC888");
        click(register, R.id.tv_address);
        // The address picker opens as a dialog that reuses one list for each level.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three taps on the first item pick province, city and district in turn, which gives the
        // text asserted below.
        for (int level = 0; level < 3; level++) {
            ListView list = dialog.findViewById(R.id.lv_address_list);
            shadowOf(list).performItemClick(0);
        }
        assertEquals("北京市-北京市-东城区", ((android.widget.TextView) register.findViewById(R.id.tv_address)).getText().toString());
        click(register, R.id.rule_cb);
        click(register, R.id.btn_register_commit);
        // The test waits for the user first and then for the finish, because the screen closes
        // through a delayed step after the answer.
        waitFor(() -> server.users().find("13900001111") != null);
        waitUntilFinishing(register);
        // The screen hands the registered phone back in its result intent.
        assertEquals("13900001111", shadowOf(register).getResultIntent().getStringExtra("phone"));
        // The invite code CWC888 must link the new user to 13800138000, whose id becomes the new
        // user's spreadId.
        assertEquals(server.users().find("13800138000").id(), (int) server.users().find("13900001111").spreadId());

        logInWithPassword("13900001111", "abc12345");
    }

    @Test
    public void registerWithWrongCodeIsRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("phone", "13900002222")).setup().get();
        String code = requestCode(register, R.id.cv_register_countdown, "13900002222");
        // Any code other than the real one will do: if the real code is 000000, 111111 is typed
        // instead.
        type(register, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_register_login_password1, "abc12345");
        type(register, R.id.et_register_login_password2, "abc12345");
        type(register, R.id.et_register_pay_password, "112233");
        type(register, R.id.et_invite_code, "CWC888");
        ((android.widget.TextView) register.findViewById(R.id.tv_address)).setText("北京市-北京市-东城区");
        click(register, R.id.rule_cb);
        click(register, R.id.btn_register_commit);
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(server.users().find("13900002222"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void takenPhoneGetsNoRegisterCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("phone", "13800138000")).setup().get();
        // 13800138000 is already registered, so the server refuses to send a code and the screen
        // shows this toast.
        click(register, R.id.cv_register_countdown);
        waitFor(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void forgottenPasswordThenLogIn() throws Exception {
        // The user is created over HTTP, so this test goes through only the forgotten-password
        // screen.
        registerUser(server, "13900003333", "oldpass1");
        PasswordForgetActivity forget = Robolectric.buildActivity(PasswordForgetActivity.class).setup().get();
        type(forget, R.id.et_password_forget_phone, "13900003333");
        String code = requestCode(forget, R.id.cv_password_forget_countdown, "13900003333");
        type(forget, R.id.et_password_forget_code, code);
        type(forget, R.id.et_forget_password1, "newpass1");
        type(forget, R.id.et_forget_password2, "newpass1");
        click(forget, R.id.btn_password_forget_commit);
        // The screen finishes once the answer arrives; the server's stored password is checked
        // right after.
        waitFor(forget::isFinishing);
        assertTrue(server.users().find("13900003333").hasPassword("newpass1"));

        logInWithPassword("13900003333", "newpass1");
        assertNotNull(MMKV.defaultMMKV().decodeString("token"));
    }

    /**
     * Opens the reset screen for the given type, fills in the phone, a fresh code, the password
     * and its confirmation, then commits; the caller waits for the outcome.
     */
    private static PasswordResetActivity changePassword(int type, String phone, String password, String confirm) throws Exception {
        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        type(reset, R.id.et_password_forget_phone, phone);
        // requestCode runs before the passwords are typed, so every call sends a new SMS code.
        type(reset, R.id.et_password_forget_code, requestCode(reset, R.id.cv_password_forget_countdown, phone));
        type(reset, R.id.et_password_reset_password1, password);
        type(reset, R.id.et_password_reset_password2, confirm);
        click(reset, R.id.btn_password_reset_commit);
        return reset;
    }

    @Test
    public void changeLoginAndPayPassword() throws Exception {
        registerUser(server, "13900004444", "oldpass1");
        // The reset screens then run with a logged-in user whose token is in MMKV.
        logInWithPassword("13900004444", "oldpass1");

        PasswordResetActivity reset = changePassword(PasswordResetActivity.TYPE_LOGIN_PASSWORD, "13900004444", "newpass2", "newpass2");
        waitFor(() -> server.users().find("13900004444").hasPassword("newpass2"));
        // Waiting for the finish keeps the next reset screen from starting while this one still
        // has delayed steps queued.
        waitUntilFinishing(reset);

        reset = changePassword(PasswordResetActivity.TYPE_PAY_PASSWORD, "13900004444", "654321", "654321");
        waitFor(() -> server.users().find("13900004444").hasPayPassword("654321"));

        // two different passwords never reach the server
        reset = changePassword(PasswordResetActivity.TYPE_PAY_PASSWORD, "13900004444", "111111", "222222");
        // The mismatch is caught on the screen, so a single idle of the main looper is enough for
        // the toast to appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reset.getString(R.string.common_password_input_unlike), String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The pay password is still the one set in the previous step.
        assertTrue(server.users().find("13900004444").hasPayPassword("654321"));
    }
}
