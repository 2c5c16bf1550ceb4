package com.pelnelix.ventures.tm_news.util;

import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {
    private static ImageUtils INSTANCE;

    private ImageUtils() {
    }

    public static ImageUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ImageUtils();
        }
        return INSTANCE;
    }

    /**
     * 创建选项
     */
    public static RequestOptions createOption(int radius) {
        RequestOptions options;
        options = new RequestOptions()
                .transform(new GlideRoundTransform(radius));
        return options;
    }

    /**
     * Derives height from width, in getRatio's shapes for types 1 to 3. Type 1 gives nine
     * sixteenths, 2 half the width, 3 a square; e.g. width 1080 gives 607 (607.5 truncated), 540
     * and 1080. Unknown types give a square.
     */
    public static int getHeight(int height_type, int imageWidth) {
        switch (height_type) {
            case 1:
                return (int) (imageWidth * 0.5625f);
            case 2:
                return (int) (imageWidth * 0.5);
            case 3:
                return imageWidth;
            default:
                return imageWidth;
        }
    }

    /**
     * Width-to-height ratio; unknown types fall back to 16:9.
     */
    public static float getRatio(int height_type) {
        switch (height_type) {
            case 1://16*9
                return 16f / 9f;
            case 2://2:1
                return 2f;
            case 3:
                return 1f;
            default:
                return 16f / 9f;
        }
    }
}
