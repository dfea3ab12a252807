/*
 * Shows a centered popup that announces a lottery prize. The gift type and count go in through
 * newInstance as fragment arguments, and onCreate reads them back into fields. initView then turns
 * them into a "name x count" label and an icon taken from the gift config. The window is a fixed
 * 250 by 274 dp, transparent and undimmed, and it closes on an outside touch or the OK button. The
 * static show flag is cleared on both dismissal and destruction.
 */
package com.yy.mobile.ui.turntable.v2.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.unionyy.coverage_lib.CoverageLogger;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;

public class LuckyLotteryDialog extends PopupComponent {
    private View mRootView;

    /**
     * Shared by every instance. This class only ever resets it to false, in onDismiss and
     * onDestroy.
     */
    public static boolean LuckyLotteryDialogIsShow = false;
    /**
     * Converted from dp once per instance with the app context, so the window keeps the same
     * physical size on any screen density. For example, 250 dp becomes 750 px at 3x density.
     */
    private int dialogW = (int) ResolutionUtils.convertDpToPixel(250, BasicConfig.getInstance().getAppContext());
    private int dialogH = (int) ResolutionUtils.convertDpToPixel(274, BasicConfig.getInstance().getAppContext());

    /**
     * Keys shared by newInstance and onCreate. If one side is renamed alone, onCreate reads 0 for
     * that value.
     */
    public static String GiftTypeKey = "GiftTypeKey";
    public static String GiftNumberKey = "GiftNumberKey";

    static {
        CoverageLogger.Log("com/yy/mobile/ui/turntable/v2/dialog/LuckyLotteryDialog:<clinit>:()V");
    }

    private YYTextView giftInfo;
    private RecycleImageView giftIcon;
    private int giftType = 0;
    private int giftNum = 0;

    /**
     * The values go into the arguments rather than fields, so they survive the system recreating
     * the fragment.
     */
    public static LuckyLotteryDialog newInstance(int giftType, int giftNumber) {
        LuckyLotteryDialog dialogUI = new LuckyLotteryDialog();
        Bundle args = new Bundle();
        args.putInt(LuckyLotteryDialog.GiftTypeKey, giftType);
        args.putInt(LuckyLotteryDialog.GiftNumberKey, giftNumber);
        dialogUI.setArguments(args);
        return dialogUI;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        // Without arguments, giftType and giftNum stay 0, so initView leaves the label text
        // unchanged.
        Bundle bundle = getArguments();
        if (bundle != null) {
            giftType =  bundle.getInt(LuckyLotteryDialog.GiftTypeKey);
            giftNum = bundle.getInt(LuckyLotteryDialog.GiftNumberKey);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialogUI = super.onCreateDialog(savedInstanceState);
        dialogUI.setCanceledOnTouchOutside(true);
        dialogUI.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUI.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialogUI.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialogUI.getWindow().setGravity(Gravity.CENTER);
        dialogUI.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogUI.getWindow().setLayout(dialogW, dialogH);
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the popup undimmed.
        dialogUI.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialogUI;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Any failure while inflating or binding is logged and null is returned, so the dialog
            // shows no content instead of crashing.
            mRootView = inflater.inflate(R.layout.layout_luckylottery_dialog, container);

            initView();
        } catch (Throwable ex) {
            MLog.error("LuckyLotteryDialog", ex.getMessage());
            return null;
        }
        return mRootView;
    }

    private void initView() {
        giftInfo = mRootView.findViewById(R.id.gift_name);
        // A giftType of 0 keeps the layout's own label. A type with no config entry gets an empty
        // name; for example, type 5 with giftNum 3 shows "x3".
        if (giftType != 0) {
            GiftConfigItemBase giftCfg = GiftConfigParser.getInstance().getGiftConfigItemByType(giftType);
            String name = giftCfg == null ? "" : giftCfg.name;
            giftInfo.setText(String.format("%sx%d", name, giftNum));
        }

        giftIcon = mRootView.findViewById(R.id.gift_icon);
        // The icon load runs even when giftType is 0. The path returned in that case depends on
        // GiftConfigParser.
        String iconPath = GiftConfigParser.getInstance().getGiftIconPath(giftType);
        ImageLoader.loadImage(giftIcon, iconPath, 0);

        mRootView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // dismiss leads to onDismiss below, which clears the show flag.
            this.dismiss();
        });
    }

    @Override
    public void onDestroy() {
        MLog.info("LuckyLotteryDialog", "LuckyLotteryDialog is onDestroy");
        // The flag is cleared here as well as in onDismiss, so either lifecycle path resets it.
        LuckyLotteryDialog.LuckyLotteryDialogIsShow = false;
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MLog.info("LuckyLotteryDialog", "LuckyLotteryDialog is onDismiss");
        LuckyLotteryDialog.LuckyLotteryDialogIsShow = false;
        super.onDismiss(dialog);
    }
}
