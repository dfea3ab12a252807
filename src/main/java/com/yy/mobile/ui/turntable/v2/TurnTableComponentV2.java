/*
 * Shows the channel turntable as a popup dialog fragment. popuComponent passes a file path in the
 * arguments, onCreate sets a fullscreen style and onCreateDialog sizes the window by orientation.
 * onCreateView inflates the layout hidden, and initView schedules lazyLoad 500 ms later on a
 * main-looper handler. lazyLoad builds the props list, wires the listeners, queries tools and only
 * then shows the root. After that, bus events drive the fragment: the props-list response merges
 * counts into the shared TurnTableManager gift list and coupon count, tab events switch the
 * non-swipeable pager, and leave or kick-off events dismiss it. Dismissal clears the static
 * isShown flag and cancels big-winner matching.
 */
package com.yy.mobile.ui.turntable.v2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.turntable.TurnTableAttachedActivity;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.guide.TurnTableGuideControl;
import com.yy.mobile.ui.turntable.guide.TurnTableGuideDialogFragment;
import com.yy.mobile.ui.turntable.v2.dialog.TurntablePropsDetailDialog;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;
import com.yy.mobile.ui.turntable.v2.event.TurnTable_TabChanged_EventArgs;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.ControlTouchViewPager;
import com.yy.mobile.ui.widget.horizontallist.HListView;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TurnTableComponentV2 extends BasePopupComponent {
    View rootView;
    ControlTouchViewPager centerContainer;
    List<Fragment> fragments = new ArrayList<>(2);
    TurnTablePagerAdapter mAdpater;
    /**
     * Filled from the "filePath" argument in initView, defaulting to an empty string.
     */
    public String filePath;
    private View bottomContainer;
    private final int propsMargin = (int) ResolutionUtils.convertDpToPixel(12,
            BasicConfig.getInstance().getAppContext());
    private HListView mPropsListView;
    private LinearLayout propsContainer;
    private DialogLinkManager mDialogLinkManager;
    /**
     * Landscape window width of 375dp; portrait instead uses the full width with a 456dp height.
     */
    public static final int landscapeWidth = (int) ResolutionUtils.convertDpToPixel(375,
            BasicConfig.getInstance().getAppContext());
    private final int portaintHeight = (int) ResolutionUtils.convertDpToPixel(456,
            BasicConfig.getInstance().getAppContext());

    RadioButton happyPannel;
    RadioButton winerPannel;
    /**
     * 0 is the happy page and 1 the winner page. The radio listener and onTurnTableTabChanged both
     * update it, so each calls setCurrentItem only when the page actually changes.
     */
    int currentPannelType = 0;

    private YYTextView lotteryNumber;
    /**
     * Set in onViewCreated and cleared after the first setLotteryNumber call that asks for the
     * guide, so the daily guide can pop only on the first props-list response after the view is
     * created.
     */
    private boolean isInit = false;
    /**
     * onDestroy removes every callback on this handler, so a pending lazyLoad never runs after
     * destruction.
     */
    private SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler(Looper.getMainLooper());


    public static void popuComponent(FragmentActivity activity, String filePath) {
        Bundle args = new Bundle();
        // The key must match the one initView reads.
        args.putString("filePath", filePath);
        ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), args, TurnTableComponentV2.class, "turntablecomponentV2");
    }

    /**
     * Static, so it is shared by all instances: true from onViewCreated until onDismiss.
     */
    public static boolean isShown = false;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShown = false;
        // Matching is cancelled before the host activity may be finished.
        cancleBigWinnerGame();
        // When the popup lives in TurnTableAttachedActivity, closing the popup also closes that
        // activity.
        if (getActivity() instanceof TurnTableAttachedActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isShown = true;
        isInit = true;

    }

    /**
     * 大赢家游戏正在匹配时取消匹配
     */
    private void cancleBigWinnerGame() {
        // Cancels only while the status is 1, the user is logged in and the channel state is
        // In_Channel. The success result is ignored, and errors go to the RxUtils error consumer.
        if (ICoreManagerBase.getCore(IBigWinnerCore.class).getCurGameStatus() == 1
                && LoginUtil.isLogined()
                && ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            ICoreManagerBase.getCore(IBigWinnerCore.class).cancelGameMatching()
                    .subscribe(bigWinnerCancelResult -> {

                    }, RxUtils.errorConsumer("TurnTableComponentV2", "cancelGameMatching error"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.left_bottom_popup_scale_menu_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Landscape anchors the window bottom-right at 375dp wide and full height; portrait
        // anchors it at the bottom, full width and 456dp high.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            dialog.getWindow().setLayout(landscapeWidth, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, portaintHeight);
        }
        // With dimming cleared, the screen behind the popup stays undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialogLinkManager = new DialogLinkManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation or initView throws, the failure is only logged and whatever rootView holds
        // is returned.
        try {
            rootView = inflater.inflate(R.layout.turntable_fragment_v2, container);
            initView(rootView);
            // The root stays hidden until lazyLoad makes it visible, so the panel appears only
            // after the props list and listeners exist.
            rootView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            MLog.info("TurnTableComponentV2", "Load TurntableComponent layout is failure!");
        }
        return rootView;
    }

    private void initView(View rootView) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            filePath = bundle.getString("filePath", "");
            MLog.info("TurnTableComponentV2", "filePath = " + filePath);
        }
        typeSelectTab = rootView.findViewById(R.id.type_select_tab);
        happyPannel = rootView.findViewById(R.id.happy_turntable);
        winerPannel = rootView.findViewById(R.id.winer_turntable);

        bottomContainer = rootView.findViewById(R.id.bottom_container);
        centerContainer = rootView.findViewById(R.id.center_container);

        lotteryNumber = rootView.findViewById(R.id.turntable_lottery_number);
        propsContainer = rootView.findViewById(R.id.props_container);

        // 延迟加载道具列表和监听
        safeDispatchHandler.postDelayed(lazyLoad, 500);


    }

    private RadioGroup typeSelectTab;

    PropsAdapter mPropsAdapter;

    /**
     * Builds the horizontal props list with 12dp dividers, no overscroll and a transparent
     * selector, adds it centered in propsContainer, and seeds it from the shared gift list.
     * TurnTableManager.turnTableEntryInfo must be non-null at this point.
     */
    final void createPropsList() {
        mPropsAdapter = new PropsAdapter(mContext);

        mPropsListView = new HListView(mContext);
        mPropsListView.setDividerWidth(propsMargin);
        mPropsListView.setStackFromRight(false);
        mPropsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPropsListView.setSelector(R.color.transparent);

        mPropsListView.setAdapter(mPropsAdapter);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        propsContainer.addView(mPropsListView, layoutParams);
        mPropsAdapter.setData(TurnTableManager.turnTableEntryInfo.gifts);
    }


    /**
     * The order matters. The list must exist before initListener attaches its item click,
     * queryTools asks for the data that later refreshes the adapter, and the root is shown last.
     */
    private Runnable lazyLoad = new Runnable() {
        @Override
        public void run() {
            createPropsList();
            initListener();
            queryTools();
            rootView.setVisibility(View.VISIBLE);
        }
    };

    final void initListener() {
        // Skips all wiring when the bottom or center container is missing, or when the tab group
        // and the props list are both missing.
        if (bottomContainer == null || centerContainer == null || (typeSelectTab == null && mPropsListView == null)) {
            return;
        }

        // Tapping the bottom area opens the help page in the guide dialog.
        bottomContainer.setOnClickListener(view -> {

            MLog.info("TurnTableComponentV2", "visit turn  table help ,url  = " + TurnTableGuideControl.TurntableBannerHelpUrl);
            TurnTableGuideDialogFragment.popTurnTableGuideDialogFragment(getActivity(), TurnTableGuideControl.TurntableBannerHelpUrl);
        });
        // 关闭 ViewPager 的滑动
        centerContainer.setCanScroll(false);
        centerContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 幸运转盘  类型选择
        typeSelectTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.happy_turntable) {
                    MLog.info("TurnTableComponentV2", "happyPannel  chosed");
                    // Changes the page only when the selected type differs from currentPannelType,
                    // which both this tab and onTurnTableTabChanged keep up to date.
                    if (currentPannelType != 0) {
                        currentPannelType = 0;
                        centerContainer.setCurrentItem(0);
                    }
                } else if (checkedId == R.id.winer_turntable) {
                    MLog.info("TurnTableComponentV2", "winerPannel  chosed");
                    if (currentPannelType != 1) {
                        currentPannelType = 1;
                        centerContainer.setCurrentItem(1);
                    }
                }
            }
        });

        mPropsListView.setOnItemClickListener((parent, view, position, id) -> {
            // A new detail dialog is created for each tap and kept in a field, so onKickOff can
            // close it.
            turntablePropsDetailDialog = TurntablePropsDetailDialog.newInstance();
            turntablePropsDetailDialog.updateView(mPropsAdapter.getItem(position));
            turntablePropsDetailDialog.show(getChildFragmentManager(), "turntablepropsdetail");
        });


    }

    @Override
    public void onDestroy() {
        // Pending lazyLoad work is dropped here, along with the linked dialogs, before the
        // fragment is torn down.
        mDialogLinkManager.dismissDialog();
        safeDispatchHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Always shows the count. A guide pops only when the count is 0, the user is logged in,
     * needTurnTableGuide is true and needPlayGuideWebView returns true, in portrait, while isInit
     * is still set.
     */
    final void setLotteryNumber(int number, boolean needTurnTableGuide) {
        if (lotteryNumber != null) {
            lotteryNumber.setText(String.format("%d", number));
        }
        if (number == 0 && LoginUtil.isLogined()) {
            //引导弹框
            //每天一次
            if (needTurnTableGuide) {
                // needPlayGuideWebView is evaluated first and stores today's date whenever it
                // returns true, even if the orientation or isInit check then fails.
                if (TurnTableGuideControl.needPlayGuideWebView(LoginUtil.getUid())
                        && getContext().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT
                        && isInit) {
                    TurnTableGuideDialogFragment.popTurnTableGuideDialogFragment(getActivity(), TurnTableGuideControl.TurnTableGuideWebUrl);
                }
            }
        }
        // Any guided call clears isInit, whatever the count, so later responses never pop the
        // guide.
        if (needTurnTableGuide) {
            isInit = false;
        }

    }

    final void queryTools() {
        // The query is skipped when the core is not available.
        if (ICoreManagerBase.getCore(IChannelTurntableCore.class) != null) {
            ICoreManagerBase.getCore(IChannelTurntableCore.class).queryTools();
        }

    }

    @BusEvent
    public void onTurnTableCommonEventReceiver(TurnTableCommonEvent event) {
        if (event == null) {
            return;
        }
        // Type 0 carries a Boolean that toggles the bottom container and type 2 re-queries tools;
        // other types are ignored.
        if (event.getType() == 0) {
            if (event.getObject() != null && event.getObject() instanceof Boolean) {
                if (bottomContainer != null) {
                    boolean state = (Boolean) event.getObject();
                    if (state) {
                        bottomContainer.setVisibility(View.VISIBLE);
                    } else {
                        bottomContainer.setVisibility(View.GONE);
                    }
                }
            }
        } else if (event.getType() == 2) {
            queryTools();
        }
    }

    @BusEvent
    public void onTurnTableTabChanged(TurnTable_TabChanged_EventArgs eventArgs) {
        MLog.info("TurnTableComponentV2", "onTurnTableTabChanged :" + eventArgs);
        // Mirrors the radio listener's check so the pager moves only on a real change.
        if (currentPannelType != eventArgs.getTab()) {
            currentPannelType = eventArgs.getTab();
            centerContainer.setCurrentItem(eventArgs.getTab());
        }

    }

    /**
     * The first successful props data only sets counts; later updates can mark changed items for
     * animation.
     */
    private boolean isFirstData = true;

    @BusEvent
    public void onQueryTurnTablePropsList(IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs busEventArgs) {
        int result = (int) busEventArgs.getResult();
        Map<String, String> extendInfo = busEventArgs.getExtendInfo();
        busEventArgs.getOtherList();
        // Any result other than 0 is ignored.
        if (result != 0) {
            return;
        }
        if (extendInfo != null) {
            String itemInfo = extendInfo.get("item_info_v1");
            if (!StringUtils.isEmpty(itemInfo)) {
                // Expects comma-separated id=num pairs; for example, "3=5,7=0" sets gift 3 to 5
                // and gift 7 to 0.
                String[] splitItemInfo = itemInfo.split(",");
                // Every flag is reset first, so only items whose count changed in this response
                // animate.
                for (int k = 0; k < TurnTableManager.turnTableEntryInfo.gifts.size(); k++) {
                    TurnTableManager.turnTableEntryInfo.gifts.get(k).playAnim = false;
                }
                for (int i = 0; i < splitItemInfo.length; i++) {
                    String individual = splitItemInfo[i];
                    String[] data = individual.split("=");
                    int id = StringUtils.safeParseInt(data[0]);
                    int num = StringUtils.safeParseInt(data[1]);
                    for (int j = 0; j < TurnTableManager.turnTableEntryInfo.gifts.size(); j++) {
                        if (TurnTableManager.turnTableEntryInfo.gifts.get(j).id == id) {
                            // Example: gift 3 stored 4 and the response says 5, so after the first
                            // data it gets playAnim true and its count becomes 5.
                            if (TurnTableManager.turnTableEntryInfo.gifts.get(j).num != num) {
                                if (!isFirstData) {
                                    TurnTableManager.turnTableEntryInfo.gifts.get(j).playAnim = true;
                                }
                            }
                            TurnTableManager.turnTableEntryInfo.gifts.get(j).num = num;
                        }
                    }
                }
                // The adapter is null until lazyLoad runs; the shared list is still updated, so
                // createPropsList picks up the new counts.
                if (mPropsAdapter != null) {
                    mPropsAdapter.setData(TurnTableManager.turnTableEntryInfo.gifts);
                }
                isFirstData = false;
            }
            // The coupon count is read whenever extendInfo exists, even without item info, and is
            // passed with the guide requested.
            TurnTableManager.turnTableEntryInfo.coupon_qty = StringUtils.safeParseInt(extendInfo.get("coupon_qty"));
            setLotteryNumber(TurnTableManager.turnTableEntryInfo.coupon_qty, true);
        }
    }

    @BusEvent(sync = true)
    public void onLeaveTurnTable(IChannelTurntableClient_onLeaveTurnTable_EventArgs busEventArgs) {
        // Dismisses only while the activity is valid.
        if (checkActivityValid()) {
            dismissAllowingStateLoss();
        }
    }

    @BusEvent
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        if (checkActivityValid()) {
            dismissAllowingStateLoss();
            // Also closes the props detail dialog when its static show flag reports it as open.
            if (turntablePropsDetailDialog != null && TurntablePropsDetailDialog.TurntablePropsDetailDialogUIShow) {
                turntablePropsDetailDialog.dismissAllowingStateLoss();
            }
        }
    }

    TurntablePropsDetailDialog turntablePropsDetailDialog;


    @BusEvent
    public void onUpdateLottery(IChannelTurntableClient_onUpdateLottery_EventArgs busEventArgs) {
        if (!checkActivityValid()) {
            return;
        }
        if (null != TurnTableManager.turnTableEntryInfo) {
            // Passing false only refreshes the text; it leaves isInit and the daily guide
            // untouched.
            setLotteryNumber(TurnTableManager.turnTableEntryInfo.coupon_qty, false);
        }
    }

    private EventBinder mTurnTableComponentV2SniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (mTurnTableComponentV2SniperEventBinder == null) {
            mTurnTableComponentV2SniperEventBinder = new TurnTableComponentV2$$EventBinder();
        }
        mTurnTableComponentV2SniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mTurnTableComponentV2SniperEventBinder != null) {
            mTurnTableComponentV2SniperEventBinder.unBindEvent();
        }
    }
}
