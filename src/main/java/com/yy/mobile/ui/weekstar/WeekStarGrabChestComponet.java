/*
 * Presents a week-star chest panel for the anchor given in the arguments, with the anchor's
 * avatar, a shortened nickname, the dan-grade text and a chest image. Tapping grab sends the chest
 * id to the pay core. The result comes back as a bus event; on success the panel hides, the result
 * is written to CommonPref, and a web component is swapped into a container. User info comes from
 * the cache or from a request answered by another bus event, and both paths end in the
 * four-argument onRequestDetailUserInfo. The event binder is bound in onViewCreated and unbound in
 * onDestroyView, which also cancels the timer and clears handler messages.
 */
package com.yy.mobile.ui.weekstar;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionyy.coverage_lib.CoverageLogger;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.plugin.main.events.IPayClient_onWeekStarGrabChestResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.weekstar.core.WeekStarSegmentInfo;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.user.UserInfo;

import java.util.List;
import java.util.Map;

public class WeekStarGrabChestComponet extends Component {
    View root;

    static final Property HIIDO_CHANNEL_PROPERTY = new Property();

    private CircleImageView headView;
    private TextView anchordNickTextView;
    /**
     * Filled from the arguments in onCreate. Each field keeps its default when the arguments are
     * missing.
     */
    long anchordid = 0;
    private String anchordNick = "";
    int danGrade = 0;
    String chestId = "";
    private TextView weekStarSegmentTv;
    private ImageView chestIcon;

    private Button grabChestBtn;
    private CountDownTimer countDownTimer;//宝箱到时间默认的开启定时
    TextView downTimeCountTv;
    LinearLayout downTimeCountLinearlayout;

    private RelativeLayout grabChestClose;

    private WeekStarGrabChestWebComponent commonWebPopupComponent;

    //禁止重复请求数据
    boolean isRequest  = false;

    private static int RESULTPAGE_WIDTH = 270;
    private static int RESULTPAGE_HEIGHT = 360;

    static {
        CoverageLogger.Log("com/yy/mobile/ui/weekstar/WeekStarGrabChestComponet:<clinit>:()V");
    }

    private Animation enterAnim;
    private Animation exitAnim;
    private UserInfo userInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key must match what the caller put in. A missing key yields 0 or null, and a null
        // nickname makes onRequestDetailUserInfo stop before filling any text.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            anchordid = bundle.getLong("anchorid_tag");
            anchordNick = bundle.getString("anchorNick_tag");
            danGrade = bundle.getInt("danGrade_tag");
            chestId = bundle.getString("chestId_tag");
        }

    }

    /**
     * Loaded lazily once and reused, so every enter transition gets the same Animation instance.
     */
    Animation getEnterAnim() {
        if (enterAnim == null) {
            enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_shake_in_weekstar);
        }
        return enterAnim;
    }

    Animation getExitAnim() {
        if (exitAnim == null) {
            exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_shake_out_to_bottom);
        }
        return exitAnim;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // transit and nextAnim are ignored. Every enter uses the shake-in and every exit the
        // slide-out to the bottom.
        return enter ? getEnterAnim() : getExitAnim();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            root = inflater.inflate(R.layout.weekstar_grab_chest, container, false);
        } catch (Throwable ex) {
            MLog.error("WeekStarGrabChestComponet", ex.getMessage());
            return null;
        }
        return root;
    }

    private EventBinder mWeekStarGrabChestComponetSniperEventBinder;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once but bound on each view creation. Since onDestroyView unbinds
        // it, events are delivered only while a view exists.
        if (mWeekStarGrabChestComponetSniperEventBinder == null) {
            mWeekStarGrabChestComponetSniperEventBinder = new WeekStarGrabChestComponet$$EventBinder();
        }
        mWeekStarGrabChestComponetSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        downTimeCountTv = root.findViewById(R.id.time_downcount_grab_chest);
        downTimeCountLinearlayout = root.findViewById(R.id.time_downcount_grab_chest_lin);
        grabChestClose = root.findViewById(R.id.grab_chest_close);
        grabChestClose.setOnClickListener(closeOnClickListener);
        grabChestBtn = root.findViewById(R.id.btn_grab_chest_weekstar);
        grabChestBtn.setOnClickListener(grabChestOnClickListener);
        headView = root.findViewById(R.id.icon_user_grab_chest);
        anchordNickTextView = root.findViewById(R.id.tv_grab_chest_anchord_name);
        weekStarSegmentTv = root.findViewById(R.id.tv_grab_chest_segment);//段位
        chestIcon = root.findViewById(R.id.grab_chest_level_icon);//宝箱
        // Must run after the views are looked up, because a cache hit fills them synchronously.
        loadData();

    }

    private View.OnClickListener closeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideSelf();
        }
    };

    private View.OnClickListener grabChestOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each tap cancels and drops the old timer, so grabChestCountDownTime builds a fresh
            // one instead of reusing it.
            grabChestBtn.setBackgroundResource(R.drawable.weekstar_begingrab_icon);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            grabChestCountDownTime();
            // With no pay core, a tap only changes the button art and restarts the timer.
            if (ICoreManagerBase.getPayCore() == null) {
                return;
            }
            // Prevents a second grab request while one is pending. Only a failed result resets the
            // flag, and later taps just show a waiting toast.
            if(!isRequest){
                ICoreManagerBase.getPayCore().handlerWeekStarGrabChest(chestId);
                isRequest=true;
            }else{
                Toast.makeText(getActivity(), "已经领取宝箱，请静心等待开启！", android.widget.Toast.LENGTH_SHORT).show();
            }
            MLog.debug("WeekStarGrabChestComponet", "receiver success chestId:%s", chestId);
        }
    };

    /**
     * Builds the timer only when the field is null and otherwise restarts the existing one. start
     * runs the full 6000 ms again, ticking every 1000 ms.
     */
    final void grabChestCountDownTime() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                }
            };
        }
        countDownTimer.start();
    }

    @BusEvent(sync = true)
    public void onWeekStarGrabChestResult(IPayClient_onWeekStarGrabChestResult_EventArgs busEventArgs) {
        String id = busEventArgs.getId();
        Uint32 result = busEventArgs.getResult();
        Uint32 money = busEventArgs.getMoney();
        Uint32 band = busEventArgs.getBand();
        Uint32 bandMoney = busEventArgs.getBandMoney();
        List<Map<String, String>> grabUserList = busEventArgs.getGrabUserList();
        Map<String, String> extraInfo = busEventArgs.getExtraInfo();
        String protcolName = busEventArgs.getProtcolName();
        // A non-zero result means the grab failed: a toast is shown and the panel stays open, and
        // the next tap asks again.
        if (result.intValue() != 0) {
            isRequest=false;
            Toast.makeText(getActivity(), "不能抢了，服务器出小差了，请稍后再试！", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // Success leaves isRequest true, so any further tap only shows the waiting toast.
        isRequest = true;
        hideSelf();

        // The Uint32 values are stored through toString, and the user list and extra map as JSON,
        // all under fixed preference keys.
        CommonPref.instance().putString("weekStarTag","1");
        CommonPref.instance().putString("treasureID",id);
        CommonPref.instance().putString("weekStarMoney",money.toString());
        CommonPref.instance().putString("weekStarBand",band.toString());
        CommonPref.instance().putString("weekStarBandMoney",bandMoney.toString());
        CommonPref.instance().put("weekStarGrabUserList", JsonParser.toJson(grabUserList));
        CommonPref.instance().put("weekStarExtraInfo", JsonParser.toJson(extraInfo));
        CommonPref.instance().put("weekStarProtcolName", protcolName);


        // Created once and given this component's template root. Its isShown flag decides whether
        // a new page is swapped in.
        if (commonWebPopupComponent == null) {
            commonWebPopupComponent = new WeekStarGrabChestWebComponent();
            commonWebPopupComponent.setTemplate(getRoot());
        }
        if (!commonWebPopupComponent.isShown) {
            // The URL is the week-star base plus a fixed page, passed under "uri". The fragment
            // replaces whatever is in the container and is tagged with this class's name.
            String url = EntIdentity.WEEK_STAR_URL + "/box2.html";
            Bundle bundle = new Bundle();
            bundle.putString("uri", url);
            ViewUtils.replaceFragment(getActivity(),
                    R.id.weekstar_grab_chest_container_layout__cengji,
                    getFragmentManager(),
                    bundle,
                    WeekStarGrabChestWebComponent.class,
                    "WeekStarGrabChestComponet");
            MLog.debug("WeekStarGrabChestComponet", "show weekstartGrabChestWebComponent");
        }
    }

    /*获取用户信息*/
    private void loadData() {
        // On a cache hit the handler is called directly with isLocalData true. On a miss, details
        // are requested and the answer arrives through the bus event below.
        userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(anchordid);
        if (userInfo == null) {
            ICoreManagerBase.getUserCore().requestDetailUserInfo(anchordid, false);
        } else {
            onRequestDetailUserInfo(anchordid, userInfo, true, new CoreError(CoreError.Domain.User, 4002));
        }

    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs) {
        // Unpacks the event and delegates, so cached and fetched info go through one rendering
        // path.
        long userId = busEventArgs.getUserId();
        UserInfo info = busEventArgs.getInfo();
        boolean isLocalData = busEventArgs.getIsLocalData();
        CoreError error = busEventArgs.getError();
        onRequestDetailUserInfo(userId, info, isLocalData, error);
    }

    public void onRequestDetailUserInfo(long userId, UserInfo info, boolean isLocalData, CoreError error) {
        // Info for any user other than the current top-mic user is ignored. If anchordid differs
        // from that user, the panel is never filled.
        if (userId == ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()) {
            if (info != null) {
                userInfo = info;
                // The full icon URL is used only when the 100x100 URL is empty and iconIndex is 0.
                // In every other case the 100x100 URL is loaded.
                if (userInfo.iconUrl_100_100.equals("") && userInfo.iconIndex == 0) {
                    FaceHelperFactory.loadFace(userInfo.iconUrl, userInfo.iconIndex,
                            FaceHelperFactory.FaceType.FriendFace,
                            headView,
                            ImageConfig.defaultImageConfig(),
                            R.drawable.default_portrait);
                } else {
                    FaceHelperFactory.loadFace(userInfo.iconUrl_100_100, userInfo.iconIndex,
                            FaceHelperFactory.FaceType.FriendFace,
                            headView,
                            ImageConfig.defaultImageConfig(),
                            R.drawable.default_portrait);
                }

                // An empty or null nickname returns here, before any text is set or the timer
                // starts.
                if (TextUtils.isEmpty(anchordNick))
                    return;
                // Keeps the first 9 characters, so a 12-character nickname shows only its first 9.
                if (anchordNick.length() > 9) {
                    anchordNick = anchordNick.substring(0, 9);
                }
                anchordNickTextView.setText(anchordNick);
                weekStarSegmentTv.setText("周星" + WeekStarSegmentInfo.getDanGrade(danGrade) + "段位宝箱");
                chestIcon.setImageResource(getChestRes(danGrade));

                // Posted rather than called directly. onDestroyView clears all handler messages,
                // so a post still pending at that point never runs.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        grabChestCountDownTime();
                    }
                });
            }
        }

    }


    /**
     * Grades map to drawables out of numeric order: 1→five, 2→one, 3→three, 4→two, 5→four. Any
     * other grade, including 0, falls back to one_chest.
     */
    private int getChestRes(int danGrade) {
        if (danGrade == 1)
            return R.drawable.five_chest;
        else if (danGrade == 2)
            return R.drawable.one_chest;
        else if (danGrade == 3)
            return R.drawable.three_chest;
        else if (danGrade == 4)
            return R.drawable.two_chest;
        else if (danGrade == 5)
            return R.drawable.four_chest;
        else
            return R.drawable.one_chest;
    }

    @Override
    public void onOrientationChanged(boolean isLand) {
        super.onOrientationChanged(isLand);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled here so no timer keeps running after the view is gone. Nulling the field makes
        // the next grabChestCountDownTime build a new one.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getHandler().removeCallbacksAndMessages(null);
        if (mWeekStarGrabChestComponetSniperEventBinder != null) {
            mWeekStarGrabChestComponetSniperEventBinder.unBindEvent();
        }
    }

}
