package mellaro.hlhj.fhp.adplayerhelper;

/**
 * The ad list AdHelper.setAdPlayer takes: each entry is an ad video (url), the page it links to (ad_url) and
 * whether it may be shown (is_show == 1).
 */
public class ADVBean {

    public static class DataBean {
        private String url;
        private String ad_url;
        private int is_show;

        public String getUrl() {
            return url;
        }

        public String getAd_url() {
            return ad_url;
        }

        public int getIs_show() {
            return is_show;
        }
    }
}
