package com.pelnelix.ventures.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * Base of the app's activities. It is the click listener its views are given, themes the screen
 * once its layout is set (subclasses override initTheme), and hands the files picked for a page's
 * upload to the waiting Upload.
 */
public class TMActivity extends AppCompatActivity implements View.OnClickListener {
    /** The picker request codes Function starts Matisse with (images, videos). */
    private static final int PICK_IMG = 12131, PICK_IMG2 = 12132;
    private Upload mUpload;

    /**
     * Told how a file pick ended. onSuccess gets a JSON object whose "filePath" array holds the
     * picked files' paths.
     */
    public interface Upload {
        void onError(String message);

        void onSuccess(String filePath);

        void onCancel();
    }

    public void setmUpload(Upload upload) {
        mUpload = upload;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTheme();
    }

    /**
     * Runs after the layout is set; the base has nothing to theme.
     */
    protected void initTheme() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mUpload == null || (requestCode != PICK_IMG && requestCode != PICK_IMG2)) {
            return;
        }
        Upload upload = mUpload;
        mUpload = null;
        if (resultCode != RESULT_OK) {
            upload.onCancel();
            return;
        }
        List<String> paths = data == null ? null : Matisse.obtainPathResult(data);
        if (paths == null || paths.isEmpty()) {
            upload.onError("no file picked");
            return;
        }
        JsonArray files = new JsonArray();
        for (String path : paths) {
            files.add(path);
        }
        JsonObject result = new JsonObject();
        result.add("filePath", files);
        upload.onSuccess(result.toString());
    }
}
