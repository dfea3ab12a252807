// Stand-in for the host's statistics core: statistics are the host's; this records what it is
// asked to send ("eventId/label", and the property's key1).
package com.yymobile.core.statistic;

import com.yy.hiidostatis.defs.obj.Property;

import java.util.ArrayList;
import java.util.List;

public class HiidoStatisticCoreImpl implements IHiidoStatisticCore {

    private final List<String> mEvents = new ArrayList<>();

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Property property) {
        mEvents.add(eventId + "/" + label + (property == null ? "" : " key1=" + property.getString("key1")));
    }

    public List<String> getEvents() {
        return mEvents;
    }
}
