/*
 * Shows a list of Gson-parsed JSON records as profile cards in a RecyclerView. Each card shows a
 * name, the last login time, a visit count, a photo, and a status label with a matching
 * online/offline toggle. Tapping the photo or the name opens GalviVelShowOne for that record. The
 * three action buttons act only by posting a Message to the caller's Handler, with a code in what
 * and a Bundle holding the id, the adapter position and an action string. The list is the caller's
 * own reference and is read at every call, so the caller must notify the adapter after changing
 * it.
 */
package galvivel.sadouyou.com.galvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Date;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.cssini.CSS;

import static galvivel.sadouyou.com.classfunction.MyFunction.geshidate;
import static galvivel.sadouyou.com.classfunction.MyFunction.getfirstpic;
import static galvivel.sadouyou.com.classfunction.MyFunction.jsontoint;
import static galvivel.sadouyou.com.classfunction.MyFunction.jsontolong;
import static galvivel.sadouyou.com.classfunction.MyFunction.jsontostring;

public class MyGalviVelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each entry is read by position using the keys "uname", "paixu", "kannum", "pic1", "shenhe"
     * and "id".
     */
    private ArrayList<LinkedTreeMap<String,Object>> alist;
    private Context context;
    private Activity activity;
    /**
     * Receives the button actions; the owner decides what each what code (1, 2, 5, 6) triggers.
     */
    private Handler dohandler;
    public  class ItemHolder extends RecyclerView.ViewHolder{
        public ImageView pic;
        public TextView typesign;
        public TextView dname;
        public TextView paixu;
        public TextView kannum;
        public LinearLayout list_item;
        public TextView doguanli;
        public TextView dorenzhen;
        public TextView shangxiaxian;
        public TextView zhuxiao;
        public ItemHolder(View itemview){
            super(itemview);
            pic=itemview.findViewById(R.id.pic);
            typesign=itemview.findViewById(R.id.typesign);
            dname=itemview.findViewById(R.id.dname);
            kannum=itemview.findViewById(R.id.kannum);
            paixu=itemview.findViewById(R.id.paixu);
            list_item=itemview.findViewById(R.id.list_item);
            doguanli=itemview.findViewById(R.id.doguanli);
            dorenzhen=itemview.findViewById(R.id.dorenzhen);
            shangxiaxian=itemview.findViewById(R.id.shangxiaxian);

        }
    }

    public MyGalviVelRecyclerAdapter(Context context, Activity activity,
                                     ArrayList<LinkedTreeMap<String,Object>> alist
            ,Handler dohandler){
        this.context=context;
        this.activity=activity;
        this.alist=alist;
        this.dohandler=dohandler;
    }

    @Override
    public int getItemCount() {
        return alist.size();
    }
    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies a slot rather than a record and shifts when
        // rows are inserted or removed.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every row inflates the same layout.
        return 0;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemview= LayoutInflater.from(context).inflate(R.layout.myxiangqinlist,parent,false);
        return new ItemHolder(itemview);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder  itemHolder=(ItemHolder)holder;
        LinkedTreeMap<String,Object> map=alist.get(position);
        itemHolder.dname.setText(jsontostring(map.get("uname")));
        // paixu is treated as epoch milliseconds and formatted by geshidate.
        itemHolder.paixu.setText("最近登陆:"+geshidate(new Date(jsontolong(map.get("paixu")))));
        itemHolder.kannum.setText("访问:"+jsontoint(map.get("kannum"))+"次");
        // When pic1 yields a non-empty first picture name, that name is appended to the image
        // path; otherwise the default avatar is shown. Both branches fall back to image_error.
        if(getfirstpic(jsontostring(map.get("pic1"))).length()>0) {
            String dpic = "https://app.datinghost.example/appservlet_war/imagexiangqin/" + getfirstpic(jsontostring(map.get("pic1")));
            Glide.with(context).load(dpic).placeholder(R.drawable.image_error).error(R.drawable.image_error).into(itemHolder.pic);
        }else {
            Glide.with(context).load(R.drawable.image_touxiangwu).placeholder(R.drawable.image_error).error(R.drawable.image_error).into(itemHolder.pic);
        }
        // shenhe states: 0 under review, 1 online, 2 offline, 3 review failed. Only 1 offers going
        // offline; 0, 2 and 3 offer going online.
        int shenhe=jsontoint(map.get("shenhe"));
        // Values other than 0–3 set nothing here, so a recycled holder keeps the label text,
        // colour and toggle text of the row it showed before.
        if(shenhe==0){
            itemHolder.typesign.setText("审核中");
            itemHolder.typesign.setTextColor(Color.parseColor("#2B2B2B"));
            itemHolder.shangxiaxian.setText("设为上线");
        }else if (shenhe == 1) {
            itemHolder.typesign.setText("上线中");
            itemHolder.typesign.setTextColor(Color.parseColor("#43CA0A"));
            itemHolder.shangxiaxian.setText("设为下线");
        } else if (shenhe == 2) {
            itemHolder.typesign.setText("已下线");
            itemHolder.typesign.setTextColor(Color.parseColor("#FF0000"));
            itemHolder.shangxiaxian.setText("设为上线");
        } else if (shenhe == 3) {
            itemHolder.typesign.setText("审核失败");
            itemHolder.typesign.setTextColor(Color.parseColor("#FF0000"));
            itemHolder.shangxiaxian.setText("设为上线");
        }
        // Rounded backgrounds with radius 5 are rebuilt on every bind.
        itemHolder.list_item.setBackground(CSS.getrnddrawable(context,activity.getColor(R.color.white),5));
        itemHolder.doguanli.setBackground(CSS.getrnddrawable(context,activity.getColor(R.color.zhuse1),5));
        itemHolder.shangxiaxian.setBackground(CSS.getrnddrawable(context,activity.getColor(R.color.zhuse1),5));
        itemHolder.dorenzhen.setBackground(CSS.getrnddrawable(context,activity.getColor(R.color.zhuse1),5));

        // The listener captures this bind's map and is replaced on each bind, so a recycled holder
        // never opens the previous row's record.
        itemHolder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GalviVelShowOne.class);
                Bundle bundle=new Bundle();
                // A missing id is sent as 0; viewfrom 1 tells GalviVelShowOne where it was opened
                // from.
                bundle.putLong("id",jsontolong(map.get("id"),0L));
                bundle.putInt("viewfrom",1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        itemHolder.dname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GalviVelShowOne.class);
                Bundle bundle=new Bundle();
                bundle.putLong("id",jsontolong(map.get("id"),0L));
                bundle.putInt("viewfrom",1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //addEventListenter
        itemHolder.doguanli.setOnClickListener(v->{
            Message message=new Message();
            message.what=1;
            Bundle bundle=new Bundle();
            bundle.putLong("id",jsontolong(map.get("id")));
            bundle.putInt("position",itemHolder.getAdapterPosition());
            bundle.putString("dosign","edit");
            message.obj=bundle;
            dohandler.sendMessage(message);
        });
        // This sends the same "edit" string as doguanli, so the handler must tell the two apart by
        // what (1 versus 2).
        itemHolder.dorenzhen.setOnClickListener(v->{
            Message message=new Message();
            message.what=2;
            Bundle bundle=new Bundle();
            bundle.putLong("id",jsontolong(map.get("id")));
            bundle.putInt("position",itemHolder.getAdapterPosition());
            bundle.putString("dosign","edit");
            message.obj=bundle;
            dohandler.sendMessage(message);
        });
        itemHolder.shangxiaxian.setOnClickListener(v->{
            // shenhe is read again from the captured map at click time. For example, 1 sends
            // what=5 "xiaxian", while 0, 2 or 3 send what=6 "shangxian". If the owner changes the
            // map in place, the choice follows that change even before the button label is
            // rebound.
            if(jsontoint(map.get("shenhe"))==1) {
                Message message = new Message();
                message.what = 5;
                Bundle bundle = new Bundle();
                bundle.putLong("id",jsontolong(map.get("id")));
                bundle.putInt("position", itemHolder.getAdapterPosition());
                bundle.putString("dosign", "xiaxian");
                message.obj = bundle;
                dohandler.sendMessage(message);
            }else {
                Message message = new Message();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putLong("id",jsontolong(map.get("id")));
                bundle.putInt("position", itemHolder.getAdapterPosition());
                bundle.putString("dosign", "shangxian");
                message.obj = bundle;
                dohandler.sendMessage(message);
            }
        });
    }
}
