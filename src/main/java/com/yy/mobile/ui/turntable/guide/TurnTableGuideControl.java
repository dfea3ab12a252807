/*
 * Decides, per user, when turntable guide content may appear, storing state in AccountPref under
 * the uid followed by a fixed suffix. needPlayGuideWebView allows one showing per calendar day.
 * needPlayGuideTipShow allows one showing once three whole days have passed since the stored time.
 * Both methods write the new date or time whenever they return true, so calling either one
 * consumes the slot. The URL constants choose a host by build flavor, and the size constants
 * convert dp to pixels with the app context when the class loads.
 */
package com.yy.mobile.ui.turntable.guide;

import com.unionyy.mobile.spdt.Spdt;
import com.unionyy.mobile.spdt.annotation.VIVO;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.pref.AccountPref;
import com.yymobile.core.domain.DomainManager;

import java.util.Date;

/**
 * 管控大转盘引导界面的显示
 * 一天显示一次；
 * 玩法提示三天显示一次；
 *
 */
public class TurnTableGuideControl {
    //新手引导
    public static final String TurnTableGuideWebUrl = Spdt.currentFlavor() instanceof VIVO
            ? "https://" + DomainManager.getWebYYCom() + "/ly_big_wheel/xiaomi_popup.html?type=2"
            : "https://web.turntable.example/big_wheel/xiaomi_popup.html?type=2";
    //玩法说明
    public static final String TurntableBannerHelpUrl = Spdt.currentFlavor() instanceof VIVO
            ? "https://" + DomainManager.getWebYYCom() + "/ly_big_wheel/popup.html"
            : "https://web.turntable.example/big_wheel/popup.html";

    public static final int BannerHelpWebViewWidth = (int) ResolutionUtils.convertDpToPixel(280,
            BasicConfig.getInstance().getAppContext());
    public static final int BannerHelpWebViewHeight = (int) ResolutionUtils.convertDpToPixel(290,
            BasicConfig.getInstance().getAppContext());

    /**
     * 引导界面今天是否需要显示
     */
    public static boolean needPlayGuideWebView(long uid) {
        AccountPref instance = AccountPref.instance(uid);
        // Dates compare as yyyy-MM-dd strings, so a new slot opens at local midnight rather than
        // 24 hours after the last showing.
        String currentDate = DateUtils.dateToString(new Date(), "yyyy-MM-dd");
        StringBuilder sb = new StringBuilder();
        sb.append(uid).append("NeedShowPlayWebViewKey");
        String oldDate = instance.getString(sb.toString(), "");
        // An empty stored value means it has never been shown, so control falls through to store
        // today's date and return true.
        if (!oldDate.equals("")) {
            if (oldDate.equals(currentDate)) return false;
        }
        instance.put(sb.toString(), currentDate);
        return true;
    }

    /**
     * 游戏提示
     */
    public static boolean needPlayGuideTipShow(long uid) {
        AccountPref instance = AccountPref.instance(uid);
        StringBuilder sb = new StringBuilder();
        sb.append(uid).append("NeedGuideTipsShowKey");
        long currentTime = System.currentTimeMillis();
        // A missing key gives 0, so the elapsed time is the whole epoch span and the first call
        // returns true.
        long oldTime = instance.getLong(sb.toString(), 0);
        // The long division truncates before 0.5 is added, so the cast drops the fraction; for
        // example, 2.9 days elapsed gives 2, then 2.5, cast to 2, so the method returns false.
        long day = (long) ((currentTime - oldTime) / (1000 * 60 * 60 * 24) + 0.5);
        if (day >= 3) {
            instance.putLong(sb.toString(), currentTime);
            return true;
        }
        return false;
    }
}
