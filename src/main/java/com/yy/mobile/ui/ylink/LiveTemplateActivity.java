package com.yy.mobile.ui.ylink;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.privilege.PrivilegeModule;
import com.yy.live.module.vote.VoteModule;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.RedPacketView;

/**
 * 宿主打开的直播间
 */
public class LiveTemplateActivity extends FragmentActivity {

    private FrameLayout mRoot;
    /** 周星宝箱等页面替换进的容器 */
    private FrameLayout mWeekStarContainer;
    private final PrivilegeModule mPrivilegeModule = new PrivilegeModule();
    private final VoteModule mVoteModule = new VoteModule();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = new FrameLayout(this);
        setContentView(mRoot);
        mWeekStarContainer = new FrameLayout(this);
        mWeekStarContainer.setId(R.id.weekstar_grab_chest_container_layout__cengji);
        mRoot.addView(mWeekStarContainer);
        mRoot.addView(new RedPacketView(this).getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // 模块按 RelativeLayout 的规则排在根上（底部通知、投票面板）
        RelativeLayout moduleRoot = new RelativeLayout(this);
        mRoot.addView(moduleRoot);
        ELModuleContext moduleContext = new ELModuleContext(this, moduleRoot);
        mPrivilegeModule.init(moduleContext, null);
        mVoteModule.init(moduleContext, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mPrivilegeModule.onOrientationChanges(isLandscape);
        mVoteModule.onOrientationChanges(isLandscape);
    }

    @Override
    protected void onDestroy() {
        mPrivilegeModule.onDispose();
        mVoteModule.onDispose();
        super.onDestroy();
    }
}
