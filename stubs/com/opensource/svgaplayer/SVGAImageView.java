// Stand-in for the SVGA player library (a renderer): shows its SVGADrawable; once started it
// reports onFinished to its callback after the movie's frames at its frame rate (times the loops),
// or at once when stopped.
package com.opensource.svgaplayer;

import android.content.Context;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int mLoops;
    private boolean mClearsAfterStop = true;
    private SVGACallback mCallback;
    private boolean mAnimating;
    private final Runnable mFinish = () -> stopAnimation(mClearsAfterStop);

    public SVGAImageView(Context context) {
        super(context);
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        mClearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        SVGAVideoEntity video = ((SVGADrawable) getDrawable()).getVideoItem();
        removeCallbacks(mFinish);
        mAnimating = true;
        long duration = video.getFrames() * 1000L / Math.max(1, video.getFPS()) * Math.max(1, mLoops);
        postDelayed(mFinish, duration);
    }

    public void stopAnimation() {
        stopAnimation(mClearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(mFinish);
        if (clear) {
            setImageDrawable(null);
        }
        if (mAnimating) {
            mAnimating = false;
            if (mCallback != null) {
                mCallback.onFinished();
            }
        }
    }
}
