// Stand-in for the host's user-interface queues: one named queue manager per name, keeping
// whether it is started or stopped.
package com.yymobile.core.channel.userinterfaceQueue;

import java.util.HashMap;
import java.util.Map;

public class QueueFactory {

    private static final Map<String, QueueManager> sQueues = new HashMap<>();

    public static synchronized QueueManager createQueueManager(String name) {
        QueueManager queue = sQueues.get(name);
        if (queue == null) {
            queue = new QueueManager();
            sQueues.put(name, queue);
        }
        return queue;
    }

    public static class QueueManager {

        private boolean mStop;
        private boolean mStarted;

        public void setStop(boolean stop) {
            mStop = stop;
        }

        public void start() {
            mStarted = true;
        }

        public boolean isRunning() {
            return mStarted && !mStop;
        }
    }
}
