/*
 * Plain data holder for one subscription account: its id, display text, contact details, counters,
 * flags and timestamps, plus a client-side selection flag. Every field has a simple getter and
 * setter with no checks. The recommend adapter reads name, intro_one, head_logo, is_follow and
 * subscribe_id, and writes is_follow after a successful follow or unfollow.
 */
package com.pelnelix.ventures.tm_subscribe.bean;

public class SubscribeChildBean {

    /**
     * Sent with follow and unfollow requests, and passed as the "subscribe_id" extra when the
     * account's home page is opened.
     */
    private int subscribe_id;
    private String name;
    /**
     * Loaded by Glide as the avatar source in the recommend list.
     */
    private String head_logo;
    private int type_id;
    private int subscribe_type;
    /**
     * Shown as the single intro line under the name in the recommend list.
     */
    private String intro_one;
    private String intro_two;
    private String contacts_name;
    private String contacts_phone;
    private int article_num;
    private int follow_num;
    private int sort;
    private int is_open;
    private int is_recommend;
    /**
     * Compared only against 1 by the adapter: 1 means followed, and any other value means not
     * followed.
     */
    private int is_follow;
    private int delete_time;
    /**
     * update_time and create_time are long, while delete_time is an int.
     */
    private long update_time;
    private long create_time;
    private int create_user_id;
    /**
     * As a boolean field it starts false until setSelected is called.
     */
    private boolean isSelected; //是否选中  在选择订阅号时用于判断选中 默认未选中

    public void setSubscribe_id(int subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public int getSubscribe_id() {
        return subscribe_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHead_logo(String head_logo) {
        this.head_logo = head_logo;
    }

    public String getHead_logo() {
        return head_logo;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setSubscribe_type(int subscribe_type) {
        this.subscribe_type = subscribe_type;
    }

    public int getSubscribe_type() {
        return subscribe_type;
    }

    public void setIntro_one(String intro_one) {
        this.intro_one = intro_one;
    }

    public String getIntro_one() {
        return intro_one;
    }

    public void setIntro_two(String intro_two) {
        this.intro_two = intro_two;
    }

    public String getIntro_two() {
        return intro_two;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setArticle_num(int article_num) {
        this.article_num = article_num;
    }

    public int getArticle_num() {
        return article_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    /**
     * The adapter reads this both when binding and at click time to pick the follow or unfollow
     * request.
     */
    public int getIs_follow() {
        return is_follow;
    }

    /**
     * The adapter writes 1 or 0 here only after the server answers with code 200.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setDelete_time(int delete_time) {
        this.delete_time = delete_time;
    }

    public int getDelete_time() {
        return delete_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    public int getCreate_user_id() {
        return create_user_id;
    }

    /**
     * The accessors are named isSelected and setSelected rather than following the underscore
     * style of the other fields.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
