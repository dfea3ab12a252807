// Stand-in for the host's image config: how an image is shown.
package com.yy.mobile.image;

public class ImageConfig {

    private static final ImageConfig DEFAULT = new ImageConfig();

    public static ImageConfig defaultImageConfig() {
        return DEFAULT;
    }
}
