/*
 * Loads each ad SDK with a canned offer list through its static setOffers, fetches it back through
 * the AdSource interface and compares a pipe-joined digest of every AdItem text with the expected
 * strings. fetch idles the main looper once and requires exactly one callback, so each loader must
 * have answered by the end of that idle. In the DevInit test this instance also registers on
 * EventBus to record the points events that useApp and installApp post. dl and dc build the raw
 * offer shapes that the price and task texts are derived from.
 */
package com.valtazo.reward.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.dc.wall.DianCai;
import com.dlnetwork.DevInit;
import com.valtazo.reward.RewardTestBase;
import com.valtazo.reward.sdk.diancai.DianCaiLoader;
import com.valtazo.reward.sdk.dianru.DianRuLoader;
import com.valtazo.reward.sdk.dlnetwork.DlAdItem;
import com.valtazo.reward.sdk.dlnetwork.DlAdSource;
import com.valtazo.reward.sdk.youmi.YoumiOffer;
import com.valtazo.reward.sdk.youmi.YoumiOfferLoader;
import com.valtazo.reward.util.AddPointsFailedEvent;
import com.valtazo.reward.util.AddPointsSucceededEvent;
import com.valtazo.reward.util.PriceUtils;
import com.yql.dr.sdk.DRSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import tj.zl.op.a.a.c_2;
import tj.zl.op.a.a.f;
import tj.zl.op.a.a.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Each ad source's parsing through its SDK stand-in, and the texts and actions of its items. */
public class AdSourcesTest extends RewardTestBase {

    private final List<String> events = new ArrayList<>();

    /** A DevInit offer map: 2.00 earned of 5.00, two task lines. */
    public static Map<String, Object> dl(String name, Object taskType) {
        // Amounts are hundredths of a yuan: number 200 and total_number 500 become 2元 earned of
        // 5元, and step_rmb 50 and 100 become the 0.5元 and 1元 task lines.
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        m.put("text", name + " text");
        m.put("size", "3M");
        m.put("number", 200);
        m.put("total_number", 500);
        m.put("tasks", "[{\"name\":\"open\",\"step_rmb\":50},{\"name\":\"play\",\"step_rmb\":100}]");
        m.put("task_id", "t" + name);
        m.put("task_type", taskType);
        return m;
    }

    /** A DianCai offer worth 1.20 in two steps. */
    public static JSONObject dc(String name) throws JSONException {
        // totalCoin 120 gives +1.2元, and the step coins 50 and 70 give the 0.5元 and 0.7元 lines.
        return new JSONObject().put("adName", name).put("adTitle", name + " title").put("adSize", "1M")
                .put("totalCoin", 120).put("step", new JSONArray()
                        .put(new JSONObject().put("index", 1).put("title", "下载").put("coin", 50))
                        .put(new JSONObject().put("index", 2).put("title", "试玩").put("coin", 70)));
    }

    /** The one answer of a fetch once the main looper ran; null for onFailed. */
    static List<AdItem> fetch(AdSource source, boolean tasks, int page, int size) {
        // A null entry stands for onFailed, so a failure can be told apart from a successful empty
        // list.
        List<List<AdItem>> got = new ArrayList<>();
        AdSource.AdListCallback callback = new AdSource.AdListCallback() {
            public void onSucceeded(List<AdItem> items) {
                got.add(items);
            }

            public void onFailed(String info) {
                got.add(null);
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        if (tasks) {
            source.fetchTaskList(context, page, size, callback);
        } else {
            source.fetchAdList(context, page, size, callback);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer: none at all, or two, both fail here.
        assertEquals(1, got.size());
        return got.get(0);
    }

    static String describe(AdItem it) {
        // Fields in order: name, text(1), text(2), size, task, earnValue(1), earnValue(2),
        // dialogText; String.join prints a null field as the word null.
        return String.join("|", it.name(), it.text(1), it.text(2), it.size(), it.task(),
                it.earnValue(1), it.earnValue(2), it.dialogText());
    }

    @Subscribe
    public void on(AddPointsSucceededEvent e) {
        events.add(e.adName + ":" + e.s2 + ":" + e.points);
    }

    @Subscribe
    public void on(AddPointsFailedEvent t) {
        events.add(t.text);
    }

    @Test
    public void dianCaiTakesArrayAForAdsAndBForTasks() throws Exception {
        // Key a feeds the ad list and key b the task list; the second task object has only adName,
        // so its task text is empty.
        DianCai.setOffers(new JSONObject().put("a", new JSONArray().put(dc("A")))
                .put("b", new JSONArray().put(dc("B")).put(new JSONObject().put("adName", "C"))));
        List<AdItem> ads = fetch(new DianCaiLoader(), false, 1, 10);
        assertEquals(1, ads.size());
        assertEquals("A(推荐)", ads.get(0).name());
        List<AdItem> tasks = fetch(new DianCaiLoader(), true, 1, 10);
        assertEquals(2, tasks.size());
        assertEquals("B(推荐)|B title|B title|1M|1. 下载0.5元\n2. 试玩0.7元|+1.2元|+0元|总共可获取1.2元",
                describe(tasks.get(0)));
        assertEquals("", tasks.get(1).task());
        // An answer Gson cannot map is an empty list, not a failure.
        DianCai.setOffers(new JSONObject().put("a", "broken"));
        assertEquals(0, fetch(new DianCaiLoader(), false, 1, 10).size());
    }

    @Test
    public void dianRuReadsTableScoreAndFailsOnUnparseableData() {
        // score is a string: "300" gives +3元 for both earn values, and psize 5 shows as 5M.
        DRSdk.setOffers("{\"table\":{\"score\":[{\"title\":\"R\",\"score\":\"300\",\"text2\":\"r text\","
                + "\"psize\":\"5\",\"curr_note\":\"注册\"},{\"title\":\"S\",\"score\":\"5\"}]}}");
        List<AdItem> ads = fetch(new DianRuLoader(), false, 1, 10);
        assertEquals(2, ads.size());
        assertEquals("R(最新)|r text|r text|5M|注册|+3元|+3元|总共可获取3元", describe(ads.get(0)));
        // The task list reads the same table, so it holds the same two items.
        assertEquals(2, fetch(new DianRuLoader(), true, 1, 10).size());
        // Valid JSON with no table, or a table with no score list, is an empty list.
        DRSdk.setOffers("{\"title\":\"none\"}");
        assertEquals(0, fetch(new DianRuLoader(), false, 1, 10).size());
        DRSdk.setOffers("{\"table\":{}}");
        assertEquals(0, fetch(new DianRuLoader(), false, 1, 10).size());
        DRSdk.setOffers("not json");
        // Text that is not JSON, or empty text, goes to onFailed (null here) instead of an empty
        // list.
        assertNull(fetch(new DianRuLoader(), false, 1, 10));
        DRSdk.setOffers("");
        assertNull(fetch(new DianRuLoader(), true, 1, 10));
    }

    @Test
    public void devInitMapsGiveTextsAndTaskTypesPickTheDownload() {
        DevInit.setOffers(List.of(dl("A", 0), dl("B", 1), dl("C", "2"), dl("D", 3), dl("E", "x")));
        // Page 2 with size 2 is the third and fourth maps, C and D, so pages count from 1.
        List<AdItem> page = fetch(new DlAdSource(), false, 2, 2);
        assertEquals("C(返现快)|D(返现快)", page.get(0).name() + "|" + page.get(1).name());
        // With the same page and size, the task list still returns all five maps.
        List<AdItem> tasks = fetch(new DlAdSource(), true, 2, 2);
        assertEquals(5, tasks.size());
        // earnValue(1) is the total, 500 → +5元, and earnValue(2) the amount earned, 200 → +2元; the
        // dialog shows 2 earned and 500 − 200 = 300 → 3元 still to earn.
        assertEquals("A(返现快)|A text|A text|3M|open0.5元\nplay1元|+5元|+2元|已赚2元，还可赚3元",
                describe(tasks.get(0)));
        Map<String, Object> m = dl("F", 0);
        // A task list that can't be parsed gives an empty task text, and a missing one gives null.
        m.put("tasks", "[");
        assertEquals("", new DlAdItem(m).task());
        m.remove("tasks");
        assertNull(new DlAdItem(m).task());

        EventBus.getDefault().register(this);
        try {
            // useApp runs for all five items, but only the items with task types 0, 1 and "2" post
            // events.
            for (AdItem item : tasks) {
                item.useApp(RuntimeEnvironment.getApplication());
            }
            // installApp posts the offer name where useApp posts the task id, which gives A:A:200
            // after the three useApp events.
            tasks.get(0).installApp(RuntimeEnvironment.getApplication());
            // The SDK doesn't know task id tZ, so a failure event carrying its message is posted
            // instead.
            new DlAdItem(dl("Z", 0)).installApp(RuntimeEnvironment.getApplication());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Task types 0, 1 and 2 download by task id; 3 and a non-number do nothing.
        assertEquals(List.of("A:tA:200", "B:tB:200", "C:tC:200", "A:A:200", "no such offer: Z"), events);
    }

    @Test
    public void youmiDropsStateTwoAndReadsTheActiveStep() {
        // Y1 and Y2 must come through and Gone must not; Gone differs from them in carrying 2 in
        // the position where they carry 0 and 1.
        f y1 = new f("Y1", null, "y text", "2M", "任务", 150, 1, 0,
                List.of(new c_2("done", 10, 2), new c_2("go", 50, 0), new c_2("next", 70, 1)));
        f gone = new f("Gone", null, "g", "1M", "t", 10, 1, 2, List.of(new c_2("done", 10, 2)));
        f y2 = new f("Y2", null, "y2", "1M", "t", 20, 4, 1, List.of(new c_2("run", 20, 1)));
        i.setOffers(List.of(y1, gone, y2));
        YoumiOfferLoader.init(RuntimeEnvironment.getApplication());
        List<AdItem> ads = fetch(new YoumiOfferLoader(), false, 1, 10);
        assertEquals(2, ads.size());
        // text(2) and earnValue(2) come from the step go, 50 → +0.5元, while 150 gives +1.5元 and
        // the dialog text.
        assertEquals("Y1(ym)|y text|go|2M|任务|+1.5元|+0.5元|可获取1.5元", describe(ads.get(0)));
        assertEquals("Y2(ym)", ads.get(1).name());
        assertEquals(2, fetch(new YoumiOfferLoader(), true, 1, 10).size());
        // Wrapped directly, Gone still formats: text(2) prints null and earnValue(2) is empty.
        assertEquals("Gone(ym)|g|null|1M|t|+0.1元||可获取0.1元", describe(new YoumiOffer(gone)));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Y2 is used first because the check reads only the latest toast: Y2 must raise none, and
        // then Y1 raises 任务未开始.
        ads.get(1).useApp(activity);
        assertNull(ShadowToast.getTextOfLatestToast());
        ads.get(0).useApp(activity);
        assertEquals("任务未开始", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatPriceGivesYuanWithoutTrailingZeros() {
        // Hundredths of a yuan with trailing zeros dropped: 7 → 0.07, 50 → 0.5, 125 → 1.25, 300 →
        // 3; a negative keeps its sign.
        assertEquals("0|0.07|0.5|1.25|3|10|-0.5", Stream.of(0, 7, 50, 125, 300, 1000, -50)
                .map(PriceUtils::formatPrice).collect(Collectors.joining("|")));
    }
}
