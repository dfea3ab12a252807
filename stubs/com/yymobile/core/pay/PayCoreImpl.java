// Stand-in for the host's pay core: the server's week-star chests are those it is given; a grab
// answers IPayClient_onWeekStarGrabChestResult_EventArgs on the host bus, later on the main thread as
// a server's reply comes: result 0 with the chest's amounts and grabbers for a known chest the
// signed-in user has not grabbed yet, else 1.
package com.yymobile.core.pay;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IPayClient_onWeekStarGrabChestResult_EventArgs;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCoreImpl implements IPayCore {

    private static class Chest {
        long money;
        long band;
        long bandMoney;
        final List<Map<String, String>> grabbers = new ArrayList<>();
    }

    private final Map<String, Chest> mChests = new HashMap<>();

    public void addChest(String chestId, long money, long band, long bandMoney) {
        Chest chest = new Chest();
        chest.money = money;
        chest.band = band;
        chest.bandMoney = bandMoney;
        mChests.put(chestId, chest);
    }

    @Override
    public void handlerWeekStarGrabChest(String chestId) {
        Chest chest = mChests.get(chestId);
        Map<String, String> me = Collections.singletonMap("uid", String.valueOf(LoginUtil.getUid()));
        boolean ok = chest != null && LoginUtil.isLogined() && !chest.grabbers.contains(me);
        if (ok) {
            chest.grabbers.add(me);
        }
        Map<String, String> extra = Collections.singletonMap("chestId", String.valueOf(chestId));
        IPayClient_onWeekStarGrabChestResult_EventArgs answer = new IPayClient_onWeekStarGrabChestResult_EventArgs(chestId,
                Uint32.toUInt(ok ? 0 : 1), Uint32.toUInt(ok ? chest.money : 0), Uint32.toUInt(ok ? chest.band : 0),
                Uint32.toUInt(ok ? chest.bandMoney : 0),
                ok ? new ArrayList<>(chest.grabbers) : new ArrayList<Map<String, String>>(), extra,
                "weekStarGrabChest");
        new Handler(Looper.getMainLooper()).post(() -> RxBus.getDefault().post(answer));
    }
}
