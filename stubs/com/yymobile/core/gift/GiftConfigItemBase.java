// Stand-in for the host's gift config item: a gift type with its name and icon path.
package com.yymobile.core.gift;

public class GiftConfigItemBase {

    public int type;
    public String name;
    public String iconPath;

    public GiftConfigItemBase(int type, String name, String iconPath) {
        this.type = type;
        this.name = name;
        this.iconPath = iconPath;
    }
}
