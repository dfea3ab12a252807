// Stand-in for the host's red-packet core: keeps the balance and the preset that a test or a run
// sets, and (while answering) answers on the plugin's bus as the host's server would: the preset (or the pre-request's
// error), and for a send (the anchor's call or the user's event) 0 when the balance covers the
// amount, 2 with the rest otherwise, the request error when the amount or count cannot be split.
package com.yymobile.core.redpacket;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_sendUserRedPacket_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

import io.reactivex.disposables.Disposable;

public class RedPacketCoreImpl implements IRedPackeCore {

    /** The bus outlives a host app (as in tests): only the newest core hears it. */
    private static Disposable sHearing;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mBalance;
    private PreSetPacketInfo mPreset;
    private int mRemindCount;
    private boolean mAnswering = true;

    public RedPacketCoreImpl() {
        if (sHearing != null) {
            sHearing.dispose();
        }
        sHearing = PluginBus.INSTANCE.get().register(IRedPacketClient_sendUserRedPacket_EventArgs.class)
                .subscribe(e -> send(e.getAmount(), e.getCount()));
    }

    @Override
    public void reqPreRedPacket(int type) {
        answer(mPreset != null ? new IRedPacketClient_onPreRedPacketRsp_EventArgs(mPreset)
                : new IRedPacketClient_onPreRedPacketReqError_EventArgs());
    }

    @Override
    public void sendRedPacket(int type, long totalAmount, int count, int from, String extra1, String extra2,
                              String extra3, String extra4, String command) {
        send(totalAmount, count);
    }

    private void send(long amount, int count) {
        if (amount <= 0 || count <= 0 || count > amount) {
            answer(new IRedPacketClient_onRedPacketReqError_EventArgs());
        } else if (mBalance >= amount) {
            mBalance -= amount;
            answer(new IRedPacketClient_onSendRedPacketRsp_EventArgs(0, amount, null));
        } else {
            answer(new IRedPacketClient_onSendRedPacketRsp_EventArgs(2, amount - mBalance, null));
        }
    }

    private void answer(Object event) {
        if (mAnswering) {
            mHandler.post(() -> PluginBus.INSTANCE.get().post(event));
        }
    }

    @Override
    public void remindGetMoney(String redPacketId, int category) {
        mRemindCount++;
    }

    public int getRemindCount() {
        return mRemindCount;
    }

    public long getBalance() {
        return mBalance;
    }

    public void setBalance(long balance) {
        mBalance = balance;
    }

    /** false: the server is out of reach and answers nothing. */
    public void setAnswering(boolean answering) {
        mAnswering = answering;
    }

    public void setPreset(PreSetPacketInfo preset) {
        mPreset = preset;
    }
}
