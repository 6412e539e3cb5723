/*
 * Closes the member's account in two steps, both sent through dopost. The code button posts the
 * password with dofun lianzhenma to have a code sent. The close button requires a typed code and
 * posts the password, the code and dofun zhuxiao. Both steps share one allowdoclick guard and one
 * reply handler, which branches on the dofun that was sent. A successful close clears memberdata
 * and returns to MemberIndex.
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
import galvivel.sadouyou.com.databinding.ZhuXiaoBinding;

/**
 * Closes the account: the password asks servletsetmember for a code sent to the member's mobile,
 * then the password and that code delete the account (dofun zhuxiao).
 */
public class ZhuXiao extends AppCompatActivity {
    private Context context;
    private Activity activity;
    private ZhuXiaoBinding binding;
    private SharedPreferences shared;
    /**
     * One flag for both steps, so a code request and a close request can never be in flight at the
     * same time.
     */
    private boolean allowdoclick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ZhuXiaoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        activity = this;
        // Loaded once here. dopost reads the stored mobile and mobileuuid from it, and a
        // successful close clears it.
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);

        // The same masked/plain toggle as the password-change screen, inlined for the single
        // field. The cursor is not moved here.
        binding.mimaShowHide.setOnClickListener(v -> {
            if (binding.mima.getTransformationMethod() instanceof PasswordTransformationMethod) {
                binding.mimaShowHide.setImageResource(R.drawable.mima_view);
                binding.mima.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.mimaShowHide.setImageResource(R.drawable.mima_off);
                binding.mima.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        // The null code leaves the code field out of this request.
        binding.getlianzhenma.setOnClickListener(v -> dopost("lianzhenma", null));
        binding.zhuche.setOnClickListener(v -> {
            String code = binding.lianzhenma.getText().toString();
            // Only emptiness is checked here; any non-empty code is posted as typed.
            if (code.isEmpty()) {
                MyFunction.toast(context, "请输入验证码");
                return;
            }
            dopost("zhuxiao", code);
        });

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        binding.bg.setBackgroundColor(getColor(R.color.zhuse1));
        binding.scroll.setBackground(CSS.getrnddrawable(this, Color.parseColor("#ffffff"), 3, 3, 0, 0));
        binding.zhuche.setBackground(CSS.getrnddrawable(this, getColor(R.color.zhuse1), 8));
        TopTitle.css(this, "注销帐号", false, 1);
    }

    //dofun lianzhenma 发送验证码，zhuxiao 注销帐号
    private void dopost(final String dofun, String code) {
        // The password is checked for both steps, so a valid entry is needed even to request a
        // code.
        final String strmima = binding.mima.getText().toString();
        if (!MyFunction.checkmima(strmima)) {
            MyFunction.toast(context, "请输入密码，6-20位字母或数字");
            return;
        }
        // A second click while a post is pending is ignored without a toast.
        if (!allowdoclick) return;
        allowdoclick = false;
        FormBody.Builder builder = new FormBody.Builder()
                .add("mobile", MyFunction.jiami(shared.getString("mobile", null)))
                .add("mobileuuid", MyFunction.jiami(shared.getString("mobileuuid", null)))
                .add("mima", MyFunction.jiami(strmima))
                .add("dofun", MyFunction.jiami(dofun));
        // Only the close step carries a code. The code request sends just mobile, mobileuuid, mima
        // and dofun.
        if (code != null) builder.add("code", MyFunction.jiami(code));
        // A new client is built per request with 5-second timeouts, as on the password-change
        // screen.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url("https://app.service.example/appservlet_war/servletsetmember").post(builder.build()).build();
        // The callbacks run off the main thread and hand their work to runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    allowdoclick = true;
                    // Network failure reopens the buttons and shows the connection error.
                    MyFunction.toast(context, ChangLiang.error404);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once on the callback thread and captured for the UI lambda.
                final String strjson = response.body().string();
                runOnUiThread(() -> {
                    // Cleared before parsing, so both steps can be retried after any reply.
                    allowdoclick = true;
                    if (!MyFunction.isJson(strjson)) {
                        MyFunction.toast(context, ChangLiang.error);
                        return;
                    }
                    HashMap<String, Object> jsonmap = new Gson().fromJson(strjson, HashMap.class);
                    String result = MyFunction.jsontostring(jsonmap.get("result"));
                    // Failure is checked first whatever the step was, so server messages are
                    // toasted for both.
                    if (!result.equals("1")) {
                        MyFunction.toast(context, result);
                    } else if (dofun.equals("lianzhenma")) {
                        // A sent code only shows a toast. The screen stays open so the code can be
                        // typed in.
                        MyFunction.toast(context, "验证码已发送");
                    } else {
                        // Removes every memberdata key, including mobile, mobileuuid and the
                        // stored password, which signs the app out.
                        shared.edit().clear().apply();
                        MyFunction.toast(context, "帐号已注销");
                        Intent intent = new Intent(context, MemberIndex.class);
                        // If MemberIndex is already in the task, the activities above it are
                        // removed so it comes to the front.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }
}
