/*
 * Lists the member's own profiles from the server and lets each row be edited, sent for
 * verification, taken offline or put back online. Nothing loads until LoginCheck reports through
 * loginhandler: what 1 fetches the list, what 0 closes the screen. The static helpers are shared
 * with MyGalviVelSelect: memberform encrypts the stored credentials and action, post sends them
 * and sorts the reply by its result code, and showlist replaces the rows. Rows are Gson maps
 * changed in place and then redrawn through the adapter.
 */
package galvivel.sadouyou.com.galvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.ArrayList;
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
import galvivel.sadouyou.com.classfunction.LoginCheck;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;

/**
 * The member's own profiles (servletxiangqinadd, dofun mylist). The rows' buttons reach this
 * screen through dohandler: what 1 edit, 2 verification pictures, 5 offline, 6 online.
 */
public class MyGalviVel extends AppCompatActivity {
    private Context context;
    private Activity activity;
    private LinearLayout bg, scroll, nodate;
    private RecyclerView recyView;
    /**
     * Shared with the adapter, so it must be changed in place and never replaced.
     */
    private ArrayList<LinkedTreeMap<String, Object>> alist = new ArrayList<>();
    private MyGalviVelRecyclerAdapter adapter;
    private static final String URL = "https://app.datinghost.example/appservlet_war/servletxiangqinadd";
    /**
     * Row whose edit screen is open; -1 until the first edit starts.
     */
    private int editposition = -1;
    private ActivityResultLauncher<Intent> editcall;

    private Handler loginhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                inigetpara();
            } else if (msg.what == 0) {
                finish();
            }
        }
    };

    private Handler dohandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Bundle carrying "id" and "position".
            Bundle bundle = (Bundle) msg.obj;
            long id = bundle.getLong("id");
            int position = bundle.getInt("position");
            if (msg.what == 1) {
                editposition = position;
                Intent intent = new Intent(context, GalviVelAdd.class);
                intent.putExtra("id", id);
                editcall.launch(intent);
            } else if (msg.what == 2) {
                Intent intent = new Intent(context, GalviVelRenZhen.class);
                intent.putExtra("id", id);
                startActivity(intent);
            } else if (msg.what == 5) {
                // On success the row's shenhe becomes 2 for offline; for online, below, it becomes
                // 1.
                dopost("xiaxian", id, position, 2);
            } else if (msg.what == 6) {
                dopost("shangxian", id, position, 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_xiang_qin);
        context = this;
        activity = this;
        bg = findViewById(R.id.bg);
        scroll = findViewById(R.id.scroll);
        nodate = findViewById(R.id.nodate);
        recyView = findViewById(R.id.recyView);
        recyView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyGalviVelRecyclerAdapter(context, activity, alist, dohandler);
        recyView.setAdapter(adapter);

        //编辑后更新这一行
        editcall = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
            Bundle bundle = result.getData().getExtras();
            // The position may no longer exist if the list was reloaded while editing.
            if (bundle == null || editposition < 0 || editposition >= alist.size()) return;
            LinkedTreeMap<String, Object> map = alist.get(editposition);
            map.put("uname", bundle.getString("uname"));
            // getInt gives 0 when shenhe is missing from the result.
            map.put("shenhe", bundle.getInt("shenhe"));
            map.put("pic1", bundle.getString("pic1"));
            adapter.notifyItemChanged(editposition);
        });

        LoginCheck.check(activity, loginhandler);

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(this, getColor(R.color.zhuse1bg), 3, 3, 0, 0));
        TopTitle.css(this, "我的相亲资料", false, 1);
    }

    /** The member's stored credentials and the action, as the list screens send them. */
    public static FormBody.Builder memberform(Context context, String dofun) {
        SharedPreferences shared = context.getSharedPreferences("memberdata", MODE_PRIVATE);
        // The stored password is decrypted from the keystore and then re-encrypted with jiami; a
        // missing value reaches jiami as null and is sent as an empty string.
        return new FormBody.Builder()
                .add("mobile", MyFunction.jiami(shared.getString("mobile", null)))
                .add("mima", MyFunction.jiami(MyFunction.getmima(shared)))
                .add("mobileuuid", MyFunction.jiami(shared.getString("mobileuuid", null)))
                .add("dofun", MyFunction.jiami(dofun));
    }

    /**
     * Posts the form; result "1" goes to call, "-1" (account used on another phone) to a new login
     * through loginhandler, any other result is shown as it is.
     */
    public static void post(Activity activity, Handler loginhandler, String url, FormBody body, final ResultCall call) {
        // A new client per request, with 5-second limits for connect, read and write.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                activity.runOnUiThread(() -> MyFunction.toast(activity, ChangLiang.error404));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // The body is read here on the network thread and can be read only once; parsing
                // and UI work then move to the main thread.
                final String strjson = response.body().string();
                activity.runOnUiThread(() -> {
                    if (!MyFunction.isJson(strjson)) {
                        MyFunction.toast(activity, ChangLiang.error);
                        return;
                    }
                    // Raw-map Gson turns numbers into Double, so a result of 1 arrives as 1.0 and
                    // jsontostring is needed to compare it with "1".
                    HashMap<String, Object> jsonmap = new Gson().fromJson(strjson, HashMap.class);
                    String result = MyFunction.jsontostring(jsonmap.get("result"));
                    // Only "1" runs the caller's callback, so each ok body may assume success.
                    if (result.equals("1")) {
                        call.ok(jsonmap);
                    } else if (result.equals("-1")) {
                        MyFunction.toast(activity, ChangLiang.mobileuuiderror);
                        LoginCheck.login(activity, loginhandler);
                    } else {
                        MyFunction.toast(activity, result);
                    }
                });
            }
        });
    }

    public interface ResultCall {
        void ok(HashMap<String, Object> jsonmap);
    }

    /** Puts the reply's "alist" in place of the list's rows and shows nodate when there are none. */
    public static void showlist(HashMap<String, Object> jsonmap, ArrayList<LinkedTreeMap<String, Object>> alist, RecyclerView recyView, View nodate) {
        // Unchecked cast of Gson's list; when "alist" is missing the rows end up empty and nodate
        // shows.
        ArrayList<LinkedTreeMap<String, Object>> newlist = (ArrayList<LinkedTreeMap<String, Object>>) jsonmap.get("alist");
        alist.clear();
        if (newlist != null) alist.addAll(newlist);
        // Reached through the RecyclerView so the same helper serves both list screens' adapters.
        recyView.getAdapter().notifyDataSetChanged();
        nodate.setVisibility(alist.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void inigetpara() {
        post(activity, loginhandler, URL, memberform(context, "mylist").build(), jsonmap -> {
            showlist(jsonmap, alist, recyView, nodate);
            // Unlike the select screen, this one also hides the list when empty.
            recyView.setVisibility(alist.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    //上线 / 下线
    private void dopost(String dofun, long id, int position, int shenhe) {
        // The profile id travels as a decimal string next to the encrypted fields.
        post(activity, loginhandler, URL, memberform(context, dofun).add("id", id + "").build(), jsonmap -> {
            // Checked again because the rows may have been reloaded before the reply came back.
            if (position >= 0 && position < alist.size()) {
                alist.get(position).put("shenhe", shenhe);
                adapter.notifyItemChanged(position);
            }
        });
    }
}
