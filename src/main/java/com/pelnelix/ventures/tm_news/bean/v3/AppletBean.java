package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * An applet row's target, read from the row's content: a subscription account, a column, or by
 * url_mode an out_url, a native module (nativeInfo, JSON text) or a mini program.
 */
public class AppletBean {

    private int subscribe_id;
    private int type_id;
    private String type_name;
    private int url_mode;
    private String out_url;
    private String nativeInfo;

    public int getSubscribe_id() {
        return subscribe_id;
    }

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public int getUrl_mode() {
        return url_mode;
    }

    public String getOut_url() {
        return out_url;
    }

    public String getNativeInfo() {
        return nativeInfo;
    }

    /**
     * The module nativeInfo names; the same fields as a top site's module info.
     */
    public static class ModuleInfo extends TopSiteBean.TwoNativeInfoBean {
    }
}
