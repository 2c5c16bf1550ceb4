// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse): where a photo taken in the picker would go.
// The picker stand-in takes no photos.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
