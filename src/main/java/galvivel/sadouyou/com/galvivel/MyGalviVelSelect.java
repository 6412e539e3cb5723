package galvivel.sadouyou.com.galvivel;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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
 * Sends an exchange request for the viewed profile ("id"): the member picks one of their own
 * profiles, which goes to servletxiangqinshouchang as mywid.
 */
public class MyGalviVelSelect extends AppCompatActivity {
    private Context context;
    private Activity activity;
    private LinearLayout bg, scroll, nodate;
    private RecyclerView recyView;
    private ArrayList<LinkedTreeMap<String, Object>> alist = new ArrayList<>();
    private long id_2 = 0;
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
        setContentView(R.layout.my_xiang_qin_select);
        context = this;
        activity = this;
        bg = findViewById(R.id.bg);
        scroll = findViewById(R.id.scroll);
        nodate = findViewById(R.id.nodate);
        recyView = findViewById(R.id.recyView);
        recyView.setLayoutManager(new LinearLayoutManager(context));
        recyView.setAdapter(new SelectAdapter());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id_2 = bundle.getLong("id", 0);
        }

        LoginCheck.check(activity, loginhandler);

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(this, getColor(R.color.zhuse1bg), 3, 3, 0, 0));
        TopTitle.css(this, "选择我的相亲资料", false, 1);
    }

    private FormBody.Builder memberform(String dofun) {
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        return new FormBody.Builder()
                .add("mobile", MyFunction.jiami(shared.getString("mobile", null)))
                .add("mima", MyFunction.jiami(shared.getString("mima", null)))
                .add("mobileuuid", MyFunction.jiami(shared.getString("mobileuuid", null)))
                .add("dofun", MyFunction.jiami(dofun));
    }

    private void post(String servlet, FormBody body, final ResultCall call) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url("https://app.datinghost.example/appservlet_war/" + servlet).post(body).build();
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
                        call.ok(jsonmap);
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

    private interface ResultCall {
        void ok(HashMap<String, Object> jsonmap);
    }

    private void inigetpara() {
        post("servletxiangqinadd", memberform("mylist").build(), jsonmap -> {
            ArrayList<LinkedTreeMap<String, Object>> newlist = (ArrayList<LinkedTreeMap<String, Object>>) jsonmap.get("alist");
            alist.clear();
            if (newlist != null) alist.addAll(newlist);
            recyView.getAdapter().notifyDataSetChanged();
            nodate.setVisibility(alist.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void doselect(long mywid) {
        post("servletxiangqinshouchang", memberform("add").add("id", id_2 + "").add("mywid", mywid + "").build(), jsonmap -> {
            MyFunction.toast(context, "交换申请已发送，等待对方同意");
            finish();
        });
    }

    private class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.myxiangqinselectlist, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinkedTreeMap<String, Object> map = alist.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.dname)).setText(MyFunction.jsontostring(map.get("uname")));
            String pic = MyFunction.getfirstpic(MyFunction.jsontostring(map.get("pic1")));
            Glide.with(context).load(pic.isEmpty() ? R.drawable.image_touxiangwu : "https://app.datinghost.example/appservlet_war/imagexiangqin/" + pic)
                    .placeholder(R.drawable.image_error).error(R.drawable.image_error).into((ImageView) item.findViewById(R.id.pic));
            TextView dobutton = item.findViewById(R.id.dobutton);
            dobutton.setBackground(CSS.getrnddrawable(context, getColor(R.color.zhuse1), 5));
            dobutton.setOnClickListener(v -> doselect(MyFunction.jsontolong(map.get("id"))));
            item.findViewById(R.id.laylist).setBackground(CSS.getrnddrawable(context, getColor(R.color.white), 5));
        }

        @Override
        public int getItemCount() {
            return alist.size();
        }
    }
}
