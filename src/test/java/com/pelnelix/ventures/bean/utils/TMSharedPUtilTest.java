/*
 * Checks the stored-member round trip. saveTMUser stores the token and member, then tells login
 * listeners. clearTMUser empties both, then tells logout listeners. The listener reads the member
 * inside each callback, so the recorded strings show the stored state at the moment of each
 * notification.
 */
package com.pelnelix.ventures.bean.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.tools.TMLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TMSharedPUtilTest {

    @Test
    public void storedMemberReadsBackSignedInUntilClearedAndListenersAreTold() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> told = new ArrayList<>();
        TMLoginManager.OnLoginListener listener = new TMLoginManager.OnLoginListener() {
            @Override
            public void onLogin() {
                // Seeing 7 here shows the member is stored before listeners are told.
                told.add("in " + TMSharedPUtil.getTMUser(context).getMember_id());
            }

            @Override
            public void onLogout() {
                // By the time onLogout runs the member is already cleared, so its id reads 0.
                told.add("out " + TMSharedPUtil.getTMUser(context).getMember_id());
            }
        };
        TMLoginManager.registerLoginChangeListener(listener);

        // Gson's fromJson accepts the lenient form, with unquoted keys and single-quoted values.
        TMSharedPUtil.saveTMUser(context, "t7", new Gson().fromJson("{member_id:7,member_code:'m7'}", TMUser.class));
        assertEquals("t7", TMSharedPUtil.getTMToken(context));
        assertEquals("m7", TMSharedPUtil.getTMUser(context).getMember_code());

        TMSharedPUtil.clearTMUser(context);
        assertEquals("", TMSharedPUtil.getTMToken(context));
        // Signed out, the member still reads (NewsModelImpl takes its member_code unchecked).
        assertEquals("", TMSharedPUtil.getTMUser(context).getMember_code());
        // The listener list is static and outlives this test, so the listener is removed before
        // the final check.
        TMLoginManager.unregisterLoginChangeListener(listener);
        assertEquals(Arrays.asList("in 7", "out 0"), told);
    }
}
