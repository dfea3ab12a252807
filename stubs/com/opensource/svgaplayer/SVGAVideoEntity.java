// Stand-in for the SVGA player library (a renderer): a parsed movie; keeps its size, frame rate
// and frame count from the movie spec.
package com.opensource.svgaplayer;

import org.json.JSONObject;

import java.io.File;

public class SVGAVideoEntity {

    private final int mFps;
    private final int mFrames;
    private final int mWidth;
    private final int mHeight;

    public SVGAVideoEntity(JSONObject json, File cacheDir) {
        JSONObject movie = json.optJSONObject("movie");
        JSONObject viewBox = movie == null ? null : movie.optJSONObject("viewBox");
        mFps = movie == null ? 20 : movie.optInt("fps", 20);
        mFrames = movie == null ? 0 : movie.optInt("frames", 0);
        mWidth = viewBox == null ? 0 : viewBox.optInt("width");
        mHeight = viewBox == null ? 0 : viewBox.optInt("height");
    }

    public int getFPS() {
        return mFps;
    }

    public int getFrames() {
        return mFrames;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
