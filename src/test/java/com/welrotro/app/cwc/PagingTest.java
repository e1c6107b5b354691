/*
 * Checks paged goods lists under Robolectric against one BackendServer, whose catalogue is
 * enlarged once by copying goods 5 nineteen times. Each test opens a screen through MallTest
 * helpers and then calls MallTest.pull to load more (true) or refresh (false). After each pull,
 * rows waits for the expected row count and for the SmartRefreshLayout to go back to
 * RefreshState.None before the next pull. The counts climb by ten per page up to a short last
 * page, and a refresh drops back to the first page.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.activity.mall.CateListActivity;
import com.welrotro.app.cwc.ui.activity.mall.SearchActivity;
import com.welrotro.app.cwc.ui.activity.mall.SpecialGoodsActivity;
import com.welrotro.app.cwc.ui.fragment.HomeHotFragment;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.IntSupplier;

import backend.BackendServer;

/** Paged lists: pulling up loads the pages the stand-in holds one after another, pulling down starts over. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /**
     * One server for all tests; startServer adds its extra goods only once, before the first test.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("cwc.server", server.baseUrl());
        // 19 more 家居 integral goods: 21 in 家居, 22 integral goods, 25 in all
        for (int i = 1; i <= 19; i++) {
            // Each copy is a new goods item made from goods 5 under a numbered name, raising the
            // totals that the row counts below depend on.
            server.mall().copyGoods(5, "保温杯 " + i + "号");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits for the rows of the list, then for the refresh layout to settle: its other requests, its finishing animation. */
    private static void rows(SmartRefreshLayout layout, IntSupplier count, int expected) throws Exception {
        // The row count comes first; the layout may still be refreshing or animating once it
        // matches.
        waitFor(() -> count.getAsInt() == expected);
        // Gives the layout up to 100 rounds of a 50 ms sleep plus StartTest.idleSeconds(0.1) to
        // reach RefreshState.None. It does not fail if the layout never gets there, leaving that
        // to the next wait.
        for (int i = 0; i < 100 && layout.getState() != RefreshState.None; i++) {
            Thread.sleep(50);
            StartTest.idleSeconds(0.1);
        }
    }

    /** Pulls the refresh list up twice and down once: page 2, page 3, then page 1 alone. */
    private static void pagesThrough(RefreshRecyclerView<?> list, int third) throws Exception {
        RecyclerView rows = list.getRecyclerView();
        IntSupplier count = () -> rows.getAdapter().getItemCount();
        // Expects 10, 20, then third rows. The refresh must bring back exactly 10 rows, replacing
        // the list rather than adding to it.
        rows(list.getRefreshLayout(), count, 10);
        MallTest.pull(list.getRefreshLayout(), rows, true);
        rows(list.getRefreshLayout(), count, 20);
        MallTest.pull(list.getRefreshLayout(), rows, true);
        rows(list.getRefreshLayout(), count, third);
        MallTest.pull(list.getRefreshLayout(), rows, false);
        rows(list.getRefreshLayout(), count, 10);
    }

    @Test
    public void homeFeedLoadsIntegralPagesReloadsAndItsBarFollowsThePager() throws Exception {
        HomeActivity home = MallTest.openHome();
        HomeHotFragment hot = MallTest.openHotFeed(home);
        RecyclerView goods = hot.getView().findViewById(R.id.rv_status_list);
        SmartRefreshLayout layout = HomeHotFragment.getRefreshLayout(hot);
        IntSupplier count = () -> HomeHotFragment.getGoodsAdapter(hot).getData().size();
        MallTest.pull(layout, goods, true);
        // The feed grows by ten per page, to 13 and then 23, and the refresh brings it back to 3.
        rows(layout, count, 13);
        MallTest.pull(layout, goods, true);
        rows(layout, count, 23);
        MallTest.pull(layout, goods, false);
        rows(layout, count, 3);
        // the pages start again after a refresh, also once the last short page turned load-more off
        for (int expected : new int[] {13, 23, 25, 3, 13}) {
            // Pulls up unless 3 is expected. The step to 25 adds a short page of two; the refresh
            // to 3 and the pull up to 13 then show that paging works again.
            MallTest.pull(layout, goods, expected != 3);
            rows(layout, count, expected);
        }

        // a swipe to the task page selects the task tab of the bottom bar
        ((ViewPager) home.findViewById(R.id.vp_home_pager)).setCurrentItem(1);
        // Idling lets the pager's page change reach the bottom bar before its rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView bar = home.findViewById(R.id.rv_home_navigation);
        assertTrue(MineTest.row(bar, 1).findViewById(R.id.tv_home_navigation_title).isSelected());
        assertFalse(MineTest.row(bar, 0).findViewById(R.id.tv_home_navigation_title).isSelected());
    }

    @Test
    public void integralZonePagesToItsLastGoods() throws Exception {
        HomeActivity home = MallTest.openHome();
        MallTest.openHotFeed(home).getView().findViewById(R.id.iv_goods_zone_2).performClick();
        SpecialGoodsActivity zone = (SpecialGoodsActivity) MallTest.openNext(home, SpecialGoodsActivity.class);
        RefreshRecyclerView<?> list = zone.findViewById(R.id.goods_rv);
        IntSupplier count = () -> list.getMultiTypeAdapter().getItemCount();
        // the zone's picture heads the list once, above the goods
        rows(list.getRefreshLayout(), count, 11);
        MallTest.pull(list.getRefreshLayout(), list.getRecyclerView(), true);
        rows(list.getRefreshLayout(), count, 21);
        MallTest.pull(list.getRefreshLayout(), list.getRecyclerView(), true);
        rows(list.getRefreshLayout(), count, 23);
    }

    @Test
    public void categoryListPagesThroughItsGoods() throws Exception {
        CateListActivity list = MallTest.open(CateListActivity.class, new Intent().putExtra("id", "2").putExtra("title", "家居"));
        // Category 2 holds 21 goods, so its third page adds one row.
        pagesThrough(list.findViewById(R.id.refresh_rv), 21);
    }

    @Test
    public void searchResultsPageThroughEveryGoods() throws Exception {
        SearchActivity search = MallTest.open(SearchActivity.class, new Intent());
        // An empty query; its results page through all 25 goods.
        MallTest.search(search, "");
        pagesThrough(search.findViewById(R.id.goods_rv), 25);
    }
}
