/*
 * Checks the earn tab's two list pages, the check-in activity and the paged adapter behind them,
 * under Robolectric on a 1000dp-tall screen. The list tests first hand offers to the ad SDK
 * classes through setOffers and then build an activity. They poll the RecyclerView rows, read back
 * as texts joined with "|", until the expected count appears. Install, row clicks and pull to
 * refresh each reload the lists; the tests detect this by changing one SDK's offers beforehand and
 * waiting for the new name. The adapter test drives setPageData, setLoading and the scroll
 * listener directly and records the observer's insert and remove events.
 */
package com.valtazo.reward.ui.earnmoney;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc.wall.DianCai;
import com.dlnetwork.DevInit;
import com.valtazo.reward.R;
import com.valtazo.reward.RewardTestBase;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.sdk.dlnetwork.DlAdItem;
import com.valtazo.reward.ui.MainActivity;
import com.valtazo.reward.widget.tabview.TabView;
import com.yql.dr.sdk.DRSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.valtazo.reward.sdk.AdSourcesTest.dc;
import static com.valtazo.reward.sdk.AdSourcesTest.dl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earn tab's two pages, AppCheckInActivity and the paged load-more adapter under them. */
@Config(qualifiers = "h1000dp")
public class EarnMoneyTest extends RewardTestBase {

    /**
     * Flattens a view depth-first. A TextView yields its text plus "|", a group yields its
     * children's texts in order, and any other view yields the empty string, so a row reads like
     * "Dc(推荐)|Dc title|1M|+1.2元|".
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static List<String> rows(EarnMoneyListView list) {
        List<String> rows = new ArrayList<>();
        // A null list, as page returns before its fragment exists, reads as no rows, so the awaits
        // can start polling at once without failing.
        for (int i = 0; list != null && i < list.mRvEarnMoney.getChildCount(); i++) {
            rows.add(texts(list.mRvEarnMoney.getChildAt(i)));
        }
        return rows;
    }

    /** The list of the earn page (false) or of the check-in page (true). */
    private static EarnMoneyListView page(MainActivity main, boolean checkIn) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Pages are told apart only by being an AppCheckInFragment; any other non-null
            // fragment counts as the earn page, and its root view is cast to the list.
            if (f != null && (f instanceof AppCheckInFragment) == checkIn) {
                return (EarnMoneyListView) f.getView();
            }
        }
        return null;
    }

    private static JSONObject dcTasks(String name) throws Exception {
        // Wraps one DianCai offer under the "b" key, the shape requestDataSource answers with.
        return new JSONObject().put("b", new JSONArray().put(dc(name)));
    }

    private static String dr(String title) {
        // One offer with score "300" and psize "5", which the rows below show as "+3元" and "5M".
        return "{\"table\":{\"score\":[{\"title\":\"" + title + "\",\"score\":\"300\",\"text2\":\"dr\",\"psize\":\"5\"}]}}";
    }

    /** MainActivity on the earn tab once both pages list one offer of each source. */
    private MainActivity earnTab() throws Exception {
        DevInit.setOffers(List.of(dl("Dl", 0)));
        DianCai.setOffers(dcTasks("Dc"));
        DRSdk.setOffers(dr("Dr"));
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        ((TabView) main.findViewById(R.id.tabViewHome)).setCurrentItem(1);
        // Each page lists one row per source, so three rows on both pages means every source has
        // answered.
        await(() -> rows(page(main, false)).size() == 3 && rows(page(main, true)).size() == 3);
        return main;
    }

    @Test
    public void earnTabListsEverySourceInBothPagesAndActsOnRows() throws Exception {
        MainActivity main = earnTab();
        EarnMoneyView view = (EarnMoneyView) ((TabView) main.findViewById(R.id.tabViewHome)).getPageView(1);
        assertEquals("赚钱", view.mTabLayout.getTabAt(0).getText());
        assertEquals("签到任务", view.mTabLayout.getTabAt(1).getText());
        EarnMoneyListView earn = page(main, false);
        EarnMoneyListView checkIn = page(main, true);
        // The same offers show different amounts on the two pages, for example +5元 for the Dl
        // offer here against +2元 on the check-in page.
        assertEquals(List.of("Dl(返现快)|Dl text|3M|+5元|", "Dc(推荐)|Dc title|1M|+1.2元|", "Dr(最新)|dr|5M|+3元|"),
                rows(earn));
        assertEquals(List.of("Dl(返现快)|Dl text|3M|+2元|", "Dc(推荐)|Dc title|1M|+0元|", "Dr(最新)|dr|5M|+3元|"),
                rows(checkIn));

        // Mode 1: the row opens the app info dialog; install reaches the SDK, whose points reload both lists.
        earn.mRvEarnMoney.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View install = dialog.findViewById(R.id.btnInstall);
        String task = "open0.5元\nplay1元|";
        // The install button's parent holds the offer name, the earned and remaining amounts, the
        // task text twice and the install label.
        await(() -> texts((View) install.getParent()).equals("Dl(返现快)|已赚2元，还可赚3元|" + task + task + "安装|"));
        // Renaming the DianCai offer before install lets the awaits tell a reload from the first
        // load: row 1 starts with Dc2 only after that list has been reloaded.
        DianCai.setOffers(dcTasks("Dc2"));
        install.performClick();
        await(() -> rows(earn).get(1).startsWith("Dc2") && rows(checkIn).get(1).startsWith("Dc2"));
        assertFalse(dialog.isShowing());
        // The reload replaces rows rather than appending them, so the count stays 3.
        assertEquals(3, rows(earn).size());

        // Mode 2: the row uses the app (DevInit task download), no dialog.
        DianCai.setOffers(dcTasks("Dc3"));
        checkIn.mRvEarnMoney.getChildAt(0).performClick();
        await(() -> rows(checkIn).get(1).startsWith("Dc3"));
        // This row click creates no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Pull to refresh reloads page 1 and stops the spinner.
        DRSdk.setOffers(dr("Dr4"));
        // Pull to refresh is started by calling the layout's private listener through reflection,
        // not by a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(earn.mSrfEarnMoney)).onRefresh();
        await(() -> rows(earn).get(2).startsWith("Dr4"));
        assertEquals(3, rows(earn).size());
        // After the reload the spinner must be stopped and the count must still be 3.
        assertFalse(earn.mSrfEarnMoney.isRefreshing());
    }

    @Test
    public void recreatedPageViewsLoadEachSourceOnce() throws Exception {
        MainActivity main = earnTab();
        // As the pager does with a page it moves away from and back to: the fragment stays, its view is new.
        FragmentManager fragments = main.getSupportFragmentManager();
        // The list is copied so the transactions do not change it during the loop; commitNow runs
        // each one at once, and attach gives the fragment a new view.
        for (Fragment f : new ArrayList<>(fragments.getFragments())) {
            if (f != null) {
                fragments.beginTransaction().detach(f).commitNow();
                fragments.beginTransaction().attach(f).commitNow();
            }
        }
        for (boolean checkIn : new boolean[]{false, true}) {
            RecyclerView.Adapter<?> adapter = page(main, checkIn).mRvEarnMoney.getAdapter();
            await(() -> adapter.getItemCount() == 3);
            // After the count first reaches 3, the main looper is drained and the count is checked
            // again, so a second load of any source appended later would show as more than 3 rows.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, adapter.getItemCount());
        }
    }

    @Test
    public void checkInActivityListsDevInitThenDianCaiTasks() throws Exception {
        DevInit.setOffers(List.of(dl("Dl", 0)));
        DianCai.setOffers(dcTasks("Dc"));
        EarnMoneyListView list = track(Robolectric.buildActivity(AppCheckInActivity.class)).setup().get().mListAppCheckIn;
        await(() -> rows(list).size() == 2);
        // DevInit's offer comes before DianCai's.
        assertEquals(List.of("Dl(返现快)|Dl text|3M|+2元|", "Dc(推荐)|Dc title|1M|+0元|"), rows(list));
        DianCai.setOffers(dcTasks("Dc2"));
        list.refresh();
        await(() -> rows(list).get(1).startsWith("Dc2"));
        // refresh replaced the rows, so the count is still 2.
        assertEquals(2, rows(list).size());
    }

    @Test
    public void pagedAdapterReplacesAppendsAndStopsAtTheLastPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        EarnMoneyAdapter adapter = new EarnMoneyAdapter(1);
        List<Integer> asked = new ArrayList<>();
        // Records each page number the adapter asks for.
        adapter.setPageLoader(asked::add);
        adapter.setLoadMoreEnabled(true);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        List<AdItem> two = List.of(new DlAdItem(dl("A", 0)), new DlAdItem(dl("B", 0)));
        adapter.setPageData(two, 1, 3);
        // Handing page 1 twice replaces it, leaving 2 items rather than 4, and the second call
        // adds no second scroll listener.
        adapter.setPageData(two, 1, 3);
        assertEquals(2, adapter.getItemCount());
        // Reads RecyclerView's private scroll-listener list to check that the adapter registers
        // exactly one listener and removes it after the last page.
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(rv);
        assertEquals(1, listeners.size());

        // Scrolling down to the end adds the loading row and asks for the next page; later
        // pages append; the loading row comes and goes once at the end.
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int start, int count) {
                changes.add("+" + start + "x" + count);
            }

            public void onItemRangeRemoved(int start, int count) {
                changes.add("-" + start + "x" + count);
            }
        });
        await(() -> rv.getChildCount() == 2);
        ((RecyclerView.OnScrollListener) listeners.get(0)).onScrolled(rv, 0, 5);
        await(() -> asked.equals(List.of(2)));
        adapter.setPageData(Collections.singletonList(two.get(0)), 2, 3);
        assertEquals(1, listeners.size());
        adapter.setLoading(true);
        adapter.setLoading(true);
        adapter.setLoading(false);
        adapter.setLoading(false);
        adapter.setPageData(two, 3, 3);
        // Traced: "+2x1" is the loading row added by the scroll. Page 2 removes it ("-2x1") and
        // appends its one item ("+2x1"), making 3. The repeated setLoading(true) adds the loading
        // row once ("+3x1"), and the repeated false removes it once ("-3x1"). Page 3 appends two
        // ("+3x2"), making 5.
        assertEquals(List.of("+2x1", "-2x1", "+2x1", "+3x1", "-3x1", "+3x2"), changes);
        assertEquals(5, adapter.getItemCount());
        // Page 3 of 3 is the last, so the scroll listener is gone and no further page is asked
        // for.
        assertTrue(listeners.isEmpty());
    }
}
