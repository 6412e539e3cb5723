/*
 * Shows a payment page with two QR-code images and the payee's name, bank card and zhifubao
 * account, all filled in from a server response. onCreate first loads fixed default images, then
 * either reuses the JSON string cached in ChangLiang.jmhongliangjson or calls inigetpara to fetch
 * it. inigetpara posts the device location (0 when unavailable), caches the body when its result
 * is "1", and calls showdata. showdata parses the cached JSON into the text fields and pic1/pic2,
 * then reloads both images from those names. The long-press handlers read pic1/pic2, so what they
 * download depends on whether showdata has run yet.
 */
package galvivel.sadouyou.com.about;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import okhttp3.RequestBody;
import okhttp3.Response;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.ChangLiang;
import galvivel.sadouyou.com.classfunction.DownFile;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.classfunction.MyMap;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.FootMenu;
import galvivel.sadouyou.com.cssini.TopTitle;

public class AboutXieMei extends AppCompatActivity {
    private Context context;
    private Activity activity;
    private SharedPreferences shared;

    ArrayList<LinkedTreeMap<String,Object>> alist=new ArrayList<LinkedTreeMap<String,Object>>();
    /**
     * Holds the most recently parsed response; Gson fills a raw HashMap, so values arrive as plain
     * objects and are turned into strings through MyFunction.jsontostring before use.
     */
    private HashMap<String,Object> jsonmap;

    private LinearLayout bg;
    private GridLayout gridpic1;
    private ScrollView scroll;

    private ImageView weixinpay,zhifubaopay;
    private TextView txtname,txtzhifubao,txtyinhangka;

    /**
     * Written on the OkHttp callback thread and read afterwards inside runOnUiThread.
     */
    private String strjson=null;
    private String result=null;
    /**
     * Both stay 0 unless location permission is granted and the lookup succeeds; they are then
     * sent as "0.0".
     */
    private double lon=0;
    private double lat=0;

    private String name="";
    private String zhifubao="";
    private String yhname="";
    private String yhka="";
    /**
     * Both stay empty until showdata runs; the long-press handlers test isEmpty() to choose
     * between the default image and the server-named one.
     */
    private String pic1="";
    private String pic2="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutxiemei);
        context=this;
        activity=this;
        bg=this.findViewById(R.id.bg);
        gridpic1=this.findViewById(R.id.gridpic1);
        scroll=this.findViewById(R.id.scroll);

        weixinpay=this.findViewById(R.id.weixinpay);
        zhifubaopay=this.findViewById(R.id.zhifubaopay);

        txtname=this.findViewById(R.id.txtname);
        txtzhifubao=this.findViewById(R.id.txtzhifubao);
        txtyinhangka=this.findViewById(R.id.txtyinhangka);

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(AboutXieMei.this,getColor(R.color.white),3,3,0,0));
        TopTitle.css(AboutXieMei.this,"谢媒打赏",false,1);
        FootMenu.css(AboutXieMei.this,3);

        //加载微信二维码
        Glide.with(context)
                .load("https://app.example/appservlet_war/webimage/weixinshoukuanma.jpg")
                .placeholder(R.drawable.image_error)
                .error(R.drawable.image_error)
                .into(weixinpay);
        // The defaults load first so something shows before the server answers; showdata later
        // replaces both images.
        Glide.with(context)
                .load("https://app.example/appservlet_war/webimage/zhifubaoshoukuanma.jpg")
                .placeholder(R.drawable.image_error)
                .error(R.drawable.image_error)
                .into(zhifubaopay);

        // A long press downloads the picture on show: the server-supplied one once showdata has
        // set it, else the fixed default image.
        weixinpay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With pic1 still "" the default image address is downloaded; once showdata has
                // set pic1 to, say, "a.jpg", that name is appended to the image folder path
                // instead.
                DownFile.downokhttp(activity,pic1.isEmpty()?"https://app.example/appservlet_war/webimage/weixinshoukuanma.jpg":"https://app.example/appservlet_war/imagejiameng/"+pic1);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        zhifubaopay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DownFile.downokhttp(activity,pic2.isEmpty()?"https://app.example/appservlet_war/webimage/zhifubaoshoukuanma.jpg":"https://app.example/appservlet_war/imagejiameng/"+pic2);
                return false;
            }
        });

        // A non-null cache means an earlier fetch in this process returned result "1", so the
        // network call is skipped and the cached string is shown directly.
        if(ChangLiang.jmhongliangjson==null){
            try{
                // Without fine-location permission the request still goes out, with lat and lon
                // left at 0.
                if(ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.
                        PERMISSION_GRANTED){

                    inigetpara();
                }else {
                    // Index 0 is taken as latitude and index 1 as longitude.
                    double[] newll=MyMap.getselflatlon(context);
                    lat=newll[0];
                    lon=newll[1];

                    inigetpara();
                }

            }catch (Exception ex){
                // A failing location lookup still triggers the fetch, with whatever lat/lon were
                // set before the failure.
                inigetpara();
            }
        }else {
            showdata();
        }
    }


    /**
     * Builds and enqueues a POST carrying lon and lat; the response is handled on the UI thread
     * because it ends in showdata, which touches views.
     */
    private void inigetpara(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    // Each phase (connect, read, write) gives up after 5 seconds, which ends in
                    // onFailure.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder().
                            connectTimeout(5, TimeUnit.SECONDS).
                            readTimeout(5, TimeUnit.SECONDS).
                            writeTimeout(5, TimeUnit.SECONDS).build();

                    // With no location the form body is lon=0.0&lat=0.0, since the doubles are
                    // concatenated into strings.
                    RequestBody formBody = new FormBody.Builder()
                            .add("lon",""+lon)
                            .add("lat",""+lat)
                            .build();
                    final Request request = new Request.Builder().url("https://app.example/appservlet_war/servletxiangqinjiameng").post(formBody).build();
                    Call call=okHttpClient.newCall(request);
                    // enqueue returns at once and runs the call on OkHttp's own threads, so the
                    // surrounding Thread only builds the request.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // On failure the screen keeps the default images and texts.
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // The body is read here on the callback thread; only the UI work is
                            // moved to the main thread.
                            strjson=response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Non-JSON shows a toast; valid JSON whose result is not "1"
                                    // is neither cached nor shown.
                                    if(MyFunction.isJson(strjson)){
                                        //封装成map,key的value可以是集合也可以是字符串
                                        Gson gson=new Gson();
                                        jsonmap=gson.fromJson(strjson,HashMap.class);
                                        result=MyFunction.jsontostring(jsonmap.get("result"));

                                        if(result.equals("1")){
                                            // Caching must come first because showdata reads
                                            // ChangLiang.jmhongliangjson, not strjson.
                                            ChangLiang.jmhongliangjson=strjson;
                                            showdata();
                                        }
                                    }else {
                                        MyFunction.toast(context,"服务器连接失败，请稍后再试");
                                    }

                                }
                            });
                        }
                    });

                }catch (Exception ex){

                }
            }
        }).start();
    }

    private void showdata(){
        // Guards the cached string again, as showdata can be reached from onCreate with any
        // non-null cache.
        if(!MyFunction.isJson(ChangLiang.jmhongliangjson)) {
            MyFunction.toast(context,"服务器连接失败，请稍后再试");
            return;
        }

        //封装成map,key的value可以是集合也可以是字符串
        Gson gson=new Gson();
        jsonmap=gson.fromJson(ChangLiang.jmhongliangjson,HashMap.class);
        result=MyFunction.jsontostring(jsonmap.get("result"));
        name=MyFunction.jsontostring(jsonmap.get("name"));
        zhifubao=MyFunction.jsontostring(jsonmap.get("zhifubao"));
        yhname=MyFunction.jsontostring(jsonmap.get("yhname"));
        yhka=MyFunction.jsontostring(jsonmap.get("yhka"));
        // These names are appended to the image folder path below and are also what the long-press
        // handlers download.
        pic1=MyFunction.jsontostring(jsonmap.get("pic1"));
        pic2=MyFunction.jsontostring(jsonmap.get("pic2"));


        // Replaces the default images loaded in onCreate.
        Glide.with(context)
                .load("https://app.example/appservlet_war/imagejiameng/"+pic1)
                .placeholder(R.drawable.image_error)
                .error(R.drawable.image_error)
                .into(weixinpay);
        Glide.with(context)
                .load("https://app.example/appservlet_war/imagejiameng/"+pic2)
                .placeholder(R.drawable.image_error)
                .error(R.drawable.image_error)
                .into(zhifubaopay);

        txtname.setText("收款人："+name);
        // For yhname "X" and yhka "123" the line reads "X：123".
        txtyinhangka.setText(yhname+"："+yhka);
        txtzhifubao.setText("支付宝："+zhifubao);
    }
}
