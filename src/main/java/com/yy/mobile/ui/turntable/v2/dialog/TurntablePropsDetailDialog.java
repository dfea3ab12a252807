/*
 * Shows a small detail card for one turntable prop, anchored to the bottom-right corner. It lists
 * the name, owned count and tips, and for some prop types adds a sponsor marquee and a send
 * button. The caller must pass the data through updateView before the view is created, because
 * initView reads itemInfo only once, from onCreateView. Tapping send dismisses the card and posts
 * showGiftBagRunnable to a main-thread handler after 400 ms; onDestroy drops every pending
 * message. The static show flag is cleared on dismiss and on destroy.
 */
package com.yy.mobile.ui.turntable.v2.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionyy.coverage_lib.CoverageLogger;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

public class TurntablePropsDetailDialog extends PopupComponent {
    /**
     * The width is 220 dp. The height wraps the content, as set in onCreateDialog.
     */
    private final int dialogW = (int) ResolutionUtils.convertDpToPixel(220, BasicConfig.getInstance().getAppContext());
    public static boolean TurntablePropsDetailDialogUIShow = false;
    private LinearLayout mSponorBar;
    private TextView mTvSponor;
    private TextView mGiftName;
    private TextView mGiftNum;
    private TextView mGiftTips;
    private TextView mTvGotoSendGift;
    /**
     * Bound to the main looper, so posted runnables always run on the UI thread.
     */
    SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Set only by updateView and not kept in the arguments. A fragment recreated by the system
     * therefore has null here and shows only the layout defaults.
     */
    private TurnTableEntryInfo.GiftCfg itemInfo;

    static {
        CoverageLogger.Log("com/yy/mobile/ui/turntable/v2/dialog/TurntablePropsDetailDialog:<clinit>:()V");
    }

    public TurntablePropsDetailDialog() {
    }

    public static TurntablePropsDetailDialog newInstance() {
        return new TurntablePropsDetailDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialogUI = super.onCreateDialog(savedInstanceState);
        dialogUI.setCanceledOnTouchOutside(true);
        dialogUI.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUI.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialogUI.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // With BOTTOM|RIGHT gravity, lp.x and lp.y below act as offsets from the right and bottom
        // edges. That places the card 10 dp in from the right and 36 dp up from the bottom.
        dialogUI.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        dialogUI.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogUI.getWindow().setLayout(dialogW, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogUI.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams lp = dialogUI.getWindow().getAttributes();
        lp.x = (int) ResolutionUtils.convertDpToPixel(10, getActivity());
        lp.y = (int) ResolutionUtils.convertDpToPixel(36, getActivity());
        dialogUI.getWindow().setAttributes(lp);
        return dialogUI;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root;
        try {
            // If inflation fails, the error is logged and null is returned. The view lookups after
            // this only run once inflation has succeeded.
            root = inflater.inflate(R.layout.turntable_layout_props_detail, container);
        } catch (Throwable ex) {
            MLog.error("TurntablePropsDetailDialog", ex.getMessage());
            return null;
        }

        mSponorBar = root.findViewById(R.id.sponor_container);
        mTvSponor = root.findViewById(R.id.tv_sponor_v2);
        mGiftName = root.findViewById(R.id.tv_notice_gift_name_v2);
        mGiftNum = root.findViewById(R.id.tv_notice_gift_num_v2);
        mGiftTips = root.findViewById(R.id.tv_gift_tips_v2);
        mTvGotoSendGift = root.findViewById(R.id.tv_goto_send_gift_v2);

        initView();

        return root;
    }

    /**
     * Only stores the reference and does not redraw, so a call after onCreateView changes nothing
     * on screen. initView may later overwrite the sponsor field on this same object.
     */
    public void updateView(TurnTableEntryInfo.GiftCfg itemInfo) {
        this.itemInfo = itemInfo;
    }

    private void initView() {
        // Without data, the texts and the visibility of the button and sponsor bar stay as the
        // layout defines them.
        if (itemInfo == null) {
            return;
        }

        if (itemInfo.name != null) {
            mGiftName.setText(itemInfo.name);
        }

        // A count of 0 is still shown. A negative count leaves the count text untouched.
        if (itemInfo.num >= 0) {
            mGiftNum.setText("(拥有:" + String.valueOf(itemInfo.num) + "个)");
        }

        if (itemInfo.tips != null) {
            mGiftTips.setText(itemInfo.tips);
        }

        // Types 1, 3 and 4 show the send button. Type 4 hides the sponsor bar while types 1 and 3
        // show it, and any other type hides both.
        if (itemInfo.type == 1 || itemInfo.type == 3 || itemInfo.type == 4) {
            mSponorBar.setVisibility(itemInfo.type == 4 ? View.GONE : View.VISIBLE);
            mTvGotoSendGift.setVisibility(View.VISIBLE);

            // A count above zero enables the button with the normal style. Zero or less disables
            // it with the empty style; for example, num 0 shows "0" and a grey-out button.
            if (itemInfo.num > 0) {
                mTvGotoSendGift.setEnabled(true);
                mTvGotoSendGift.setTextColor(Color.parseColor("#000000"));
                mTvGotoSendGift.setBackgroundResource(R.drawable.turntable_send_gift_btn_normal_v2);
            } else {
                mTvGotoSendGift.setEnabled(false);
                mTvGotoSendGift.setTextColor(Color.parseColor("#ffffff"));
                mTvGotoSendGift.setBackgroundResource(R.drawable.turntable_send_gift_btn_null_v2);
            }

            // An empty sponsor is replaced with a fixed placeholder on the caller's own itemInfo
            // object. A null sponsor skips the marquee setup entirely.
            if ("".equals(itemInfo.sponsor)) {
                itemInfo.sponsor = "虚位以待";
            }
            if (itemInfo.sponsor != null) {
                // A MARQUEE only scrolls while the TextView has focus. That is why it is made
                // focusable in touch mode and asked to take focus.
                mTvSponor.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                mTvSponor.setText(itemInfo.sponsor);
                mTvSponor.setFocusableInTouchMode(true);
                mTvSponor.requestFocus();
            }

            mTvGotoSendGift.setOnClickListener(v -> {
                dismiss();
                // Removing the callback before posting keeps at most one pending run when the
                // button is tapped repeatedly.
                handler.removeCallbacks(showGiftBagRunnable);
                handler.postDelayed(showGiftBagRunnable, 400);
            });
        } else {
            mTvGotoSendGift.setVisibility(View.GONE);
            mSponorBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        MLog.info("TurntablePropsDetailDialog", "TurntablePropsDetailDialog is onDestroy");
        TurntablePropsDetailDialogUIShow = false;
        // A null token removes every callback and message, so a delayed runnable posted by the
        // send tap cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MLog.info("TurntablePropsDetailDialog", "TurntablePropsDetailDialog is onDismiss");
        TurntablePropsDetailDialogUIShow = false;
        super.onDismiss(dialog);
    }

    Runnable showGiftBagRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
}
