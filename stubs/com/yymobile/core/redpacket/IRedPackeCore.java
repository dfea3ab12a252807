// Stand-in for the host's red-packet core interface.
package com.yymobile.core.redpacket;

public interface IRedPackeCore {

    /** Asks for the set screen's preset; answered on the plugin's bus. */
    void reqPreRedPacket(int type);

    /** Sends the anchor's red packet; answered on the plugin's bus. */
    void sendRedPacket(int type, long totalAmount, int count, int from, String extra1, String extra2,
                       String extra3, String extra4, String command);

    /** Reminds the anchor to fill the vault. */
    void remindGetMoney(String redPacketId, int category);
}
