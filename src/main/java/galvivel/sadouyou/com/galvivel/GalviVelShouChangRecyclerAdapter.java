/*
 * Shows a list of gson-parsed maps as rows with two profile links, a formatted time and two action
 * buttons. The constructor receives the list, a Handler and a mode flag. The mode decides which of
 * title/mtitle and which of ywid/mywid fill each link. Tapping a link opens GalviVelShowOne with
 * an id and a viewfrom flag, which is 1 when shenhe is 1 and 0 otherwise. The buttons never change
 * the list themselves; they post Messages carrying the row's id and current position to the
 * handler, which does any follow-up.
 */
package galvivel.sadouyou.com.galvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;

//资料交换列表适配器
public class GalviVelShouChangRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself rather than a copy, so changes made there appear once the
     * adapter is notified. The empty initial list is always replaced by the constructor.
     */
    private ArrayList<LinkedTreeMap<String, Object>> alist = new ArrayList<LinkedTreeMap<String, Object>>();
    private Context context;
    private Activity activity;
    private Handler dohandler;
    /**
     * Link code only tests for 1, so any other value takes the second branch. The button code
     * tests 1 and 2 explicitly.
     */
    private int sign = 1;   //1 为 已结交 2为 交换请求
    public GalviVelShouChangRecyclerAdapter(Context context, Activity activity, ArrayList<LinkedTreeMap<String, Object>> arr, Handler dohandler, int sign) {
        this.context = context;
        this.activity = activity;
        this.alist = arr;
        this.dohandler = dohandler;
        this.sign = sign;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        return alist.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id shifts when items are inserted or removed above
        // it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.xiangqinshouchanglist, viewGroup, false);
        return new ItemHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row so rebinding does not search the hierarchy
     * again.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView name2;
        public TextView adddate;
        public LinearLayout laylist;
        public TextView dono;
        public TextView dotongyi;
        public ItemHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            name2 = view.findViewById(R.id.name2);
            adddate = view.findViewById(R.id.adddate);
            dono = view.findViewById(R.id.dono);
            dotongyi = view.findViewById(R.id.dotongyi);
            laylist = view.findViewById(R.id.laylist);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //绑定视图
        final ItemHolder itemHolder = (ItemHolder) holder;
        // Kept final so the click listeners below read the map this row was bound to.
        final LinkedTreeMap<String, Object> hmap = alist.get(position);
        // A row with title A and mtitle B shows A on the first line and B on the second when sign
        // is 1, and the reverse otherwise.
        if (sign == 1) {
            itemHolder.name.setText("对方资料:" + MyFunction.jsontostring(hmap.get("title")) + " 查看资料");
            itemHolder.name2.setText("我的资料:" + MyFunction.jsontostring(hmap.get("mtitle")) + " 查看资料");
        } else {
            itemHolder.name.setText("对方资料:" + MyFunction.jsontostring(hmap.get("mtitle")) + " 查看资料");
            itemHolder.name2.setText("我的资料:" + MyFunction.jsontostring(hmap.get("title")) + " 查看资料");
        }
        // The raw adddate goes to a long, then a date, then formatted text.
        itemHolder.adddate.setText("时间:" + MyFunction.geshidate(MyFunction.jsontodate(MyFunction.jsontolong(hmap.get("adddate")))));
        //设置圆角背景
        itemHolder.laylist.setBackground(CSS.getrnddrawable(context, this.activity.getColor(R.color.white), 5));
        // Backgrounds use corner radius 5 and are rebuilt on every bind. The dotongyi background
        // is replaced again by the status branch below when one matches.
        itemHolder.dono.setBackground(CSS.getrnddrawable(context, this.activity.getColor(R.color.zhuse1), 5));
        itemHolder.dotongyi.setBackground(CSS.getrnddrawable(context, this.activity.getColor(R.color.zhuse1), 5));
        // A new listener is set on each bind, replacing the one left by the row this view last
        // showed.
        itemHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link opens the id paired with the title it shows: ywid with title, mywid
                // with mtitle. The shenhe branches differ only in viewfrom.
                if (sign == 1) {
                    // shenhe is read when the click happens, not when the row was bound.
                    if (MyFunction.jsontoint(hmap.get("shenhe")) == 1) {
                        Intent intent = new Intent(context, GalviVelShowOne.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", MyFunction.jsontolong(hmap.get("ywid")));  //资料id
                        bundle.putInt("viewfrom", 1);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GalviVelShowOne.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", MyFunction.jsontolong(hmap.get("ywid")));  //资料id
                        bundle.putInt("viewfrom", 0);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } else {
                    if (MyFunction.jsontoint(hmap.get("shenhe")) == 1) {
                        Intent intent = new Intent(context, GalviVelShowOne.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", MyFunction.jsontolong(hmap.get("mywid")));  //资料id
                        bundle.putInt("viewfrom", 1);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GalviVelShowOne.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", MyFunction.jsontolong(hmap.get("mywid")));  //资料id
                        bundle.putInt("viewfrom", 0);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        // Mirrors the first link with the ids swapped, so each line still opens the record whose
        // title it shows.
        itemHolder.name2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sign == 1) {
                    if (MyFunction.jsontoint(hmap.get("shenhe")) == 1) {
                        Intent intent = new Intent(context, GalviVelShowOne.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", MyFunction.jsontolong(hmap.get("mywid")));  //我的资料id
                        bundle.putInt("viewfrom", 1);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GalviVelShowOne.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", MyFunction.jsontolong(hmap.get("mywid")));  //我的资料id
                        bundle.putInt("viewfrom", 0);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } else {
                    // Despite the trailing comments, this branch sends ywid, the id paired with
                    // the title shown on this line when sign is 2.
                    if (MyFunction.jsontoint(hmap.get("shenhe")) == 1) {
                        Intent intent = new Intent(context, GalviVelShowOne.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", MyFunction.jsontolong(hmap.get("ywid")));  //我的资料id
                        bundle.putInt("viewfrom", 1);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GalviVelShowOne.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", MyFunction.jsontolong(hmap.get("ywid")));  //我的资料id
                        bundle.putInt("viewfrom", 0);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        //复用的视图可能带有上一项的同意监听
        itemHolder.dotongyi.setOnClickListener(null);
        // Four cases cover shenhe 0 or 1 with sign 1 or 2. Only shenhe 0 with sign 2 gets a click
        // listener. For example, shenhe 1 with sign 2 shows the grey success label and stays
        // inert.
        if (MyFunction.jsontoint(hmap.get("shenhe")) == 0 && sign == 1) {
            itemHolder.dotongyi.setText("等待同意");
            itemHolder.dotongyi.setBackground(CSS.getrnddrawable(context, this.activity.getColor(R.color.gray999999), 5));
        } else if (MyFunction.jsontoint(hmap.get("shenhe")) == 1 && sign == 1) {
            itemHolder.dotongyi.setText("交换成功");
            itemHolder.dotongyi.setBackground(CSS.getrnddrawable(context, this.activity.getColor(R.color.gray999999), 5));
        } else if (MyFunction.jsontoint(hmap.get("shenhe")) == 0 && sign == 2) {
            itemHolder.dotongyi.setText("同意交换");
            itemHolder.dotongyi.setBackground(CSS.getrnddrawable(context, this.activity.getColor(R.color.zhuse1), 5));
            // Posts what 1 so the handler can tell this action from the dono button, which posts
            // what 0.
            itemHolder.dotongyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    // Sends the row's own id field, not ywid or mywid.
                    bundle.putLong("id", MyFunction.jsontolong(hmap.get("id")));
                    // The position is taken at click time, so it follows moves since binding. It
                    // is -1 if the row is no longer in the adapter.
                    bundle.putInt("position", itemHolder.getAdapterPosition());
                    msg.obj = bundle;
                    // The message is queued on the handler's looper and handled later, not inside
                    // this click.
                    dohandler.sendMessage(msg);
                }
            });
        } else if (MyFunction.jsontoint(hmap.get("shenhe")) == 1 && sign == 2) {
            itemHolder.dotongyi.setText("交换成功");
            itemHolder.dotongyi.setBackground(CSS.getrnddrawable(context, this.activity.getColor(R.color.gray999999), 5));
        }
        // The dono button posts what 0 for every row, whatever sign and shenhe hold.
        itemHolder.dono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 0;
                Bundle bundle = new Bundle();
                bundle.putLong("id", MyFunction.jsontolong(hmap.get("id")));
                // Uses the same click-time position lookup as the other button, so the handler
                // gets the row's current index.
                bundle.putInt("position", itemHolder.getAdapterPosition());
                msg.obj = bundle;
                dohandler.sendMessage(msg);
            }
        });
    }

}
