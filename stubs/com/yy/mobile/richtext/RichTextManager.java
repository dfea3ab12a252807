// Stand-in for the host's rich-text library: the features a text may be rendered with.
package com.yy.mobile.richtext;

public class RichTextManager {

    public enum Feature {
        EMOTICON
    }
}
