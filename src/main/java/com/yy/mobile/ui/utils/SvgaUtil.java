package com.yy.mobile.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobile.config.BasicConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Observable;

/**
 * SVGA 文件解析和特效用的图片
 */
public class SvgaUtil {

    /** Parses the file when subscribed; emits its movie, or an error when it is not one. */
    public static Observable<SVGAVideoEntity> parserSvgaFile(Context context, String filePath) {
        return Observable.create(emitter -> {
            try (InputStream in = new FileInputStream(filePath)) {
                new SVGAParser(context).parse(in, filePath, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        emitter.onNext(videoItem);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError() {
                        emitter.tryOnError(new IOException("parse svga failed: " + filePath));
                    }
                });
            }
        });
    }

    /**
     * The image named by name (a raw resource of the plugin, or else a file path) scaled to
     * width x height; null when there is none.
     */
    public static Bitmap scaleBitmap(String name, int width, int height) {
        Context context = BasicConfig.getInstance().getAppContext();
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        Bitmap bitmap = id == 0 ? BitmapFactory.decodeFile(name)
                : BitmapFactory.decodeStream(context.getResources().openRawResource(id));
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
