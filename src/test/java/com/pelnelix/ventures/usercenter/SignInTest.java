/*
 * Checks that the member-only favourite check answers 501 before sign-in and 200 after a sign-in
 * made on LoginActivity, with the activity reached through the same implicit action the app uses.
 */
package com.pelnelix.ventures.usercenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by the callback and polled by checkIsStar. 0 means no answer has arrived yet.
     */
    private int code;

    /** The member-only check whether an article is a favourite, as a detail screen makes it. */
    private int checkIsStar() throws InterruptedException {
        // Reset for each call so the wait cannot end on the previous answer.
        code = 0;
        // The token is read at call time, so the second call carries the token saved by the login
        // screen.
        NewsModelImpl.getInstance(app).checkIsStar(TMSharedPUtil.getTMToken(app), "1", new RxNewsBaseCallBack<JsonObject>(app) {
            @Override
            protected void OnNext(Object tag, int answer, String msg, JsonObject response) {
                code = answer;
            }
        });
        TestServer.await(() -> code != 0);
        return code;
    }

    @Test
    public void signingInOnTheLoginScreenLetsAMemberOnlyCallThrough() throws Exception {
        TestServer.ensureStarted();
        // Without a signed-in member the server answers 501.
        assertEquals(501, checkIsStar());

        // The login screen, opened as the app opens it.
        Intent intent = new Intent(app.getPackageName() + ".usercenter.login");
        // resolveActivity finds the activity declared for the action, and setClassName makes the
        // intent explicit for buildActivity. If nothing resolves, activityInfo is read from null.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText("reader");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishing is the signal that sign-in is done.
        TestServer.await(login::isFinishing);

        assertEquals(200, checkIsStar());
    }
}
