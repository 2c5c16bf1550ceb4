/*
 * Rounds an image's corners through Glide's TransformationUtils. It bases equals, hashCode and the
 * disk-cache key on the class name and the radius, so Glide stores one cached result for each
 * radius.
 */
package com.pelnelix.ventures.tm_news.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds an image's corners by radius pixels.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final byte[] ID = GlideRoundTransform.class.getName().getBytes(Charset.forName("UTF-8"));
    private final int radius;

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored. The bitmap keeps its size, and only its corners are
        // cut.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius goes in as 4 big-endian bytes after the name, so for example radius 8 and
        // radius 16 give different keys. This must stay in step with equals and hashCode.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
