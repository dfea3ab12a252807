/*
 * Backs a list of turntable props with its own copy of the list given to setData. getView turns
 * each GiftCfg into a TextView showing the name and count on two lines. It also clears a gift's
 * playAnim flag, so the pulse runs only on the first bind after the flag is set.
 */
package com.yy.mobile.ui.turntable.v2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.util.ResolutionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘道具列表：每个道具一项，显示名称和拥有数量；playAnim 的道具播放一次放大动画
 */
public class PropsAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TurnTableEntryInfo.GiftCfg> mData = new ArrayList<>();

    public PropsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<TurnTableEntryInfo.GiftCfg> gifts) {
        // The gifts are copied into this adapter's own list, so later changes to the caller's list
        // appear only after another setData. A null list clears the adapter.
        mData.clear();
        if (gifts != null) {
            mData.addAll(gifts);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TurnTableEntryInfo.GiftCfg getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TextView. Text, gravity, colour, minimum width
        // and background are set again on every bind.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        TurnTableEntryInfo.GiftCfg gift = getItem(position);
        item.setText(gift.name + "\nx" + gift.num);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(0xFFFFFFFF);
        item.setMinWidth((int) ResolutionUtils.convertDpToPixel(56, mContext));
        item.setBackgroundResource(R.drawable.turntable_prop_item_bg);
        if (gift.playAnim) {
            // The flag is cleared before animating so that later getView calls for this gift, such
            // as a redraw, do not replay the pulse. The flag lives on the GiftCfg object that the
            // caller also holds.
            gift.playAnim = false;
            Animation anim = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(300);
            // One reverse repeat makes the item grow to 1.2x around its centre in 300 ms, then
            // shrink back in another 300 ms.
            anim.setRepeatCount(1);
            anim.setRepeatMode(Animation.REVERSE);
            item.startAnimation(anim);
        }
        return item;
    }
}
