// Stand-in for the host's event: asks the gift component to hide.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onHideGiftComponent_EventArgs {
}
