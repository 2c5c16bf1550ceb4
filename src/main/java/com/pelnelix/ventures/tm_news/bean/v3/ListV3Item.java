/*
 * Holds one entry of a v3 list as a flat, mutable, serializable bean that mixes type and display
 * settings (styles, images, labels, flags) with an article's metadata and counters, and every
 * field is only stored and returned by a getter/setter pair with no checks or conversion. Nothing
 * is initialised, so an unset int reads 0, the boolean reads false and every String or list reads
 * null. ArticleListBean carries article rows and can build a reduced ListV3Item through
 * toListV3Item, while SubjectContentBean groups ListV3Item objects under a name, so items can nest
 * inside items through subject_content.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes that value, and instances written before the change
 * can no longer be read back with this class.
 */
public class ListV3Item  implements Serializable {

    /**
     * The int style and flag fields accept any value their setter is given: nothing here restricts
     * them to a range or a set of codes, and one that was never set reads as 0.
     */
    private int img_shape;
    private int display_label;
    /**
     * 标题头像
     */
    private String title_header;
    private String label_color;
    /**
     * type_id and type_name are set independently; nothing keeps the name matching the id.
     */
    private int type_id;
    private String type_name;
    private int sort;
    /**
     * 是否默认
     */
    private int is_default;
    private int is_show;
    private int own_style;
    /**
     * select_img and not_select_img are two independent strings; a getter returns null for
     * whichever was never set, with no fallback to the other.
     */
    private String select_img;
    private String not_select_img;
    /**
     * 栏目缩略图显示样式
     */
    private int thumbnail_style;
    private int page_num;
    private int show_head;
    private int pid;
    private int data_type;
    private int small_style_one;
    private int small_style_two;
    private String fast_news_img;
    private String app_img;
    /**
     * nonativeInfo and nativeInfo are separate strings; neither is derived from the other, so each
     * must be set on its own.
     */
    private String nonativeInfo;
    private String nativeInfo;
    private String param;
    private String relation_type;
    /**
     * Stores the list reference it is given; getArticle_list hands back that same list, so adding
     * to or removing from the returned list changes this item, and it stays null until the setter
     * runs.
     */
    private List<ArticleListBean> article_list;


    /**
     * source, editor and label are also fields of ArticleListBean, but the two classes keep
     * separate copies and toListV3Item does not carry these three across.
     */
    private String source;
    private String editor;
    private String label;

    /**
     * The only boolean field; its getter is isIs_like, which JavaBeans introspection reads as a
     * property named is_like, whereas the int flags use get-prefixed getters.
     */
    private boolean is_like;
    /**
     * read_num and comment_num are stored as given; this class never combines read_num with
     * read_init_num or read_multiplier, so any derived count is worked out elsewhere.
     */
    private int read_num;
    private int comment_num;

    public int getImg_shape() {
        return img_shape;
    }

    public void setImg_shape(int img_shape) {
        this.img_shape = img_shape;
    }

    public int getDisplay_label() {
        return display_label;
    }

    public void setDisplay_label(int display_label) {
        this.display_label = display_label;
    }

    public String getTitle_header() {
        return title_header;
    }

    public void setTitle_header(String title_header) {
        this.title_header = title_header;
    }

    public String getLabel_color() {
        return label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getOwn_style() {
        return own_style;
    }

    public void setOwn_style(int own_style) {
        this.own_style = own_style;
    }

    public String getSelect_img() {
        return select_img;
    }

    public void setSelect_img(String select_img) {
        this.select_img = select_img;
    }

    public String getNot_select_img() {
        return not_select_img;
    }

    public void setNot_select_img(String not_select_img) {
        this.not_select_img = not_select_img;
    }

    public int getThumbnail_style() {
        return thumbnail_style;
    }

    public void setThumbnail_style(int thumbnail_style) {
        this.thumbnail_style = thumbnail_style;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public int getShow_head() {
        return show_head;
    }

    public void setShow_head(int show_head) {
        this.show_head = show_head;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public int getSmall_style_one() {
        return small_style_one;
    }

    public void setSmall_style_one(int small_style_one) {
        this.small_style_one = small_style_one;
    }

    public int getSmall_style_two() {
        return small_style_two;
    }

    public void setSmall_style_two(int small_style_two) {
        this.small_style_two = small_style_two;
    }

    public String getFast_news_img() {
        return fast_news_img;
    }

    public void setFast_news_img(String fast_news_img) {
        this.fast_news_img = fast_news_img;
    }

    public String getApp_img() {
        return app_img;
    }

    public void setApp_img(String app_img) {
        this.app_img = app_img;
    }

    public String getNonativeInfo() {
        return nonativeInfo;
    }

    public void setNonativeInfo(String nonativeInfo) {
        this.nonativeInfo = nonativeInfo;
    }

    public String getNativeInfo() {
        return nativeInfo;
    }

    public void setNativeInfo(String nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(String relation_type) {
        this.relation_type = relation_type;
    }

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<ArticleListBean> article_list) {
        this.article_list = article_list;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The accessors for top_time, subscribe_id and subscribe_list sit above their fields; Java
     * lets members refer to a field declared anywhere in the class, so this order has no effect on
     * behaviour.
     */
    public int getTop_time() {
        return top_time;
    }

    public void setTop_time(int top_time) {
        this.top_time = top_time;
    }

    public int getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(int subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public SubscribeListBean getSubscribe_list() {
        return subscribe_list;
    }

    public void setSubscribe_list(SubscribeListBean subscribe_list) {
        this.subscribe_list = subscribe_list;
    }

    private int top_time;
    private int subscribe_id;
    /**
     * Typed SubscribeListBean here, while ArticleListBean keeps its subscribe_list as Object;
     * because the field is not transient, a non-null value held here must itself be Serializable
     * for this item to be written by Java serialization.
     */
    private SubscribeListBean subscribe_list ;
    /**
     * subscribe_ids (a String) and subscribe_id (an int) are independent fields; setting one does
     * not update the other.
     */
    private String subscribe_ids;
    private int like_num;
    private int read_init_num;
    private int read_multiplier;

    public String getSubscribe_ids() {
        return subscribe_ids;
    }

    public void setSubscribe_ids(String subscribe_ids) {
        this.subscribe_ids = subscribe_ids;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getRead_init_num() {
        return read_init_num;
    }

    public void setRead_init_num(int read_init_num) {
        this.read_init_num = read_init_num;
    }

    public int getRead_multiplier() {
        return read_multiplier;
    }

    public void setRead_multiplier(int read_multiplier) {
        this.read_multiplier = read_multiplier;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOther_title() {
        return other_title;
    }

    public void setOther_title(String other_title) {
        this.other_title = other_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_index() {
        return is_index;
    }

    public void setIs_index(int is_index) {
        this.is_index = is_index;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getOriginal_url() {
        return original_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_original() {
        return is_original;
    }

    public void setIs_original(int is_original) {
        this.is_original = is_original;
    }

    /**
     * recommend is a String, separate from recommend_list further down, which holds
     * ArticleListBean rows; setting one leaves the other unchanged.
     */
    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getArticle_mode() {
        return article_mode;
    }

    public void setArticle_mode(int article_mode) {
        this.article_mode = article_mode;
    }

    /**
     * The four *_time fields are ints, so each holds at most 2147483647; these accessors store and
     * return the number unchanged.
     */
    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public int getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(int delete_time) {
        this.delete_time = delete_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    public int getCheck_user_id() {
        return check_user_id;
    }

    public void setCheck_user_id(int check_user_id) {
        this.check_user_id = check_user_id;
    }

    public int getVideo_time() {
        return video_time;
    }

    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    /**
     * img_length here is a single int; ArticleListBean keeps both img_length and image_length, and
     * toListV3Item copies neither.
     */
    public int getImg_length() {
        return img_length;
    }

    public void setImg_length(int img_length) {
        this.img_length = img_length;
    }

    public int getArticle_sort() {
        return article_sort;
    }

    public void setArticle_sort(int article_sort) {
        this.article_sort = article_sort;
    }

    /**
     * is_show_float and the float_name, float_url and float_img strings are set independently;
     * nothing here requires the three strings to be present when the flag is non-zero.
     */
    public int getIs_show_float() {
        return is_show_float;
    }

    public void setIs_show_float(int is_show_float) {
        this.is_show_float = is_show_float;
    }

    public String getFloat_name() {
        return float_name;
    }

    public void setFloat_name(String float_name) {
        this.float_name = float_name;
    }

    public String getFloat_url() {
        return float_url;
    }

    public void setFloat_url(String float_url) {
        this.float_url = float_url;
    }

    public String getFloat_img() {
        return float_img;
    }

    public void setFloat_img(String float_img) {
        this.float_img = float_img;
    }

    private int article_id;

    /**
     * subject_cover is kept apart from thumbnail; neither getter falls back to the other when one
     * is null.
     */
    public String getSubject_cover() {
        return subject_cover;
    }

    public void setSubject_cover(String subject_cover) {
        this.subject_cover = subject_cover;
    }

    private String subject_cover;
    private String title;
    private String other_title;
    private String content;
    private int is_index;
    private String author;
    private String original_url;
    private String thumbnail;
    private int is_comment;
    private int is_original;
    private String recommend;
    private int article_mode;
    private int create_time;
    private int update_time;
    private int publish_time;
    private int delete_time;
    private int status;
    private int create_user_id;
    private int check_user_id;
    private int video_time;
    private int img_length;
    private int article_sort;
    private int is_show_float;
    private String float_name;
    private String float_url;
    private String float_img;

    public int getRead_num() {
        return read_num;
    }

    /**
     * read_num is not filled by toListV3Item, so an item built that way reports 0 here until this
     * setter is called.
     */
    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<ArticleListBean> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<ArticleListBean> recommend_list) {
        this.recommend_list = recommend_list;
    }

    private List<ArticleListBean> recommend_list;

    public List<SubjectContentBean> getSubject_content() {
        return subject_content;
    }

    public void setSubject_content(List<SubjectContentBean> subject_content) {
        this.subject_content = subject_content;
    }

    /**
     * Each SubjectContentBean in this list can itself hold ListV3Item objects, so items nest to
     * any depth; Java serialization of an item walks that whole tree, writing an object reached
     * twice only once.
     */
    private List<SubjectContentBean> subject_content;



    /**
     * Groups a column_name, a String of article ids and a list of full ListV3Item objects.
     * article_ids and article_content are separate fields and nothing here checks that the ids
     * match the items, so either can be set without the other.
     */
    public static class SubjectContentBean implements Serializable {

        private String article_ids;
        private String column_name;

        /**
         * Holds ListV3Item rather than ArticleContentBean, so each entry carries the full field
         * set and may in turn contain further subject_content.
         */
        private List<ListV3Item> article_content;

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getArticle_ids() {
            return article_ids;
        }

        public void setArticle_ids(String article_ids) {
            this.article_ids = article_ids;
        }

        public List<ListV3Item> getArticle_content() {
            return article_content;
        }

        public void setArticle_content(List<ListV3Item> article_content) {
            this.article_content = article_content;
        }

        /**
         * Static nested holder of four fields that share names and types with ListV3Item's
         * article_id, title, article_mode and thumbnail; it can be created without an enclosing
         * instance and, unlike the surrounding beans, does not implement Serializable.
         */
        public static class ArticleContentBean {

            private int article_id;
            private String title;
            private int article_mode;
            private String thumbnail;

            public int getArticle_id() {
                return article_id;
            }

            public void setArticle_id(int article_id) {
                this.article_id = article_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getArticle_mode() {
                return article_mode;
            }

            public void setArticle_mode(int article_mode) {
                this.article_mode = article_mode;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }
    }

    /**
     * Serializable article row with its own copies of many ListV3Item fields under the same names;
     * values are never shared with a ListV3Item, and toListV3Item is the only conversion between
     * the two defined here.
     */
    public static class ArticleListBean implements Serializable {

        private int article_id;
        private String title;
        private int type_id;
        private String author;
        private String thumbnail;
        private int article_mode;
        private int publish_time;
        private int video_time;
        /**
         * img_length and image_length are two separate fields: setImg_length leaves image_length
         * unchanged, and getImage_length and getImageLength both read image_length only.
         */
        private int img_length;
        private int image_length;
        private int article_sort;
        private int thumbnail_style;
        private String source;
        private String editor;
        private String label;
        private String nonativeInfo;
        private String nativeInfo;
        private String param;
        private String other_title;
        private int import_mode;
        private int quote_article_id;
        private int like_num;
        private int top_time;
        private String content;
        private int read_num;
        private int comment_num;
        private int read_multiplier;
        private int read_init_num;
        private int subscribe_id;
        /**
         * Declared as Object, so any value is accepted; a non-null value must itself be
         * Serializable when the row is written by Java serialization, or writing throws
         * NotSerializableException.
         */
        private Object subscribe_list;
        private String label_color;
        private int display_label;
        private int img_shape;

        public int getSubscribe_id() {
            return subscribe_id;
        }

        public void setSubscribe_id(int subscribe_id) {
            this.subscribe_id = subscribe_id;
        }

        public int getImg_shape() {
            return img_shape;
        }

        public void setImg_shape(int img_shape) {
            this.img_shape = img_shape;
        }

        public int getDisplay_label() {
            return display_label;
        }

        public void setDisplay_label(int display_label) {
            this.display_label = display_label;
        }

        public String getLabel_color() {
            return label_color;
        }

        public void setLabel_color(String label_color) {
            this.label_color = label_color;
        }

        public int getRead_init_num() {
            return read_init_num;
        }

        public void setRead_init_num(int read_init_num) {
            this.read_init_num = read_init_num;
        }

        public int getRead_multiplier() {
            return read_multiplier;
        }

        public void setRead_multiplier(int read_multiplier) {
            this.read_multiplier = read_multiplier;
        }

        public int getImage_length() {
            return image_length;
        }

        public void setImage_length(int image_length) {
            this.image_length = image_length;
        }

        public String getOther_title() {
            return other_title;
        }

        public void setOther_title(String other_title) {
            this.other_title = other_title;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getTop_time() {
            return top_time;
        }

        public void setTop_time(int top_time) {
            this.top_time = top_time;
        }

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getArticle_mode() {
            return article_mode;
        }

        public void setArticle_mode(int article_mode) {
            this.article_mode = article_mode;
        }

        public int getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(int publish_time) {
            this.publish_time = publish_time;
        }

        public int getVideo_time() {
            return video_time;
        }

        public void setVideo_time(int video_time) {
            this.video_time = video_time;
        }

        public int getImg_length() {
            return img_length;
        }

        public void setImg_length(int img_length) {
            this.img_length = img_length;
        }

        public int getArticle_sort() {
            return article_sort;
        }

        public void setArticle_sort(int article_sort) {
            this.article_sort = article_sort;
        }

        public int getThumbnail_style() {
            return thumbnail_style;
        }

        public void setThumbnail_style(int thumbnail_style) {
            this.thumbnail_style = thumbnail_style;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getNonativeInfo() {
            return nonativeInfo;
        }

        public void setNonativeInfo(String nonativeInfo) {
            this.nonativeInfo = nonativeInfo;
        }

        public String getNativeInfo() {
            return nativeInfo;
        }

        public void setNativeInfo(String nativeInfo) {
            this.nativeInfo = nativeInfo;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public int getImport_mode() {
            return import_mode;
        }

        public void setImport_mode(int import_mode) {
            this.import_mode = import_mode;
        }

        public int getQuote_article_id() {
            return quote_article_id;
        }

        public void setQuote_article_id(int quote_article_id) {
            this.quote_article_id = quote_article_id;
        }

        public int getRead_num() {
            return read_num;
        }

        public void setRead_num(int read_num) {
            this.read_num = read_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Second getter for image_length, returning the same value as getImage_length; it has no
         * matching setter, so writes go through setImage_length. Bean introspection sees it as a
         * separate read-only property named imageLength.
         */
        public int getImageLength() {
            return image_length;
        }

        public Object getSubscribe_list() {
            return subscribe_list;
        }

        public void setSubscribe_list(Object subscribe_list) {
            this.subscribe_list = subscribe_list;
        }

        /**
         * Builds a fresh ListV3Item on each call and copies just five fields: article_id, content,
         * title, comment_num and thumbnail. Every other field of the result keeps its default, so
         * a row with article_mode 2 and read_num 40 yields an item whose getArticle_mode() and
         * getRead_num() both return 0, and subscribe_list, author and publish_time are dropped.
         * String values are shared by reference, and String is immutable.
         */
        public ListV3Item toListV3Item(){
            ListV3Item listV3Item = new ListV3Item();
            listV3Item.setArticle_id(article_id);
            listV3Item.setContent(content);
            listV3Item.setTitle(title);
            listV3Item.setComment_num(comment_num);
            listV3Item.setThumbnail(thumbnail);
            return listV3Item;
        }

    }
}
