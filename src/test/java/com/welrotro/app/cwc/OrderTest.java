/*
 * Drives the shop's order screens under Robolectric against one in-process BackendServer, checking
 * both what the screens show and what the server records afterwards. Each test first makes a user
 * with newUser, which also stores that user's token in the default MMKV, so the activities opened
 * afterwards act for the newest user. Orders are either submitted through OrderSubmitActivity or,
 * via placeOrder, created straight over the API and then changed on the server (paid, shipped)
 * before the list, detail or logistics screens open. Server answers arrive asynchronously, so
 * steps wait with waitFor on visible text, toasts or finishing, while click only idles the main
 * looper for work already posted.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.welrotro.app.cwc.model.GoodsSku;
import com.welrotro.app.cwc.model.Order;
import com.welrotro.app.cwc.ui.activity.BrowserActivity;
import com.welrotro.app.cwc.ui.activity.mall.OrderActivity;
import com.welrotro.app.cwc.ui.activity.mall.OrderDetailActivity;
import com.welrotro.app.cwc.ui.activity.mall.OrderSubmitActivity;
import com.welrotro.app.cwc.ui.activity.mall.SecondPayActivity;
import com.welrotro.app.cwc.ui.activity.mine.LogisticsActivity;
import com.welrotro.app.cwc.utils.JsonUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.BackendServer;
import backend.Orders;
import backend.Users;

/** Orders against the backend stand-in: buy now, pay again, order list and detail, logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * One instance serves every test of the class, so each test makes its own fresh user and looks
     * only at that user's orders.
     */
    private static BackendServer server;
    /**
     * Counts the users made so far so every user gets a distinct phone: the count is offset and
     * zero-padded to four digits, giving a suffix of 6000 for the first user and 6001 for the
     * next.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() {
        // Set as the cwc.server system property before any activity is built in the tests.
        server = BackendServer.start(0);
        System.setProperty("cwc.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** An API call with the user's token; returns the whole answer. */
    private static JsonObject call(String method, String path, String token, String form) throws Exception {
        // Delegates to AccountTest.api; form is the request body, and detail passes null for its
        // GET.
        return AccountTest.api(server, token, method, path, form);
    }

    /** A fresh user, logged in on the app, with the commission balance given and (when asked) a default address. */
    private static Users.User newUser(double brokerage, boolean withAddress) throws Exception {
        String phone = "1390000" + String.format("%04d", 6000 + phones++);
        AccountTest.registerUser(server, phone, "pass1234");
        String token = AccountTest.logInOverHttp(server, phone, "pass1234");
        // Overwrites any earlier token, so a test that makes a second user switches the app over
        // to that user.
        MMKV.defaultMMKV().encode("token", token);
        Users.User user = server.users().find(phone);
        // The balance is written straight onto the server's record; the assertion fails the test
        // if the server refuses the value.
        assertTrue(user.changeBrokerage(brokerage));
        if (withAddress) {
            // Only the region is URL-encoded, as a JSON object; the address is made default, which
            // is what order/confirm and the submit screen pick up.
            String region = URLEncoder.encode("{\"province\":\"广东\",\"city\":\"深圳\",\"district\":\"南山\"}", StandardCharsets.UTF_8);
            assertEquals(200, call("POST", "address/edit", token, "real_name=张三&phone=13800138001&detail=科技路1号"
                    + "&is_default=true&address=" + region).get("code").getAsInt());
        }
        return user;
    }

    /** An unpaid Alipay order for the user, placed over the API the way the submit screen does. */
    private static String placeOrder(Users.User user, String goods, String unique, int num) throws Exception {
        // Follows the app's three-step flow: the cart line's id feeds order/confirm, whose
        // orderKey and default address id feed order/create. The user therefore needs a default
        // address, because its id is read from addressInfo.
        String cartId = call("POST", "cart/add", user.token(), "productId=" + goods + "&uniqueId=" + unique + "&cartNum=" + num)
                .getAsJsonObject("data").get("cartId").getAsString();
        JsonObject confirm = call("POST", "order/confirm", user.token(), "cartId=" + cartId).getAsJsonObject("data");
        call("POST", "order/create/" + confirm.get("orderKey").getAsString(), user.token(),
                "payType=alipay&addressId=" + confirm.getAsJsonObject("addressInfo").get("id").getAsString());
        // The answer of order/create is not read; the new order is taken to be the last one the
        // server lists for this user.
        List<Orders.Order> orders = server.orders().of(user.id());
        return orders.get(orders.size() - 1).orderId();
    }

    /** The order as the server describes it (GET order/detail), in the app's model. */
    private static Order detail(Users.User user, String orderId) throws Exception {
        JsonObject data = call("GET", "order/detail/" + orderId, user.token(), null).getAsJsonObject("data");
        // Round-trips the server JSON through JsonUtils into the app's Order, so getMark and
        // getDeliveryId read the values as the app would parse them.
        return JsonUtils.fromJson(data.toString(), Order.class);
    }

    private static OrderSubmitActivity openSubmit(String goods, String skuJson, int num) {
        // OrderSubmitActivity.start builds the Intent itself. Launching it from a throwaway host
        // and taking the captured Intent keeps the extras exactly as start packs them.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderSubmitActivity.start(host, goods, JsonUtils.fromJson(skuJson, GoodsSku.class), num);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OrderSubmitActivity.class, intent).setup().get();
    }

    /** The shown TextView under root whose text is exactly the text, or null. */
    private static TextView text(View root, String text) {
        // Searches depth-first in child order and returns the first match. Views that are not
        // shown are skipped, so text on a gone or invisible branch counts as absent.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The page of the order list that OrderActivity shows. */
    private static View currentPage(OrderActivity activity) {
        // Uses getItem of the FragmentPagerAdapter at the current index; that fragment's view is
        // where the list rows are searched.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView();
    }

    private static OrderActivity openOrders(int index) {
        // The index extra picks the starting tab: the tests below expect 1 to list the unpaid
        // order and 3 to list the shipped one.
        return Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("index", index)).setup().get();
    }

    /** The list row (a direct child of its RecyclerView) that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // Climbs from the view until its parent is a RecyclerView. The view must lie inside one,
        // or the climb reaches the window root and the cast fails.
        return view;
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    private static void click(View view) {
        view.performClick();
        // Runs only what is already queued on the main looper. Server answers come later, which is
        // why the tests call waitFor after their clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the confirm button of the MessageDialog showing now. */
    private static void confirmDialog() {
        // Takes the dialog Robolectric recorded most recently. It must still be showing, such as
        // the prompt that a cancel, receipt or delete click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_message_confirm));
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so the equals checks inside
        // waitFor never meet null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started Intent, checks that it targets the expected class, and builds
        // that activity from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void buyNowWithAlipayLeavesTheOrderUnpaidAndOpensItsPayPage() throws Exception {
        // The user has a 200 commission balance, but Alipay stays the payment, so the balance must
        // still be 200 afterwards.
        Users.User user = newUser(200, true);
        OrderSubmitActivity submit = openSubmit("1", "{\"id\":\"11\",\"unique\":\"1-1\",\"sku\":\"白色\",\"price\":\"99.00\"}", 1);
        // The balance line appears only once the screen's data has come back from the server.
        waitFor(() -> text(screen(submit), "佣金余额：200.00") != null);
        // One item at 99.00 shows as a total of ¥99.
        assertEquals("¥99", ((TextView) submit.findViewById(R.id.total_pay_price_tv)).getText().toString());
        assertNotNull(text(screen(submit), "张三  138****8001"));

        click(submit.findViewById(R.id.sb_order_remark));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("周末送货");
        click(remark.findViewById(R.id.confirml_tv));
        assertNotNull(text(screen(submit), "周末送货"));

        click(submit.findViewById(R.id.submit_tv));
        // The Alipay path ends by starting another activity. peek leaves that Intent in place for
        // the getNextStartedActivity call below.
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        List<Orders.Order> orders = server.orders().of(user.id());
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).paid());
        assertEquals(99.0, orders.get(0).payPrice(), 0.001);
        assertEquals("周末送货", detail(user, orders.get(0).orderId()).getMark());
        assertEquals(200.0, user.brokerage(), 0.001);
        Intent browser = shadowOf(submit).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The pay page is the server's Alipay URL, carrying the new order's id.
        assertEquals(server.baseUrl() + "pay/alipay?orderId=" + orders.get(0).orderId(), browser.getStringExtra("url"));
    }

    @Test
    public void buyNowWithCommissionBalancePaysAndLowersIt() throws Exception {
        Users.User user = newUser(200, true);
        // Two items at 49.00 give a total of ¥98, so paying from the 200 balance leaves 102.
        OrderSubmitActivity submit = openSubmit("5", "{\"id\":\"51\",\"unique\":\"5-1\",\"sku\":\"白色\",\"price\":\"49.00\"}", 2);
        waitFor(() -> text(screen(submit), "¥98") != null);
        // Selects the commission balance as the payment.
        click(submit.findViewById(R.id.balance_ll));
        click(submit.findViewById(R.id.submit_tv));
        waitFor(submit::isFinishing);
        assertEquals("佣金支付成功", toast());
        assertEquals(102.0, user.brokerage(), 0.001);
        assertEquals(1, server.orders().of(user.id()).get(0).paid());
        // No activity is started: paying from the balance ends the screen with a toast instead of
        // opening a pay page.
        assertNull(shadowOf(submit).getNextStartedActivity());
    }

    @Test
    public void buyNowRefusesWithoutAddressOrWithTooSmallABalance() throws Exception {
        Users.User user = newUser(200, false);
        OrderSubmitActivity noAddress = openSubmit("1", "{\"id\":\"11\",\"unique\":\"1-1\",\"sku\":\"白色\",\"price\":\"99.00\"}", 1);
        waitFor(() -> text(screen(noAddress), "佣金余额：200.00") != null);
        // The toast is read at once, without waitFor.
        click(noAddress.findViewById(R.id.submit_tv));
        assertEquals("请选择收货地址", toast());

        // The second user replaces the first user's token in MMKV.
        user = newUser(200, true);
        // Two items at 109.00 make 218, which is more than the 200 balance. The payment is
        // refused: no order is made, the balance is kept and the screen stays open.
        OrderSubmitActivity submit = openSubmit("1", "{\"id\":\"12\",\"unique\":\"1-2\",\"sku\":\"黑色\",\"price\":\"109.00\"}", 2);
        waitFor(() -> text(screen(submit), "¥218") != null);
        click(submit.findViewById(R.id.balance_ll));
        click(submit.findViewById(R.id.submit_tv));
        waitFor(() -> "佣金余额不足".equals(toast()));
        assertFalse(submit.isFinishing());
        assertTrue(server.orders().of(user.id()).isEmpty());
        assertEquals(200.0, user.brokerage(), 0.001);
    }

    @Test
    public void orderListShowsAnUnpaidOrderAndCancelsIt() throws Exception {
        Users.User user = newUser(0, true);
        String orderId = placeOrder(user, "1", "1-1", 1);
        // Tab 1 lists the unpaid order together with its pay and cancel actions.
        OrderActivity orders = openOrders(1);
        waitFor(() -> text(currentPage(orders), "订单编号：" + orderId) != null);
        View page = currentPage(orders);
        assertNotNull(text(page, "待付款"));
        assertNotNull(text(page, "去付款"));
        click(text(page, "取消订单"));
        confirmDialog();
        waitFor(() -> "取消成功".equals(toast()));
        // Cancelling sets status -1 on the server, and the row then leaves the list.
        assertEquals(-1, server.orders().find(orderId).status());
        waitFor(() -> text(currentPage(orders), "订单编号：" + orderId) == null);
    }

    @Test
    public void payAgainFromTheListOpensThePayPage() throws Exception {
        Users.User user = newUser(0, true);
        String orderId = placeOrder(user, "1", "1-1", 1);
        OrderActivity orders = openOrders(1);
        waitFor(() -> text(currentPage(orders), "去付款") != null);
        click(text(currentPage(orders), "去付款"));
        SecondPayActivity pay = next(orders, SecondPayActivity.class);
        // The pay screen shows the price as ¥99.0, along with the order number.
        assertNotNull(text(screen(pay), "¥99.0"));
        assertNotNull(text(screen(pay), "订单编号：" + orderId));

        click(pay.findViewById(R.id.pay_tv));
        waitFor(pay::isFinishing);
        Intent browser = shadowOf(pay).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pay/alipay?orderId=" + orderId, browser.getStringExtra("url"));
        // Opening the Alipay page does not pay the order; it stays unpaid on the server.
        assertEquals(0, server.orders().find(orderId).paid());
    }

    @Test
    public void anOrderPaidMeanwhileIsNeitherPaidAgainNorCancelled() throws Exception {
        Users.User user = newUser(0, true);
        String orderId = placeOrder(user, "1", "1-1", 1);
        // Both screens are built while the order is still unpaid, from the detail as it stood
        // then. Marking it paid on the server afterwards leaves them showing that old state.
        SecondPayActivity pay = Robolectric.buildActivity(SecondPayActivity.class,
                new Intent().putExtra("order", detail(user, orderId))).setup().get();
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("index", 0)).setup();
        OrderActivity orders = controller.get();
        waitFor(() -> text(currentPage(orders), "取消订单") != null);
        server.orders().markPaid(orderId);

        click(pay.findViewById(R.id.pay_tv));
        // Paying again is refused, and the pay screen stays open.
        waitFor(() -> "该订单无需支付".equals(toast()));
        assertFalse(pay.isFinishing());

        click(text(currentPage(orders), "取消订单"));
        confirmDialog();
        waitFor(() -> "已支付的订单无法取消".equals(toast()));
        // Cancelling is refused as well, and the status stays 0.
        assertEquals(0, server.orders().find(orderId).status());

        // back on the list, the paid order only offers customer service
        controller.pause().resume();
        // The resume is what makes the list show the paid state. The service dialog offers call
        // and copy buttons.
        waitFor(() -> text(currentPage(orders), "联系客服") != null);
        assertNotNull(text(currentPage(orders), "等待卖家发货"));
        click(text(currentPage(orders), "联系客服"));
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service.isShowing());
        assertNotNull(service.findViewById(R.id.call_phone_tv));
        assertNotNull(service.findViewById(R.id.copy_tv));
    }

    /** A shipped order of a fresh user, opened from the 待收货 tab. */
    private static OrderActivity shippedOrderOnTheList(Users.User user, String orderId) throws Exception {
        // The order is marked paid first and then shipped, on the server only; tab 3 then lists
        // it.
        server.orders().markPaid(orderId);
        server.orders().ship(orderId);
        OrderActivity orders = openOrders(3);
        waitFor(() -> text(currentPage(orders), "订单编号：" + orderId) != null);
        return orders;
    }

    @Test
    public void shippedOrderIsReceivedThenDeletedInItsDetail() throws Exception {
        Users.User user = newUser(0, true);
        String orderId = placeOrder(user, "1", "1-1", 1);
        OrderActivity orders = shippedOrderOnTheList(user, orderId);
        // Clicking the whole row, not one of its buttons, opens the order detail.
        click(row(text(currentPage(orders), "订单编号：" + orderId)));
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitFor(() -> text(screen(detail), "确认收货") != null);
        assertNotNull(text(screen(detail), "查看物流"));

        click(text(screen(detail), "确认收货"));
        confirmDialog();
        waitFor(() -> text(screen(detail), "删除订单") != null);
        assertEquals("确认收货成功", toast());
        // Confirming receipt sets status 2 on the server and replaces the actions with delete.
        assertEquals(2, server.orders().find(orderId).status());

        click(text(screen(detail), "删除订单"));
        confirmDialog();
        waitFor(detail::isFinishing);
        assertEquals("删除订单成功", toast());
        // The order is flagged as deleted rather than removed, since find still returns it.
        assertTrue(server.orders().find(orderId).deleted());
    }

    @Test
    public void shippedOrderShowsItsLogistics() throws Exception {
        Users.User user = newUser(0, true);
        String orderId = placeOrder(user, "1", "1-1", 1);
        OrderActivity orders = shippedOrderOnTheList(user, orderId);
        click(text(currentPage(orders), "查看物流"));
        LogisticsActivity logistics = next(orders, LogisticsActivity.class);
        waitFor(() -> text(screen(logistics), "快件已揽收") != null);
        // The logistics screen shows the default address entered in newUser, with its parts joined
        // by spaces.
        assertNotNull(text(screen(logistics), "广东 深圳 南山 科技路1号"));
        // The shipping trace names the waybill number the server gave the order, read back through
        // detail.
        TextView shipped = text(screen(logistics), "商家已发货，运单号 " + detail(user, orderId).getDeliveryId());
        // the latest trace comes first
        assertTrue(row(text(screen(logistics), "快件已揽收")).getTop() < row(shipped).getTop());
    }
}
