/*
 * Bottom-anchored dialog fragment where an anchor enters an amount, a count and an optional
 * command word, then sends a red packet. onCreateView binds the views and text watchers, builds
 * the command keyboard, then passes the PreSetPacketInfo argument to releasePreInfo, which sets
 * the limits, the vault tip, the keyboard words and category S. The send click checks the input in
 * a fixed order, shows the loading overlay, which also arms a 5-second timeout, and calls
 * sendRedPacket. The result comes back over the plugin bus to onSendRedPacketRsp or
 * onRedPacketReqError, and both hide the loading overlay. dismiss posts a free-set event and
 * cancels the timeout.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRedPacketClient_freeSetFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendRedPacketRsp_EventArgs;
import com.unionyy.coverage_lib.CoverageLogger;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.redpacket.IRedPacketProperty;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yy.mobile.ui.redpacket.RedPacketHelper;
import com.yy.mobile.ui.redpacket.RedPacketItem;
import com.yy.mobile.ui.redpacket.SystemSharePreference;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.keyboard.KeyboardRadioView;
import com.yy.mobile.ui.widget.keyboard.KeyboardSelectLayout;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.redpacket.PreSetPacketInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 主播发红包设置页面
 */
public class RedPacketAnchorSetPopupComponent extends BasePopupComponent implements EventCompat, IRedPacketProperty {
    //红包金额说明文字
    TextView rpSetPriceInfo;
    //红包个数说明文字
    TextView rpSetSizeInfo;
    //口令说明文字
    TextView rpSetCmdInfo;
    //口令值
    EditText rpSetCmdValue;
    //保险箱里充值
    private Button rpSetVaultInfo;
    //输入金额
    EditText rpSetPriceValue;
    //输入个数
    EditText rpSetSizeValue;
    //打赏价格
    TextView rpSetPrice;
    //发送
    Button rpSendBtn;
    //关闭
    private RecycleImageView closeBtn;
    //是否需要设置口令
    boolean isCmdSelect = true;
    //最小输入金额
    int redPacketMinAmount = 0;
    //红包口令文案
    TextView rpSetCmdTxt;
    //保险箱金币不足提示框
    RedPacketTipController tipController;
    /**
     * Copied from the preset only when it is non-negative, and narrowed to int when passed to the
     * price text helper.
     */
    long realPopularity;
    //根容器
    RelativeLayout rpAnchorLayout;
    private RelativeLayout loadingLayout;
    //详细设置布局
    RelativeLayout rpSetCmdLayout;
    //详细设置文字提示
    private TextView rpSetTopInfo;
    //口令开关
    RecycleImageView rpSetCmdSelect;
    private RelativeLayout rpSetCmdLSelectLayout;
    /**
     * The watchers and the send click call its getters directly, so they need it to have been set
     * from the arguments before any input.
     */
    private PreSetPacketInfo info;
    float maxPrice = 9999;
    float maxSize = 1000;
    /**
     * Starts true, meaning the count is below the minimum, until the count watcher works it out
     * from typed text.
     */
    boolean isPriceLimit = true;
    boolean isSizeLimit = true;
    /**
     * Result of the command character filter; while the switch is on, true blocks sending.
     */
    boolean isCmdLimit = true;

    static {
        CoverageLogger.Log("com/yy/mobile/ui/redpacket/ui/RedPacketAnchorSetPopupComponent:<clinit>:()V");
    }

    /**
     * Static and shared; each onCreateView overwrites key1 with the current channel's top sid.
     */
    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();
    //口令键盘
    KeyboardSelectLayout keyboardSelectLayout;
    /**
     * Supplies the id and category to remindGetMoney and is returned by getRedPacketProperty;
     * releasePreInfo fills it in.
     */
    RedPacketItem mRedPacketItem = new RedPacketItem();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        // Keeps the soft keyboard hidden at start and resizes the window when it does open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
        Bundle args = getArguments();
        View root = null;
        try {
            // If inflation fails, the error is logged and null is returned, so the dialog has no
            // content view.
            root = inflater.inflate(R.layout.redpacket_set_layout_anchor, container, false);
        } catch (Throwable e) {
            MLog.error("RedPacketAnchorSetPopupComponent", e.getMessage());
            return null;
        }
        loadingLayout = root.findViewById(R.id.loading_container);
        // A clickable overlay takes the touch, so taps on the loading screen do not reach the
        // layouts below that close the dialog.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rpAnchorLayout = root.findViewById(R.id.redpacket_anchor_layout);
        closeBtn = root.findViewById(R.id.redpacket_set_close);
        rpSetVaultInfo = root.findViewById(R.id.redpacket_vault_txt);
        rpSetPriceValue = root.findViewById(R.id.redpacket_set_money_value);
        rpSetPriceInfo = root.findViewById(R.id.redpacket_set_money_info);
        rpSetSizeValue = root.findViewById(R.id.redpacket_set_size_value);
        rpSetSizeInfo = root.findViewById(R.id.redpacket_set_size_info);
        rpSetCmdTxt = root.findViewById(R.id.redpacket_set_cmd_txt);
        rpSetCmdSelect = root.findViewById(R.id.redpacket_set_cmd_select);
        rpSetCmdValue = root.findViewById(R.id.redpacket_set_cmd_value);
        rpSetCmdInfo = root.findViewById(R.id.redpacket_set_cmd_info);
        rpSetPrice = root.findViewById(R.id.redpacket_set_money_price_value);
        rpSendBtn = root.findViewById(R.id.redpacket_set_send_btn);
        rpSetTopInfo = root.findViewById(R.id.redpacket_set_send_info);
        rpSetCmdLayout = root.findViewById(R.id.redpacket_cmd_layout);
        rpSetCmdLSelectLayout = root.findViewById(R.id.redpacket_set_select_cmd_layout);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The window is sized to match the parent, so a tap anywhere outside the inner controls
        // lands here and closes the dialog.
        rpAnchorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //金币不足显示小贴士
        rpSetVaultInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the top-up reminder is requested, using the item's id
                // and category.
                dismiss();
                ICoreManagerBase.getCore(IRedPackeCore.class).remindGetMoney(mRedPacketItem.redPacketId, mRedPacketItem.category);
            }
        });
        //红包金额输入框格式限制
        rpSetPriceValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the filter changes the text, setText fires this watcher again with the
                // filtered text; the return stops the old text from being parsed, and the cursor
                // moves to the end.
                String editable = rpSetPriceValue.getText().toString();
                String str = RedPacketHelper.stringFilter(editable);
                if (!editable.equals(str)) {
                    rpSetPriceValue.setText(str);
                    rpSetPriceValue.setSelection(str.length());
                    return;
                }
                // -1 tells the helper the field is empty.
                float inputPrice = -1;
                if (!"".equals(rpSetPriceValue.getText().toString())) {
                    inputPrice = Float.parseFloat(rpSetPriceValue.getText().toString());
                }
                // The helper's returned view is stored back in the field.
                rpSetPriceInfo = RedPacketHelper.updatePriceTxt(rpSetPriceInfo, inputPrice, mRedPacketItem.category,
                        redPacketMinAmount, info.getRewardLimit(), (int) realPopularity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rpSetPriceValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the amount box takes focus away from the command box.
                if (rpSetCmdValue != null) {
                    rpSetCmdValue.clearFocus();
                }
            }
        });
        //红包个数输入框
        rpSetSizeValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = rpSetSizeValue.getText().toString();
                // Any text with a dot can never match this digits-only pattern, so a dot clears
                // the field; the clear fires the watcher again with empty text.
                if (str.contains(".")) {
                    String pattern = "^[1-9]\\d*$";
                    if (!Pattern.matches(pattern, str)) {
                        rpSetSizeValue.setText("");
                        return;
                    }
                }
                int size = -1;
                if (!"".equals(rpSetSizeValue.getText().toString())) {
                    size = Integer.parseInt(rpSetSizeValue.getText().toString());
                }
                // Empty text gives -1, which is below any non-negative minimum. Example: minimum
                // 5, typing 3 sets true and typing 5 sets false.
                isSizeLimit = size < info.getMinNum();
                rpSetSizeInfo = RedPacketHelper.updateSizeTxt(rpSetSizeInfo, size, mRedPacketItem.category, redPacketMinAmount, info.getMaxNum());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rpSetCmdLSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded even in landscape, where the tap then returns without toggling.
                SystemSharePreference.setRedPacketCmdFirst(true);
                if (isLandScape()) {
                    return;
                }
                // The branch follows the current state. When on, turning it off hides the keyboard
                // and the command rows and enables send. When off, turning it on shows and focuses
                // the command box and disables send if it is empty.
                if (isCmdSelect) {
                    rpSetCmdSelect.setBackgroundResource(R.drawable.set_off);
                    keyboardSelectLayout.hide();
                    rpSetCmdTxt.setVisibility(View.GONE);
                    rpSetCmdLayout.setVisibility(View.INVISIBLE);
                    rpSendBtn.setEnabled(true);
                    rpSendBtn.setBackgroundResource(R.drawable.red_btn);
                    updateSendBtnColor(true);
                } else {
                    rpSetCmdSelect.setBackgroundResource(R.drawable.set_on);
                    rpSetCmdTxt.setVisibility(View.VISIBLE);
                    rpSetCmdLayout.setVisibility(View.VISIBLE);
                    rpSetCmdValue.requestFocus();
                    if (rpSetCmdValue.getText().toString().equals("")) {
                        rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                        rpSendBtn.setEnabled(false);
                        updateSendBtnColor(false);
                    }
                }
                // The flag flips only when getRedPacketFreeEntry is false; otherwise the views
                // change but isCmdSelect keeps its value.
                if (!RedPacketHelper.getRedPacketFreeEntry()) {
                    isCmdSelect = !isCmdSelect;
                }
            }
        });
        //口令框输入监听
        rpSetCmdValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before each edit while the switch is on: it resets the hint and shows a
                // toast if the old text is already longer than 10 characters.
                if (isCmdSelect) {
                    rpSetCmdInfo.setText("最多10个字");
                    if (charSequence.length() > 10) {
                        toast("特殊字符最多两个");
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isCmdSelect) {
                    // The content filter can rewrite the info text, and its returned view is
                    // stored back in the field.
                    rpSetCmdInfo = RedPacketHelper.contentFilter(s, start, count, rpSetCmdInfo, rpSetCmdValue, isCmdLimit);
                    // Send waits for a command while the switch is on.
                    boolean typed = rpSetCmdValue.length() > 0;
                    rpSendBtn.setEnabled(typed);
                    rpSendBtn.setBackgroundResource(typed ? R.drawable.red_btn : R.drawable.red_btn_dis);
                    updateSendBtnColor(typed);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //价格变化时更新发送按钮颜色
        rpSetPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The currency sign and spaces are removed before the check. Example: "￥ 12"
                // becomes "12" and gives the bright colour, while "￥0" becomes "0" and gives the
                // dim one.
                String price = s.toString().replace("￥", "").trim();
                updateSendBtnColor(!"".equals(price) && !"0".equals(price));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //发送
        rpSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order and the first failure shows a toast and returns
                // without sending.
                String pwd = "";
                SystemSharePreference.setRedPacketCmdFirst(true);
                if (rpSetSizeValue.getText().toString().equals("")) {
                    toast("请输入红包个数！");
                    return;
                }
                // An amount is required only when the preset has no minimum amount; with one, the
                // count sets the total below.
                if (redPacketMinAmount == 0 && (rpSetPriceValue.getText().toString().equals("") || Float.parseFloat(rpSetPriceValue.getText().toString()) == 0)) {
                    toast("请输入红包金额！");
                    return;
                }
                // The count is rejected if it is below the minimum, or if the category is M or S
                // and the preset's minimum-count flag is false.
                if (isSizeLimit || (mRedPacketItem.category == PageCategory.M && !info.getMinNumLimit()) ||
                        (mRedPacketItem.category == PageCategory.S && !info.getMinNumLimit())) {
                    toast("红包个数不能小于" + info.getMinNum() + "个");
                    return;
                }
                // For category M, a false maximum-count flag in the preset rejects the send.
                if (mRedPacketItem.category == PageCategory.M && !info.getMaxNumLimit()) {
                    toast("红包个数不能大于" + info.getMaxNum() + "个");
                    return;
                }
                // A second check for a dot in the count; the count watcher already clears such
                // text as it is typed.
                if (!isSizeLimit && !"".equals(rpSetSizeValue.getText().toString())) {
                    String str = rpSetSizeValue.getText().toString();
                    if (str.contains(".")) {
                        String pattern = "^[1-9]\\d*$";
                        if (!Pattern.matches(pattern, str)) {
                            toast("红包个数不能小于" + info.getMinNum() + "个");
                            rpSetSizeValue.setText("");
                            return;
                        }
                    }
                }
                if (isCmdSelect && rpSetCmdValue.getText().toString().equals("")) {
                    toast("请输入红包口令！");
                    return;
                }
                // With the switch off, any typed command is still sent trimmed, and isCmdLimit is
                // cleared so it cannot block the send.
                if (!isCmdSelect) {
                    if (rpSetCmdValue.getText().toString().equals("")) {
                        pwd = "";
                    } else {
                        pwd = rpSetCmdValue.getText().toString().trim();
                    }
                    isCmdLimit = false;
                } else {
                    // With the switch on, empty text or category S without the words-limit flag
                    // skips the character filter; category S sends the text untrimmed and the
                    // other categories send an empty command.
                    if (rpSetCmdValue.getText().toString().equals("") || (mRedPacketItem.category == PageCategory.S && !info.getHasWordsLimit())) {
                        if (mRedPacketItem.category != PageCategory.S) {
                            pwd = "";
                        } else {
                            pwd = rpSetCmdValue.getText().toString();
                        }
                        isCmdLimit = false;
                    } else {
                        pwd = rpSetCmdValue.getText().toString().trim();
                        // The filter result, which is also given the current flag, decides whether
                        // the check below blocks the send.
                        isCmdLimit = RedPacketHelper.filterCharacter(pwd, isCmdLimit);
                    }
                }
                if (isCmdLimit && isCmdSelect) {
                    toast("红包口令只能是数字、字母、中文以及两个特殊字符（&、%、*、#、_）的组合！");
                    return;
                }
                long totalPrice;
                // With a preset minimum amount, the count may not exceed it and the total equals
                // the count. Example: minimum 100 and count 20 give total 20, while count 150 is
                // rejected.
                if (redPacketMinAmount > 0) {
                    if (Integer.parseInt(rpSetSizeValue.getText().toString()) > (float) redPacketMinAmount) {
                        toast("红包个数不能大于" + redPacketMinAmount + "个");
                        return;
                    }
                    totalPrice = Integer.parseInt(rpSetSizeValue.getText().toString());
                } else {
                    // Without one, the count may not exceed the amount and the amount is cut to a
                    // whole number. Example: amount 12.9 and count 13 are rejected, while count 12
                    // sends total 12.
                    if (Float.parseFloat(rpSetSizeValue.getText().toString()) > Float.parseFloat(rpSetPriceValue.getText().toString())) {
                        toast("红包个数不能大于红包金额");
                        return;
                    }
                    totalPrice = (long) Float.parseFloat(rpSetPriceValue.getText().toString());
                }
                //发布红包
                showLoading(true);
                ICoreManagerBase.getCore(IRedPackeCore.class).sendRedPacket(1, totalPrice,
                        Integer.parseInt(rpSetSizeValue.getText().toString()), 3, "", "", "", "", pwd);
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the root hides the command keyboard if it has been built.
                if (keyboardSelectLayout != null) {
                    keyboardSelectLayout.setVisibility(View.GONE);
                }
            }
        });
        // The preset's words go on the keyboard, so it is made before the preset is read.
        createKeyboardLayout(root);
        // With no arguments or no preset, info stays null and releasePreInfo is not called.
        if (args != null) {
            if (args.getParcelable("presetpckateinfo") != null) {
                info = args.getParcelable("presetpckateinfo");
                releasePreInfo(info);
            }
        }
        // The switch starts on, so with an empty command the send button begins disabled and
        // dimmed.
        if (isCmdSelect) {
            if (rpSetCmdValue.getText().toString().equals("")) {
                rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                rpSendBtn.setEnabled(false);
                updateSendBtnColor(false);
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);
    }

    /**
     * A null preset is ignored. A negative popularity or a minimum amount that is not above zero
     * leaves the current value, 0 by default.
     */
    public void releasePreInfo(PreSetPacketInfo info) {
        if (info != null) {
            if (info.getRealPopularity() >= 0) {
                realPopularity = info.getRealPopularity();
            }
            if (info.getRedPacketMinAmount() > 0) {
                redPacketMinAmount = info.getRedPacketMinAmount();
            }
            if (info.getGoldRemind()) {
                // Shown only when ViewUtils.shownToday returns false for this key; the tip
                // controller is created once and reused.
                if (!ViewUtils.shownToday("valut_tip_show_today")) {
                    if (tipController == null) {
                        tipController = new RedPacketTipController();
                    }
                    tipController.attach(getActivity());
                    tipController.create(null, rpAnchorLayout);
                    tipController.show();
                    // Text and click are set after show, and the click closes the dialog and asks
                    // for a top-up the same way the vault button does.
                    tipController.vaultTip.setText(info.getRemindText());
                    tipController.vaultTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            ICoreManagerBase.getCore(IRedPackeCore.class).remindGetMoney(mRedPacketItem.redPacketId, mRedPacketItem.category);
                        }
                    });
                }
            }
            // Needs the keyboard layout already built; words from the preset fill a new radio
            // keyboard page.
            if (info.getWords() != null && keyboardSelectLayout != null) {
                KeyboardRadioView gridLayout = new KeyboardRadioView(getActivity());
                keyboardSelectLayout.addKeyboardView(gridLayout);
                gridLayout.setOnItemClick(new KeyboardRadioView.OnItemClick() {
                    @Override
                    public void onItemClick(String content) {
                        // An empty word is ignored; any other word replaces the command text,
                        // which fires the command watcher.
                        if ("".equals(content)) {
                            return;
                        }
                        rpSetCmdValue.setText(content);
                    }
                });
                List<String> list = info.getWords();
                // Empty words are removed through the iterator, which changes the preset's own
                // list in place without a concurrent-modification error.
                Iterator<String> it = list.iterator();
                while (it.hasNext()) {
                    String word = it.next();
                    if ("".equals(word)) {
                        it.remove();
                    }
                }
                gridLayout.setSelectList(list);
            }
            // For any non-null preset the item gets this class's name, no id and category S.
            mRedPacketItem.className = getClass().getCanonicalName();
            mRedPacketItem.isNeedReplace = false;
            mRedPacketItem.redPacketId = null;
            mRedPacketItem.category = PageCategory.S;
        }
    }

    /**
     * Changes only the text colour; whether the button is enabled is set elsewhere.
     */
    final void updateSendBtnColor(boolean isEnable) {
        int color = Color.parseColor("#fee2b2");
        if (!isEnable) {
            color = Color.parseColor("#f8efe1");
        }
        rpSendBtn.setTextColor(color);
    }

    /**
     * Adds the keyboard to the root at full size, aligned to the bottom, so the root must be a
     * ViewGroup. When it opens, the anchor layout gets bottom padding of half the screen height;
     * for example, 1920 px gives 960 px.
     */
    private void createKeyboardLayout(View v) {
        keyboardSelectLayout = new KeyboardSelectLayout(getActivity(), rpSetCmdValue);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((ViewGroup) v).addView(keyboardSelectLayout, layoutParams);
        keyboardSelectLayout.setOnKeyboardListener(new KeyboardSelectLayout.OnKeyboardListener() {
            @Override
            public void openOrClose(boolean isOpen) {
                if (isOpen) {
                    rpAnchorLayout.setPadding(0, 0, 0, getResources().getDisplayMetrics().heightPixels / 2);
                } else {
                    rpAnchorLayout.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    /**
     * Returns false when the fragment has no activity, whatever the orientation.
     */
    final boolean isLandScape() {
        if (getActivity() != null) {
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is transparent, not dimmed, anchored at the bottom and full size, and
        // fullscreen in landscape.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on key-down goes through this class's dismiss, so the free-set event is
                // posted; the key is consumed, and other keys are left to the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is added only when no fragment already has this tag.
        // commitAllowingStateLoss lets the add go through after state is saved, and any exception
        // is logged and the dialog stays hidden.
        Fragment oldFragment = manager.findFragmentByTag(tag);
        if (oldFragment == null) {
            try {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                MLog.error("RedPacketAnchorSetPopupComponent", "checkFragmentManager IllegalStateException " + e);
            } catch (Exception e) {
                MLog.error("RedPacketAnchorSetPopupComponent", "checkFragmentManager Exception " + e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onRedPacketReqError(IRedPacketClient_onRedPacketReqError_EventArgs args) {
        // The bus handler passes on to the overload below, which shows the timeout toast and hides
        // the loading overlay.
        onRedPacketReqError();
    }

    public void onRedPacketReqError() {
        toast("连接超时,请重试");
        showLoading(false);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSendRedPacketRsp(IRedPacketClient_onSendRedPacketRsp_EventArgs args) {
        int res = args.mResult;
        long totalAmount = args.mTotalAmount;
        Map<String, String> extendInfo = args.mExtend;
        showLoading(false);
        // 0 means success: toast and close. 1 shows the server's errmsg or a generic failure. 2
        // means the vault balance is too low. Any other code only hides the loading overlay.
        if (res == 0) {
            toast(R.string.red_packet_send_success, android.widget.Toast.LENGTH_SHORT);
            dismiss();
        } else if (res == 1) {
            if (extendInfo != null && extendInfo.get("errmsg") != null) {
                toast(extendInfo.get("errmsg"));
            } else {
                toast(R.string.red_packet_send_fail);
            }
        } else if (res == 2) {
            toast(R.string.red_packet_vault_not_enough);
        }
    }

    @Override
    public void dismiss() {
        // The free-set event is posted and the pending timeout is removed before the fragment is
        // dismissed.
        PluginBus.INSTANCE.get().post(new IRedPacketClient_freeSetFragment_EventArgs());
        getHandler().removeCallbacks(sendTargetTimeout);
        super.dismiss();
    }

    /**
     * Posted by showLoading(true) to run 5 seconds later; showLoading(false) and dismiss cancel
     * it.
     */
    Runnable sendTargetTimeout = new Runnable() {
        @Override
        public void run() {
            toast("连接超时,请重试");
            showLoading(false);
        }
    };

    final void showLoading(boolean shown) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (shown) {
            // Each call with true posts the runnable again, and removeCallbacks clears every
            // pending post of it.
            getHandler().postDelayed(sendTargetTimeout, 5000);
        } else {
            getHandler().removeCallbacks(sendTargetTimeout);
        }
    }

    @Override
    public RedPacketItem getRedPacketProperty() {
        return mRedPacketItem;
    }

    private EventBinder mRedPacketAnchorSetPopupComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created on the first bind and reused after that, so rebinding does not
        // make a new one.
        if (mRedPacketAnchorSetPopupComponentSniperEventBinder == null) {
            mRedPacketAnchorSetPopupComponentSniperEventBinder = new RedPacketAnchorSetPopupComponent$$EventBinder();
        }
        mRedPacketAnchorSetPopupComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinds only if a binder was ever created.
        if (mRedPacketAnchorSetPopupComponentSniperEventBinder != null) {
            mRedPacketAnchorSetPopupComponentSniperEventBinder.unBindEvent();
        }
    }
}
