/*
 * Builds a bottom-anchored notice overlay inside the module's first container view and keeps the
 * current top channel id in a shared stats property under "key1". init inflates the root, restarts
 * the "noble_mall_warn" queue, and attaches the root at full width along the parent's bottom edge.
 * Two private builders each fill one container inside that root, and a null check means each runs
 * at most once. Orientation changes resize the noble notice text and edit the side margins of the
 * same LayoutParams object the root was added with. Channel join events refresh "key1", and event
 * delivery is tied to onEventBind and onEventUnBind.
 */
package com.yy.live.module.privilege;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.userinterfaceQueue.QueueFactory;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.truelove.TrueLoveInfo;

public class PrivilegeModule extends ELBasicModule implements EventCompat {

    private ViewGroup rootView;
    /**
     * Both containers stay null until their builder runs, and that null doubles as the "not built
     * yet" flag.
     */
    ViewGroup layoutNobleMallContainer;
    ViewGroup trueLoveNoticeContainer;
    private TextView nobleMallText;

    /**
     * Kept because it is the very object the root view was added with, so editing its margins
     * later moves the overlay.
     */
    private RelativeLayout.LayoutParams params;
    private View nobleMallBtnClose, trueLoveNoticebar;
    IChannelLinkCore channelLinkCore;

    private View.OnClickListener toTrueLoveWebClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navToTrueLoveWeb();
        }
    };

    /**
     * Returns without action when the activity check fails. The page opens only when
     * isTrueLoveUserLv accepts the current top mic id, read as an unsigned 32-bit value; otherwise
     * nothing opens.
     */
    final void navToTrueLoveWeb() {
        if (!checkActivityValid())
            return;
        String url = "";
        if (TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserLv(Uint32.toUInt(this.getChannelCore().getCurrentTopMicId()))) {
            // The URL carries the top mic id, the top and sub channel ids of the current channel,
            // and the logged-in uid.
            url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelTrueLoveRecharge,
                    channelLinkCore.getCurrentTopMicId(), channelLinkCore.getCurrentChannelInfo().topSid,
                    channelLinkCore.getCurrentChannelInfo().subSid, LoginUtil.getUid());
            // The navigation API may not be registered, so the call is skipped when the lookup
            // returns null.
            if (CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(mContext, url);
            }
        }
    }

    private TextView tlNoticeTxt, treasureExpire;

    @Override
    public void onDispose() {
        super.onDispose();
    }

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
        // A null parent means the layout's own root layout attributes are not applied; the params
        // given to addView below decide its size and position.
        rootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.privilege_over_due_notice_root, null);
        QueueFactory.createQueueManager("noble_mall_warn").setStop(false);
        QueueFactory.createQueueManager("noble_mall_warn").start();

        ViewGroup parentView = moduleContext.getView(0);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parentView.addView(rootView, params);
        // Seeds "key1" with the current top channel id so the stats property has a value before
        // any join event arrives.
        if (ICoreManagerBase.getChannelLinkCore() != null) {
            HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
        }

    }

    /**
     * Static, so every instance of this module writes the same property.
     */
    static final Property HIIDO_CHANNEL_PROPERTY = new Property();

    /**
     * Requires init to have run, because rootView must be set. The whole container opens the web
     * page when tapped. The bar is 250dp wide, for example 500 px at density 2, and fills the
     * container's height.
     */
    private void initTrueLoveLayout() {
        if (trueLoveNoticeContainer == null && rootView != null) {
            trueLoveNoticeContainer = rootView.findViewById(R.id.layout_truelove_notice_container);
            trueLoveNoticeContainer.setOnClickListener(toTrueLoveWebClick);
            trueLoveNoticebar = LayoutInflater.from(mContext).inflate(R.layout.truelove_layout_over_due_notice, null);

            ViewGroup.LayoutParams tlLpNotice = new ViewGroup.LayoutParams((int) ResolutionUtils.convertDpToPixel(250f, mContext), RelativeLayout.LayoutParams.MATCH_PARENT);
            trueLoveNoticeContainer.addView(trueLoveNoticebar, tlLpNotice);
        }
    }

    /**
     * The notice text is 13sp on screens with density below 2, for example 1.5, and 14sp
     * otherwise; portrait orientation changes apply the same rule again. The close button only
     * sets the container to GONE, so its views remain and can be shown again.
     */
    private void initNobleMallLayout() {
        if (layoutNobleMallContainer == null && rootView != null) {
            layoutNobleMallContainer = rootView.findViewById(R.id.layout_noble_mall_container);
            View nobleMallView = LayoutInflater.from(mContext).inflate(R.layout.privilege_layout_over_due_notice, null);
            nobleMallText = nobleMallView.findViewById(R.id.noble_notice_txt);

            if (mContext.getResources().getDisplayMetrics().density < 2) {
                nobleMallText.setTextSize(13);
            } else {
                nobleMallText.setTextSize(14);
            }
            nobleMallBtnClose = nobleMallView.findViewById(R.id.iv_chat_message_close);
            nobleMallBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutNobleMallContainer.setVisibility(View.GONE);
                }
            });

            ViewGroup.LayoutParams tlLpNotice = new ViewGroup.LayoutParams((int) ResolutionUtils.convertDpToPixel(250f, mContext), RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutNobleMallContainer.addView(nobleMallView, tlLpNotice);
        }
    }

    /**
     * Requires layoutNobleMallContainer to have been built first.
     */
    private Runnable over = new Runnable() {
        @Override
        public void run() {
            layoutNobleMallContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Landscape sets 18sp text and 60dp margins on each side. Portrait restores the density-based
     * size and zero margins. Each part is skipped when its view or params are not there yet.
     */
    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (isLandscape) {
            if (nobleMallText != null) {
                nobleMallText.setTextSize(18);
            }
            if (params != null && rootView != null) {
                params.rightMargin = (int) ResolutionUtils.convertDpToPixel(60f, mContext);
                params.leftMargin = (int) ResolutionUtils.convertDpToPixel(60f, mContext);
                // Editing the LayoutParams fields in place does not trigger a new layout, so one
                // is requested explicitly.
                rootView.requestLayout();
            }
        } else {
            if (nobleMallText != null) {
                if (mContext.getResources().getDisplayMetrics().density < 2) {
                    nobleMallText.setTextSize(13);
                } else {
                    nobleMallText.setTextSize(14);
                }
            }
            if (params != null && rootView != null) {
                params.rightMargin = 0;
                params.leftMargin = 0;
                rootView.requestLayout();
            }
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        ChannelInfo channelInfo = busEventArgs.getInfo();
        // Overwrites "key1" with the top channel id of the channel just joined.
        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(channelInfo.topSid));
    }

    private EventBinder mPrivilegeModuleSniperEventBinder;

    /**
     * The binder is created once and reused across later bind and unbind cycles.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mPrivilegeModuleSniperEventBinder == null) {
            mPrivilegeModuleSniperEventBinder = new PrivilegeModule$$EventBinder();
        }
        mPrivilegeModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPrivilegeModuleSniperEventBinder != null) {
            mPrivilegeModuleSniperEventBinder.unBindEvent();
        }
    }
}
