/*
 * Shows the full subscription catalogue. It places a SubscribeStyle141Fragment into
 * all_subscribe_fl, closes on the back icon, and routes the "my subscribe" button either to login
 * or to MySubscribeActivity, depending on the stored user.
 */
package com.pelnelix.ventures.tm_subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_subscribe.view.fragment.SubscribeStyle141Fragment;

public class AllSubscribeActivity extends NewsBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_subscribe);

        ImageView backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to the tracker before the screen closes.
                AutoTrackerAgent.onViewClick(view);
                finish();
            }
        });

        TextView mySubscribeBtn = findViewById(R.id.my_subscribe_btn);
        mySubscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                TMUser tmUser = TMSharedPUtil.getTMUser(mContext);
                // A user counts as logged out when none is stored or its member id is 0.
                if (tmUser == null || tmUser.getMember_id() == 0) {
                    // This is an implicit intent whose action is the package name plus
                    // ".usercenter.login", so it opens whichever activity declares that action.
                    Intent intentLogin = new Intent(mContext.getPackageName() + ".usercenter.login");
                    mContext.startActivity(intentLogin);
                } else {
                    Intent mySubscribeIntent = new Intent(AllSubscribeActivity.this, MySubscribeActivity.class);
                    startActivity(mySubscribeIntent);
                }
            }
        });

        // Adds the fragment only on first creation. After recreation, the fragment manager
        // restores the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.all_subscribe_fl, new SubscribeStyle141Fragment())
                    .commitAllowingStateLoss();
        }
    }
}
