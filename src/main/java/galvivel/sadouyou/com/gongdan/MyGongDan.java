package galvivel.sadouyou.com.gongdan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * The member's feedback tickets (servletgongdanadd, dofun mylist), newest first as the server
 * sends them, each with its reply once there is one.
 */
public class MyGongDan extends AppCompatActivity {
    private Context context;
    private Activity activity;
    private LinearLayout bg, scroll, nodate;
    private RecyclerView recyView;
    private ArrayList<LinkedTreeMap<String, Object>> alist = new ArrayList<>();
    private SharedPreferences shared;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_gong_dan);
        context = this;
        activity = this;
        bg = findViewById(R.id.bg);
        scroll = findViewById(R.id.scroll);
        nodate = findViewById(R.id.nodate);
        recyView = findViewById(R.id.recyView);
        recyView.setLayoutManager(new LinearLayoutManager(context));
        recyView.setAdapter(new GongDanAdapter());

        LoginCheck.check(activity, loginhandler);

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(this, getColor(R.color.zhuse1bg), 3, 3, 0, 0));
        TopTitle.css(this, "我的反馈", false, 1);
    }

    private void inigetpara() {
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        FormBody body = new FormBody.Builder()
                .add("mobile", MyFunction.jiami(shared.getString("mobile", null)))
                .add("mima", MyFunction.jiami(shared.getString("mima", null)))
                .add("mobileuuid", MyFunction.jiami(shared.getString("mobileuuid", null)))
                .add("dofun", MyFunction.jiami("mylist"))
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url("https://app.example/appservlet_war/servletgongdanadd").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                runOnUiThread(() -> MyFunction.toast(context, ChangLiang.error404));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                final String strjson = response.body().string();
                runOnUiThread(() -> {
                    if (!MyFunction.isJson(strjson)) {
                        MyFunction.toast(context, ChangLiang.error);
                        return;
                    }
                    HashMap<String, Object> jsonmap = new Gson().fromJson(strjson, HashMap.class);
                    String result = MyFunction.jsontostring(jsonmap.get("result"));
                    if (result.equals("1")) {
                        ArrayList<LinkedTreeMap<String, Object>> newlist = (ArrayList<LinkedTreeMap<String, Object>>) jsonmap.get("alist");
                        alist.clear();
                        if (newlist != null) alist.addAll(newlist);
                        recyView.getAdapter().notifyDataSetChanged();
                        nodate.setVisibility(alist.isEmpty() ? View.VISIBLE : View.GONE);
                    } else if (result.equals("-1")) {
                        MyFunction.toast(context, ChangLiang.mobileuuiderror);
                        LoginCheck.login(activity, loginhandler);
                    } else {
                        MyFunction.toast(context, result);
                    }
                });
            }
        });
    }

    private class GongDanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.mygongdanlist, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinkedTreeMap<String, Object> map = alist.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.note)).setText(MyFunction.jsontostring(map.get("note")));
            ((TextView) item.findViewById(R.id.adddate)).setText(MyFunction.geshidate(MyFunction.jsontodate(MyFunction.jsontolong(map.get("adddate")))));
            String huifu = MyFunction.jsontostring(map.get("huifu"));
            ((TextView) item.findViewById(R.id.huifu)).setText(huifu.isEmpty() ? "等待回复" : "回复：" + huifu);
            item.findViewById(R.id.laylist).setBackground(CSS.getrnddrawable(context, getColor(R.color.white), 5));
        }

        @Override
        public int getItemCount() {
            return alist.size();
        }
    }
}
