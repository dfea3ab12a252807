// Stand-in for the host's gift config: keeps the gift config items it is given and answers the
// name and icon path by type.
package com.yymobile.core.gift;

import java.util.HashMap;
import java.util.Map;

public class GiftConfigParser {

    private static final GiftConfigParser INSTANCE = new GiftConfigParser();
    private final Map<Integer, GiftConfigItemBase> mItems = new HashMap<>();

    public static GiftConfigParser getInstance() {
        return INSTANCE;
    }

    public synchronized void addGiftConfigItem(GiftConfigItemBase item) {
        mItems.put(item.type, item);
    }

    public synchronized GiftConfigItemBase getGiftConfigItemByType(int type) {
        return mItems.get(type);
    }

    /** The icon path of the type, or "" when the type is unknown. */
    public synchronized String getGiftIconPath(int type) {
        GiftConfigItemBase item = mItems.get(type);
        return item == null || item.iconPath == null ? "" : item.iconPath;
    }
}
