package me.bravanex.android.devkit;

/**
 * @hide
 */
public final class R {
  /** @hide */
  public static final class id {
    public static final int dev_status_bar_view = 2131296873; // 0x7f090269
    public static final int dev_status_bar_translucent_view = 2131296872; // 0x7f090268
  }
}
