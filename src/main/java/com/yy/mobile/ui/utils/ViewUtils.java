package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.util.Date;

public class ViewUtils {

    /** Shows a popup of the given class with args, unless one with the tag already shows. */
    public static DialogFragment showPopupComponent(Activity activity, FragmentManager manager, Bundle args,
                                                    Class<? extends DialogFragment> cls, String tag) {
        if (activity == null || activity.isFinishing() || manager.findFragmentByTag(tag) != null) {
            return null;
        }
        DialogFragment popup = (DialogFragment) newFragment(cls, args);
        if (popup != null) {
            popup.show(manager, tag);
        }
        return popup;
    }

    /** Replaces the container's content with a fragment of the given class with args. */
    public static Fragment replaceFragment(Activity activity, int containerId, FragmentManager manager, Bundle args,
                                           Class<? extends Fragment> cls, String tag) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Fragment fragment = newFragment(cls, args);
        if (fragment != null) {
            manager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
        }
        return fragment;
    }

    /** false the first time it is asked on a day, true after that. */
    public static boolean shownToday(String key) {
        String today = DateUtils.dateToString(new Date(), "yyyy-MM-dd");
        if (today.equals(CommonPref.instance().getString(key, ""))) {
            return true;
        }
        CommonPref.instance().putString(key, today);
        return false;
    }

    private static Fragment newFragment(Class<? extends Fragment> cls, Bundle args) {
        try {
            Fragment fragment = cls.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            MLog.error("ViewUtils", "newFragment error", e);
            return null;
        }
    }
}
