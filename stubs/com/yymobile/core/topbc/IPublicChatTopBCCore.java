// Stand-in for the host's public-chat top broadcast core interface.
package com.yymobile.core.topbc;

public interface IPublicChatTopBCCore {

    boolean isBCShown();
}
