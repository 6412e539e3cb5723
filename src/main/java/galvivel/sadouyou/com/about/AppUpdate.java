/*
 * Shows the app's version and privacy screen, compares the installed version against one read from
 * a server JSON file, and offers links out. onCreate binds views and sets up download helpers,
 * then calls inigetpara. inigetpara posts an empty form to fetch the JSON; the callback parses it
 * on the UI thread, fills the note, sets the fixed current-version text and shows or hides the
 * upgrade line. The privacy and agreement links open About with a file name and title as extras;
 * the update link opens a download page in an outside viewer.
 */
package galvivel.sadouyou.com.about;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;

public class AppUpdate extends AppCompatActivity {
    private Context context;
    private Activity activity;

    private ArrayList<LinkedTreeMap<String,Object>> alist=new ArrayList<LinkedTreeMap<String,Object>>();
    private HashMap<String,Object> jsonmap;

    private LinearLayout bg;
    private ScrollView scroll;

    private TextView txtupdateurl;
    private TextView versionold,versionnew;
    private TextView note;
    private TextView yinsi,xieyi;

    private String strjson=null;
    private String result=null;


    private boolean allowdoclick=false;
    private String downurl=null;

    /**
     * Server-reported newest version, compared as text against "1.0.6".
     */
    private String bbhao=null;
    /**
     * Read from the response through MyFunction.jsontoint.
     */
    private int sign=0;

    /**
     * The download service, query and timer are created in onCreate; the timer is cancelled in
     * onDestroy.
     */
    private DownloadManager downloadManager;
    private long mDownloadId;
    private DownloadManager.Query query;
    private Timer mTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update);
        context=this;
        activity=this;

        bg=this.findViewById(R.id.bg);
        scroll=this.findViewById(R.id.scroll);
        note=this.findViewById(R.id.note);
        versionnew=this.findViewById(R.id.versionnew);
        versionold=this.findViewById(R.id.versionold);
        yinsi=this.findViewById(R.id.yinsi);
        xieyi=this.findViewById(R.id.xieyi);
        txtupdateurl=this.findViewById(R.id.txtupdateurl);

        //下载工具
        downloadManager=(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        query=new DownloadManager.Query();
        mTimer = new Timer();

        // All views are bound above this call, so the UI-thread callback can fill them whenever
        // the response arrives.
        inigetpara();

        //隐私
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy and agreement links differ only in the html file name and title
                // passed to About.
                Intent intent=new Intent(context,About.class);
                Bundle bundle=new Bundle();
                //传递参数
                bundle.putString("jsonfile","aboutyinsi2.html");
                bundle.putString("title","隐私政策");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //协议
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,About.class);
                Bundle bundle=new Bundle();
                //传递参数
                bundle.putString("jsonfile","aboutxieyi2.html");
                bundle.putString("title","用户协议");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //更新
        txtupdateurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到APP更新下载页
                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://app.example/appservlet_war/downapp.jsp"));
                startActivity(intent);
            }
        });

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(AppUpdate.this,getColor(R.color.white),3,3,0,0));
        TopTitle.css(AppUpdate.this,"隐私备案",false,1);
    }



    private void inigetpara(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    OkHttpClient okHttpClient = new OkHttpClient.Builder().
                            connectTimeout(5, TimeUnit.SECONDS).
                            readTimeout(5, TimeUnit.SECONDS).
                            writeTimeout(5, TimeUnit.SECONDS).build();

                    // The body is empty; the request still uses POST.
                    RequestBody formBody = new FormBody.Builder()
                            .build();
                    final Request request = new Request.Builder().url("https://app.example/appservlet_war/json/aos_galvivel_example_appupdate.json").post(formBody).build();
                    Call call=okHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            System.out.println(e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure leaves the version texts unfilled and only shows a
                                    // toast.
                                    MyFunction.toast(context,"服务器连接失败，请稍后再试");

                                }
                            });
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // Read on the callback thread; parsing and view updates happen on the
                            // UI thread below.
                            strjson=response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Set before the JSON check, so it becomes true for any
                                    // response, even a non-JSON one.
                                    allowdoclick=true;
                                    if(!MyFunction.isJson(strjson)){
                                        MyFunction.toast(context,"服务器连接失败，请稍后再试");
                                        return;
                                    }
                                    //封装成map,key的value可以是集合也可以是字符串
                                    Gson gson=new Gson();
                                    jsonmap=gson.fromJson(strjson,HashMap.class);
                                    // With an untyped target Gson turns a JSON array of objects
                                    // into an ArrayList of LinkedTreeMap, which this cast expects
                                    // under "downurl".
                                    alist=(ArrayList<LinkedTreeMap<String, Object>>) jsonmap.get("downurl");
                                    bbhao=MyFunction.jsontostring(jsonmap.get("bbhao"));
                                    sign=MyFunction.jsontoint(jsonmap.get("sign"));

                                    note.setText(MyFunction.jsontostring(jsonmap.get("note")));
                                    // The installed version shown is fixed text, matching the
                                    // literal compared on the next line.
                                    versionold.setText("V1.0.6");
                                    // Exact string match: bbhao "1.0.6" hides the upgrade line,
                                    // while "1.0.7" shows "可升级到最新版本:V1.0.7".
                                    if("1.0.6".equals(bbhao)){
                                        versionnew.setVisibility(View.GONE);
                                    }else {
                                        versionnew.setText("可升级到最新版本:V"+bbhao);
                                        if(sign==1){

                                        }
                                    }
                                }
                            });
                        }
                    });
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // mTimer is always created in onCreate, so it is non-null here; cancelling stops its
        // background thread with the activity.
        mTimer.cancel();
        super.onDestroy();
    }
}
