/*
 * Sets up a live room inside a plain FrameLayout with three layers: a red packet view anchored
 * bottom-end, a RelativeLayout layer, and a container above it for pages swapped in later. The
 * layer is shared by the privilege and vote modules, the confession wall and the stream light
 * fragment. The activity also registers a plugin render API with the core API manager. The
 * components built in onCreate then receive orientation changes and back presses, and are released
 * in onDestroy before the activity itself.
 */
package com.yy.mobile.ui.ylink;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.template.DLMvpPresenter;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.privilege.PrivilegeModule;
import com.yy.live.module.vote.VoteModule;
import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.presenter.EntertainmentComponentPresenter;
import com.yy.mobile.ui.comfessionwall.BaseDrive;
import com.yy.mobile.ui.comfessionwall.ConfessionWallController;
import com.yy.mobile.ui.publicchat.model.PublicChatLiveModel;
import com.yy.mobile.ui.redpacket.RedPacketView;
import com.yy.mobile.ui.streamlight.NSStreamLightComponent;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.PluginRenderApiImpl;

/**
 * 宿主打开的直播间
 */
public class LiveTemplateActivity extends FragmentActivity {

    private FrameLayout mRoot;
    /** 周星宝箱等页面替换进的容器 */
    private FrameLayout mWeekStarContainer;
    private final PrivilegeModule mPrivilegeModule = new PrivilegeModule();
    private final VoteModule mVoteModule = new VoteModule();
    private ConfessionWallController mConfessionWallController;
    private DLMvpPresenter mContainerPresenter;
    /** 公屏数据（带历史消息） */
    private PublicChatLiveModel mPublicChatModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = new FrameLayout(this);
        setContentView(mRoot);
        // Added first, so the later layer and container draw on top of it in the FrameLayout.
        mRoot.addView(new RedPacketView(this).getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        CoreApiManager.getInstance().registerApi(IPluginRenderApi.class, new PluginRenderApiImpl());
        // 模块、表白墙与流光按 RelativeLayout 的规则排在同一层上
        RelativeLayout layer = new RelativeLayout(this);
        // The id is set before the stream light fragment is added, since the transaction finds its
        // container by this id.
        layer.setId(R.id.confession_stream_light_layer);
        mRoot.addView(layer);
        mWeekStarContainer = new FrameLayout(this);
        mWeekStarContainer.setId(R.id.weekstar_grab_chest_container_layout__cengji);
        mRoot.addView(mWeekStarContainer);
        // Both modules share one context built on the layer.
        ELModuleContext moduleContext = new ELModuleContext(this, layer);
        mPrivilegeModule.init(moduleContext, null);
        mVoteModule.init(moduleContext, null);
        mConfessionWallController = new ConfessionWallController(this, layer, new BaseDrive(this));
        mConfessionWallController.init();
        Bundle streamLightArgs = new Bundle();
        streamLightArgs.putInt("env_key", 0);
        Fragment streamLight = new NSStreamLightComponent();
        streamLight.setArguments(streamLightArgs);
        getSupportFragmentManager().beginTransaction().add(R.id.confession_stream_light_layer, streamLight, NSStreamLightComponent.TAG).commit();
        mContainerPresenter = EntertainmentComponentPresenter.Factory.create();
        // The presenter is asked first on every back press, and its view is torn down in
        // onDestroy.
        mContainerPresenter.onViewCreated(mRoot, savedInstanceState);
        mPublicChatModel = new PublicChatLiveModel(1);
        mPublicChatModel.initModel(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape is passed on as false.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mPrivilegeModule.onOrientationChanges(isLandscape);
        mVoteModule.onOrientationChanges(isLandscape);
        mConfessionWallController.onOrientationChanges(isLandscape);
    }

    @Override
    public void onBackPressed() {
        // The activity handles back the usual way only when the presenter does not take the press.
        if (!mContainerPresenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Each component from onCreate that has a release call is released here, before
        // super.onDestroy.
        mPrivilegeModule.onDispose();
        mVoteModule.onDispose();
        mContainerPresenter.onDestroyView();
        mConfessionWallController.onDispose();
        mPublicChatModel.deInitModel();
        super.onDestroy();
    }
}
