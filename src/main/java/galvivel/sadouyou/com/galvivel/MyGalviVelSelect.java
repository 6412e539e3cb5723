/*
 * Lets the member pick one of their own profiles to offer in exchange for the profile they are
 * viewing. After LoginCheck reports through loginhandler, it loads the same "mylist" reply as
 * MyGalviVel using that class's static helpers and shows each profile with a button; pressing it
 * posts the viewed id and the chosen id, and on success the screen closes. Failed connections,
 * error results and a login used on another phone are all handled inside MyGalviVel.post.
 */
package galvivel.sadouyou.com.galvivel;

import android.app.Activity;
import android.content.Context;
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
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import galvivel.sadouyou.com.R;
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
    /**
     * Viewed profile's id; stays 0 when the extra is missing.
     */
    private long id = 0;
    private static final String SERVLET = "https://app.datinghost.example/appservlet_war/";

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
        // The inner adapter reads alist directly, so showlist refilling alist refreshes the rows.
        recyView.setAdapter(new SelectAdapter());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getLong("id", 0);
        }

        // The list loads only after LoginCheck sends what 1; what 0 closes the screen.
        LoginCheck.check(activity, loginhandler);

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(this, getColor(R.color.zhuse1bg), 3, 3, 0, 0));
        TopTitle.css(this, "选择我的相亲资料", false, 1);
    }

    /**
     * Uses the same mylist request as MyGalviVel, but leaves the list visible when empty.
     */
    private void inigetpara() {
        MyGalviVel.post(activity, loginhandler, SERVLET + "servletxiangqinadd", MyGalviVel.memberform(context, "mylist").build(), jsonmap -> {
            MyGalviVel.showlist(jsonmap, alist, recyView, nodate);
        });
    }

    private void doselect(long mywid) {
        // id is the viewed profile and mywid the chosen own profile; the confirmation and finish
        // run only for result "1".
        MyGalviVel.post(activity, loginhandler, SERVLET + "servletxiangqinshouchang", MyGalviVel.memberform(context, "add").add("id", id + "").add("mywid", mywid + "").build(), jsonmap -> {
            MyFunction.toast(context, "交换申请已发送，等待对方同意");
            finish();
        });
    }

    private class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass because ViewHolder is abstract; the row's views are
            // looked up again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.myxiangqinselectlist, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinkedTreeMap<String, Object> map = alist.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.dname)).setText(MyFunction.jsontostring(map.get("uname")));
            // Only the first name in the comma list is shown; no picture gives the default head
            // image.
            String pic = MyFunction.getfirstpic(MyFunction.jsontostring(map.get("pic1")));
            Glide.with(context).load(pic.isEmpty() ? R.drawable.image_touxiangwu : "https://app.datinghost.example/appservlet_war/imagexiangqin/" + pic)
                    .placeholder(R.drawable.image_error).error(R.drawable.image_error).into((ImageView) item.findViewById(R.id.pic));
            TextView dobutton = item.findViewById(R.id.dobutton);
            dobutton.setBackground(CSS.getrnddrawable(context, getColor(R.color.zhuse1), 5));
            // The row's id comes from Gson as a Double, so jsontolong turns it into a long.
            dobutton.setOnClickListener(v -> doselect(MyFunction.jsontolong(map.get("id"))));
            item.findViewById(R.id.laylist).setBackground(CSS.getrnddrawable(context, getColor(R.color.white), 5));
        }

        @Override
        public int getItemCount() {
            return alist.size();
        }
    }
}
