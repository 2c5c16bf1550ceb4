/*
 * Base activity for the news screens. onCreate reads the theme colours from shared preferences and
 * parses them once. initTheme then reuses them to size the status-bar spacer and colour the title
 * bar, title text and back icon. The createCommonButton and createNightCommonButton helpers build
 * StateListDrawable backgrounds from a caller's colour, the stored theme colour or a fixed night
 * colour. initTheme depends on themeColor having been set by onCreate first.
 */
package com.pelnelix.ventures.tm_news.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

public class NewsBaseActivity extends TMActivity {

    public static int DIALOG_GIFT_PICTURE = 1;
    public static int DIALOG_CHECK_PICTURE = 2;
    protected Gson gson = new Gson();
    protected Context mContext;
    /**
     * Parsed ARGB int of the stored theme colour, set in onCreate and used by initTheme as the
     * title-bar fallback.
     */
    protected int themeColor;//多主题使用
    /**
     * Stays 0 when the stored night colour is null or empty, because onCreate only assigns it for
     * non-empty text.
     */
    protected int nightThemeColor;//夜间模式主题使用

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Color.parseColor throws IllegalArgumentException when the stored text is not a colour
        // such as #RRGGBB, and nothing here catches it, so the exception leaves onCreate.
        this.themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));
         // This local shadows the field, which is why the assignment below needs this.
         String nightThemeColor = TMSharedPUtil.getTMNightThemeColor(this);
         if(!TextUtils.isEmpty(nightThemeColor)){
             this.nightThemeColor = Color.parseColor(nightThemeColor);
         }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 创建通用的按钮状态背景
     */
    protected StateListDrawable createCommonButton(int normalColor) {
        int corners = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(corners);
        normalDrawable.setColor(normalColor);
        normalDrawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable disableDrawable = new GradientDrawable();
        disableDrawable.setCornerRadius(corners);
        disableDrawable.setColor(getResources().getColor(R.color.button_grey));
        disableDrawable.setShape(GradientDrawable.RECTANGLE);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[]{}, disableDrawable);
        return stateListDrawable;
    }

    /**
     * 创建通用的按钮状态背景
     */
    protected StateListDrawable createCommonButton() {
        int stokeSize = getResources().getDimensionPixelOffset(com.pelnelix.ventures.tm_news.R.dimen.dimen_1);
        int corners = getResources().getDimensionPixelOffset(com.pelnelix.ventures.tm_news.R.dimen.dimen_4);
        int borderColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));
        int backColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(backColor);
        normalDrawable.setCornerRadius(corners);
        normalDrawable.setStroke(stokeSize, borderColor);

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(backColor);
        pressDrawable.setCornerRadius(corners);
        pressDrawable.setStroke(stokeSize, borderColor);

        GradientDrawable disableDrawable = new GradientDrawable();
        disableDrawable.setColor(getResources().getColor(R.color.uc_validate_btn_disable_color));
        disableDrawable.setCornerRadius(corners);
        disableDrawable.setStroke(stokeSize, getResources().getColor(R.color.uc_validate_btn_disable_color));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, normalDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, pressDrawable);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        return drawable;
    }

    /**
     * 创建通用的按钮状态背景
     */
    protected StateListDrawable createNightCommonButton() {
        int stokeSize = getResources().getDimensionPixelOffset(R.dimen.dimen_1);
        int corners = getResources().getDimensionPixelOffset(R.dimen.dimen_4);
        int borderColor = getResources().getColor(R.color.main_button_bg_color_night);
        int backColor = getResources().getColor(R.color.main_button_bg_color_night);
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(backColor);
        normalDrawable.setCornerRadius(corners);
        normalDrawable.setStroke(stokeSize, borderColor);

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(backColor);
        pressDrawable.setCornerRadius(corners);
        pressDrawable.setStroke(stokeSize, borderColor);

        GradientDrawable disableDrawable = new GradientDrawable();
        disableDrawable.setColor(getResources().getColor(R.color.uc_validate_btn_disable_color));
        disableDrawable.setCornerRadius(corners);
        disableDrawable.setStroke(stokeSize, getResources().getColor(R.color.uc_validate_btn_disable_color));

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, normalDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, pressDrawable);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        return drawable;
    }

    @Override
    protected void initTheme() {
        TMStatusBarUtil.translucentStatusBar(this, true);
        super.initTheme();
        // getLayoutParams returns null for a view with no parent. The try block catches that and
        // any other error, so the header colouring below still runs.
        try {
            View baseStatusView = findViewById(R.id.base_status_ll);
            if (baseStatusView != null) {
                ViewGroup.LayoutParams layoutParams = baseStatusView.getLayoutParams();
                // Sizing the spacer to the status bar height keeps the content below the
                // translucent status bar.
                layoutParams.height = getStatusBarHeight();
                baseStatusView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewGroup baseHeader = findViewById(R.id.base_header_rl);
        if (baseHeader != null) {
            // A non-null title-bar bitmap from preferences takes priority over the plain theme
            // colour. The preference is read twice, once to test it and once to build the
            // drawable.
            if (TMSharedPUtil.getTMTitleBarColor(this) != null) {
                Drawable titleDrawable = new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarColor(this));
                baseHeader.setBackground(titleDrawable);
            } else {
                baseHeader.setBackgroundColor(themeColor);
            }
        }
        TextView titleTv = findViewById(R.id.title_tv);
        if (titleTv != null) {
            // Unlike the status-bar block, this parse is not inside a try, so an unparsable title
            // text colour throws here.
            titleTv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        }
        ImageView backIv = findViewById(R.id.common_back_iv);
        if (backIv != null) {
            backIv.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        }
    }

    /**
     * Overridable hook for the spacer height used by initTheme.
     */
    protected int getStatusBarHeight() {
        return ScreenUtil.getStatusBarHeight(this);
    }
}
