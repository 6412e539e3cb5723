/*
 * Lists the signed-in member's feedback tickets. onCreate attaches an adapter over alist and then
 * starts LoginCheck.check, which reports back through loginhandler. A what of 1 calls inigetpara,
 * which posts the member form with dofun mylist. MyGalviVel.showlist then fills alist from the
 * reply and updates recyView or nodate. A what of 0 closes the screen, and the list is fetched
 * only after the check has passed.
 */
package galvivel.sadouyou.com.gongdan;

import android.app.Activity;
import android.content.Context;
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

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.LoginCheck;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;
import galvivel.sadouyou.com.galvivel.MyGalviVel;

/**
 * The member's feedback tickets (servletgongdanadd, dofun mylist), newest first as the server
 * sends them, each with its reply once there is one.
 */
public class MyGongDan extends AppCompatActivity {
    private Context context;
    private Activity activity;
    private LinearLayout bg, scroll, nodate;
    private RecyclerView recyView;
    /**
     * Filled by MyGalviVel.showlist. The adapter keeps no copy of its own, so the row count and
     * every bind read this list directly.
     */
    private ArrayList<LinkedTreeMap<String, Object>> alist = new ArrayList<>();

    /**
     * Bound to the main looper, so messages are handled on the UI thread. The same handler is also
     * handed to MyGalviVel.post.
     */
    private Handler loginhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A what of 1 means the login check passed, so the list is fetched. Any value other
            // than 0 or 1 is ignored.
            if (msg.what == 1) {
                inigetpara();
            } else if (msg.what == 0) {
                // A failed check ends the screen without requesting anything.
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
        // Attached before any data exists, so getItemCount returns 0 until showlist fills alist.
        recyView.setAdapter(new GongDanAdapter());

        // Nothing is fetched here. inigetpara runs only from the handler's what 1 branch.
        LoginCheck.check(activity, loginhandler);

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(this, getColor(R.color.zhuse1bg), 3, 3, 0, 0));
        TopTitle.css(this, "我的反馈", false, 1);
    }

    private void inigetpara() {
        MyGalviVel.post(activity, loginhandler, "https://app.example/appservlet_war/servletgongdanadd", MyGalviVel.memberform(context, "mylist").build(), jsonmap -> {
            // showlist gets both the list view and the empty view, so it decides which one the
            // member sees.
            MyGalviVel.showlist(jsonmap, alist, recyView, nodate);
        });
    }

    private class GongDanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. Child
            // views are looked up by id on each bind rather than held.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.mygongdanlist, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // position indexes alist directly, so it stays valid only while the list matches the
            // count last reported.
            LinkedTreeMap<String, Object> map = alist.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.note)).setText(MyFunction.jsontostring(map.get("note")));
            ((TextView) item.findViewById(R.id.adddate)).setText(MyFunction.geshidate(MyFunction.jsontodate(MyFunction.jsontolong(map.get("adddate")))));
            // An empty reply shows the waiting text. Otherwise the reply is prefixed, so a huifu
            // of "ok" is shown as "回复：ok".
            String huifu = MyFunction.jsontostring(map.get("huifu"));
            ((TextView) item.findViewById(R.id.huifu)).setText(huifu.isEmpty() ? "等待回复" : "回复：" + huifu);
            // The rounded white card background is rebuilt on every bind.
            item.findViewById(R.id.laylist).setBackground(CSS.getrnddrawable(context, getColor(R.color.white), 5));
        }

        @Override
        public int getItemCount() {
            return alist.size();
        }
    }
}
