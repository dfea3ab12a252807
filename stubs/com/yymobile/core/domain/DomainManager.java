// Stand-in for the host's domain manager: the web host comes from the "web.yy.host" setting, this machine by default.
package com.yymobile.core.domain;

public class DomainManager {

    public static String getWebYYCom() {
        return System.getProperty("web.yy.host", "localhost");
    }
}
