// Stand-in for the host's turntable core and its server: keeps the turntable's gifts, the user's
// count of each and the lottery coupons; fills the entry data before the popup opens and answers
// queryTools() on the host bus from the same state.
package com.yymobile.core.turntable;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelTurntableCoreImpl implements IChannelTurntableCore {

    private final Map<Integer, TurnTableEntryInfo.GiftCfg> mGifts = new LinkedHashMap<>();
    private int mCouponQty;

    /** A gift of the turntable; its num is the user's count. */
    public synchronized void putGift(int id, int type, String name, String tips, String sponsor, int num) {
        TurnTableEntryInfo.GiftCfg gift = new TurnTableEntryInfo.GiftCfg();
        gift.id = id;
        gift.type = type;
        gift.name = name;
        gift.tips = tips;
        gift.sponsor = sponsor;
        gift.num = num;
        mGifts.put(id, gift);
    }

    public synchronized void setCount(int id, int num) {
        mGifts.get(id).num = num;
    }

    public synchronized void setCouponQty(int couponQty) {
        mCouponQty = couponQty;
    }

    /** The entry data the server gives when the turntable is entered, with its resource folder. */
    public synchronized void enterTurnTable(String filePath) {
        TurnTableEntryInfo info = new TurnTableEntryInfo();
        for (TurnTableEntryInfo.GiftCfg gift : mGifts.values()) {
            TurnTableEntryInfo.GiftCfg copy = new TurnTableEntryInfo.GiftCfg();
            copy.id = gift.id;
            copy.type = gift.type;
            copy.name = gift.name;
            copy.tips = gift.tips;
            copy.sponsor = gift.sponsor;
            copy.num = gift.num;
            info.gifts.add(copy);
        }
        info.coupon_qty = mCouponQty;
        info.filePath = filePath;
        TurnTableManager.turnTableEntryInfo = info;
    }

    @Override
    public void queryTools() {
        StringBuilder items = new StringBuilder();
        Map<String, String> extendInfo = new HashMap<>();
        synchronized (this) {
            for (TurnTableEntryInfo.GiftCfg gift : mGifts.values()) {
                items.append(items.length() == 0 ? "" : ",").append(gift.id).append('=').append(gift.num);
            }
            extendInfo.put("item_info_v1", items.toString());
            extendInfo.put("coupon_qty", String.valueOf(mCouponQty));
        }
        List<Map<String, String>> otherList = new ArrayList<>();
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs(0, extendInfo, otherList));
    }
}
