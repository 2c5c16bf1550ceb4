// Stand-in for Matisse's MimeType (com.zhihu.matisse): media types, told apart by file extension.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    JPEG("jpg", "jpeg"), PNG("png"), GIF("gif"), BMP("bmp"), WEBP("webp"),
    MP4("mp4", "m4v"), THREEGPP("3gp"), WEBM("webm"), MKV("mkv"), AVI("avi");

    private final String[] mExtensions;

    MimeType(String... extensions) {
        mExtensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /**
     * This stub lists five video types, while Matisse's ofVideo also includes MPEG, QUICKTIME,
     * THREEGPP2 and TS.
     */
    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, THREEGPP, WEBM, MKV, AVI);
    }

    static boolean matches(Set<MimeType> types, String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        for (MimeType type : types) {
            for (String extension : type.mExtensions) {
                if (name.endsWith("." + extension)) {
                    return true;
                }
            }
        }
        return false;
    }
}
