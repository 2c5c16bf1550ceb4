/*
 * Checks that SharePChannel returns the saved channel ids in the order they were put, that
 * removing one keeps the rest in order, and that a saved order counts as a setting.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharePChannelTest {

    @Test
    public void savedChannelOrderReadsBackAndLosesARemovedOne() {
        Context context = RuntimeEnvironment.getApplication();
        // ChannelManageActivity saves "my channels" like this: clear, then one key each in order.
        SharePChannel.setString(context, new ArrayList<String>(), "");
        for (String id : Arrays.asList("7", "3", "12")) {
            SharePChannel.putKey(context, id);
        }
        assertEquals(Arrays.asList("7", "3", "12"), SharePChannel.getString(context));

        SharePChannel.remove(context, "3");
        assertEquals(Arrays.asList("7", "12"), SharePChannel.getString(context));
        // After the puts and the remove, getHasSetting is expected to report that a channel
        // setting exists.
        assertTrue(SharePChannel.getHasSetting(context));
    }
}
