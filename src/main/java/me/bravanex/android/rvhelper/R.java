package me.bravanex.android.rvhelper;

/**
 * @hide
 */
public final class R {
  /** @hide */
  public static final class string {
    public static final int rv_helper_error = 2131755472; // 0x7f1001d0
    public static final int rv_helper_loading_more = 2131755473; // 0x7f1001d1
    public static final int rv_helper_loading_more_fail = 2131755474; // 0x7f1001d2
    public static final int rv_helper_loading_no_more = 2131755475; // 0x7f1001d3
    public static final int rv_helper_no_data = 2131755476; // 0x7f1001d4
  }

  /** @hide */
  public static final class layout {
    public static final int rvhelper_adapter_default_empty = 2131428021; // 0x7f0b02b5
    public static final int rvhelper_adapter_default_error = 2131428022; // 0x7f0b02b6
    public static final int rvhelper_adapter_default_foot_view = 2131428023; // 0x7f0b02b7
    public static final int rvhelper_adapter_default_loading = 2131428024; // 0x7f0b02b8
  }

  /** @hide */
  public static final class drawable {
    public static final int rvhelper_ic_empty = 2131231866; // 0x7f08047a
    public static final int rvhelper_ic_fail = 2131231867; // 0x7f08047b
  }
}
