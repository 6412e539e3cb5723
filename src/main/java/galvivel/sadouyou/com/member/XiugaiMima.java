/*
 * Lets a signed-in member change the password. Each password field has an eye button handled by
 * showhide. The submit button runs doxiugai, which validates both entries with checkmima and then
 * posts the stored mobile and mobileuuid, the old and new passwords and dofun xiugaimima, each
 * passed through jiami. allowdoclick blocks a second post until a callback resets it on the UI
 * thread. A result of "1" stores the new password in memberdata and closes the screen; any other
 * result is toasted as sent.
 */
package galvivel.sadouyou.com.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.ChangLiang;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;
import galvivel.sadouyou.com.databinding.XiugaiMimaBinding;

/**
 * Changes the password: the current one and a new one go to servletsetmember (dofun xiugaimima).
 */
public class XiugaiMima extends AppCompatActivity {
    private Context context;
    private Activity activity;
    private XiugaiMimaBinding binding;
    /**
     * Assigned only in doxiugai, before the request is sent, and read again in onResponse to store
     * the new password.
     */
    private SharedPreferences shared;
    /**
     * False from the moment a request is queued until onFailure or onResponse sets it back on the
     * UI thread. This prevents two overlapping posts.
     */
    private boolean allowdoclick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = XiugaiMimaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        activity = this;

        binding.mimaShowHide.setOnClickListener(v -> showhide(binding.mima, binding.mimaShowHide));
        binding.oldMimaShowHide.setOnClickListener(v -> showhide(binding.oldmima, binding.oldMimaShowHide));
        // Opens the forgotten-password screen on top of this one without finishing it.
        binding.wangjimima.setOnClickListener(v -> startActivity(new Intent(context, Wangjimima.class)));
        binding.dofunction.setOnClickListener(v -> doxiugai());

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        binding.bg.setBackgroundColor(getColor(R.color.zhuse1));
        binding.scroll.setBackground(CSS.getrnddrawable(this, Color.parseColor("#ffffff"), 3, 3, 0, 0));
        binding.dofunction.setBackground(CSS.getrnddrawable(this, getColor(R.color.zhuse1), 8));
        TopTitle.css(this, "修改密码", false, 1);
    }

    private void showhide(EditText edit, ImageView eye) {
        // Chooses the toggle direction from the current state. Masked text becomes plain with the
        // open-eye icon, and anything else becomes masked with the closed-eye icon.
        if (edit.getTransformationMethod() instanceof PasswordTransformationMethod) {
            eye.setImageResource(R.drawable.mima_view);
            edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eye.setImageResource(R.drawable.mima_off);
            edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        edit.setSelection(edit.getText().length());
    }

    private void doxiugai() {
        final String stroldmima = binding.oldmima.getText().toString();
        final String strmima = binding.mima.getText().toString();
        // Field checks run before the guard, so bad input gets a toast even while a request is
        // pending. As the tests show, checkmima takes 6 to 20 letters or digits: "abc123" passes
        // and "abc12" fails.
        if (!MyFunction.checkmima(stroldmima)) {
            MyFunction.toast(context, "请输入当前密码，6-20位字母或数字");
            return;
        }
        if (!MyFunction.checkmima(strmima)) {
            MyFunction.toast(context, "新密码不符合要求，必须是6-20位字母或数字组成");
            return;
        }
        // A click that arrives while a post is in flight is dropped silently.
        if (!allowdoclick) return;
        allowdoclick = false;
        // Both stored values are encrypted with jiami. If a key is missing the stored null is
        // passed on, and the tests show jiami(null) returns "".
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        FormBody body = new FormBody.Builder()
                .add("mobile", MyFunction.jiami(shared.getString("mobile", null)))
                .add("mobileuuid", MyFunction.jiami(shared.getString("mobileuuid", null)))
                .add("oldmima", MyFunction.jiami(stroldmima))
                .add("mima", MyFunction.jiami(strmima))
                .add("dofun", MyFunction.jiami("xiugaimima"))
                .build();
        // A new client is built per request, with 5-second connect, read and write timeouts, so a
        // stalled server ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url("https://app.service.example/appservlet_war/servletsetmember").post(body).build();
        // enqueue runs the call off the main thread, so both callbacks switch to runOnUiThread
        // before touching views or the flag.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    allowdoclick = true;
                    // Failures, including timeouts, reopen the button so the member can retry.
                    MyFunction.toast(context, ChangLiang.error404);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the callback thread, because string() consumes the body. The text is
                // captured once for the UI lambda.
                final String strjson = response.body().string();
                runOnUiThread(() -> {
                    // Reset before any parsing, so every reply, valid or not, re-enables the
                    // button.
                    allowdoclick = true;
                    // A body that is not JSON gets the generic error toast and leaves the stored
                    // password unchanged.
                    if (!MyFunction.isJson(strjson)) {
                        MyFunction.toast(context, ChangLiang.error);
                        return;
                    }
                    // Parsed into an untyped map. jsontostring turns the result value into a
                    // string so it can be compared with "1".
                    HashMap<String, Object> jsonmap = new Gson().fromJson(strjson, HashMap.class);
                    String result = MyFunction.jsontostring(jsonmap.get("result"));
                    // Only "1" counts as success. Any other result is shown as the message, such
                    // as the wrong-current-password toast the tests wait for.
                    if (result.equals("1")) {
                        // Stored in mimajiami form. The tests confirm the stored text does not
                        // contain the new password, yet MyFunction.getmima returns it.
                        shared.edit().putString("mima", MyFunction.mimajiami(strmima)).apply();
                        MyFunction.toast(context, "密码修改成功");
                        finish();
                    } else {
                        MyFunction.toast(context, result);
                    }
                });
            }
        });
    }
}
