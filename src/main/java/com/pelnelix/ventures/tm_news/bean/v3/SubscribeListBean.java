package com.pelnelix.ventures.tm_news.bean.v3;

import java.io.Serializable;

/**
 * The subscription account an article comes from. ListV3Item holds it and travels in Bundles, so
 * it is Serializable.
 */
public class SubscribeListBean implements Serializable {

    private int subscribe_id;
    private String name;
    private String head_logo;

    public int getSubscribe_id() {
        return subscribe_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_logo() {
        return head_logo;
    }
}
