/*
 * Tests the anchor red-packet setup screen, the one that opens when the current top-mic id equals
 * the logged-in uid 7 set by RedPacketRoom. JUnit runs the base class's startRoom first and then
 * openAsTheTopMic, so every test begins with the preset limits set, a balance of 1000 and the
 * screen already open. Tests type into the screen's fields, tap send and then check the latest
 * toast, the core balance and whether the screen is still there. The screen is looked up by
 * fragment tag, so after a dismiss the main looper must be idled before screen() returns null.
 */
package com.yy.mobile.ui.redpacket;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.duowan.mobile.entlive.events.IRedPacketClient_freeSetFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendRedPacketRsp_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.keyboard.KeyboardRadioView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedPacketAnchorSetPopupComponentTest extends RedPacketRoom {

    /**
     * Top-mic id 7 matches the logged-in uid, which is what brings up the anchor screen rather
     * than the user screen (see RedPacketViewTest); count must be 2 to 50 and the amount at most
     * 500.
     */
    @Before
    public void openAsTheTopMic() {
        preset.minNum = 2;
        preset.maxNum = 50;
        preset.rewardLimit = 500;
        core.setBalance(1000);
        channel.setCurrentTopMicId(7);
        clickIcon();
    }

    /**
     * The command goes in first, then amount and count; tap ignores a disabled send button, so a
     * fill that leaves send disabled produces no new toast.
     */
    private void fill(String amount, String count, String command) {
        type(R.id.redpacket_set_cmd_value, command);
        type(R.id.redpacket_set_money_value, amount);
        type(R.id.redpacket_set_size_value, count);
        tap(R.id.redpacket_set_send_btn);
    }

    @Test
    public void countAndCommandWithinThePresetSend() {
        // 100 split into 10 packets with command "abc" is within every preset limit, so the
        // balance goes from 1000 to 900 and the screen closes.
        fill("100", "10", "abc");
        assertEquals(room.getString(R.string.red_packet_send_success), toast());
        assertEquals(900, core.getBalance());
        assertNull(screen());
    }

    @Test
    public void aRefusedPresetOpensNoScreenAndAPresetOpensOneToTypeIn() {
        // The screen is gone from the fragment manager only after the looper runs the dismissal;
        // without the idle, the null check below would still find the old screen.
        screen().dismiss();
        ShadowLooper.idleMainLooper();
        core.setPreset(null);
        clickIcon();
        assertNull(screen());
        core.setPreset(preset);
        clickIcon();
        type(R.id.redpacket_set_money_value, "66");
        // The hint shows the 500 limit taken from preset.rewardLimit.
        assertEquals("金额上限500，当前人气0", text(R.id.redpacket_set_money_info));
    }

    @Test
    public void amountAndCountAreFilteredAndHinted() {
        // The letter is dropped and the amount is cut to two decimals, leaving "12.34"; the hint
        // stays the normal limit text.
        type(R.id.redpacket_set_money_value, "12.345a");
        assertEquals("12.34", text(R.id.redpacket_set_money_value));
        assertEquals("金额上限500，当前人气0", text(R.id.redpacket_set_money_info));
        // 600 is over rewardLimit 500, so the hint switches to the over-limit message.
        type(R.id.redpacket_set_money_value, "600");
        assertEquals("金额不能超过500", text(R.id.redpacket_set_money_info));
        // The count takes whole numbers only, so "3." is cleared to empty.
        type(R.id.redpacket_set_size_value, "3.");
        assertEquals("", text(R.id.redpacket_set_size_value));
        // 60 is over maxNum 50.
        type(R.id.redpacket_set_size_value, "60");
        assertEquals("红包个数不能大于50个", text(R.id.redpacket_set_size_info));
    }

    @Test
    public void sendChecksEachEntryWithItsMessage() {
        // Each fill breaks exactly one rule, and the toast names that rule: missing count, then
        // missing amount.
        fill("100", "", "ok");
        assertEquals("请输入红包个数！", toast());
        fill("", "5", "ok");
        assertEquals("请输入红包金额！", toast());
        // A count of 1 is below minNum 2.
        fill("100", "1", "ok");
        assertEquals("红包个数不能小于2个", toast());
        // Symbols in the command are refused; only the start of the message is checked.
        fill("100", "5", "a&b%c#d");
        assertTrue(toast().startsWith("红包口令只能是数字、字母、中文"));
        // An amount of 3 cannot be split into 5 packets, because the count may not exceed the
        // amount.
        fill("3", "5", "ok");
        assertEquals("红包个数不能大于红包金额", toast());
        // None of the refused sends charged the balance.
        assertEquals(1000, core.getBalance());
        // An empty command disables send outright, before any check runs.
        type(R.id.redpacket_set_cmd_value, "");
        assertFalse(view(R.id.redpacket_set_send_btn).isEnabled());
    }

    @Test
    public void commandSwitchHidesTheCommandAndFreesSend() {
        // The first tap turns the command off: its row becomes INVISIBLE (it keeps its space) and
        // send is enabled even though no command was typed; the second tap restores the row, and
        // the empty command disables send again.
        tap(R.id.redpacket_set_select_cmd_layout);
        assertEquals(View.INVISIBLE, view(R.id.redpacket_cmd_layout).getVisibility());
        assertTrue(view(R.id.redpacket_set_send_btn).isEnabled());
        tap(R.id.redpacket_set_select_cmd_layout);
        assertEquals(View.VISIBLE, view(R.id.redpacket_cmd_layout).getVisibility());
        assertFalse(view(R.id.redpacket_set_send_btn).isEnabled());
    }

    @Test
    public void presetWordsFillTheCommand() {
        // Focusing the command field shows the preset words as radio buttons; preset.words has
        // three entries with an empty middle one, and only two buttons appear, so button 1 is
        // "666".
        view(R.id.redpacket_set_cmd_value).requestFocus();
        KeyboardRadioView words = find(screen().getView(), KeyboardRadioView.class);
        assertTrue(words.isShown());
        assertEquals(2, words.getChildCount());
        ((RadioButton) words.getChildAt(1)).performClick();
        assertEquals("666", text(R.id.redpacket_set_cmd_value));
    }

    @Test
    public void vaultTipShowsOnceADayAndRemindsToFillTheVault() {
        // The first screen is closed so that it can be reopened with the reminder fields set.
        screen().dismiss();
        ShadowLooper.idleMainLooper();
        // With goldRemind on, the screen shows remindText as a tip; tapping the tip closes the
        // screen and records one reminder, and the tip view is absent when the screen is opened
        // again.
        preset.goldRemind = true;
        preset.remindText = "保险箱余额不足";
        clickIcon();
        assertEquals("保险箱余额不足", text(R.id.redpacket_vault_tip));
        tap(R.id.redpacket_vault_tip);
        assertNull(screen());
        assertEquals(1, core.getRemindCount());
        clickIcon();
        assertNull(view(R.id.redpacket_vault_tip));
    }

    @Test
    public void repliesTimeoutAndErrorsEndTheLoading() {
        // A balance of 50 is below the 100 being sent, so the send stops at the vault-short toast
        // and no loading shows.
        core.setBalance(50);
        fill("100", "10", "abc");
        assertEquals(room.getString(R.string.red_packet_vault_not_enough), toast());
        assertEquals(View.GONE, view(R.id.loading_container).getVisibility());
        // A reply with result 1 shows the errmsg from its map; the same reply with a null map
        // falls back to the generic failure text.
        PluginBus.INSTANCE.get().post(new IRedPacketClient_onSendRedPacketRsp_EventArgs(1, 0,
                Collections.singletonMap("errmsg", "口令重复")));
        assertEquals("口令重复", toast());
        PluginBus.INSTANCE.get().post(new IRedPacketClient_onSendRedPacketRsp_EventArgs(1, 0, null));
        assertEquals(room.getString(R.string.red_packet_send_fail), toast());

        // With answering turned off no reply arrives, so loading stays visible until the 5-second
        // idle triggers the timeout toast and hides it.
        core.setAnswering(false);
        fill("100", "10", "abc");
        assertEquals(View.VISIBLE, view(R.id.loading_container).getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("连接超时,请重试", toast());
        assertEquals(View.GONE, view(R.id.loading_container).getVisibility());
    }

    @Test
    public void backClosesAndFreesTheScreen() {
        // Subscribes before the back press so the free event it posts is captured.
        List<IRedPacketClient_freeSetFragment_EventArgs> freed =
                hear(PluginBus.INSTANCE.get(), IRedPacketClient_freeSetFragment_EventArgs.class);
        // A key-down back alone closes the dialog, and exactly one free event is posted.
        screen().getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertNull(screen());
        assertEquals(1, freed.size());
    }
}
