/*
 * Builds the branch-joining page from two server requests, in the same way as AboutHongLiang but
 * with its own layout, footer index, title and page-text file. The page-text request fills the
 * headings and notes directly. The coordinate request stores its raw reply in the static
 * ChangLiang.jmhongliangjson, which showdata parses into phone and weixin lines. That static
 * string is shared with AboutHongLiang, so a reply cached by either screen stops both from asking
 * again. Reply handling runs on OkHttp callback threads, and view updates are posted with
 * runOnUiThread.
 */
package galvivel.sadouyou.com.about;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.IOException;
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
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.FootMenu;
import galvivel.sadouyou.com.cssini.TopTitle;

public class AboutJiaMeng extends AppCompatActivity {

    //上下文
    private Context context;
    private Activity activity;

    private LinearLayout bg;
    private ScrollView scroll;

    private TextView txttitle1;
    private TextView txttitle2;
    private TextView txtnote1;
    private TextView txtnote2;
    private TextView txttitle3;
    private TextView txttitle4;
    private TextView txttitle5;
    private TextView txttitle6;

    /**
     * strjson is written by the branch callback and strjson2 by the page-text callback. Each one
     * is read only by the runnable its own callback posts.
     */
    private String strjson = null;
    private String strjson2 = null;
    /**
     * A single result field serves both callbacks and showdata. Each assigns it immediately before
     * comparing it with "1".
     */
    private String result = null;

    /**
     * Reassigned by every parse, in either callback or in showdata, so it reflects the last reply
     * handled.
     */
    private HashMap<String, Object> jsonmap;

    private String title1 ="";
    private String note1="";
    private String title2="";
    private String note2="";
    private String title3="";
    private String title4="";
    private String title5="";

    /**
     * Sent with the branch request. They remain 0.0 when permission is missing or the location
     * lookup throws.
     */
    private double lon = 0.0;
    private double lat = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutjiameng);

        context = this;
        activity = this;

        bg = findViewById(R.id.bg);
        scroll = findViewById(R.id.scroll);
        txttitle1 = findViewById(R.id.txttitle1);
        txttitle2 = findViewById(R.id.txttitle2);
        txttitle3 = findViewById(R.id.txttitle3);
        txtnote1 = findViewById(R.id.txtnote1);
        txtnote2 = findViewById(R.id.txtnote2);
        txttitle3 = findViewById(R.id.txttitle3);
        txttitle4 = findViewById(R.id.txttitle4);
        txttitle5 = findViewById(R.id.txttitle5);
        txttitle6 = findViewById(R.id.txttitle6);

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(this, Color.parseColor("#ffffff"), 3, 3, 0, 0));

        FootMenu.css(this, 4);
        TopTitle.css(this, "红娘加盟", false, 1);


        // Starts the page-text request on every creation, independent of the cache state checked
        // below.
        inigetpara2();
        // The branch request runs only while the shared cache is null. If AboutHongLiang already
        // stored a reply with result "1", this screen renders it at once through showdata.
        if (ChangLiang.jmhongliangjson==null) {
            double [] latlon;
            try {
                // Without fine-location permission the form goes out with the default 0.0
                // coordinates.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    inigetpara();
                } else {
                    // Index 0 of the returned array is taken as lat and index 1 as lon. An
                    // exception at any point still reaches inigetpara through the catch, carrying
                    // whatever was assigned before the throw.
                    latlon = MyMap.getselflatlon(context);
                    lat = latlon[0];
                    lon = latlon[1];
                    inigetpara();
                }
            } catch (Exception e) {
                //获取位置失败
                inigetpara();
            }
        }else {
            showdata();
        }
    }

    /**
     * Requests this page's headings and notes with an empty form POST and 5-second timeouts. The
     * Thread only builds and enqueues the call, and OkHttp delivers the reply on its own thread.
     * Exceptions raised while building are swallowed.
     */
    private void inigetpara2(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();
                    RequestBody formBody = new FormBody.Builder()
                            .build();

                    Request request = new Request.Builder()
                            .url("https://app.matchmaking.example/appservlet_war/json/aboutjiameng.json")
                            .post(formBody)
                            .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // This prints strjson, the branch reply field, which is still null
                            // unless that call has already answered. It then posts an empty
                            // runnable, so nothing on screen changes.
                            System.out.println(strjson);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The page text has its own field, strjson2: the branch request
                            // writes strjson, and each runnable parses the body of its own call.
                            strjson2 = response.body().string();
                            System.out.println(strjson2);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A body that is not JSON shows the connection-failure toast.
                                    // JSON with any result other than "1" changes nothing.
                                    if (MyFunction.isJson(strjson2)) {
                                        Gson gson = new Gson();
                                        jsonmap = gson.fromJson(strjson2, HashMap.class);
                                        result = MyFunction.jsontostring(jsonmap.get("result"));
                                        if (result.equals("1")) {
                                            // The values are kept in fields and copied into five
                                            // views. title4 and title5 are not filled from this
                                            // reply.
                                            title1 = MyFunction.jsontostring(jsonmap.get("title1"));
                                            title2 = MyFunction.jsontostring(jsonmap.get("title2"));
                                            note1 = MyFunction.jsontostring(jsonmap.get("note1"));
                                            note2 = MyFunction.jsontostring(jsonmap.get("note2"));
                                            title3 = MyFunction.jsontostring(jsonmap.get("title3"));

                                            txttitle1.setText(title1);
                                            txttitle2.setText(title2);
                                            txtnote1.setText(note1);
                                            txtnote2.setText(note2);
                                            txttitle3.setText(title3);

                                        }
                                    } else {
                                        MyFunction.toast(context, "服务器连接失败，请稍后再试");
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * Posts lon and lat as strings. For example, lat 0.0 becomes "0.0" through lat + "". When the
     * reply's result is "1", the raw body is cached in ChangLiang.jmhongliangjson and rendered.
     */
    private void inigetpara(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();
                    RequestBody formBody = new FormBody.Builder()
                            .add("lon", lon + "")
                            .add("lat", lat + "")
                            .build();

                    Request request = new Request.Builder()
                            .url("https://app.matchmaking.example/appservlet_war/servletxiangqinjiameng")
                            .post(formBody)
                            .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (MyFunction.isJson(strjson)) {
                                        Gson gson = new Gson();
                                        jsonmap = gson.fromJson(strjson, HashMap.class);
                                        result = MyFunction.jsontostring(jsonmap.get("result"));
                                        if (result.equals("1")) {
                                            // This assignment must come first, because showdata
                                            // reads only the static cache and not strjson. It also
                                            // lets AboutHongLiang skip its own branch request
                                            // later.
                                            ChangLiang.jmhongliangjson = strjson;
                                            showdata();
                                        }
                                    } else {
                                        MyFunction.toast(context, "服务器连接失败，请稍后再试");
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * Parses the cached reply again and, when its result is "1", writes the labelled phone and
     * weixin values. It runs on the UI thread whether it is reached from onCreate or from the
     * posted runnable. A non-JSON cache shows the failure toast.
     */
    private void showdata() {
        if (MyFunction.isJson(ChangLiang.jmhongliangjson)) {
            Gson gson = new Gson();
            jsonmap = gson.fromJson(ChangLiang.jmhongliangjson, HashMap.class);
            result = MyFunction.jsontostring(jsonmap.get("result"));
            if (result.equals("1")) {
                // Empty values are skipped, so the view keeps its layout text. For example, phone
                // "" leaves txttitle4 untouched, while phone "123" shows "电话:123".
                if (!MyFunction.jsontostring(jsonmap.get("phone")).isEmpty()) {
                    txttitle4.setText("电话:"+MyFunction.jsontostring(jsonmap.get("phone")));
                }
                if (!MyFunction.jsontostring(jsonmap.get("weixin")).isEmpty()) {
                    txttitle5.setText("微信:"+MyFunction.jsontostring(jsonmap.get("weixin")));
                }
            }
        } else {
            MyFunction.toast(context, "服务器连接失败，请稍后再试");
        }
    }
}
