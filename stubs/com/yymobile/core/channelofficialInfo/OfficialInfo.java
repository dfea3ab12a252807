// Stand-in for the host's official-channel program info.
package com.yymobile.core.channelofficialInfo;

public class OfficialInfo {
}
