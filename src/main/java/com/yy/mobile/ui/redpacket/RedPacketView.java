/*
 * Shows the red-packet entry icon and handles a tap on it. The constructor writes the channel's
 * top sid into a shared static statistics property. getView inflates the layout once, reuses it,
 * and makes this object the click listener, so show and hide need getView to have run first. A tap
 * reports a statistic and hides the gift panel, then takes one of four paths: a login prompt when
 * logged out, a parents-mode notice, a toast when there is no top mic, or the set screen through
 * RedPacketController plus a pre-packet request to the red-packet core.
 */
package com.yy.mobile.ui.redpacket;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unionyy.coverage_lib.CoverageLogger;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.IView;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.TitleAndMessageDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ParentsModeTipInfo;
import com.yymobile.core.parentsmode.IParentsModeCore;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * 红包show View
 */
public class RedPacketView implements IView, View.OnClickListener {

    /**
     * Created on the first getView call and kept after that; show and hide use it without a null
     * check.
     */
    View mRootView;   //红包div
    RecycleImageView mIcon;  //红包图标
    Context mContext;   //上下文
    RedPacketController controller;  //红包管理类
    DialogLinkManager dialogLinkManager;

    static {
        CoverageLogger.Log("com/yy/mobile/ui/redpacket/RedPacketView:<clinit>:()V");
    }

    /**
     * Static, so every instance shares it, and each constructor overwrites key1, leaving the value
     * from the most recent view.
     */
    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();

    /**
     * 构造函数
     *
     * @param context
     */
    public RedPacketView(Context context) {
        mContext = context;
        controller = RedPacketController.getInstatnce();
        // The top sid is read once here, so a click still reports the channel that was current
        // when the view was built.
        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
    }

    @Override
    public View getView() {
        if (mRootView == null) {
            // Inflated with a null parent, so the layout's root layout params only apply once a
            // container adds the view.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_red_packet, null);
            mIcon = mRootView.findViewById(R.id.iv_red_packet);
            mRootView.setOnClickListener(this);   //设置点击事件
        }
        // Runs on every getView call, not only the first, so the default icon is loaded again each
        // time.
        ImageLoader.loadImageResource(R.drawable.icon_red_packet_default, mIcon, ImageConfig.defaultImageConfig());   //获取默认图样式
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        // Sent before any login or mode check, so every tap is counted, including taps that end in
        // the login prompt.
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                LoginUtil.getUid(), "51027", "0001", HIIDO_CHANNEL_PROPERTY);
        RxBus.getDefault()
                .post(new IGiftUIListener_onHideGiftComponent_EventArgs());
        if (!LoginUtil.isLogined()) {
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                // The login prompt appears only when the BaseFragmentApi bridge is registered, and
                // the cast needs mContext to be an Activity.
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) mContext);   //如果未登录，则显示登录框
            }
        } else if (ICoreManagerBase.getCore(IParentsModeCore.class).isParentMode()) {
            // One manager is created and kept, so isDialogShowing can stop repeated taps from
            // stacking a second notice.
            if (dialogLinkManager == null) {
                dialogLinkManager = new DialogLinkManager(mContext);
            }
            if (!dialogLinkManager.isDialogShowing()) {

                IParentsModeCore parentsModeCore = ICoreManagerBase.getCore(IParentsModeCore.class);
                parentsModeCore.sendHiidoDataToDialog();

                final ParentsModeTipInfo info = new ParentsModeTipInfo();
                // The OK listener does nothing, so the dialog only informs and the flow stops at
                // the return below.
                dialogLinkManager.showTitleAndMessageOkDialog(info.getTitle(), info.getMsgContent(), info.getOkLableStr(), false, false, new TitleAndMessageDialog.OnDialogOkBtnClickListener() {
                    @Override
                    public void onOkBtnClick(int postion) {
                    }
                });
            }
            return;
        } else {
            // Without a top mic only the toast shows: no set screen and no reqPreRedPacket request.
            if (ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() <= 0) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.red_packet_mic_top_limit), android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            // The same argument 1 goes to both showSet and reqPreRedPacket; the set screen opens
            // before the request result arrives.
            controller.showSet(mContext, 1);    //显示发红包设置界面
            ICoreManagerBase.getCore(IRedPackeCore.class).reqPreRedPacket(1); //申请红包
        }
    }

    @Override
    public boolean removeFromParent() {
        // Returns true only when the view had a parent and was detached; a view that was never
        // built or is not attached gives false.
        if (mRootView == null)
            return false;
        ViewGroup vg = (ViewGroup) mRootView.getParent();
        if (vg != null) {
            vg.removeView(mRootView);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void show() {
        mRootView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hide() {
        mRootView.setVisibility(View.GONE);
    }
}
