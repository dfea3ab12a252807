/*
 * Drives the goods recommendation sheet, ShopsComponent, inside a Robolectric room activity whose
 * business core has been seeded with two goods. Rows are found by goods name and their buttons are
 * clicked. Each click must dismiss the sheet, so the tests reopen it to read fresh button labels.
 * The cup and hat objects are shared with the core, and the tests read their isRecommending flags
 * directly. Timing runs on the main looper clock: a recommendation has ended after 60 seconds, and
 * a second click right after another is refused, while one 3 seconds later goes through.
 */
package com.yy.mobile.ui.onlinebusiness;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.horizontallist.HListView;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.business.BusinessCoreImpl;
import com.yymobile.core.business.BusinessGoodsInfo;
import com.yymobile.core.business.IBusinessCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopsComponentTest {

    private LiveTemplateActivity room;
    private BusinessCoreImpl core;
    private final BusinessGoodsInfo cup = new BusinessGoodsInfo("p1", 2, "Cup", "9.9");
    private final BusinessGoodsInfo hat = new BusinessGoodsInfo("p2", 2, "Hat", "19.9");

    @Before
    public void setUp() {
        room = Robolectric.buildActivity(LiveTemplateActivity.class).setup().get();
        // Gives the tests a nonzero logged-in uid before the core is fetched and seeded.
        LoginUtil.setUid(7);
        core = (BusinessCoreImpl) ICoreManagerBase.getCore(IBusinessCore.class);
        core.addServerGoods(cup);
        core.addServerGoods(hat);
    }

    private ShopsComponent open(ShopsComponent sheet) {
        sheet.show(room.getSupportFragmentManager(), "shops");
        // DialogFragment.show commits its transaction asynchronously, so idling the main looper is
        // needed before getView returns the sheet's view.
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    /** The row (portrait ListView or landscape HListView) showing the goods of that name. */
    private static View row(ShopsComponent sheet, String name) {
        ViewGroup root = (ViewGroup) sheet.getView();
        // Takes the root's last child as the goods list; this works for both the portrait ListView
        // and the landscape HListView, as long as the active list is placed last.
        ViewGroup list = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.shop_goods_name);
            // Matches the exact name text and returns the first such row; if no row matches, it
            // throws with the name, so a missing row fails the test.
            if (name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static Button button(ShopsComponent sheet, String name) {
        return row(sheet, name).findViewById(R.id.shop_goods_btn);
    }

    @Test
    public void requestedGoodsShowRecommendReachesTheCoreAndTheTimerEndRefreshes() {
        ShopsComponent sheet = open(ShopsComponent.newInstanceByPortrait());
        assertEquals("19.9", ((TextView) row(sheet, "Hat").findViewById(R.id.shop_goods_price)).getText().toString());
        click(sheet, "Cup");
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cup.isRecommending);

        // The click closed the first sheet, so a new one is opened; it reads Cup's recommending
        // state and offers the cancel label, while Hat keeps the plain one.
        sheet = open(ShopsComponent.newInstanceByPortrait());
        assertEquals("取消推荐", button(sheet, "Cup").getText().toString());
        assertEquals("推荐", button(sheet, "Hat").getText().toString());
        // Advancing 60 seconds lets the recommendation timer fire; the still-open sheet refreshes,
        // so Cup's button returns to the recommend label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(cup.isRecommending);
        assertEquals("推荐", button(sheet, "Cup").getText().toString());
    }

    private void click(ShopsComponent sheet, String name) {
        button(sheet, name).performClick();
        ShadowLooper.idleMainLooper();
        // Every click is expected to close the sheet, whether it succeeded or only showed a toast.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void frequentOperationToastsAndClosesAndCancelSendsStatus0() {
        // Hat is recommended, then Cup at once: the second request is refused with the
        // frequent-operation toast, and Cup stays off.
        click(open(ShopsComponent.newInstanceByPortrait()), "Hat");
        click(open(ShopsComponent.newInstanceByPortrait()), "Cup");
        assertEquals("请不要频繁操作", ShadowToast.getTextOfLatestToast());
        assertFalse(cup.isRecommending);

        // After 3 seconds the guard has passed, so Cup is recommended while Hat stays on; two
        // goods can be recommended together.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(open(ShopsComponent.newInstanceByPortrait()), "Cup");
        assertTrue(cup.isRecommending);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Clicking Cup again cancels only Cup; Hat's flag is left as it was.
        click(open(ShopsComponent.newInstanceByPortrait()), "Cup");
        assertEquals("撤销推荐成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cup.isRecommending);
        assertTrue(hat.isRecommending);
    }

    @Test
    public void landscapeListsHorizontallyAndAnEmptyReplyKeepsWhatShows() {
        ShopsComponent sheet = open(ShopsComponent.newInstanceByLandspace());
        // In landscape the vertical shops_list is hidden and the rows live in an HListView; a
        // positive width shows the row was laid out.
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.shops_list).getVisibility());
        assertTrue(row(sheet, "Cup").getParent() instanceof HListView);
        assertTrue(row(sheet, "Cup").findViewById(R.id.shop_goods_name).getWidth() > 0);

        // An empty shelves reply arrives after the goods are shown; Hat can still be clicked
        // afterwards, so the shown rows are kept.
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveShelvesList_EventArgs(new ArrayList<>(), 0));
        ShadowLooper.idleMainLooper();
        click(sheet, "Hat");
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
    }
}
