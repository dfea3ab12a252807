// Stand-in for the host's event: the account was kicked off.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onKickOff_EventArgs {
}
