/*
 * Activity that passes its launch intent's filePath extra to TurnTableComponentV2.popuComponent
 * once, when it is first created.
 */
package com.yy.mobile.ui.turntable;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.ui.turntable.v2.TurnTableComponentV2;

/**
 * 只为显示大转盘弹窗的页面：用启动时的 filePath 打开弹窗，弹窗关闭时随之关闭
 */
public class TurnTableAttachedActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null savedInstanceState means the activity is being recreated, so the popup is
        // opened only on the first creation.
        if (savedInstanceState == null) {
            TurnTableComponentV2.popuComponent(this, getIntent().getStringExtra("filePath"));
        }
    }
}
