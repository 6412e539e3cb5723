/*
 * Reads the saved login values and the "id" and "viewfrom" extras, binds the views, and then
 * starts the profile request only after the device's own GPS position has been read. The request
 * runs on a background thread, and its reply is passed to a UI-thread runnable through the
 * strjson, jsonmap and result fields. When the result is "1", that runnable fills the text views,
 * hides sections whose fields are empty, tints the page by the "sex" value and hands the picture
 * names to showdianpic. Closing or destroying the page resets the static ChangLiang advert flags.
 */
package galvivel.sadouyou.com.galvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.classfunction.MyMap;
import galvivel.sadouyou.com.classfunction.Utils;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.gongdan.GongDanAdd;

/**
 * Shows one profile, picked by the "id" extra. It loads the profile from the server once in
 * onCreate and fills the views on the UI thread. The report button opens GongDanAdd and the
 * dashang button opens MyGalviVelSelect.
 */
public class GalviVelShowOne extends AppCompatActivity {

    private Context context;
    private Activity activity;

    /**
     * Stays 0 when the launching intent carries no "id" extra, and that 0 is still sent to the
     * server.
     */
    long id = 0;

    /**
     * The device's own position, read once in onCreate and used only for the distance label; it
     * stays 0 if the lookup throws.
     */
    private double lon = 0, lat = 0;

    private SharedPreferences shared;
    private String mobile = null, mima = null, mobileuuid = null;

    private LinearLayout bg, footmenu, laypic, picpos1;
    public LinearLayout laylist, layphone, layweixin;
    public RelativeLayout toptitle;
    private TextView dashang, dianhua;
    private ImageView btnclose;
    public TextView para1;
    private TextView txtjuli;

    /**
     * Chooses which picture fields are shown: 0 uses pic1 only, 1 uses pic1 and pic2, and any
     * other value leaves the picture area untouched. It is also sent to the server with the id.
     */
    private int viewfrom = 0;

    NestedScrollView scroll;
    private LinearLayout laycss1, laycss2, laycss3, laycss4;
    private TextView note, note2, jubao, juzhu;
    public TextView weixin, phone, chezi;
    public TextView uname, xueli, fangzi, huji, zhiye, lianxiren, juli;

    //------------------------------------------------------------------------
    public TextView sex, hunyan, year, year2, shengao, tizhong;
    private TextView titlenote, titlenote2;

    private RewardVideoAD weixinrewardVideoAd;

    /**
     * The parsed reply, the raw reply text and its "result" code are fields because the network
     * callback writes them and a later UI-thread runnable reads them.
     */
    private HashMap<String, Object> jsonmap;
    private String strjson = null;
    private String result = null;
    private boolean allowdoclick = false;

    // what == 0 关闭页面
    private Handler loginhandler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so finish runs on the UI thread whichever
        // thread sends message 0; any other what value is ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                finish();
            }
        }
    };

    private ArrayList<LinkedTreeMap<String, Object>> ggalist = new ArrayList<>();
    private int rndggindex = 0;
    private String rndggid = "";
    private double xiangqinphonesign = 1.0;
    private String strweixin = "";
    private String strphone = "";
    private boolean ggrenwusign = false;
    private String ggclicksign = "0";

    @Override
    protected void onDestroy() {
        // Clears the shared advert flag and sets the advert timer back to 30, so other screens
        // that read ChangLiang start from these values after this page is gone.
        super.onDestroy();
        ChangLiang.guanggaosign = false;
        ChangLiang.guanggaorndtime = 30;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiang_qin_show_one);
        context = this;
        activity = this;

        // Any missing login value stays null here.
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        // These three values are read again in shouchang at click time, so a login made after the
        // page opened still counts there.
        mobile = shared.getString("mobile",   null);
        mima = MyFunction.getmima(shared);
        mobileuuid = shared.getString("mobileuuid",   null);

        bg = findViewById(R.id.bg);
        laypic = findViewById(R.id.laypic);
        scroll = findViewById(R.id.scroll);
        jubao = findViewById(R.id.jubao);
        dashang = findViewById(R.id.dashang);
        btnclose = findViewById(R.id.btnclose);
        note =findViewById(R.id.note);
        note2 =findViewById(R.id.note2);
        picpos1 = findViewById(R.id.picpos1);
        dianhua = findViewById(R.id.dianhua);
        weixin = findViewById(R.id.weixin);
        txtjuli = findViewById(R.id.txtjuli);
        footmenu = findViewById(R.id.footmenu);
        fangzi = findViewById(R.id.fangzi);
        uname = findViewById(R.id.uname);
        chezi = findViewById(R.id.chezi);
        para1 = findViewById(R.id.para1);
        xueli = findViewById(R.id.xueli);
        huji = findViewById(R.id.huji);
        zhiye = findViewById(R.id.zhiye);
        layphone =findViewById(R.id.layphone);
        layweixin = findViewById(R.id.layweixin);
        lianxiren = findViewById(R.id.lianxiren);
        juzhu = findViewById(R.id.juzhu);
        titlenote2 = findViewById(R.id.titlenote2);
        titlenote = findViewById(R.id.titlenote);

        laycss1 = findViewById(R.id.laycss1);
        laycss2 = findViewById(R.id.laycss2);
        laycss3 = findViewById(R.id.laycss3);
        laycss4 = findViewById(R.id.laycss4);

        toptitle = findViewById(R.id.toptitle);

        sex = findViewById(R.id.sex);
        hunyan = findViewById(R.id.hunyan);
        year = findViewById(R.id.year);
        year2 = findViewById(R.id.year2);
        shengao = findViewById(R.id.shengao);
        tizhong = findViewById(R.id.tizhong);

        // 接收参数
        Bundle bundle = getIntent().getExtras();
        // Both extras fall back to 0 when the intent has no bundle at all.
        if (bundle != null) {
            id = bundle.getLong("id", 0);
            viewfrom = bundle.getInt("viewfrom", 0);
        }

        // 找到GPS
        try {
            // gps[0] is the latitude and gps[1] the longitude. Because inigetpara sits inside this
            // try, an exception from the position lookup also means the profile is never
            // requested, and the page keeps its layout defaults.
            double[] gps = MyMap.getselflatlon(context);
            lat = gps[0];
            lon = gps[1];
            inigetpara();
        } catch (Exception ex) {
        }

        // 设置函数
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 根据id找项目信息，以便在工单内显示
                Intent intent = new Intent(context, GongDanAdd.class);
                Bundle bundle = new Bundle();
                bundle.putLong("ywid", id);
                // The ywsign 3 and typeid 10 values are passed through unchanged for GongDanAdd to
                // read.
                bundle.putInt("ywsign", 3);
                bundle.putInt("typeid", 10);
                bundle.putString("note", "违规举报(相亲资料："+uname.getText().toString()+")，请描述您遇到的问题");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // 设置函数
        dashang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouchang();
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the advert flag before finish, ahead of onDestroy, which clears it again
                // and also resets the timer.
                ChangLiang.guanggaosign = false;
                finish();
            }
        });

        // 颜色
        activity.getWindow().setStatusBarColor(Color.parseColor("#f1f1f1"));
        bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // CSS.getrnddrawable takes the fill colour followed by four corner values, here 0 for
        // square corners and 5 for the report button below.
        scroll.setBackground(CSS.getrnddrawable(this, Color.parseColor("#FFFFFF"), 0, 0, 0, 0));
        jubao.setBackground(CSS.getrnddrawable(this, Color.parseColor("#666666"), 5, 5, 5, 5));
    }

    //-------------------------------------------------------------------------
    // 初始化
    private void inigetpara() {
        // The request is built on a new thread, but enqueue makes the call itself asynchronous
        // too. The callbacks arrive on an OkHttp thread, which is why every view change is wrapped
        // in runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each of the connect, read and write stages gives up after 5 seconds, which
                    // ends in onFailure and a toast.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();

                    // Both values go as form fields in string form; for example, id 25 and
                    // viewfrom 1 are sent as "25" and "1".
                    RequestBody formBody = new FormBody.Builder()
                            .add("id", "" + id)
                            .add("viewfrom", "" + viewfrom)
                            .build(); //创建表单请求体
                    String url = "https://app.example/appservlet_war/servletxiangqinshowone";
                    Request request = new Request.Builder().url(url).post(formBody).build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyFunction.toast(context, "服务器连接失败，请稍后再试");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body can be read only once, so it is copied into strjson here
                            // before the switch to the UI thread.
                            strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A page closed meanwhile is left alone.
                                    if (isDestroyed()) return;
                                    // A reply that is not JSON is treated the same as a lost
                                    // connection: a toast is shown and every view keeps its layout
                                    // defaults.
                                    if (!MyFunction.isJson(strjson)) {
                                        MyFunction.toast(context, "服务器连接失败，请稍后再试");
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    // Parsing into a raw HashMap leaves each JSON number as a
                                    // Double, so the MyFunction jsontoint, jsontolong and
                                    // jsontodouble helpers convert the fields before they are
                                    // shown.
                                    jsonmap = gson.fromJson(strjson, HashMap.class);
                                    strjson = null;
                                    // "1" fills the page, "-1" leaves it as it is with no message,
                                    // and any other code is shown as the error text of a dialog
                                    // before the page closes.
                                    result = MyFunction.jsontostring(jsonmap.get("result"));

                                    if (result.equals("1")) {
                                        // An empty uname falls back to the numeric id, so id 25 is
                                        // shown as "嘉宾:25号".
                                        if (MyFunction.jsontostring(jsonmap.get("uname")).length() > 0)
                                            uname.setText("嘉宾:" + MyFunction.jsontostring(jsonmap.get("uname")));
                                        else
                                            uname.setText("嘉宾:" + MyFunction.jsontolong(jsonmap.get("id"))+"号");
                                        if (MyFunction.jsontostring(jsonmap.get("gongzi")).length() > 0)
                                            para1.setText(MyFunction.jsontostring(jsonmap.get("gongzi")));
                                        else
                                            para1.setText("");
                                        sex.setText(MyFunction.jsontostring(jsonmap.get("sex")));
                                        hunyan.setText(MyFunction.jsontostring(jsonmap.get("hunyan")));
                                        //-------------------------------
                                        final Calendar cal = Calendar.getInstance();
                                        int nowyear = cal.get(Calendar.YEAR);
                                        year.setText(MyFunction.jsontoint(jsonmap.get("year"))+"年");
                                        // The age is the current calendar year minus the birth
                                        // year from the server, so a year 30 below the current one
                                        // shows "30岁". Months are ignored.
                                        year2.setText(MyFunction.jsontostring(nowyear-MyFunction.jsontoint(jsonmap.get("year")))+"岁");
                                        tizhong.setText(MyFunction.jsontoint(jsonmap.get("tizhong"))+"KG");
                                        shengao.setText(MyFunction.jsontoint(jsonmap.get("shengao"))+"CM");

                                        fangzi.setText(MyFunction.jsontostring(jsonmap.get("fangzi")));
                                        chezi.setText(MyFunction.jsontostring(jsonmap.get("chezi")));
                                        xueli.setText(MyFunction.jsontostring(jsonmap.get("xueli")));
                                        huji.setText(MyFunction.jsontostring(jsonmap.get("huji")));
                                        zhiye.setText(MyFunction.jsontostring(jsonmap.get("zhiye")));
                                        juzhu.setText(MyFunction.jsontostring(jsonmap.get("juzhu")));

                                        // 描述
                                        if (!MyFunction.jsontostring(jsonmap.get("note")).isEmpty()) {
                                            note.setText(MyFunction.jsontostring(jsonmap.get("note")));
                                        }
                                        else
                                            note.setVisibility(View.GONE);


                                        // laycss3 holds both the description and the pictures, so
                                        // it stays visible while either one has content.
                                        if (MyFunction.jsontostring(jsonmap.get("note")).isEmpty()
                                                && MyFunction.jsontostring(jsonmap.get("pic1")).isEmpty()) {
                                            laycss3.setVisibility(View.GONE);
                                        }

                                        // 其他补充
                                        if (!MyFunction.jsontostring(jsonmap.get("note2")).isEmpty()) {
                                            note2.setText(MyFunction.jsontostring(jsonmap.get("note2")));
                                        }
                                        else
                                            laycss4.setVisibility(View.GONE);

                                        //-----------------------------------
                                        if (MyFunction.jsontostring(jsonmap.get("weixin")).length() > 0) {
                                            strweixin = MyFunction.jsontostring(jsonmap.get("weixin"));
                                            weixin.setText(strweixin +" (" + MyFunction.jsontostring(jsonmap.get("lianxiren")) + ")");
                                        } else
                                            layweixin.setVisibility(View.GONE);

                                        if (MyFunction.jsontostring(jsonmap.get("dianhua")).length() > 0) {
                                            strphone = MyFunction.jsontostring(jsonmap.get("dianhua"));
                                            dianhua.setText(strphone+" (" + MyFunction.jsontostring(jsonmap.get("lianxiren")) + ")");
                                        } else
                                            layphone.setVisibility(View.GONE);

                                        // The label stays blank when the distance from
                                        // MyMap.distance is above 50 or exactly 0; otherwise
                                        // MyMap.showjuli formats the same two points after the
                                        // word "附近".
                                        double jli = MyMap.distance(lat, lon, MyFunction.jsontodouble(jsonmap.get("lat")), MyFunction.jsontodouble(jsonmap.get("lon")));
                                        if (jli > 50 || jli == 0)
                                            txtjuli.setText("");
                                        else
                                            txtjuli.setText("附近 " + MyMap.showjuli(lat, lon, MyFunction.jsontodouble(jsonmap.get("lat")), MyFunction.jsontodouble(jsonmap.get("lon"))));

                                        // 色彩处理
                                        if (MyFunction.jsontostring(jsonmap.get("sex")).equals("男")) {
                                            uname.setTextColor(activity.getColor(R.color.zhuse2));
                                            titlenote.setTextColor(activity.getColor(R.color.zhuse2));
                                            titlenote2.setTextColor(activity.getColor(R.color.zhuse2));
                                            dashang.setBackground(CSS.getrnddrawable(context, getColor(R.color.zhuse2), 5, 5, 5, 5));
                                            lianxiren.setTextColor(activity.getColor(R.color.zhuse2));
                                            footmenu.setBackgroundColor(getColor(R.color.zhuse2bg));
                                        } else {
                                            uname.setTextColor(activity.getColor(R.color.zhuse1));
                                            titlenote.setTextColor(activity.getColor(R.color.zhuse1));
                                            titlenote2.setTextColor(activity.getColor(R.color.zhuse1));
                                            dashang.setBackground(CSS.getrnddrawable(context, getColor(R.color.zhuse1), 5, 5, 5, 5));
                                            lianxiren.setTextColor(activity.getColor(R.color.zhuse1));
                                            footmenu.setBackgroundColor(getColor(R.color.zhuse1bg));
                                        }

                                        String pic = "";
                                        if (viewfrom == 0) {
                                            // getfirstpic is used only to test whether pic1 has
                                            // any entry, but the full pic1 list is passed on, so
                                            // every picture in it is shown.
                                            if (MyFunction.getfirstpic(MyFunction.jsontostring(jsonmap.get("pic1"))).length() > 0)
                                                showdianpic(MyFunction.jsontostring(jsonmap.get("pic1")));
                                            else
                                                laypic.setVisibility(View.GONE);
                                        } else if (viewfrom == 1) {
                                            // The two fields are joined with a comma because
                                            // showdianpic splits on commas. For example, pic1
                                            // "a.jpg" and pic2 "b.jpg" become "a.jpg,b.jpg", which
                                            // gives two images.
                                            if (MyFunction.jsontostring(jsonmap.get("pic1")).length() > 0 && MyFunction.jsontostring(jsonmap.get("pic2")).length() > 0) {
                                                pic = MyFunction.jsontostring(jsonmap.get("pic1")) + "," + MyFunction.jsontostring(jsonmap.get("pic2"));
                                            } else if (MyFunction.jsontostring(jsonmap.get("pic1")).length() > 0) {
                                                pic = MyFunction.jsontostring(jsonmap.get("pic1"));
                                            } else if (MyFunction.jsontostring(jsonmap.get("pic2")).length() > 0) {
                                                pic = MyFunction.jsontostring(jsonmap.get("pic2"));
                                            }
                                            if (pic.length() > 0) {
                                                showdianpic(pic);
                                            } else
                                                laypic.setVisibility(View.GONE);
                                        }
                                    } else if (!result.equals("-1")) {
                                        MyFunction.dotishi(context, "出错啦", result, "", 1);
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Only errors thrown while building or enqueuing the request end up here;
                    // failures after that go to onFailure or happen inside the callbacks.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // ------------------------------------------------------------------------------------------
    public void showdianpic(String pic){
        // A null or empty list adds nothing and leaves picpos1 as it is.
        if (pic == null || pic.length() == 0)
            return;
        // String.split drops trailing empty entries, so "a.jpg," yields a single name.
        String[] picarr = pic.split(",");
        for (int i = 0; i < picarr.length; i++) {
            // Each name gets its own new ImageView appended to picpos1 in list order; views from
            // earlier calls are not removed.
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            picpos1.addView(imageView);
            RequestOptions myOptions = new RequestOptions();
            // Each image is cropped to 2dp rounded corners, converted to pixels for the current
            // screen.
            RequestOptions newOptions = (RequestOptions) myOptions.transform(new RoundedCorners(Utils.dip2px(context, 2)));      //圆角
            // Every name is loaded relative to the same server image folder, and image_error is
            // shown both while the image loads and if it fails.
            Glide.with(context)
                    .load("https://app.example/appservlet_war/imagexiangqin/" + picarr[i])
                    .placeholder(R.drawable.image_error)
                    .error(R.drawable.image_error)
                    .apply(newOptions)
                    .into(imageView);
        }
    }

    // --------------------------------------------------------------------------
    // 打开交换资料页面，需先登陆
    private void shouchang(){
        // The login values are read again here instead of reusing the ones from onCreate, so this
        // check uses the current saved login.
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        mobile = shared.getString("mobile",   null);
        mima = MyFunction.getmima(shared);
        mobileuuid = shared.getString("mobileuuid",   null);

        // All three values must be present. If any one is missing, only a toast is shown and the
        // selection page is not opened.
        if (mobile == null || mima == null || mobileuuid == null) {
            MyFunction.toast(context, "请先登陆后才能交换资料");
            return;
        }

        Intent intent = new Intent(context, MyGalviVelSelect.class);
        Bundle bundle = new Bundle();
        // Only the profile id is forwarded to MyGalviVelSelect; it is 0 if the page was opened
        // without an id.
        bundle.putLong("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
