// Stand-in for the host's user core: the server's users are those it is given; a request answers
// IUserClient_onRequestDetailUserInfo_EventArgs on the host bus and fills the cache.
package com.yymobile.core.user;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yymobile.core.CoreError;

import java.util.HashMap;
import java.util.Map;

public class UserCoreImpl implements IUserCore {

    private final Map<Long, UserInfo> mServerUsers = new HashMap<>();
    private final Map<Long, UserInfo> mCache = new HashMap<>();

    public void addServerUser(UserInfo info) {
        mServerUsers.put(info.userId, info);
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return mCache.get(uid);
    }

    @Override
    public void requestDetailUserInfo(long uid, boolean forceRefresh) {
        UserInfo info = mServerUsers.get(uid);
        CoreError error = null;
        if (info != null) {
            mCache.put(uid, info);
        } else {
            error = new CoreError(CoreError.Domain.User, 4002);
        }
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(uid, info, false, error));
    }
}
