// Stand-in for the host's image loader: loads local files and resources; image download is not
// part of it, so a remote address keeps the view's default image (or gives the callback null).
package com.yy.mobile.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;

import java.io.File;

public class ImageLoader {

    public interface ILoadImageAssetCallback {
        void onLoadResource(Bitmap bitmap);
    }

    public static void loadImageResource(int resId, ImageView view, ImageConfig config) {
        view.setImageResource(resId);
    }

    /** Shows a local file; keeps defaultResId (when not 0) or what shows for anything else. */
    public static void loadImage(ImageView view, String path, int defaultResId) {
        Bitmap bitmap = decodeLocal(path, 0, 0);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        }
    }

    public static void loadImageAsset(String path, int width, int height, ILoadImageAssetCallback callback) {
        callback.onLoadResource(decodeLocal(path, width, height));
    }

    private static Bitmap decodeLocal(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        if (!new File(file).isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        return bitmap == null || width <= 0 || height <= 0 ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
