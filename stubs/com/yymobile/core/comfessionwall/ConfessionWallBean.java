// Stand-in for the host's confession-wall broadcast: status 0 hide, 1 show, 2 wall, 3 off; seconds left; text.
package com.yymobile.core.comfessionwall;

public class ConfessionWallBean {

    public int status;
    public int mLeftSec;
    public String content;
}
