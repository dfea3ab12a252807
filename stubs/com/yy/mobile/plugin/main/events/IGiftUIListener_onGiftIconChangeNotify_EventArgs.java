// Stand-in for the host's event: the room's gift icon was shown or hidden elsewhere.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftIconChangeNotify_EventArgs {
}
