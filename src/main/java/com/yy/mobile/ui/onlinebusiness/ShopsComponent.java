/*
 * Shows a bottom-sliding dialog listing goods for the live room, in portrait or landscape, and
 * lets the user recommend or withdraw a recommendation for an item. When the view is created, the
 * list comes from the business core's goods cache if it holds anything; otherwise a shelves
 * request is sent and the reply arrives through the shelves-list bus event. Recommend clicks from
 * the adapter go to the core, and the subscribe-result event updates the cached item, restarts its
 * timer and refreshes the list. Timer-end events only redraw the list. Bus events are delivered
 * only between onEventBind and onEventUnBind.
 */
package com.yy.mobile.ui.onlinebusiness;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onTimerEnd_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.onlinebusiness.adapter.ShelvesAdapter;
import com.yy.mobile.ui.widget.horizontallist.HListView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.business.BusinessGoodsInfo;
import com.yymobile.core.business.IBusinessCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopsComponent extends BasePopupComponent implements EventCompat {
    /**
     * Static, so every instance shares it; onDestroy sets it back to false.
     */
    public static boolean ShopsComponentUIShow = false;
    /**
     * Decides the window height in onCreateDialog and which list view setListView fills.
     */
    private boolean isLandspace = false;
    private View rootView;
    private ListView shopsList;
    private HListView shopsListLandspace;
    private EventBinder mShopsComponentSniperEventBinder;
    private ShelvesAdapter shelvesAdapter;
    private ISubscribeButtonClickListener bookButtonClickListener = new ISubscribeButtonClickListener() {
        @Override
        public void onBookButtonClick(String pid, int status, int mallType) {
            // Status 0 and 1 both go to the core with the status passed through; any other status
            // is ignored.
            if (status == 0) {
                ICoreManagerBase.getCore(IBusinessCore.class).anchorSubscribe(LoginUtil.getUid(),pid,mallType,status);
            }else if(status == 1){
                ICoreManagerBase.getCore(IBusinessCore.class).anchorSubscribe(LoginUtil.getUid(),pid,mallType,status);
            }
        }
    };

    /**
     * The factories exist to put the orientation flag into the arguments that onCreate reads.
     */
    public static ShopsComponent newInstanceByPortrait() {
        ShopsComponent shopsComponent = new ShopsComponent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLandspace", false);
        shopsComponent.setArguments(bundle);
        return shopsComponent;
    }

    public static ShopsComponent newInstanceByLandspace() {
        ShopsComponent shopsComponent = new ShopsComponent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLandspace", true);
        shopsComponent.setArguments(bundle);
        return shopsComponent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments. The arguments bundle is read without a null check,
        // so the component must be created through one of the factories.
        if (savedInstanceState != null) {
            this.isLandspace = savedInstanceState.getBoolean("isLandspace");
        } else {
            Bundle bundle = getArguments();
            this.isLandspace = bundle.getBoolean("isLandspace");
        }
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog closes on outside touches, slides in with a custom animation and sits at the
        // bottom over a transparent background.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setWindowAnimations(R.style.slide_dialog_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Landscape wraps its content; portrait is fixed at 324dp, for example 972 px at density
        // 3.0.
        if (isLandspace) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    (int)ResolutionUtils.convertDpToPixel(324, BasicConfig.getInstance().getAppContext()));
        }
        // With dimming cleared, the screen behind the dialog keeps its normal brightness.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation fails, the error is logged, no view is returned, and neither the list nor
        // the shelves request is set up.
        try {
            rootView = inflater.inflate(R.layout.dialog_liveroom_shops, container);
        } catch (Throwable throwable) {
            MLog.error("ShopsComponent", throwable.getMessage());
            return null;
        }

        // Each new view starts with an empty list, which is then filled from the cache or later by
        // onReceiveShelvesList.
        mDatas = new ArrayList<>();
        if (ICoreManagerBase.getCore(IBusinessCore.class) != null) {
            // A non-empty cache fills the list at once. An empty one triggers a network request
            // instead, and the list stays empty until the reply event arrives.
            if (ICoreManagerBase.getCore(IBusinessCore.class).getGoodsCacheInfosCount() > 0) {
                HashMap<String, BusinessGoodsInfo> maps = ICoreManagerBase.getCore(IBusinessCore.class).getGoodsCacheInfos();
                // HashMap iteration order is unspecified, so the cached goods appear in hash
                // order, not in insertion order.
                for(String key:maps.keySet()){
                    mDatas.add(maps.get(key));
                }

                setListView();
            } else {
                // The reply is handled by onReceiveShelvesList, which builds the list.
                ICoreManagerBase.getCore(IBusinessCore.class).requestShelvesList(LoginUtil.getUid(), 2);

            }
        }
        channelLinkCore = ICoreManagerBase.getCore(IChannelLinkCore.class);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference means the adapter, which got this listener, can no longer forward
        // clicks after destroy.
        if(bookButtonClickListener != null){
            bookButtonClickListener = null;
        }
        ShopsComponentUIShow = false;
    }

    private void setListView() {
        // Every call builds a new adapter over the current mDatas. This happens once after a cache
        // hit and again for each non-empty shelves reply.
        shelvesAdapter = new ShelvesAdapter(getContext(), mDatas, isLandspace);
        shelvesAdapter.setClickListenerWeakReference(bookButtonClickListener);
        shopsList = rootView.findViewById(R.id.shops_list);

        // Landscape hides the portrait ListView and adds a horizontal list to the layout root,
        // which must be a ViewGroup, in place of an earlier arrival's. The list is 126dp tall,
        // about 378 px at density 3.0.
        if (isLandspace) {
            shopsList.setVisibility(View.GONE);
            ((ViewGroup) rootView).removeView(shopsListLandspace);
            shopsListLandspace = new HListView(getContext());
            shopsListLandspace.setOverScrollMode(View.OVER_SCROLL_NEVER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            params.height = (int)ResolutionUtils.convertDpToPixel(126, BasicConfig.getInstance().getAppContext());
            ((ViewGroup) rootView).addView(shopsListLandspace, params);
            shopsListLandspace.setAdapter(shelvesAdapter);
        } else {
            shopsList.setAdapter(shelvesAdapter);
        }
    }

    List<BusinessGoodsInfo> mDatas;
    IChannelLinkCore channelLinkCore;
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveShelvesList(IBusinessClient_onReceiveShelvesList_EventArgs eventArgs) {
        // This handler runs synchronously on the bus. The event's list replaces mDatas as a
        // reference, not as a copy.
        List<BusinessGoodsInfo> list = eventArgs.mList;
        long total = eventArgs.mTotal;
        // An empty reply keeps whatever was shown before and does not touch the views.
        if (list.size() > 0) {
            mDatas = list;
            setListView();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveAnchorSubscribeResult(IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs eventArgs) {

        int code = eventArgs.mCode;
        int operate = eventArgs.mOperate;

        int muallType = eventArgs.mMallType;
        String pid = eventArgs.mItemId;
        long time = eventArgs.mLeftTime;
        // The dialog closes before the result is checked, so the toasts below appear after the
        // panel is gone.
        dismissAllowingStateLoss();
        // Code 1 means success. Operate 1 marks the cached item as recommending and restarts its
        // timer with the remaining time; operate 0 clears the mark.
        if (code == 1) {
            BusinessGoodsInfo info = ICoreManagerBase.getCore(IBusinessCore.class).queryLiveRoomGoodsByCache(muallType,pid);
            if (operate == 1) {
                if(info != null) {
                    info.isRecommending = true;
                }
                ICoreManagerBase.getCore(IBusinessCore.class).updateTimer(muallType,pid,time);
                Toast.makeText(getContext(),"推荐成功", android.widget.Toast.LENGTH_SHORT).show();

            } else if (operate == 0) {
                if(info != null) {
                    info.isRecommending = false;
                }
                Toast.makeText(getContext(),"撤销推荐成功", android.widget.Toast.LENGTH_SHORT).show();

            }
            // The adapter can be null if the list was never built, for example while the shelves
            // request is still pending.
            if(shelvesAdapter != null) {
                shelvesAdapter.notifyDataSetChanged();
            }

        }else {
            // Any code other than 1 shows a toast asking the user not to act too often, and no
            // item state is changed.
            Toast.makeText(getContext(),"请不要频繁操作", android.widget.Toast.LENGTH_SHORT).show();
        }

    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onTimerEnd(IBusinessClient_onTimerEnd_EventArgs eventArgs) {

        // A non-null adapter means setListView has run, so the list view for the current
        // orientation exists and can be invalidated.
        if (shelvesAdapter != null) {
            shelvesAdapter.notifyDataSetChanged();
            if (isLandspace) {
                shopsListLandspace.invalidate();
            } else {
                shopsList.invalidate();
            }
        }

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles. It routes the
        // @BusEvent methods above to this instance.
        if (mShopsComponentSniperEventBinder == null) {
            mShopsComponentSniperEventBinder = new ShopsComponent$$EventBinder();
        }
        mShopsComponentSniperEventBinder.bindEvent(this);

    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mShopsComponentSniperEventBinder != null) {
            mShopsComponentSniperEventBinder.unBindEvent();
        }

    }
}
