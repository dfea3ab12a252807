// Stand-in for the host's UI queues: one queue manager per name, keeping whether it runs.
package com.yymobile.core.channel.userinterfaceQueue;

import java.util.HashMap;
import java.util.Map;

public class QueueFactory {

    private static final Map<String, QueueManager> QUEUES = new HashMap<>();

    public static synchronized QueueManager createQueueManager(String name) {
        QueueManager queue = QUEUES.get(name);
        if (queue == null) {
            queue = new QueueManager();
            QUEUES.put(name, queue);
        }
        return queue;
    }

    public static class QueueManager {

        private boolean mStop = true;
        private boolean mStarted;

        public void setStop(boolean stop) {
            mStop = stop;
        }

        public void start() {
            mStarted = !mStop;
        }

        public boolean isStarted() {
            return mStarted;
        }
    }
}
