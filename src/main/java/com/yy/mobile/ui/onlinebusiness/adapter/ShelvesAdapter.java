/*
 * Turns a list of BusinessGoodsInfo into item_shelves_goods rows showing name, price and one
 * button whose text and colour follow isRecommending. A click sends the goods' pid, the status it
 * asks for and its mall type to a listener held only weakly, so the adapter does not keep that
 * listener alive. The landscape flag is fixed at construction, so rows keep the shape chosen then.
 */
package com.yy.mobile.ui.onlinebusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.onlinebusiness.ISubscribeButtonClickListener;
import com.yymobile.core.business.BusinessGoodsInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 货架商品列表：每个商品一行（横屏时竖排成卡片横向排开），按钮推荐或取消推荐
 */
public class ShelvesAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<BusinessGoodsInfo> mDatas;
    private final boolean mIsLandscape;
    private WeakReference<ISubscribeButtonClickListener> mClickListener;

    public ShelvesAdapter(Context context, List<BusinessGoodsInfo> datas, boolean isLandscape) {
        mContext = context;
        mDatas = datas;
        mIsLandscape = isLandscape;
    }

    public void setClickListenerWeakReference(ISubscribeButtonClickListener listener) {
        mClickListener = new WeakReference<>(listener);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for one.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public BusinessGoodsInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shelves_goods, parent, false);
            // Reshaping happens only when a row is inflated; recycled rows keep that shape, which
            // holds because the flag never changes.
            if (mIsLandscape) {
                ((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(
                        mContext.getResources().getDimensionPixelSize(R.dimen.shop_goods_card_width),
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        final BusinessGoodsInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.shop_goods_name)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.shop_goods_price)).setText(info.price);
        Button button = convertView.findViewById(R.id.shop_goods_btn);
        button.setText(info.isRecommending ? R.string.shop_goods_cancel : R.string.shop_goods_recommend);
        button.setBackgroundResource(info.isRecommending ? R.color.shop_goods_cancel_bg : R.color.shop_goods_recommend_bg);
        // A fresh listener on each bind captures this position's info, so a recycled button never
        // reports an earlier goods item.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time: with no listener set yet, or one already collected, the
                // click does nothing.
                ISubscribeButtonClickListener listener = mClickListener == null ? null : mClickListener.get();
                if (listener != null) {
                    // Sends the opposite of the current state: recommending sends 0 (cancel),
                    // otherwise 1 (recommend).
                    listener.onBookButtonClick(info.pid, info.isRecommending ? 0 : 1, info.mallType);
                }
            }
        });
        return convertView;
    }
}
