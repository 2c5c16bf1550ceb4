// Stand-in for the user centre's sign-in screen (a sign-in service, not rebuilt), opened with
// "<package>.usercenter.login". The user gives a name; the news server replacement's
// POST /api/stub/login signs it in, and the token and member it returns are stored through
// TMSharedPUtil, which tells TMLoginManager's listeners. Then the screen closes.
package com.pelnelix.ventures.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends Activity {
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stub_login);
        EditText name = findViewById(R.id.login_name_et);
        findViewById(R.id.login_btn).setOnClickListener(v -> signIn(name.getText().toString().trim()));
    }

    private void signIn(String name) {
        if (name.isEmpty()) {
            Toast.makeText(this, "Enter a name", Toast.LENGTH_SHORT).show();
            return;
        }
        Request request = new Request.Builder().url(TMServerConfig.BASE_URL + "/api/stub/login")
                .post(new FormBody.Builder().add("name", name).build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(LoginActivity.this, "Sign-in failed: " + e.getMessage(), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                runOnUiThread(() -> signedIn(text));
            }
        });
    }

    private void signedIn(String text) {
        JsonObject reply;
        try {
            reply = gson.fromJson(text, JsonObject.class);
        } catch (RuntimeException e) {
            reply = null;
        }
        if (reply == null || !reply.has("code") || reply.get("code").getAsInt() != 200) {
            Toast.makeText(this, "Sign-in failed: " + text, Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject data = reply.getAsJsonObject("data");
        TMSharedPUtil.saveTMUser(this, data.get("token").getAsString(), gson.fromJson(data, TMUser.class));
        finish();
    }
}
