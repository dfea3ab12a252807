/*
 * Aliases RichTextManager's EMOTICON feature for the private chat code.
 */
package com.yy.mobile.ui.privatechat;

import com.yy.mobile.richtext.RichTextManager;

/**
 * 私聊文本的富文本特性
 */
public class FeatureDef {

    public static final RichTextManager.Feature FEATURE_EMOTION = RichTextManager.Feature.EMOTICON;
}
