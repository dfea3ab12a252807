/*
 * Keeps at most one StreamLightController per env key in a static SparseArrayCompat. Env 0 yields
 * a GiftComponentController and env 1 a RecordStreamController. Any later call with the same env
 * returns the cached instance and ignores the FragmentManager passed in. Removing an instance
 * frees its slot, so the next create builds a fresh controller.
 */
package com.yy.mobile.ui.streamlight;

import android.support.v4.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;

public class StreamLightFactory {
    //用一个SparseArrayCompat缓存StreamLightController
    static SparseArrayCompat<StreamLightController> mControllers = new SparseArrayCompat<>(2);

    /**
     * For any env other than 0 or 1 nothing is stored, so the final get returns null.
     */
    public static StreamLightController createStreamLightController(int env, FragmentManager fragmentManager) {
        if (mControllers.get(env) != null) {
            return mControllers.get(env);
        } else {
            if (env == 0) {
                mControllers.put(env, new GiftComponentController(fragmentManager));
            } else if (env == 1) {
                mControllers.put(env, new RecordStreamController(fragmentManager));
            }
            return mControllers.get(env);
        }
    }

    public static void removeStreamLightController(StreamLightController streamLightController) {
        // Removal looks up the exact instance; an instance that is not cached gives -1 and nothing
        // is removed.
        int index = mControllers.indexOfValue(streamLightController);
        if (index > -1) {
            mControllers.removeAt(index);
        }
    }
}
