/*
 * Tests the app's home feed and mall screens against a local BackendServer, started once on a free
 * port with its base URL placed in the cwc.server system property. Screens are opened through
 * Robolectric, and the tests wait with StartTest.waitFor until the expected text appears. What is
 * on screen is read by walking the view tree for the text of visible TextViews, in tree order.
 * Taps go through clickText or performClick followed by main-looper idling. Activities a screen
 * starts are opened by hand from the intent the shadow recorded. Tests that need a user register
 * and log in over HTTP with a fresh phone number and keep the token in MMKV, and search history is
 * read back from MMKV as well.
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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;
import com.welrotro.app.cwc.app.AppApplication;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.activity.mall.BrandDetailActivity;
import com.welrotro.app.cwc.ui.activity.mall.BrandListActivity;
import com.welrotro.app.cwc.ui.activity.mall.CateListActivity;
import com.welrotro.app.cwc.ui.activity.mall.GoodsDetailActivity;
import com.welrotro.app.cwc.ui.activity.mall.OrderSubmitActivity;
import com.welrotro.app.cwc.ui.activity.mall.SearchActivity;
import com.welrotro.app.cwc.ui.activity.mall.SpecialGoodsActivity;
import com.welrotro.app.cwc.ui.fragment.HomeCateFragment;
import com.welrotro.app.cwc.ui.fragment.HomeFragment;
import com.welrotro.app.cwc.ui.fragment.HomeHotFragment;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import backend.BackendServer;

/** Home feed and mall screens against the backend stand-in: feed, categories, zones, search, brands, goods detail. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    private static BackendServer server;
    /**
     * Shared phone-number counter. incrementAndGet gives 13955550001 first and a larger number on
     * every call, so no registration in the run repeats a number on the shared server.
     */
    private static final AtomicLong phones = new AtomicLong(13955550000L);

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("cwc.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Registers a fresh user, stores its token as the app does after log-in, and returns its id. */
    private static int logInFreshUser() throws Exception {
        // A new number per call avoids clashing with users that earlier tests registered on the
        // same server.
        String phone = String.valueOf(phones.incrementAndGet());
        AccountTest.registerUser(server, phone, "abc12345");
        // The log-in token goes under "token" in the default MMKV, the key goodsDetailRefusals
        // reads back to call the API as the same user.
        MMKV.defaultMMKV().encode("token", AccountTest.logInOverHttp(server, phone, "abc12345"));
        // The user's id comes from the server's own user store, so assertions on server-side lists
        // use the server's numbering.
        return server.users().find(phone).id();
    }

    /** Every text shown under the view, in tree order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // GONE and INVISIBLE views are skipped together with their whole subtree, so hidden texts
        // never appear in the exact lists tests compare.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels do not pad the lists.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Matches a whole shown text exactly, never a substring: "保温杯" does not match "保温杯 500ml".
     */
    static boolean shows(View view, String text) {
        return texts(view).contains(text);
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Clicks the shown text, or the nearest of its parents that takes clicks, as a finger would. */
    private static void clickText(View root, String text) {
        // The text must be found among visible views, and the assertion names the missing text
        // when it is not.
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs the parent chain to the first view with a click listener, as a touch on a label
        // reaches its row. If no ancestor takes clicks, the walk fails with an exception rather
        // than an assertion.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like collect, hidden subtrees are skipped, so a hidden view with the same text is never the
     * one clicked. The first visible match in tree order wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until visible, as a launched
        // screen would be.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the screen started last, opened as the system would. */
    static Activity openNext(Activity from, Class<? extends Activity> expected) {
        // Robolectric records started intents instead of launching them. getNextStartedActivity
        // takes the oldest one not yet read, so successive calls see successive launches.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** The home screen on its home tab with the 热销 page loaded: header, benefit goods and shops. */
    static HomeHotFragment openHotFeed(HomeActivity home) throws Exception {
        HomeFragment homeFragment = (HomeFragment) fragment(home.getSupportFragmentManager().getFragments(), HomeFragment.class);
        // The child fragment appears only after the home fragment has built its pages, so its
        // lookup is polled.
        waitFor(() -> fragment(homeFragment.getChildFragmentManager().getFragments(), HomeHotFragment.class) != null);
        HomeHotFragment hot = (HomeHotFragment) fragment(homeFragment.getChildFragmentManager().getFragments(), HomeHotFragment.class);
        // Ready means 3 benefit goods, 2 shops and a non-empty menu. The tests' later counts and
        // indexes assume these backend sizes.
        waitFor(() -> HomeHotFragment.getGoodsAdapter(hot).getData().size() == 3
                && HomeHotFragment.getBrandAdapter(hot).getData().size() == 2
                && !texts(HomeHotFragment.getNavView(hot)).isEmpty());
        return hot;
    }

    private static Fragment fragment(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    static HomeActivity openHome() {
        return open(HomeActivity.class, new Intent().putExtra("fragment", HomeFragment.class));
    }

    /** Scrolls the list to its end (up) or top and drags the refresh layout that way, as a finger pulls for more or to reload. */
    static void pull(View layout, RecyclerView list, boolean up) {
        // The list first shows its last item when pulling up, or its first when pulling down, so
        // the refresh layout takes the drag as load-more or reload.
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A synthetic gesture: down, ten moves 16 ms apart, then up at 200 ms. Pulling up starts
        // at mid-height and moves 30 px up per step. For a height of 800 that is y 400, then 370
        // down to 100. Pulling down starts at y 10 and moves 60 px down per step, 600 px in all.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = up ? layout.getHeight() / 2f : 10;
        int step = up ? -30 : 60;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
        // Half a second of looper time lets the layout finish its animation and fire its listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void homeFeedShowsTabsMenusGoodsShopsAndLoadsMore() throws Exception {
        HomeActivity home = openHome();
        HomeHotFragment hot = openHotFeed(home);

        HomeFragment homeFragment = (HomeFragment) fragment(home.getSupportFragmentManager().getFragments(), HomeFragment.class);
        assertEquals(List.of("热销", "数码", "家居", "食品"), texts(homeFragment.getView().findViewById(R.id.rv_home_tab)));
        assertEquals(List.of("数码", "家居", "食品"), texts(HomeHotFragment.getNavView(hot)));
        RecyclerView shops = hot.getView().findViewById(R.id.brand_rv);
        assertEquals(2, shops.getAdapter().getItemCount());
        assertEquals("好物家居馆", HomeHotFragment.getBrandAdapter(hot).getData().get(1).getShopName());
        RecyclerView goods = hot.getView().findViewById(R.id.rv_status_list);
        // The adapter counts 4 rows for 3 goods in its data, so row count and data size differ by
        // one here.
        assertEquals(4, goods.getAdapter().getItemCount());
        assertEquals("无线蓝牙耳机", HomeHotFragment.getGoodsAdapter(hot).getData().get(0).getStoreName());

        // pulling up at the end loads the integral goods below the benefit goods
        pull(HomeHotFragment.getRefreshLayout(hot), goods, true);
        // Loading more grows the data from 3 to 6. Index 3, the first new entry, is the first
        // integral goods.
        waitFor(() -> HomeHotFragment.getGoodsAdapter(hot).getData().size() == 6);
        assertEquals("智能手环", HomeHotFragment.getGoodsAdapter(hot).getData().get(3).getStoreName());

        // a category tab shows that category's goods
        clickText(homeFragment.getView().findViewById(R.id.rv_home_tab), "家居");
        // Only a resumed category fragment counts. Other pages may exist in the child fragment
        // manager without being the one shown for the tapped tab.
        waitFor(() -> homeFragment.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeCateFragment && f.isResumed() && shows(f.getView(), "保温杯 500ml")));
        Fragment page = homeFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeCateFragment && f.isResumed()).findFirst().get();
        // goods_rv wraps an inner list with id recyclerView, which holds the adapter.
        RecyclerView pageGoods = page.getView().findViewById(R.id.goods_rv).findViewById(R.id.recyclerView);
        assertEquals(2, pageGoods.getAdapter().getItemCount());
    }

    @Test
    public void menuOpensCategoryList() throws Exception {
        HomeActivity home = openHome();
        HomeHotFragment hot = openHotFeed(home);
        clickText(HomeHotFragment.getNavView(hot), "家居");
        Intent next = shadowOf(home).getNextStartedActivity();
        // The menu item passes its category id as the string extra "id".
        assertEquals("2", next.getStringExtra("id"));
        Activity list = open(CateListActivity.class, next);
        waitFor(() -> shows(screen(list), "保温杯 500ml"));
        List<String> shown = texts(screen(list));
        assertTrue(shown.toString(), shown.containsAll(List.of("家居", "纯棉四件套")));
        assertFalse(shown.contains("无线蓝牙耳机"));
    }

    @Test
    public void zonesShowRecommendedAndIntegralGoods() throws Exception {
        HomeActivity home = openHome();
        HomeHotFragment hot = openHotFeed(home);
        // The first zone image opens the recommended goods. The second opens the integral exchange
        // list, each as its own SpecialGoodsActivity.
        hot.getView().findViewById(R.id.iv_goods_zone_1).performClick();
        Activity recommended = openNext(home, SpecialGoodsActivity.class);
        waitFor(() -> shows(screen(recommended), "无线蓝牙耳机"));
        assertFalse(shows(screen(recommended), "保温杯 500ml"));
        assertTrue(shows(screen(recommended), "活动商品"));
        // the banner row at the top is no goods: a tap on it opens nothing
        MineTest.row(((RefreshRecyclerView<?>) recommended.findViewById(R.id.goods_rv)).getRecyclerView(), 0).performClick();
        // null means the tap on the top row recorded no started activity.
        assertNull(shadowOf(recommended).getNextStartedActivity());

        hot.getView().findViewById(R.id.iv_goods_zone_2).performClick();
        Activity integral = openNext(home, SpecialGoodsActivity.class);
        waitFor(() -> shows(screen(integral), "智能手环") && shows(screen(integral), "保温杯 500ml"));
        assertTrue(shows(screen(integral), "兑换专区"));
        assertFalse(shows(screen(integral), "无线蓝牙耳机"));
    }

    @Test
    public void searchShowsHotWordsResultsSortsAndKeepsHistory() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent());
        waitFor(() -> shows(screen(search), "四件套"));
        assertEquals(List.of("耳机", "充电宝", "保温杯", "四件套"), texts(search.findViewById(R.id.hot_rv)));
        // the refresh icon asks for the hot words again
        BaseQuickAdapter<?, ?> hot = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.hot_rv)).getAdapter();
        // Emptying the adapter first makes the wait below prove the refresh tap fetched the four
        // hot words again, rather than seeing the old list.
        hot.setList(null);
        search.findViewById(R.id.refresh_iv).performClick();
        waitFor(() -> hot.getItemCount() == 4);

        search(search, "保温杯");
        waitFor(() -> shows(search.findViewById(R.id.goods_rv), "保温杯 500ml"));
        assertTrue(texts(search.findViewById(R.id.sort_v)).containsAll(List.of("综合", "销量", "价格")));
        // History is stored in MMKV as a JSON array string under search_history.
        assertEquals("[\"保温杯\"]", MMKV.defaultMMKV().decodeString("search_history"));

        // with no keyword every goods shows; 价格 sorts cheapest first, a second tap dearest first
        search(search, "");
        waitFor(() -> shows(search.findViewById(R.id.goods_rv), "无线蓝牙耳机"));
        // An empty keyword still searches, listing every goods, but does not enter the history.
        assertEquals("[\"保温杯\"]", MMKV.defaultMMKV().decodeString("search_history"));
        clickText(search.findViewById(R.id.sort_v), "价格");
        // Waits because each sort tap reloads the list asynchronously.
        waitFor(() -> firstGoods(search).equals("保温杯 500ml"));
        clickText(search.findViewById(R.id.sort_v), "价格");
        waitFor(() -> firstGoods(search).equals("纯棉四件套"));
    }

    private static String firstGoods(SearchActivity search) {
        // Reads the first entry's name from the adapter data rather than the screen, which also
        // sees rows that are not yet laid out.
        RecyclerView list = search.findViewById(R.id.goods_rv).findViewById(R.id.recyclerView);
        return ((Goods) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getStoreName();
    }

    @Test
    public void brandListOpensBrandDetail() throws Exception {
        HomeActivity home = openHome();
        HomeHotFragment hot = openHotFeed(home);
        hot.getView().findViewById(R.id.tv_more_brand).performClick();
        Activity brands = openNext(home, BrandListActivity.class);
        waitFor(() -> shows(screen(brands), "好物家居馆"));
        assertTrue(shows(screen(brands), "优选数码旗舰店"));

        clickText(screen(brands), "好物家居馆");
        Activity detail = openNext(brands, BrandDetailActivity.class);
        waitFor(() -> shows(screen(detail), "保温杯 500ml"));
        List<String> shown = texts(screen(detail));
        assertTrue(shown.toString(), shown.containsAll(List.of("好物家居馆", "共3款商品", "纯棉四件套")));
        assertFalse(shown.contains("无线蓝牙耳机"));
    }

    private static GoodsDetailActivity openDetail(String id) {
        return open(GoodsDetailActivity.class, new Intent().putExtra("id", id));
    }

    static void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_cev).findViewById(R.id.et_content)).setText(keyword);
        search.findViewById(R.id.right_tv).performClick();
    }

    @Test
    public void goodsDetailChoosesSkuCollectsAndSavesPoster() throws Exception {
        int uid = logInFreshUser();
        GoodsDetailActivity detail = openDetail("1");
        waitFor(() -> shows(screen(detail), "无线蓝牙耳机"));
        assertTrue(texts(screen(detail)).containsAll(List.of("¥99", "129.00", "已选：", "白色")));
        // Opening a detail records it in the user's "foot" list on the server.
        assertEquals(List.of(1), server.mall().collected(uid, "foot"));

        TextView collect = detail.findViewById(R.id.collect_tv);
        collect.performClick();
        // Polled, because the selected state changes only after the collect request answers.
        waitFor(collect::isSelected);
        assertEquals(List.of(1), server.mall().collected(uid, "collect"));
        collect.performClick();
        waitFor(() -> !collect.isSelected());
        assertEquals(List.of(), server.mall().collected(uid, "collect"));

        // the SKU dialog: 黑色 costs more, the detail shows the choice, and buying carries that SKU
        detail.findViewById(R.id.tv_buy).performClick();
        // The buy tap opens the SKU dialog. It is the latest dialog Robolectric has seen.
        Dialog sku = ShadowDialog.getLatestDialog();
        assertTrue(sku.isShowing());
        clickText(sku.getWindow().getDecorView(), "黑色");
        assertTrue(shows(sku.getWindow().getDecorView(), "¥109"));
        // The choice made in the dialog also has to show in the detail list behind it.
        waitFor(() -> shows(detail.findViewById(R.id.rv_detail), "黑色"));
        sku.findViewById(R.id.tv_buy).performClick();
        assertFalse(sku.isShowing());
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("id"));
        assertEquals("1-2", order.getStringExtra("uniqueId"));
        // String.valueOf on the raw extra lets the check pass whether skuId was stored as a number
        // or as text.
        assertEquals("12", String.valueOf(order.getExtras().get("skuId")));
        assertEquals(1, order.getIntExtra("num", 0));

        // the share poster is saved to the gallery
        detail.findViewById(R.id.iv_share).performClick();
        // The poster dialog must be a new dialog, not the SKU one again, and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != sku && ShadowDialog.getLatestDialog().isShowing());
        Dialog poster = ShadowDialog.getLatestDialog();
        poster.findViewById(R.id.save_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(poster.isShowing());
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
        // Saving inserts into the external images collection of MediaStore. The first insert the
        // shadow content resolver recorded carries that URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(AppApplication.instance.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void goodsDetailRefusals() throws Exception {
        int uid = logInFreshUser();
        // goods the server does not know: its message shows, buying and collecting stay shut
        GoodsDetailActivity missing = openDetail("99");
        // An unknown id gets the server's message as a toast.
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        missing.findViewById(R.id.tv_buy).performClick();
        missing.findViewById(R.id.collect_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No shown dialog contains sku_ll, so the SKU dialog never opened. The empty foot list
        // shows unknown goods are not recorded.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.sku_ll) != null));
        assertEquals(List.of(), server.mall().collected(uid, "foot"));

        // collected meanwhile elsewhere: the server's refusal shows and the screen stays un-collected
        GoodsDetailActivity detail = openDetail("2");
        waitFor(() -> shows(screen(detail), "快充充电宝 10000mAh"));
        // The same user collects goods 2 directly over the API, so the screen's own collect tap
        // meets the server's refusal.
        AccountTest.api(server, MMKV.defaultMMKV().decodeString("token"), "POST", "collect/add", "id=2&category=collect");
        detail.findViewById(R.id.collect_tv).performClick();
        waitFor(() -> "已收藏该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.findViewById(R.id.collect_tv).isSelected());
        // The server keeps a single entry for goods 2 despite the second request.
        assertEquals(List.of(2), server.mall().collected(uid, "collect"));
    }

    @Test
    public void searchHistoryKeepsSixLatestWithoutRepeatsAndClears() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent());
        // Traced: a through g give g f e d c b a newest first, and the cap of six drops a. The
        // repeated c moves to the front instead of being added twice, giving c g f e d b. The
        // empty keyword adds nothing.
        for (String keyword : List.of("a", "b", "c", "d", "e", "f", "g", "c", "")) {
            search(search, keyword);
        }
        assertEquals("[\"c\",\"g\",\"f\",\"e\",\"d\",\"b\"]", MMKV.defaultMMKV().decodeString("search_history"));

        // back returns to the history panel, which a new visit reads back
        search.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from results shows the history panel again instead of leaving the screen.
        assertEquals(View.VISIBLE, search.findViewById(R.id.his_ll).getVisibility());
        SearchActivity again = open(SearchActivity.class, new Intent());
        // A new screen reads the same MMKV history, in the same newest-first order.
        assertEquals(List.of("c", "g", "f", "e", "d", "b"), texts(again.findViewById(R.id.his_rv)));

        again.findViewById(R.id.clear_iv).performClick();
        // Clearing asks for confirmation in a dialog. Confirming removes the key entirely, so
        // decodeString returns null, and empties the shown list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MMKV.defaultMMKV().decodeString("search_history"));
        assertEquals(List.of(), texts(again.findViewById(R.id.his_rv)));
    }
}
