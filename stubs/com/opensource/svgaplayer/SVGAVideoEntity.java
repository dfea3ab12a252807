// Stand-in for the SVGA player library (a renderer): a parsed movie; keeps its frame rate and frame
// count from the movie spec.
package com.opensource.svgaplayer;

import org.json.JSONObject;

import java.io.File;

public class SVGAVideoEntity {

    private final int mFps;
    private final int mFrames;

    public SVGAVideoEntity(JSONObject json, File cacheDir) {
        JSONObject movie = json.optJSONObject("movie");
        mFps = movie == null ? 20 : movie.optInt("fps", 20);
        mFrames = movie == null ? 0 : movie.optInt("frames", 0);
    }

    public int getFPS() {
        return mFps;
    }

    public int getFrames() {
        return mFrames;
    }
}
