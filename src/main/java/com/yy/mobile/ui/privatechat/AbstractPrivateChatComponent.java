/*
 * Shows a bottom-anchored popup dialog for one-to-one private chat inside a channel. It resolves
 * the chat partner, shows the newest 100 messages held by the private chat core, and sends text
 * through that core after length, network, login and channel link-policy checks. initData sets
 * toUid, toNickname and openBySelf, which onCreate and onCreateView then read to pick the partner
 * and the input hint. Bus events bring back send-failure reasons, refreshed message lists and user
 * details that fill in a missing nickname. The static AbstractPrivateIsShowTag is shared by all
 * instances and stays set from opening the profile page until dismissal.
 */
package com.yy.mobile.ui.privatechat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.mobile.entlive.events.IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs;
import com.duowan.mobile.entlive.events.IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs;
import com.unionyy.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yy.mobile.ui.widget.emoticons.EmoticonsView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelOneChat0neMessage;
import com.yymobile.core.channel.MsgValidator;
import com.yymobile.core.statistic.IDataReportCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊组件
 */
public abstract class AbstractPrivateChatComponent extends BasePopupComponent implements EventCompat {
    /**
     * Inflated layout root; setFullScreen measures it, and stopSoftKeyboardStateListener returns
     * early while it is still null.
     */
    View rootView;
    protected ListView lvChat;
    Button btnSend;
    private PrivateChatAdapter privateChatAdapter;

    protected EditText etInput;
    protected EmoticonsView emoticonsView;

    protected Button btnEmoticon;
    protected Button btnKeyboard;

    /**
     * Static, so the last toast shown by makeText is shared across all instances.
     */
    public static Toast toast;

    /**
     * True when initData received the logged-in user's own uid; onCreateView then takes the
     * partner from the stored message instead.
     */
    private boolean openBySelf = false;

    /**
     * 0 means no partner chosen; sendMessage() refuses to send only when this is 0 and toNickname
     * is also blank.
     */
    protected long toUid;
    protected String toNickname;
    private LinearLayout parentBg;

    public boolean isShow = false;
    /**
     * Bound to the main looper, so the delayed keyboard check runs on the UI thread.
     */
    private Handler handler;

    /**
     * Set when the header click opens the partner's profile and cleared only in onDismiss; while
     * it is true, further header clicks do nothing.
     */
    public static boolean AbstractPrivateIsShowTag = false;

    //缓存之前的宽和高
    private int oldWidth = 0;
    /**
     * A value of 0 means no size has been recorded; setFullScreen records only when either value
     * is 0 or less.
     */
    private int oldHeight = 0;
    /**
     * Read by the global layout listener and by mCheckSoftKeyboardTask to choose between hiding
     * and restoring the input area.
     */
    public boolean isFullScreen = false;
    /**
     * Message kept by initData when it is non-null; resetUserInfo does not clear it, so a later
     * call with null keeps the previous one.
     */
    private ChannelOneChat0neMessage singlechannelOneChat0neMessage;

    private IChannelLinkCore channelCore;

    /**
     * 加载的数据最大数量
     */
    private final int MAX_MESSAGE_COUNT = 100;

    /**
     * If the nickname is still unknown, it asks the user core for details; the reply arrives in
     * onRequestDetailUserInfo, which fills in the nickname and the hint.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
        handler = new Handler(Looper.getMainLooper());
        channelCore = ICoreManagerBase.getChannelLinkCore();

        if (TextUtils.isEmpty(toNickname)) {
            ICoreManagerBase.getUserCore().requestDetailUserInfo(toUid, false);
        }
    }

    /**
     * Adjust-pan makes the keyboard shift the window up instead of resizing it, so the
     * fixed-height layout set in onResume keeps its size.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.half_transparant_gray);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    /**
     * The unread counter is reset and paused while the dialog is open; onDismiss turns counting
     * back on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ICoreManagerBase.getCore(IPrivateChatCore.class).resetUnReadMessageCount();
        ICoreManagerBase.getCore(IPrivateChatCore.class).unReadMessageCountState(false);

        rootView = inflater.inflate(getLayoutResId(), container);
        parentBg = rootView.findViewById(R.id.parent_bg);

        inputContainerListview = rootView.findViewById(R.id.input_container_listview);

        bgProfileWhiteBtnSlector = rootView.findViewById(R.id.layout_fragment_lineat);
        divider = rootView.findViewById(R.id.divider1);

        btnSend = rootView.findViewById(R.id.btn_send);
        etInput = rootView.findViewById(R.id.et_input);
        etInput.setText("");
        btnEmoticon = rootView.findViewById(R.id.btn_emoticon);
        btnKeyboard = rootView.findViewById(R.id.btn_keyboard);
        lvChat = rootView.findViewById(R.id.lv_chat);

        // scrollToBottom below reads the adapter without a null check, so an override of
        // createAdapter must return a non-null adapter.
        privateChatAdapter = createAdapter();
        lvChat.setAdapter(privateChatAdapter);
        if (privateChatAdapter != null) {
            privateChatAdapter.setSendUid(mSendUid);
        }

        initViewListener();
        initEmoticonsView(rootView);
        scrollToBottom();

        // The partner is whichever side of the stored message is not the logged-in user; for
        // example, if formUid equals the own uid, the partner becomes toUid. If neither side
        // matches, toUid stays 0 from resetUserInfo and no hint is set.
        if (openBySelf) {
            if (singlechannelOneChat0neMessage != null) {
                if (singlechannelOneChat0neMessage.formUid != 0
                        && singlechannelOneChat0neMessage.toUid != 0
                        && LoginUtil.isLogined()
                        && singlechannelOneChat0neMessage.formUid == LoginUtil.getUid()) {
                    toUid = singlechannelOneChat0neMessage.toUid;
                    toNickname = singlechannelOneChat0neMessage.toNickname;
                    etInput.setHint("私聊 " + (getStageName(toUid, toNickname)));
                } else if (singlechannelOneChat0neMessage.toUid != 0
                        && singlechannelOneChat0neMessage.formUid != 0
                        && LoginUtil.isLogined()
                        && singlechannelOneChat0neMessage.toUid == LoginUtil.getUid()) {
                    toUid = singlechannelOneChat0neMessage.formUid;
                    toNickname = singlechannelOneChat0neMessage.formNickname;
                    etInput.setHint("私聊 " + (getStageName(toUid, toNickname)));
                }
            }
        } else {
            // When opened for someone else, the hint is set only if both the uid and the nickname
            // are already known.
            if (toUid != 0 && !TextUtils.isEmpty(toNickname)) {
                etInput.setHint("私聊 " + getStageName(toUid, toNickname));
            }
        }

        if (privateChatAdapter != null &&
                ICoreManagerBase.getCore(IPrivateChatCore.class).getChannelOneChat0neMessageList() != null
                && ICoreManagerBase.getCore(IPrivateChatCore.class).getChannelOneChat0neMessageList().size() != 0) {
            // subList gives a view of the core's list rather than a copy, holding at most the
            // newest MAX_MESSAGE_COUNT entries.
            List<ChannelOneChat0neMessage> channelOneChat0neMessageList =
                    ICoreManagerBase.getCore(IPrivateChatCore.class).getChannelOneChat0neMessageList();
            int maxIndex = channelOneChat0neMessageList.size();
            int minIndex = maxIndex - MAX_MESSAGE_COUNT;
            List<ChannelOneChat0neMessage> showList = channelOneChat0neMessageList.subList(
                    Math.max(minIndex, 0), maxIndex);
            privateChatAdapter.setChatData(showList);
            scrollToBottom();

        }
        return rootView;
    }

    /**
     * Subclass hook; any layout returned must contain every view id that onCreateView looks up.
     */
    protected int getLayoutResId() {
        return R.layout.fragment_whisper_main;
    }

    protected PrivateChatAdapter createAdapter() {
        return new PrivateChatAdapter(getActivity());
    }

    /**
     * Selects the last row; an empty adapter is skipped, because the position would be -1.
     */
    public void scrollToBottom() {
        if (privateChatAdapter.getCount() > 0) {
            lvChat.setSelection(privateChatAdapter.getCount() - 1);
        }
    }

    /**
     * The emoticon panel is given etInput, and choosing an emoticon calls sendMessage() at once,
     * which sends whatever etInput holds after trimming.
     */
    private void initEmoticonsView(View rootView) {
        emoticonsView = new EmoticonsView(getContext(), rootView
                .findViewById(R.id.emoticon_layout), new EmoticonsView.ReListener() {
            @Override
            public void onChooseEmoticon(Spanned spanned) {
                sendMessage();
            }
        }, etInput);
    }

    /**
     * Checks run in this order: partner, empty text, length, network, login, then link policy. The
     * length, network and login failures return early and keep the typed text; every other path
     * clears the input and hides the keyboard.
     */
    protected void sendMessage() {
        String content = etInput.getText().toString().trim();
        if ((toUid == 0) && BlankUtil.isBlank(toNickname)) {
            Toast.makeText(getContext(), "请选择私聊对象", android.widget.Toast.LENGTH_SHORT).show();
            etInput.setText("");
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            // Counts UTF-16 chars after trimming; for 520 chars the toast reports an excess of 20.
            long length = content.length();
            if (length > 500) {
                makeText(String.format("超出限制%s个字符", length - 500));
                return;
            }
            if (!isNetworkAvailable()) {
                checkNetToast();
                return;
            }
            if (!LoginUtil.isLogined()) {
                MLog.info("AbstractPrivateChatComponent", "sendmsg but im not login");
                Toast.makeText(getContext(), getActivity().getString(R.string.str_send_im_message_failed), android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            // Links and ticket messages are always sent when the channel is not guest-limited.
            // Under a guest limit: if guests may send links, it is sent; if both guests and
            // members are barred, it is sent only for other roles; if only guests are barred, it
            // is sent for everyone but guests.
            if (MsgValidator.matchUrl(content) || ChannelTicketFilter.isChannelTicketMessage(content) || YGroupTicketFilter.isYGroupTicketMessage(content)) {
                if (channelCore.getCurrentChannelInfo().isGuestLimited) {
                    if (!channelCore.getCurrentChannelInfo().forbidGuestSendUrl) {
                        sendMessage(content);
                    } else if (channelCore.getCurrentChannelInfo().forbidGuestSendUrl && channelCore.getCurrentChannelInfo().forbidMemberSendUrl) {
                        if (isChannelGuest() || isChannelMember()) {
                            Toast.makeText(getActivity(), getString(R.string.str_channel_forbid_member_send_url), android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            sendMessage(content);
                        }
                    } else if (channelCore.getCurrentChannelInfo().forbidGuestSendUrl && !channelCore.getCurrentChannelInfo().forbidMemberSendUrl) {
                        if (isChannelGuest()) {
                            Toast.makeText(getActivity(), getString(R.string.str_channel_forbid_guest_send_url), android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            sendMessage(content);
                        }
                    }
                } else {
                    sendMessage(content);
                }
            } else {
                sendMessage(content);
            }
        } else {
            // Empty or whitespace-only input shows a tip, then still falls through to clear the
            // field.
            Toast.makeText(getContext(), getActivity().getString(R.string.str_chat_input_tip), android.widget.Toast.LENGTH_SHORT).show();
        }
        etInput.setText("");
        hideSofKeyboard();
    }

    /**
     * Width matches the parent and height is fixed at 300dp converted to pixels, for example 900
     * px at density 3.0, anchored to the bottom.
     */
    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
            Display display = window.getWindowManager().getDefaultDisplay();
            DisplayMetrics d = new DisplayMetrics();
            display.getMetrics(d); // 获取屏幕尺寸
            window.setLayout(lp.width, (int) (300 * d.density));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * 发送消息
     */
    protected void sendMessage(String content) {
        /**
         * 对用户和娱乐管理员进行添加提示、
         */
        if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelLoginUserPowerInfo().isChannelPOLICE(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid)) {
            toast(R.string.str_forbid_chat_with_userInfo_channelPolice);
            return;
        }

        // A missing nickname is filled from the user cache when possible; otherwise the core is
        // called with an empty nickname.
        if (TextUtils.isEmpty(toNickname)) {
            UserInfo userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(toUid);
            if (userInfo != null) {
                toNickname = userInfo.nickName;
            }
        }

        // The report is made when the send is handed to the core; the real outcome comes back
        // later through onChatSendChannelOneChat0neMessageFeedbackTips.
        IDataReportCore dataReportCore = Spdt.ofOrNull(IDataReportCore.class);
        if (dataReportCore != null) {
            dataReportCore.reportOnPrivateChatSuccess();
        }

        ICoreManagerBase.getCore(IPrivateChatCore.class).sendChannelOneChat0ne(toUid, toNickname, content);
    }

    /**
     * Adapter callback for picking a partner from a chat row; it switches the send target and
     * updates the hint.
     */
    private PrivateChatAdapter.SendUid mSendUid = new PrivateChatAdapter.SendUid() {

        @Override
        public void getUid(long uid, String nickName) {
            toUid = uid;
            toNickname = nickName;
            etInput.setHint("私聊 " + (getStageName(uid, toNickname)));
        }
    };

    private LinearLayout bgProfileWhiteBtnSlector;
    private FrameLayout inputContainerListview;
    private View divider;

    protected List<RichTextManager.Feature> features = new ArrayList<RichTextManager.Feature>() {
        {
            add(FeatureDef.FEATURE_EMOTION);
        }
    };

    /**
     * Wires the header, mode buttons, input field and send button.
     */
    private void initViewListener() {

        bgProfileWhiteBtnSlector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isNetVisible() reports true, it shows the network toast and closes the
                // dialog instead of opening the profile.
                if (isNetVisible()) {
                    checkNetToast();
                    dismiss();
                    return;
                }
                if (!AbstractPrivateChatComponent.AbstractPrivateIsShowTag) {
                    if (toUid != 0) {
                        ProfileInfoActivity.navigate(getActivity(), toUid, "", (byte) 0, 0, 0, 0, "");
                        AbstractPrivateChatComponent.AbstractPrivateIsShowTag = true;
                        return;
                    }

                }
            }
        });

        btnKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyBoardView();
            }
        });
        btnEmoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmoticonsView();
            }
        });

        // On finger-up it switches to keyboard mode. Returning false lets the EditText still
        // handle the touch, for example to place the cursor.
        etInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    etInput.setFocusableInTouchMode(true);
                    etInput.requestFocus();

                    ImeUtil.showIME(getActivity(), etInput);
                    btnKeyboard.setVisibility(View.GONE);
                    btnEmoticon.setVisibility(View.VISIBLE);
                    emoticonsView.setVisibility(View.GONE);
                    initSoftInputSetting();
                }
                return false;
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Text over BSConfig.MAX_MSG_LENGTH is cut back to the limit. setText fires this
            // watcher again, but the cut text is no longer over the limit, so it does not loop.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!BlankUtil.isBlank(text) && text.length() > BSConfig.MAX_MSG_LENGTH) {
                    etInput.setText(text.substring(0, BSConfig.MAX_MSG_LENGTH));
                    makeText(String.format("超出字数限制%s个", BSConfig.MAX_MSG_LENGTH));
                }
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
    }

    /**
     * The toast is stored in the static field, replacing the last one kept there.
     */
    protected void makeText(String message) {
        toast = Toast.makeText(getActivity(), message, android.widget.Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The panel is shown and the IME hidden only when the panel is not already visible; the
     * transcript mode is set either way.
     */
    protected void showEmoticonsView() {
        btnKeyboard.setVisibility(View.VISIBLE);
        btnEmoticon.setVisibility(View.GONE);
        if (emoticonsView != null && emoticonsView.getVisibility() != View.VISIBLE) {
            emoticonsView.setVisibility(View.VISIBLE);
            ImeUtil.hideIME(getActivity(), etInput);
        }
        initSoftInputSetting();
    }

    private void initSoftInputSetting() {
        // Always-scroll keeps the list pinned to the newest row as rows are added.
        lvChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /**
     * 重置用户信息
     */
    private void resetUserInfo() {
        toUid = 0;
        toNickname = "";
    }

    /**
     * 初始化会话数据
     */
    public void initData(ChannelOneChat0neMessage chatMsgdata, long mUid) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("AbstractPrivateChatComponent", "initData " + chatMsgdata + " mUid = " + mUid);
        }
        resetUserInfo();

        if (chatMsgdata != null) {
            singlechannelOneChat0neMessage = chatMsgdata;
        }

        if (mUid == 0) {
            if (chatMsgdata != null) {
                if (chatMsgdata.toUid != LoginUtil.getUid()) {
                    toUid = chatMsgdata.toUid;
                    toNickname = chatMsgdata.toNickname;
                } else {
                    toUid = chatMsgdata.formUid;
                    toNickname = chatMsgdata.formNickname;
                }
            } else {
                toNickname = "";
            }
            openBySelf = false;
        } else if (LoginUtil.getUid() != mUid) {
            UserInfo userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(mUid);
            toUid = mUid;
            if (userInfo != null) {
                toNickname = userInfo.nickName;
            } else if (chatMsgdata != null) {
                if (toUid == chatMsgdata.toUid) {
                    toNickname = chatMsgdata.toNickname;
                } else if (toUid == chatMsgdata.formUid) {
                    toNickname = chatMsgdata.formNickname;
                } else {
                    toNickname = "";
                }
            } else {
                toNickname = "";
            }
            openBySelf = false;
        } else {
            openBySelf = true;
        }
    }

    /**
     * 私聊界面消息发送的回调
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onChatSendChannelOneChat0neMessageFeedbackTips(IPrivateChatClient_onChatSendChannelOneChat0neMessageFeedbackTips_EventArgs e) {


        int reason = e.mReason;
        SparseArray<byte[]> props = e.mProps;
        ChannelOneChat0neMessage channelOneChat0neMessage = e.mChannelOneChat0neMessage;
        List<ChannelOneChat0neMessage> oneChat0neMessagesList = e.mOneChat0neMessagesList;
        MLog.info("AbstractPrivateChatComponent", "[xxf-kaede] onChatSendChannelOneChat0neMessageFeedbackTips reason=" + reason);
        if (props == null) MLog.debug("AbstractPrivateChatComponent", "[kaede] props==null");
        else MLog.debug("AbstractPrivateChatComponent", "[kaede] props != null");
        switch (reason) {
            case 1:
                toast("频道私聊发失败");
                break;
            case 3:
                toast("禁止向管理员以下的人发起私聊");
                break;
            case 2:
                onUserLeaveResult();
                break;
            case 4:
                if (props != null) {
                    byte[] bytes = props.get(1);
                    String len = new String(bytes);
                    toast(String.format("管理员限制游客字数，只可以发送%s个字符", len));
                } else {
                    toast(String.format("频道私信长度超过管理员限制的字数"));
                }
                break;
            case 7:
                toast("你被管理员禁止打字");
                break;
            case 8:
                toast("发言间隔超过该频道的限制");
                break;
            case 9:
                toast("管理员规定了游客私聊时间，请稍后重试。");
                break;
            case 10:
                toast("频道已设置为黄马及以上管理员不接受游客私聊。");
                break;
            case 11:
                toast("管理员已设置不接受游客私聊。");
                break;
            case 12:
                toast("录入文字含有敏感词，不允许发送。");
                break;
            case 13:
                toast("当前用户未登录，私聊失败");
                break;
            default:
                toast("私聊发送失败，请稍后重试。");
                break;
        }

    }

    /**
     * 当用户离开之后的提示
     */
    protected void onUserLeaveResult() {
        toast("私聊对象已经离开频道");
    }

    /**
     * 设置全屏
     */
    final void setFullScreen() {
        //之前没有保存过才保存（避免全屏后的高宽赋给全屏之前）
        if (oldHeight <= 0 || oldWidth <= 0) {
            //保存之前的高和宽
            oldHeight = rootView.getHeight();
            oldWidth = rootView.getWidth();
        }

        if (emoticonsView != null && emoticonsView.getVisibility() == View.VISIBLE) {
            emoticonsView.setVisibility(View.GONE);
        }

        btnKeyboard.setVisibility(View.GONE);
        btnEmoticon.setVisibility(View.VISIBLE);

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("AbstractPrivateChatComponent", "setFullScreen zs --- oldWidth " + oldWidth + " oldHeight" + oldHeight);
        }
        isFullScreen = true;
        startSoftKeyboardStateListener();
    }

    /**
     * 恢复原窗口
     */
    final void setOldWindow() {
        if (oldWidth != 0 && oldHeight != 0) {
            if (emoticonsView != null && emoticonsView.getVisibility() == View.VISIBLE) {
                emoticonsView.setVisibility(View.GONE);
            }
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("AbstractPrivateChatComponent", "zs --- oldWidth " + oldWidth + " oldHeight" + oldHeight);
            }
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 120);
            isFullScreen = false;
            oldWidth = 0;
        }
    }

    /**
     * 开始监听软键盘
     */
    private void startSoftKeyboardStateListener() {
        stopSoftKeyboardStateListener();
        handler.postDelayed(mCheckSoftKeyboardTask, 600);
    }

    /**
     * 停止监听软键盘
     */
    final void stopSoftKeyboardStateListener() {
        if (rootView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(
                    mRootViewGlobalLayoutListener);
        } else {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(
                    mRootViewGlobalLayoutListener);
        }
        handler.removeCallbacks(mCheckSoftKeyboardTask);
    }

    /**
     * 软键盘状态监听事件
     */
    ViewTreeObserver.OnGlobalLayoutListener mRootViewGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            if (isFullScreen) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("AbstractPrivateChatComponent", "zs --- 弹出键盘");
                }
                setViewHide(true);
            } else {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("AbstractPrivateChatComponent", "zs --- 隐藏键盘");
                }
                setViewHide(false);
            }
        }
    };

    /**
     * true hides the input container and divider and makes the background transparent; false
     * restores them and also clears isFullScreen.
     */
    public void setViewHide(boolean bo) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("AbstractPrivateChatComponent", "zs--- bo " + bo);
        }
        if (bo) {
            inputContainerListview.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
            parentBg.setBackgroundResource(R.color.transparent);
        } else {
            inputContainerListview.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            parentBg.setBackgroundResource(R.color.white);
            isFullScreen = false;
        }
    }

    /**
     * Hides both input surfaces: the emoticon panel when it is visible, and the IME.
     */
    public void hideSofKeyboard() {
        if (emoticonsView != null && emoticonsView.getVisibility() == View.VISIBLE) {
            emoticonsView.setVisibility(View.GONE);
        }
        ImeUtil.hideIME(getActivity(), etInput);
    }

    /**
     * 键盘监听Runnable
     */
    private Runnable mCheckSoftKeyboardTask = new Runnable() {

        public void run() {
            if (!isFullScreen) {
                setOldWindow();
            }
        }
    };

    /**
     * Buttons are swapped on every call, but the full-screen switch and IME only happen when the
     * emoticon panel was showing. The second startSoftKeyboardStateListener replaces the task that
     * setFullScreen already posted.
     */
    protected void showKeyBoardView() {
        btnKeyboard.setVisibility(View.GONE);
        btnEmoticon.setVisibility(View.VISIBLE);
        if (emoticonsView != null && emoticonsView.getVisibility() == View.VISIBLE) {

            emoticonsView.setVisibility(View.GONE);

            btnEmoticon.setVisibility(View.VISIBLE);
            setFullScreen();
            etInput.setFocusableInTouchMode(true);
            etInput.requestFocus();

            ImeUtil.showIME(getActivity(), etInput);
            startSoftKeyboardStateListener();
        }
    }

    /**
     * Clears the input when the update is the logged-in user's own message whose text equals the
     * current trimmed input, which is the sent text coming back. It then shows the newest
     * MAX_MESSAGE_COUNT messages.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateChannelOneChat0neMessage(
            IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs e) {
        ChannelOneChat0neMessage channelOneChat0neMessage = e.getChannelOneChat0neMessage();
        List<ChannelOneChat0neMessage> oneChat0neMessagesList = e.getOneChat0neMessagesList();
        if (channelOneChat0neMessage != null && LoginUtil.isLogined() &&
                channelOneChat0neMessage.formUid == LoginUtil.getUid() &&
                channelOneChat0neMessage.text.equals(etInput.getText().toString().trim())) {
            etInput.setText("");
        }
        if (privateChatAdapter != null && oneChat0neMessagesList != null
                && oneChat0neMessagesList.size() != 0) {
            int maxIndex = oneChat0neMessagesList.size();
            int minIndex = maxIndex - MAX_MESSAGE_COUNT;
            List<ChannelOneChat0neMessage> showList = oneChat0neMessagesList.subList(
                    Math.max(minIndex, 0), maxIndex);
            privateChatAdapter.setChatData(showList);
            scrollToBottom();
        }
    }

    /**
     * Hides the keyboard while the window token is still valid, before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        keyBoardCancle();
        super.onDestroyView();
    }

    /**
     * 清除键盘
     */
    private void keyBoardCancle() {
        //关闭软键盘
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Turns unread counting back on and clears the shared tag, so the next header click can open
     * the profile again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ICoreManagerBase.getCore(IPrivateChatCore.class).unReadMessageCountState(true);
        AbstractPrivateIsShowTag = false;
    }

    /**
     * Role check against the current channel's top and sub channel ids.
     */
    private boolean isChannelGuest() {
        return ICoreManagerBase.getChannelLinkCore().getCurrentChannelLoginUserPowerInfo().isChannelGuest(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid);
    }


    private boolean isChannelMember() {
        return ICoreManagerBase.getChannelLinkCore().getCurrentChannelLoginUserPowerInfo().isChannelMember(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid);
    }

    /**
     * Applies only to the current nonzero partner. The hint changes only while the input is empty,
     * since a hint is shown only then.
     */
    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs arg) {

        long uid = arg.getUserId();
        UserInfo userInfo = arg.getInfo();
        arg.getIsLocalData();
        arg.getError();

        if (toUid != 0 && uid == toUid && userInfo != null) {
            toNickname = userInfo.nickName;
            if (etInput.getText().length() == 0)
                etInput.setHint("私聊 " + (getStageName(uid, toNickname)));
        }
    }

    /**
     * Prefers the cached user's reserve1 and falls back to the given nickname, for example when no
     * user is cached or reserve1 is empty.
     */
    protected String getStageName(long uid, String nickName) {

        String stageName = "";
        if (ICoreManagerBase.getCore(IUserCore.class) != null && ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(uid) != null) {

            stageName = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(uid).reserve1;
        }

        if (TextUtils.isEmpty(stageName)) {
            stageName = nickName;
        }
        return stageName;
    }

    /**
     * Created lazily in onEventBind and reused; unbinding is skipped if binding never happened.
     */
    private EventBinder mAbstractPrivateChatComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mAbstractPrivateChatComponentSniperEventBinder == null) {
            mAbstractPrivateChatComponentSniperEventBinder = new AbstractPrivateChatComponent$$EventBinder();
        }
        mAbstractPrivateChatComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mAbstractPrivateChatComponentSniperEventBinder != null) {
            mAbstractPrivateChatComponentSniperEventBinder.unBindEvent();
        }
    }
}
