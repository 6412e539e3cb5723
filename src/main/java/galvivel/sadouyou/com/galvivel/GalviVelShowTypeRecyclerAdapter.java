/*
 * Shows a list of person records, each a Gson LinkedTreeMap, as rows of the xiangqinshowtypelist
 * layout in a RecyclerView. The constructor reads the device's own coordinates and the current
 * year once, and onBindViewHolder uses those coordinates to compute each row's distance. Each bind
 * writes names, parameters, colours, visibility and image state into a recycled ItemHolder.
 * Tapping the avatar, the name or the chakan button opens GalviVelShowOne with the record's id.
 */
package galvivel.sadouyou.com.galvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Calendar;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.classfunction.MyMap;
import galvivel.sadouyou.com.classfunction.Utils;
import galvivel.sadouyou.com.cssini.CSS;

/**
 * Uses one view type and one holder class, so every position inflates the same layout.
 */
public class GalviVelShowTypeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    /**
     * The list is held by reference rather than copied, and getItemCount and onBindViewHolder
     * index it directly, so a caller that changes it must notify the adapter.
     */
    private ArrayList<LinkedTreeMap<String,Object>> alist;
    public int width = 0;
    public int height = 0;
    /**
     * Set once in the constructor from the device location and reused for every row's distance, so
     * distances reflect where the device was when the adapter was built.
     */
    public double lat = 0;
    public double lon =0;
    public int nowyear = 0;



    /**
     * Fetches the location before any binding, since onBindViewHolder compares each record's lat
     * and lon against these fields.
     */
    public GalviVelShowTypeRecyclerAdapter(Context c, Activity a,ArrayList<LinkedTreeMap<String,Object>> list){
        this.context = c;
        this.activity = a;
        this.alist = list;
        // Index 0 is taken as latitude and index 1 as longitude.
        double[] latlon = MyMap.getselflatlon(context);
        lat = latlon[0];
        lon = latlon[1];
        Calendar nowtime = Calendar.getInstance();
        nowyear = nowtime.get(Calendar.YEAR);

    }

    /**
     * Caches every child view once per inflated row, so later binds only look up fields instead of
     * calling findViewById.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{
        public ImageView piclist;
        public TextView fangzi,uname,chezi;
        public TextView juli;

        public LinearLayout laylist,laypiclist;
        public TextView para1,para2;
        public LinearLayout xiangqing;
        public TextView xueli,huji,zhiye;
        public TextView chakan;
        public View tuzhanweifu,tuzhanweifu2;
        public TextView renzhen;

        public ItemHolder(View v){
            super(v);
            piclist=v.findViewById(R.id.piclist);
            fangzi = v.findViewById(R.id.fangzi);
            uname = v.findViewById(R.id.uname);
            chezi = v.findViewById(R.id.chezi);
            juli = v.findViewById(R.id.juli);
            laylist = v.findViewById(R.id.laylist);
            laypiclist = v.findViewById(R.id.laypiclist);
            para1 = v.findViewById(R.id.para1);
            para2 = v.findViewById(R.id.para2);
            xiangqing = v.findViewById(R.id.xiangqing);
            xueli = v.findViewById(R.id.xueli);
            huji = v.findViewById(R.id.huji);
            zhiye = v.findViewById(R.id.zhiye);
            chakan = v.findViewById(R.id.chakan);
            tuzhanweifu = v.findViewById(R.id.tuzhanweifu);
            tuzhanweifu2 = v.findViewById(R.id.tuzhanweifu2);
            renzhen = v.findViewById(R.id.renzhen);
        }
    }

    @Override
    public int getItemCount() {
        return alist.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A constant 0 matches the single layout that onCreateViewHolder inflates regardless of
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while
        // parent still supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.xiangqinshowtypelist,parent,false);
        return new ItemHolder(v);
        }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns ItemHolder.
        ItemHolder item = (ItemHolder)holder;
        LinkedTreeMap<String,Object> onexiangqin = alist.get(position);


            // An empty uname falls back to a generated label built from the record's numeric id,
            // so the name view is never left blank.
            if(MyFunction.jsontostring(onexiangqin.get("uname")).length() > 0){
                item.uname.setText(MyFunction.jsontostring(onexiangqin.get("uname")));
            }else{

                    item.uname.setText("嘉宾" + MyFunction.jsontolong(onexiangqin.get("id")) + "号");

            }

            String canshu = "";
            Calendar nowtime = Calendar.getInstance();
            int nowyear = nowtime.get(Calendar.YEAR);
            // Age is the current year minus the stored birth year. A year 30 below the current
            // year gives "30岁", which begins a " | "-separated line followed by hunyan, sex and
            // height in cm.
            canshu = nowyear - MyFunction.jsontoint(onexiangqin.get("year"))+"岁";
            canshu += " | "+MyFunction.jsontostring(onexiangqin.get("hunyan"));
            canshu += " | " + MyFunction.jsontostring(onexiangqin.get("sex"));
            canshu += " | " +  MyFunction.jsontoint(onexiangqin.get("shengao"))+"cm";
            // Weight is appended only when positive, so a record with tizhong 0 ends at the
            // height, for example "30岁 | x | y | 170cm".
            if(MyFunction.jsontoint(onexiangqin.get("tizhong")) > 0) {
                canshu += " | " + MyFunction.jsontoint(onexiangqin.get("tizhong")) + "kg";
            }




        item.para2.setText(canshu);


            item.fangzi.setText(MyFunction.jsontostring(onexiangqin.get("fangzi")));

            // An empty gongzi shows the fixed text "未填" rather than leaving para1 empty.
            if(MyFunction.jsontostring(onexiangqin.get("gongzi")).length()>0)
                {
                    item.para1.setText(MyFunction.jsontostring(onexiangqin.get("gongzi")));
                }else{
                    item.para1.setText("未填");
                }


            item.chezi.setText(MyFunction.jsontostring(onexiangqin.get("chezi")));
            item.xueli.setText(MyFunction.jsontostring(onexiangqin.get("xueli")));
            item.huji.setText(MyFunction.jsontostring(onexiangqin.get("juzhu")));
            item.zhiye.setText(MyFunction.jsontostring(onexiangqin.get("zhiye")));
            // Only show the distance for nearby entries
            double juli = MyMap.distance(lat,lon,MyFunction.jsontodouble(onexiangqin.get("lat")),MyFunction.jsontodouble(onexiangqin.get("lon")));
            // A distance of exactly 0 is hidden as well as one above 50, so rows at the device's
            // own coordinates show no distance.
            if(juli > 50 || juli == 0){
                item.juli.setText("");
                item.juli.setVisibility(View.GONE);
            }else{
                item.juli.setVisibility(View.VISIBLE);
                item.juli.setText("附近"+MyMap.showjuli(lat,lon,MyFunction.jsontodouble(onexiangqin.get("lat")),MyFunction.jsontodouble(onexiangqin.get("lon"))));
            }




        // Only the exact string "男" takes the zhuse2 colour. Any other value, including an empty
        // one, takes zhuse1 for the name, the renzhen label and chakan's rounded background.
        if(MyFunction.jsontostring(onexiangqin.get("sex")).equals("男")){
            item.uname.setTextColor(activity.getColor(R.color.zhuse2));
            item.renzhen.setTextColor(activity.getColor(R.color.zhuse2));
            item.chakan.setBackground(CSS.getrnddrawable(context,activity.getColor(R.color.zhuse2),5,5,5,5));
        }else{
            item.uname.setTextColor(activity.getColor(R.color.zhuse1));
            item.renzhen.setTextColor(activity.getColor(R.color.zhuse1));
            item.chakan.setBackground(CSS.getrnddrawable(context,activity.getColor(R.color.zhuse1),5,5,5,5));
        }





            RequestOptions options = new RequestOptions().placeholder(R.drawable.image_touxiang);

            // Circle-crops the downloaded avatar before Glide puts it into piclist.
            RequestOptions op = RequestOptions.circleCropTransform();

            // Both branches set visibility, text, size and height explicitly, because a recycled
            // holder keeps whatever the previous row set.
            if(MyFunction.getfirstpic(MyFunction.jsontostring(onexiangqin.get("pic1"))).length() > 0){
                item.tuzhanweifu.setVisibility(View.GONE);
                item.tuzhanweifu2.setVisibility(View.GONE);
                item.piclist.setVisibility(View.VISIBLE);
                item.chakan.setText("查 看\n资 料");
                item.chakan.setTextSize(15);
                // With a picture, chakan is 30dp tall beside the avatar. Without one it grows to
                // 90dp and the spacer views take the image's place.
                item.chakan.setHeight(Utils.dip2px(context,30));

                // Only the first picture name from pic1, as returned by getfirstpic, is appended
                // to the fixed image path.
                String url = "https://images.example/appservlet_war/imagexiangqin/" + MyFunction.getfirstpic(MyFunction.jsontostring(onexiangqin.get("pic1")));

                    // Loads asynchronously and shows image_error both while loading and if the
                    // request fails.
                    Glide.with(context)
                            .load(url)
                            .placeholder(R.drawable.image_error)
                            .error(R.drawable.image_error)
                            .apply(op)
                            .into(item.piclist);



            }else{
                item.tuzhanweifu.setVisibility(View.VISIBLE);
                item.tuzhanweifu2.setVisibility(View.VISIBLE);
                item.piclist.setVisibility(View.GONE);
                item.chakan.setTextSize(18);
                item.chakan.setText("查看\n资料");
                item.chakan.setHeight(Utils.dip2px(context,90));
            }

            // The renzhen label appears only when pic2 holds a non-empty string.
            if(MyFunction.jsontostring(onexiangqin.get("pic2")).length() > 0) {
                item.renzhen.setVisibility(View.VISIBLE);
            }else{
                item.renzhen.setVisibility(View.GONE);
            }


            // Listeners are set again on every bind so that a recycled view opens the record now
            // bound to it, not an earlier one. The anonymous class captures that row's map.
            item.chakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent choose = new Intent(context,GalviVelShowOne.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",MyFunction.jsontolong(onexiangqin.get("id")));
                    bundle.putInt("viewfrom",0);
                    choose.putExtras(bundle);
                    context.startActivity(choose);
                }
            });
            // Tapping the avatar opens the same detail screen with the same extras as chakan. When
            // there is no picture, piclist is GONE and cannot be tapped.
            item.piclist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent choose = new Intent(context,GalviVelShowOne.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",MyFunction.jsontolong(onexiangqin.get("id")));
                    bundle.putInt("viewfrom",0);
                    choose.putExtras(bundle);
                    context.startActivity(choose);
                }
            });

            // The name is a third entry point to the same screen, passing the id as a long and
            // viewfrom as 0.
            item.uname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent choose = new Intent(context,GalviVelShowOne.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",MyFunction.jsontolong(onexiangqin.get("id")));
                    bundle.putInt("viewfrom",0);
                    choose.putExtras(bundle);
                    context.startActivity(choose);
                }
            });




    }
}
