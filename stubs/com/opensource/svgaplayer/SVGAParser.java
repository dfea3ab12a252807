// Stand-in for the SVGA player library (a renderer): reads the movie spec ("movie.spec", JSON) of
// an SVGA 1.x zip; the callback hears the result on the calling thread.
package com.opensource.svgaplayer;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context mContext;

    public SVGAParser(Context context) {
        mContext = context;
    }

    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        try {
            ZipInputStream zip = new ZipInputStream(inputStream);
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if ("movie.spec".equals(entry.getName())) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                    callback.onComplete(new SVGAVideoEntity(new JSONObject(out.toString("UTF-8")), mContext.getCacheDir()));
                    return;
                }
            }
        } catch (Exception ignored) {
            // reported below
        }
        callback.onError();
    }
}
