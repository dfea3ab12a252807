/*
 * Tests the user red-packet screen, which opens when the top-mic id 99 differs from the logged-in
 * uid 7. Setup sets a minimum amount of 20 and a balance of 100000, and subscribes to send events
 * before clicking the icon, so every send the screen posts lands in sent. Tests type an amount and
 * a command, tap send, and check the posted event, the toast, the balance and the screen.
 */
package com.yy.mobile.ui.redpacket;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.duowan.mobile.entlive.events.IRedPacketClient_onSendRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_sendUserRedPacket_EventArgs;
import com.yy.mobile.pay.PayComponentDelegation;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.ui.RedPacketUserSetPopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.keyboard.KeyboardRadioView;
import com.yy.mobile.ui.widget.keyboard.KeyboardSelectLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedPacketUserSetPopupComponentTest extends RedPacketRoom {
    /**
     * Send events posted on PluginBus, captured from the start of each test.
     */
    private List<IRedPacketClient_sendUserRedPacket_EventArgs> sent;

    @Before
    public void openAsAUser() {
        preset.redPacketMinAmount = 20;
        core.setBalance(100000);
        channel.setCurrentTopMicId(99);
        sent = hear(PluginBus.INSTANCE.get(), IRedPacketClient_sendUserRedPacket_EventArgs.class);
        clickIcon();
    }

    /**
     * The amount goes in before the command, the reverse of the anchor fill.
     */
    private void fill(String amount, String command) {
        type(R.id.redpacket_set_money_value, amount);
        type(R.id.redpacket_set_cmd_value, command);
        tap(R.id.redpacket_set_send_btn);
    }

    @Test
    public void sendPostsTheAmountInThousandthsAndCloses() {
        // "30" is posted as 30000, the command loses its space and becomes "发财啦", and the balance
        // drops from 100000 to 70000.
        fill("30", "发财 啦");
        assertEquals(1, sent.size());
        assertEquals(30000, sent.get(0).getAmount());
        assertEquals("发财啦", sent.get(0).getCommand());
        assertEquals(IRedPacketProperty.TEMP_CMD, sent.get(0).getTempId());
        assertEquals(room.getString(R.string.red_packet_send_success), toast());
        assertEquals(70000, core.getBalance());
        assertNull(screen());
    }

    @Test
    public void amountLimitAndCommandDecideTheButton() {
        // Before anything is typed, the hint shows the minimum of 20 from
        // preset.redPacketMinAmount.
        assertEquals("单个红包金额不能少于20", text(R.id.redpacket_set_money_info));
        type(R.id.redpacket_set_money_value, "8888");
        type(R.id.redpacket_set_cmd_value, "hi");
        // The typed amount is echoed in the price field.
        assertEquals("8888", text(R.id.redpacket_set_money_price_value));
        assertFalse(view(R.id.redpacket_set_send_btn).isEnabled());
        type(R.id.redpacket_set_money_value, "8887");
        type(R.id.redpacket_set_cmd_value, "hey");
        assertTrue(view(R.id.redpacket_set_send_btn).isEnabled());
        // With command "hey" kept, 9000 disables send and 90 enables it again, so the amount alone
        // can turn the button off.
        type(R.id.redpacket_set_money_value, "9000");
        assertFalse(view(R.id.redpacket_set_send_btn).isEnabled());
        type(R.id.redpacket_set_money_value, "90");
        assertTrue(view(R.id.redpacket_set_send_btn).isEnabled());

        // Turning the command off also clears the typed command and leaves send disabled.
        tap(R.id.redpacket_set_select_cmd_layout);
        assertEquals("", text(R.id.redpacket_set_cmd_value));
        assertFalse(view(R.id.redpacket_set_cmd_select).isSelected());
        assertFalse(view(R.id.redpacket_set_send_btn).isEnabled());
    }

    @Test
    public void digitsOnlyAndAmountsBelowTheMinimumAreRefused() {
        // A command made only of digits and a space is refused.
        fill("30", "12 34");
        assertEquals("不能全为数字", toast());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // 19.9 is below the minimum of 20; neither refused fill posted a send event.
        fill("19.9", "hello");
        assertEquals("单个红包金额不能少于20", toast());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void repliesShowTheirTextAndShortBalanceOpensThePayDialog() {
        // With 5000 against a cost of 30000, the pay dialog opens with 25, which matches the
        // shortfall of 25000 counted in thousands.
        core.setBalance(5000);
        fill("30", "hello");
        assertEquals(25, PayComponentDelegation.getInstances().getLastAmount());
        // A reply's errmsg is shown after the looper runs, and the loading view is hidden.
        PluginBus.INSTANCE.get().post(new IRedPacketClient_onSendRedPacketRsp_EventArgs(1, 0,
                Collections.singletonMap("errmsg", "今日已达上限")));
        ShadowLooper.idleMainLooper();
        assertEquals("今日已达上限", toast());
        assertEquals(View.GONE, view(R.id.loading_container).getVisibility());
        // After another 500 ms the send button is disabled.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(view(R.id.redpacket_set_send_btn).isEnabled());
    }

    /** A screen built with the preset in its arguments, as the controller passes one not yet built. */
    @Test
    public void presetWordsInTheArgumentsFillTheCommand() {
        screen().dismiss();
        ShadowLooper.idleMainLooper();
        Bundle args = new Bundle();
        // The key is spelled exactly as the screen reads it; the screen is shown under the same
        // tag, so screen() finds it.
        args.putParcelable("presetpckateinfo", preset);
        ViewUtils.showPopupComponent(room, room.getSupportFragmentManager(), args,
                RedPacketUserSetPopupComponent.class, "RedPacketController");
        ShadowLooper.idleMainLooper();
        KeyboardRadioView words = find(screen().getView(), KeyboardRadioView.class);
        ((RadioButton) words.getChildAt(0)).performClick();
        assertEquals("恭喜发财", text(R.id.redpacket_set_cmd_value));
    }

    @Test
    public void backHidesTheKeyboardBeforeClosing() {
        // Tapping the amount field opens the keyboard in price mode.
        tap(R.id.redpacket_set_money_value);
        KeyboardSelectLayout keyboard = find(screen().getView(), KeyboardSelectLayout.class);
        assertEquals(IRedPacketProperty.KEYBOARD_TYPE_PRICE, keyboard.showType);
        // The first back hides only the keyboard and the dialog stays up; the second back closes
        // the screen.
        back();
        assertEquals(View.GONE, keyboard.getVisibility());
        assertTrue(screen().getDialog().isShowing());
        back();
        assertNull(screen());
    }

    /**
     * Sends both key-down and key-up, unlike the anchor test, which needs only key-down to close.
     */
    private void back() {
        Dialog dialog = screen().getDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }
}
