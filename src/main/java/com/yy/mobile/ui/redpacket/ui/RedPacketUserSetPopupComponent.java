/*
 * Shows a bottom-aligned dialog where a user types a red packet amount and a command text, checks
 * both, and posts a send request on the plugin bus. onCreateView inflates the layout and wires
 * text watchers that keep the send button's enabled state and text color in step with the price
 * limit and the typed command. It then adds the custom keyboard and applies any preset info from
 * the arguments. A send calls showLoading, which starts a 5-second timeout; the bus response and
 * error handlers hide loading and then dismiss, toast or open the pay dialog. The fields
 * isOverTime, isCmdSelect, isPriceLimit and isCmdLimit are shared by all listeners and decide what
 * each click may do.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRedPacketClient_freeSetFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_sendUserRedPacket_EventArgs;
import com.unionyy.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.pay.PayComponentDelegation;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.redpacket.IRedPacketProperty;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yy.mobile.ui.redpacket.RedPacketItem;
import com.yy.mobile.ui.utils.MoneyUtil;
import com.yy.mobile.ui.widget.keyboard.KeyboardRadioView;
import com.yy.mobile.ui.widget.keyboard.KeyboardSelectLayout;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.PreSetPacketInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Most listeners set up in onCreateView use the view fields without null checks, so they rely on
 * onCreateView having completed. getRedPacketProperty exposes mRedPacketItem, which releasePreInfo
 * fills.
 */
public class RedPacketUserSetPopupComponent extends BasePopupComponent implements EventCompat , IRedPacketProperty {
    RelativeLayout rpUserLayout;

    private View view;
    private RecycleImageView closeBtn;
    private RecycleImageView setInfoBtn;
    private TextView rpSetTopInfo;
    private RelativeLayout rpSetCmdLSelectLayout;
    RelativeLayout rpSetCmdLayout;
    /**
     * rpSetPriceValue holds the typed amount, and rpSetCmdValue holds the command, which the
     * custom keyboard and the preset word list also write into.
     */
    EditText rpSetPriceValue, rpSetCmdValue;
    TextView rpSetCmdTxt, rpSetPriceInfo, rpSetCmdInfo;
    RecycleImageView rpSetCmdSelect;
    //rpSetCmdTxt: 红包口令

    KeyboardSelectLayout keyboardSelectLayout;
    /**
     * rpSetPrice mirrors the price text on every change to rpSetPriceValue; its own watcher
     * restores the minimum-amount hint when the text becomes empty.
     */
    TextView rpSetPrice;
    TextView rpSendBtn;
    private RelativeLayout loadingLayout;
    /**
     * When true, the command template TEMP_CMD is sent; when false, TEMP_SPELT is sent. The select
     * layout toggles it, but only while isOverTime is false.
     */
    boolean isCmdSelect = true;

    /**
     * The field is static, so every instance shares it; each onCreateView overwrites its "key1"
     * with the current channel's topSid.
     */
    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();
    /**
     * The default minimum is 20, replaced by a positive preset value. The send click compares the
     * parsed amount against it, and the hint texts show it.
     */
    int redPacketMinAmount = 20;
    long realPopularity;
    private PreSetPacketInfo info;
    /**
     * It starts true, so until releasePreInfo gets non-null info or onPreRedPacketReqError runs,
     * the info button reports that the activity has ended, the command toggle is ignored, and a
     * seek-count click dismisses the dialog.
     */
    boolean isOverTime = true;
    RedPacketItem mRedPacketItem = new RedPacketItem();

    float maxPrice = 8888.0F;
    /**
     * isPriceLimit is true while the typed price is within the limit. isCmdLimit is read by every
     * enable check but never reassigned in this class, so it stays true.
     */
    boolean isPriceLimit = true;
    boolean isCmdLimit = true;

    /**
     * showLoading(true) posts this with a 5000 ms delay, and showLoading(false) and dismiss remove
     * it; if no response arrives first, it toasts and hides the loading overlay.
     */
    Runnable sendTargetTimeout = new Runnable() {
        @Override
        public void run() {

            toast("请求超时,请重试");
            showLoading(false);

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before onCreateDialog builds the dialog, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        //横屏展示，键盘方式控制弹框位置
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // After 300 ms, both panels are widened to the longer screen side; for a 1080x2340 screen
        // the width becomes 2340. The rpUserLayout panel is widened only in landscape. The
        // getActivity check skips the work if the fragment has detached in the meantime.
        super.onViewCreated(view, savedInstanceState);
        //横屏模式，重新设置键盘位置，避免出现界面不适；
        getHandler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        int width = Math.max(metrics.widthPixels, metrics.heightPixels);
                        if (isLandScape() && rpUserLayout != null && rpUserLayout.getLayoutParams() != null) {
                            rpUserLayout.getLayoutParams().width = width;
                        }
                        if (keyboardSelectLayout != null && keyboardSelectLayout.getLayoutParams() != null) {
                            keyboardSelectLayout.getLayoutParams().width = width;

                        }

                    }
                }, 300);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getCurrentChannelInfo() is dereferenced directly, so a current channel must exist when
        // the view is built.
        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
        Bundle bundle = getArguments();
        try {
            // If inflation throws, the error is logged and null is returned, so no listener below
            // is set up.
            view = inflater.inflate(R.layout.redpacket_set_layout_user, container, false);

        } catch (Throwable e) {
            MLog.error("RedPacketUserSetPopupComponent", e.getMessage());
            return null;
        }

        loadingLayout = view.findViewById(R.id.loading_container);
        // The overlay consumes clicks so nothing under it can be pressed while a send is pending.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截可发送的点击事件
            }
        });
        rpUserLayout = view.findViewById(R.id.redpacket_user_layout);
        closeBtn = view.findViewById(R.id.redpacket_set_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                dismiss();

            }
        });

        setInfoBtn = view.findViewById(R.id.redpacket_set_info);
        setInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOverTime) {
                    toast(getResources().getString(R.string.red_packet_price_info_lt, redPacketMinAmount));

                } else {
                    toast("活动已经结束了");
                }

            }
        });

        rpSetPriceValue = view.findViewById(R.id.redpacket_set_money_value);

        rpSetPriceInfo = view.findViewById(R.id.redpacket_set_money_info);

        TextView tv_currency = view.findViewById(R.id.tv_currency);
        tv_currency.setText(Spdt.string(R.string.red_packet_price_unit_user));

        // Parses each edit to set isPriceLimit and the send button state, then mirrors the text
        // into rpSetPrice.
        rpSetPriceValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0, which passes the upper limit; the minimum is enforced
                // only at send time.
                float price = 0F;
                if (s.length() > 0) {
                    try {
                        // For example, "12.5" parses to 12.5. Text such as "." throws and is
                        // cleared, and the clear re-runs this watcher with empty text, which then
                        // passes as price 0.
                        price = Float.parseFloat(s.toString());
                    } catch (NumberFormatException e) {
                        //非数字输入，清空
                        s.clear();
                        return;
                    }
                }
                // The limit sits just below maxPrice, so 8888 itself counts as too high (8888 >
                // 8887.999). Leaving the limit disables the button whatever the command is; back
                // within it, a typed command enables it again.
                if (price > (maxPrice - 0.001)) {
                    updateSendBtnColor(false);
                    rpSendBtn.setEnabled(false);

                    isPriceLimit = false;
                } else {
                    isPriceLimit = true;
                    updateSendBtnColor(isPriceLimit && isCmdLimit);
                    rpSendBtn.setEnabled(isPriceLimit && isCmdLimit && rpSetCmdValue.length() > 0);
                }
                rpSetPrice.setText(s.toString());

            }
        });
        // The system IME is hidden, and the custom keyboard switches to the price type if it is
        // hidden or showing the command type; if it already shows the price type, nothing changes.
        rpSetPriceValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideIME(getActivity(), keyboardSelectLayout);
                if (keyboardSelectLayout.showType == KEYBOARD_TYPE_CMD &&
                        keyboardSelectLayout.getVisibility() == View.VISIBLE) {
                    keyboardSelectLayout.show(KEYBOARD_TYPE_PRICE);
                } else if (keyboardSelectLayout.getVisibility() != View.VISIBLE) {
                    keyboardSelectLayout.show(KEYBOARD_TYPE_PRICE);

                }
            }
        });
        rpSetCmdTxt = view.findViewById(R.id.redpacket_set_cmd_txt);

        rpSetCmdSelect = view.findViewById(R.id.redpacket_set_cmd_select);

        rpSetCmdValue = view.findViewById(R.id.redpacket_set_cmd_value);

        rpSetCmdInfo = view.findViewById(R.id.redpacket_set_cmd_info);
        rpSetCmdLayout = view.findViewById(R.id.redpacket_cmd_layout);
        rpSetCmdLSelectLayout = view.findViewById(R.id.redpacket_set_select_cmd_layout);

        // Clearing the command here fires the command watcher, which disables send until a command
        // is typed again. This line only resets the color from the limits.
        rpSetCmdLSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOverTime) {

                    isCmdSelect = !isCmdSelect;

                    rpSetCmdSelect.setSelected(isCmdSelect);
                    rpSetCmdValue.getText().clear();
                    updateSendBtnColor(isPriceLimit && isCmdLimit);
                }
                ImeUtil.hideIME(getActivity(),keyboardSelectLayout);
            }
        });


        // Send is enabled only when both limits hold and the command is non-empty; this also runs
        // when the keyboard or a preset word sets the text.
        rpSetCmdValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isLegal = isPriceLimit && isCmdLimit && s.length() > 0;
                rpSendBtn.setEnabled(isLegal);
                updateSendBtnColor(isLegal);
            }
        });
        rpSetPrice = view.findViewById(R.id.redpacket_set_money_price_value);

        rpSetPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_info_lt, redPacketMinAmount));
                }
            }
        });

        // The click reads the amount and the command, then posts the send event or shows a toast.
        // Whatever branch runs, it then locks the button for 500 ms.
        rpSendBtn = view.findViewById(R.id.redpacket_set_send_btn);
        rpSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String valueTxt;

                // An empty or unparsable amount becomes 0, which then fails the minimum check
                // below.
                double singleGold = 0d;
                String priceTxt = rpSetPriceValue.getText().toString().trim();
                if (priceTxt.length() > 0) {
                    try {
                        singleGold = Double.parseDouble(priceTxt);
                    } catch (NumberFormatException e) {
                        singleGold = 0d;
                    }
                }
                // A command made only of whitespace counts as empty.
                if (rpSetCmdValue.getText() != null && rpSetCmdValue.getText().toString().trim().length() > 0) {
                    valueTxt = rpSetCmdValue.getText().toString();
                    // All whitespace is removed before checking and sending, so "a b 1" becomes
                    // "ab1".
                    valueTxt = valueTxt.replaceAll("\\s", "");
                    // A command made only of digits, such as "123", is refused.
                    if (valueTxt.matches("\\d+")) {
                        toast("不能全为数字");
                    } else if (singleGold < redPacketMinAmount * 1.0d) {
                        ImeUtil.hideIME(getActivity(),keyboardSelectLayout);
                        toast(getResources().getString(R.string.red_packet_price_info_lt, redPacketMinAmount));

                    } else {
                        ImeUtil.hideIME(getActivity(),keyboardSelectLayout);
                        Map<String, Object> extendMap = new HashMap<>();
                        extendMap.put(KEY_ACTIVITYID, null);
                        int winTempId = isCmdSelect ? TEMP_CMD : TEMP_SPELT;
                        // Loading is shown before posting so the 5-second timeout covers the
                        // request.
                        showLoading(true);
                        PluginBus.INSTANCE.get().post(
                                new IRedPacketClient_sendUserRedPacket_EventArgs(winTempId, (long) (int) singleGold * 1000, 1, valueTxt, extendMap));
                        // Clearing the command fires its watcher, so send stays disabled until a
                        // new command is typed.
                        rpSetCmdValue.getText().clear();
                    }
                } else {
                    // With an empty command, a toast appears only when isCmdSelect is false; in
                    // command mode the click does nothing visible.
                    if (!isCmdSelect) {
                        toast("请设置口令");
                    }
                }
                //屏蔽重复点击的问题
                if (getHandler() == null){
                    return;
                }
                // This lock applies after every click, including rejected ones, and the delayed
                // runnable below recomputes the state.
                rpSendBtn.setEnabled(false);
                updateSendBtnColor(false);
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rpSendBtn != null) {
                            //特殊情况处理，用户输入异常超过限定；故在定时发送是检查是否合法
                            // In command mode a command must be typed again after a send cleared it.
                            boolean isLegal = isPriceLimit && isCmdLimit && (!isCmdSelect || rpSetCmdValue.length() > 0);
                            rpSendBtn.setEnabled(isLegal);
                            updateSendBtnColor(isLegal);
                        }

                    }
                }, 500);
            }
        });

        // It stays hidden unless releasePreInfo finds both a nickname and a positive amount.
        rpSetTopInfo = view.findViewById(R.id.redpacket_set_top_info);
        rpSetTopInfo.setVisibility(View.GONE);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        // This empty listener makes the panel consume its own taps, so only taps outside it reach
        // the root's dismiss listener.
        rpUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截弹层上的点击事件
            }
        });
        // The preset's words go on the keyboard, so it is made before the preset is read.
        createKeyboardLayout(view);
        //初始化数据
        if (bundle != null && bundle.getParcelable("presetpckateinfo") != null) {
            // The argument key must be spelled exactly as "presetpckateinfo" by whoever builds the
            // arguments.
            info = bundle.getParcelable("presetpckateinfo");
            releasePreInfo(info);
        }
        // Without a preset command, command mode starts with send disabled.
        if (isCmdSelect && rpSetCmdValue.getText().toString().equals("")) {
            rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
            rpSendBtn.setEnabled(false);
            updateSendBtnColor(false);
        }

        return view;
    }






    /**
     * Only the text color changes here; callers set the enabled state separately.
     */
    final void updateSendBtnColor(boolean isEnable) {
        int color;

        if (!isEnable) {
            color = Color.parseColor("#f8efe1");

        } else {
            color = Color.parseColor("#fee2b2");
        }
        rpSendBtn.setTextColor(color);
    }

    /**
     * 页面初始化数据
     *
     * @param info 模块提供实体类
     */
    public void releasePreInfo(PreSetPacketInfo info) {
        // Null info changes nothing, so isOverTime stays true.
        if (info != null) {
            // A negative popularity is ignored, while 0 is accepted.
            if (info.getRealPopularity() >= 0)
                realPopularity = info.getRealPopularity();
            if (info.getRedPacketMinAmount() > 0) {
                redPacketMinAmount = info.getRedPacketMinAmount();
                rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_info_lt, redPacketMinAmount));
            }
            if (info.getYesterdayUserNick() != null && info.getYesterdayMaxYBAmount() > 0) {
                String buff = info.getYesterdayUserNick();
                // A nickname longer than 8 characters keeps its first 7 and gains an ellipsis, so
                // a 10-character name shows as 8 characters; an 8-character name is kept whole.
                if (buff.length() > 8) {
                    buff = buff.substring(0, 7);
                    buff = buff + "…";
                }

                SpannableStringBuilder sb = new SpannableStringBuilder(getResources().getString(R.string.red_packet_send_top_lt, buff, MoneyUtil.rediamondToYb(info.getYesterdayMaxYBAmount())));
                //昵称文字着色
                ForegroundColorSpan hintRedSpan = new ForegroundColorSpan(getResources().getColor(R.color.redpacket_price_hint));
                // The color covers offsets 5 to 5 + buff.length(), so the nickname must start at
                // index 5 of the formatted string resource for the right text to be colored.
                sb.setSpan(hintRedSpan, 5, 5 + buff.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rpSetTopInfo.setText(sb);
                rpSetTopInfo.setVisibility(View.VISIBLE);
            } else {
                rpSetTopInfo.setVisibility(View.GONE);
            }

            // The radio view is added only when keyboardSelectLayout exists. During onCreateView
            // it is created before this call.
            if (info.getWords() != null && keyboardSelectLayout != null) {
                KeyboardRadioView mKeyboardRadioView = new KeyboardRadioView(getActivity());
                keyboardSelectLayout.addKeyboardView(mKeyboardRadioView);
                mKeyboardRadioView.setOnItemClick(new KeyboardRadioView.OnItemClickCallback() {
                    @Override
                    public void onItemClick(String selectStr) {
                        // A chosen word replaces the command text, and the cursor moves to its
                        // end; the command watcher then updates the send button.
                        rpSetCmdValue.setText(selectStr);
                        rpSetCmdValue.setSelection(rpSetCmdValue.getText().length());
                    }
                });
                // Empty strings are removed from the preset's own list in place. Going through the
                // iterator avoids ConcurrentModificationException. Null entries are kept, since
                // "".equals(null) is false.
                List<String> words = info.getWords();
                Iterator<String> it = words.iterator();
                while (it.hasNext()) {
                    if ("".equals(it.next())) {
                        it.remove();
                    }
                }
                mKeyboardRadioView.setSelectList(words);
            }
            // Only after a preset is applied do the toggle and keyboard behave as an active
            // activity.
            isOverTime = false;
            mRedPacketItem.className = this.getClass().getCanonicalName();
            mRedPacketItem.isNeedReplace = false;
            mRedPacketItem.redPacketId = null;
            mRedPacketItem.category = PageCategory.S;
        }

    }

    public void setOverTime(boolean overTime) {
        isOverTime = overTime;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window setup below styles the dialog that the fragment's base class creates.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Landscape goes fullscreen; portrait hides the soft input and resizes the window for it
        // instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (!isLandScape()) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On the up event of the back key, a visible custom keyboard is hidden and the event is
        // consumed, which keeps the dialog open. In every other case the listener returns false,
        // so the dialog handles back as usual.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {


                    boolean notActionUp = (event.getAction() != KeyEvent.ACTION_UP);
                    if (!notActionUp && keyboardSelectLayout != null && keyboardSelectLayout.getVisibility() ==
                            View.VISIBLE) {
                        keyboardSelectLayout.hide();
                        return true;
                    }
                }
                return false;
            }
        });
        return dialog;
    }

    //region 键盘相关
    private void createKeyboardLayout(View mRpSetLayout) {
        // The keyboard is bound to rpSetCmdValue and added full-size at the bottom of the root.
        // Its listener uses rpSendBtn, so this method must run after the views are found.
        keyboardSelectLayout = new KeyboardSelectLayout(getActivity(), rpSetCmdValue);
        RelativeLayout.LayoutParams keyboardLayoutLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        keyboardLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((ViewGroup) mRpSetLayout).addView(keyboardSelectLayout, keyboardLayoutLp);


        keyboardSelectLayout.setOnKeyboardListener(new KeyboardSelectLayout.OnKeyboardListener() {
            @Override
            public void OnEnterClick(int keyboardType) {
                // Enter goes through the same send-click path, including its 500 ms lock. Only the
                // command keyboard hides afterwards, and only while both limits hold.
                rpSendBtn.performClick();

                if (keyboardType == KEYBOARD_TYPE_CMD) {
                    if (isPriceLimit && isCmdLimit) {
                        keyboardSelectLayout.hide();
                    }
                }
            }

            @Override
            public void OnUpdateHight(int keyboardHight) {

            }

            @Override
            public boolean OnBackClick() {

                return false;
            }

            @Override
            public void OnSeekCountClick(int keyboardType) {
                // A seek-count tap after the activity has ended shows a toast and closes the
                // dialog.
                if (isOverTime) {
                    toast("活动已结束");
                    ImeUtil.hideIME(getActivity(), keyboardSelectLayout);
                    dismiss();
                }
            }

            @Override
            public void OnKeyboardHide() {

            }
        });
    }
    //endregion

    //横竖屏处理
    final boolean isLandScape() {
        // This returns false when the fragment is detached, so callers skip landscape handling.
        if (getActivity() != null) {
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return false;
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

    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is added only if no fragment has this tag. commitAllowingStateLoss lets the
        // add run after state is saved, and any exception is logged rather than thrown.
        if (manager.findFragmentByTag(tag) == null) {
            try {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException ignored) {
                MLog.error("RedPacketUserSetPopupComponent", "checkFragmentManager IllegalStateException " + ignored);
            } catch (Exception e) {
                MLog.error("RedPacketUserSetPopupComponent", "checkFragmentManager Exception " + e);
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onRedPacketReqError(IRedPacketClient_onRedPacketReqError_EventArgs evt) {
        onRedPacketReqError();
    }

    public void onRedPacketReqError() {
        toast("连接超时,请重试");
        showLoading(false);
    }

    /**
     * Result 0 toasts success and dismisses, and 1 shows the response's errmsg or a generic
     * failure. Result 2 opens the pay dialog with mTotalAmount / 1000, for example 25000 becomes
     * 25. Any other code only hides loading.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onSendRedPacketRsp(IRedPacketClient_onSendRedPacketRsp_EventArgs evt) {

        int resultCode = evt.mResult;
        long restVAmount = evt.mTotalAmount;
        Map<String, String> resultMapInfo = evt.mExtend;
        showLoading(false);
        if (resultCode == 0) {
            toast(R.string.red_packet_send_success, android.widget.Toast.LENGTH_SHORT);
            dismiss();
        } else if (resultCode == 1) {
            if (resultMapInfo != null && resultMapInfo.get("errmsg") != null) {
                toast(resultMapInfo.get("errmsg"));
            } else {
                toast(R.string.red_packet_send_fail);
            }

        } else if (resultCode == 2) {
            ImeUtil.hideIME(getActivity(),keyboardSelectLayout);
            WeakReference<Context> mContainer = new WeakReference<Context>(getContext());

            PayComponentDelegation.getInstances().showPayDialog(mContainer.get(), (int) (restVAmount / 1000), false);
        }

    }

    @Override
    public void dismiss() {
        // Before closing, the free event is posted and any pending timeout is removed, so no toast
        // fires after the dialog is gone.
        PluginBus.INSTANCE.get().post(new IRedPacketClient_freeSetFragment_EventArgs());

        getHandler().removeCallbacks(sendTargetTimeout);

        super.dismiss();
    }

    /**
     * Each showLoading(true) queues another timeout, while removeCallbacks drops all queued
     * copies, so one false call cancels them all.
     */
    final void showLoading(boolean show) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            getHandler().postDelayed(sendTargetTimeout,5000);
        }else {
            getHandler().removeCallbacks(sendTargetTimeout);

        }

    }

    /**
     * 红包的各种状态都转换为card
     *
     * @return RedPacketItem
     */
    @Override
    public RedPacketItem getRedPacketProperty() {
        // The same instance is returned on each call; releasePreInfo sets its fields only when it
        // gets non-null info.
        return mRedPacketItem;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onPreRedPacketReqError(IRedPacketClient_onPreRedPacketReqError_EventArgs evt) {

        // Once a view exists, a preset request error still marks the activity as not over, so the
        // toggle and seek-count actions behave as if it is active.
        if (view != null) {
            setOverTime(false);
        }

    }

    @Override
    public void onDestroy() {
        // Clearing the field makes the back-key listener and the delayed width runnable skip the
        // keyboard through their null checks.
        keyboardSelectLayout = null;
        super.onDestroy();

    }


    private EventBinder mRedPacketUserSetPopupComponentSniperEventBinder;
    @Override
    public void onEventBind() {
        super.onEventBind();


        // The binder is created once and reused across binds; bindEvent registers this object's
        // @BusEvent methods.
        if (this.mRedPacketUserSetPopupComponentSniperEventBinder == null) {
            this.mRedPacketUserSetPopupComponentSniperEventBinder = new RedPacketUserSetPopupComponent$$EventBinder();
        }
        this.mRedPacketUserSetPopupComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();


        // Unbinding happens only if a binder was created by an earlier onEventBind.
        if (this.mRedPacketUserSetPopupComponentSniperEventBinder != null) {
            this.mRedPacketUserSetPopupComponentSniperEventBinder.unBindEvent();
        }
    }
}
