package com.yy.mobile.ui.ylink;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.model.PublicChatLiveModel;

/**
 * 宿主打开的直播间
 */
public class LiveTemplateActivity extends FragmentActivity {

    private FrameLayout mRoot;
    /** 周星宝箱等页面替换进的容器 */
    private FrameLayout mWeekStarContainer;
    /** 公屏数据（带历史消息） */
    private PublicChatLiveModel mPublicChatModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = new FrameLayout(this);
        setContentView(mRoot);
        mWeekStarContainer = new FrameLayout(this);
        mWeekStarContainer.setId(R.id.weekstar_grab_chest_container_layout__cengji);
        mRoot.addView(mWeekStarContainer);
        mPublicChatModel = new PublicChatLiveModel(1);
        mPublicChatModel.initModel(this);
    }

    @Override
    protected void onDestroy() {
        mPublicChatModel.deInitModel();
        super.onDestroy();
    }
}
