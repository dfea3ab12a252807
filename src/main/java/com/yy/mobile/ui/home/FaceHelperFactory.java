/*
 * loadFace hands only the view, URL and default resource to ImageLoader.loadImage; FaceType has
 * one value, FriendFace.
 */
package com.yy.mobile.ui.home;

import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;

/**
 * 头像加载：有地址时按地址加载，加载不到或没有地址时显示默认头像
 */
public class FaceHelperFactory {

    public enum FaceType {
        FriendFace
    }

    public static void loadFace(String url, int iconIndex, FaceType type, ImageView view, ImageConfig config,
                                int defaultResId) {
        ImageLoader.loadImage(view, url, defaultResId);
    }
}
