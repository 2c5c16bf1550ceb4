// Stand-in for Matisse (com.zhihu.matisse), the media picker: it shows no picker. forResult picks, as the
// user's choice, the first file (by name) of the chosen media types in the folder named by the system
// property "matisse.pick.dir", and delivers it on the main thread through the calling activity's
// onActivityResult: RESULT_OK with the file, or RESULT_CANCELED with no data when there is none.
// Camera capture is not rebuilt; the list options are accepted and unused.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

public final class Matisse {

    public static final String PICK_DIR_PROPERTY = "matisse.pick.dir";
    private static final String EXTRA_RESULT_SELECTION = "matisse.result.selection";
    private static final String EXTRA_RESULT_SELECTION_PATH = "matisse.result.selection.path";

    private final Activity mActivity;
    private Set<MimeType> mMimeTypes;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static ArrayList<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }

    public static ArrayList<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    public Matisse choose(Set<MimeType> mimeTypes) {
        mMimeTypes = mimeTypes;
        return this;
    }

    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        return this;
    }

    public Matisse showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public Matisse capture(boolean enable) {
        return this;
    }

    public Matisse captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        return this;
    }

    public Matisse imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(final int requestCode) {
        final Intent data = pick();
        new Handler(Looper.getMainLooper()).post(() -> deliver(requestCode, data));
    }

    private Intent pick() {
        String dir = System.getProperty(PICK_DIR_PROPERTY);
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile() && MimeType.matches(mMimeTypes, file.getName())) {
                return new Intent()
                        .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION,
                                new ArrayList<>(Collections.singletonList(Uri.fromFile(file))))
                        .putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH,
                                new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
            }
        }
        return null;
    }

    private void deliver(int requestCode, Intent data) {
        try {
            Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            result.setAccessible(true);
            result.invoke(mActivity, requestCode, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
