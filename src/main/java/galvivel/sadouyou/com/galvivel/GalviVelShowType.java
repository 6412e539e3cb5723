/*
 * Shows a paged list of entries fetched from a server in a one-column staggered RecyclerView, with
 * a bottom popup for editing the search filters. onCreate first draws the cached first page from
 * the "memberdata" preferences (inidata), then restores saved filters, reads the device location
 * and calls inigetpara for a fresh first page. Scrolling to the bottom calls getadd, which sends
 * back the lastid and juli values from the previous response and appends the next page. Both
 * loaders share isLoading, isover, lastid, juli, alist and the filter strings, and change them
 * only inside runOnUiThread blocks. The popup writes into those same filter fields and
 * preferences, then restarts from page one.
 */
package galvivel.sadouyou.com.galvivel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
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
import galvivel.sadouyou.com.classfunction.MyMap;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.FootMenu;

public class GalviVelShowType extends AppCompatActivity {
    private LinearLayout bg,nodate;
    RecyclerView recyView;
    NestedScrollView scroll;
    private TextView topsearch;
    /**
     * Rows currently bound to the adapter; replaced on each first-page load and grown by getadd.
     */
    ArrayList<LinkedTreeMap<String, Object>> alist=new ArrayList<>();
    /**
     * Holds the rows of the latest page fetched by getadd before they are appended to alist.
     */
    ArrayList<LinkedTreeMap<String, Object>> newlist=new ArrayList<>();
    GalviVelShowTypeRecyclerAdapter adapter;
    /**
     * Filter strings sent with every request; empty or "0" means the default, and they are
     * restored from preferences only when searchsavesign was stored as true.
     */
    private String minyear="";
    private String maxyear="";
    private String minshengao="";
    private String maxshengao="";
    private String chezi="0";
    private String fangzi="0";
    private String sex="";
    private String picsign="0";
    /**
     * A page shorter than pageSize ends paging; maxpage caps the total pages, but the cap applies
     * only when maxpage is above 0, and it stays 0 as declared.
     */
    int pageSize = 10;
    int maxpage=0;
    /**
     * Cursor values echoed from the last response: inigetpara resets them to 0 and 1, and every
     * successful response overwrites them for the next getadd.
     */
    long lastid=0;
    /**
     * isLoading blocks a second request while one runs; isover blocks getadd once the server or a
     * short page signals the end.
     */
    boolean isLoading = false;
    boolean isover = false;
    private double lon=0;
    private double lat=0;
    private int juli = 1;
    private String key= "";
    View footer;
    StaggeredGridLayoutManager layoutManager;//瀑布流
    private Context context;
    private Activity activity;
    private HashMap<String, Object> jsonmap;
    private HashMap<String, Object> jsonmaptype;
    /**
     * Passed to LoginCheck.login when the server answers "-1"; its handleMessage does nothing with
     * the messages it gets.
     */
    private Handler loginhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private SharedPreferences shared;
    /**
     * Raw response text handed from the OkHttp callback thread to the UI runnable and set back to
     * null once parsed.
     */
    private String strjson = null;
    private String result = null;
    private boolean allowdoclick = false;
    private String mobile = null;
    private String mobileuuid;
    private String mima = null;
    private PopupWindow mPopWindow;
    /**
     * The order matters: views must be found before inidata binds the cached list, and lat and lon
     * must be read before inigetpara so the first request carries the location instead of zeros.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiang_qin_show_type);
        context = this;
        activity = this;
        bg = findViewById(R.id.bg);
        recyView = findViewById(R.id.recyView);
        scroll = findViewById(R.id.scroll);
        nodate = findViewById(R.id.nodate);
        topsearch = findViewById(R.id.topsearch);

        // Shows the cached first page right away, before the network answer arrives.
        inidata();

        shared = getSharedPreferences("memberdata", Context.MODE_PRIVATE);
        mobile = shared.getString("mobile", null);
        mima = MyFunction.getmima(shared);
        mobileuuid = shared.getString("mobileuuid", null);
        // Without the saved flag, the filter fields keep their declared defaults: empty, with
        // chezi and fangzi at "0".
        if (shared.getBoolean("searchsavesign",false)){
            minshengao = shared.getString("minshengao","");
            maxshengao = shared.getString("maxshengao","");
            minyear = shared.getString("minyear","");
            maxyear = shared.getString("maxyear","");
            picsign = shared.getString("picsign","");
            sex = shared.getString("sex","");
            fangzi = shared.getString("fangzi","");
            chezi = shared.getString("chezi","");
        }
        // A "key" extra from the launching intent replaces the empty default search key.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            key =extras.getString("key");
        }
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only checks once scrolling stops; canScrollVertically(1) is false when no more
                // content lies below, so reaching the end of the list with no request running and
                // paging not finished fetches the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean isSlidingToLast = recyclerView.canScrollVertically(1);
                    if (!isSlidingToLast) {
                        // 已滑到底部，加载下一页
                        if(!isLoading&&!isover){
                            getadd();
                        }
                    }
                }
            }
        });

        // Opens the filter popup and, separately, refreshes lat and lon when fine location is
        // already granted or asks for it; the location alone does not reload the list.
        topsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
                checkAndRequestPermission();
            }
        });
        activity.getWindow().setStatusBarColor(Color.parseColor("#f1f1f1"));
        bg.setBackgroundColor(Color.parseColor("#ffffff"));
        scroll.setBackground(CSS.getrnddrawable(this,getColor(R.color.white),0,0,0,0));
        FootMenu.css(this,1);
        //---------主要用于提示不要让未成年人注册使用！-----------------------------------------
        if (ChangLiang.lianlintishi){
            MyFunction.toast(context,"禁止未成年人注册使用");
            ChangLiang.lianlintishi=false;
        }
        // getselflatlon returns latitude at index 0 and longitude at index 1.
        double[] ll = MyMap.getselflatlon(context);
        lat = ll[0];
        lon = ll[1];
        inigetpara();
    }
    /**
     * Rebuilds the list from the JSON the last first-page response stored under "inixiangqintype";
     * it returns without an adapter when nothing is stored, the text is not JSON, or "alist" is
     * missing or empty.
     */
    private void inidata(){
        shared = getSharedPreferences("memberdata", Context.MODE_PRIVATE);
        String str = shared.getString("inixiangqintype", null);
        if(str==null){
            return;
        }
        if (!MyFunction.isJson(str)) {
            return;
        }
        Gson gson = new Gson();
        jsonmap = gson.fromJson(str, new TypeToken<HashMap<String, Object>>() {}.getType());
        // Gson turns nested JSON objects into LinkedTreeMap inside lists, which is why the rows
        // have that element type.
        alist = (ArrayList<LinkedTreeMap<String, Object>>) jsonmap.get("alist");
        if(alist==null){
            return;
        }
        if (alist.isEmpty()) {
            return;
        }
        adapter = new GalviVelShowTypeRecyclerAdapter(context,activity,alist);
        // One span with vertical orientation gives a single column.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyView.setLayoutManager(layoutManager);
        recyView.setAdapter(adapter);
    }
    /**
     * Loads page one with the current filters, replacing whatever the list shows; it does nothing
     * while a request runs, so filters changed meanwhile are only sent with a later request.
     */
    private void inigetpara(){
        if(isLoading){
            return;
        }
        // Shows the list and hides the empty view up front, so a previous empty result does not
        // stay on screen.
        recyView.setVisibility(View.VISIBLE);
        nodate.setVisibility(View.GONE);
        // Resets the cursor to its starting values so the server returns the first page.
        isover = false;
        lastid=0;
        juli = 1;
        System.out.println("lat"+lat);
        System.out.println("lon"+lon);
        // Set on the main thread before the worker starts and cleared only inside the
        // runOnUiThread blocks below, also when building the request throws. The scroll listener
        // and getadd both check it, so at most one page request runs at a time.
        isLoading=true;
        // The request is built on a new thread and sent with OkHttp's enqueue, whose callbacks
        // come on OkHttp threads; every change to fields or views is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Each request gets its own client with 5-second connect, read and write
                    // timeouts.
                    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();
                    // The same form is sent by getadd; only lastid and juli differ between the
                    // first and later pages.
                    FormBody body = new FormBody.Builder()
                            .add("lon",""+lon)
                            .add("lat",""+lat)
                            .add("juli",""+juli)
                            .add("lastid",""+lastid)
                            .add("mobile", MyFunction.jiami(mobile))
                            .add("mima", MyFunction.jiami(mima))
                            .add("mobileuuid",MyFunction.jiami(mobileuuid))
                            .add("minyear",""+getyear(minyear))
                            .add("maxyear",""+getyear(maxyear))
                            .add("minshengao",minshengao)
                            .add("maxshengao",maxshengao)
                            .add("sex",sex)
                            .add("picsign",picsign)
                            .add("fangzi",fangzi)
                            .add("chezi",chezi)
                            .add("key",key)
                            .build();
                    Request request = new Request.Builder()
                            .url("https://app.example/appservlet_war/servletxiangqinshowtype")
                            .post(body)
                            .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println(strjson);
                            // A failed network call stops both loading and paging, so scrolling
                            // will not retry until inigetpara runs again.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    isLoading = false;
                                    isover = true;
                                }
                            });
                        }
                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            // The body is read on the callback thread because reading it blocks;
                            // only the string is passed to the UI runnable.
                            strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared before any check so that an error answer still
                                    // allows the next request.
                                    isLoading = false;
                                    if (!MyFunction.isJson(strjson)) {
                                        MyFunction.toast(context,"服务器连接失败，请稍后再试");
                                        return;
                                    }

                                    Gson gson = new Gson();
                                    jsonmap = gson.fromJson(strjson, new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    // Caches only the first page's raw JSON, even when result is
                                    // not "1"; inidata reads it on the next onCreate.
                                    shared = getSharedPreferences("memberdata", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = shared.edit();
                                    edit.putString("inixiangqintype", strjson);
                                    edit.apply();
                                    strjson = null;
                                    result = MyFunction.jsontostring(jsonmap.get("result"));
                                    // "1" means success, "-1" sends the user through
                                    // LoginCheck.login, and any other value is shown to the user
                                    // as a toast.
                                    if (result.equals("1")) {
                                        lastid = MyFunction.jsontolong(jsonmap.get("lastid"));
                                        juli = MyFunction.jsontoint(jsonmap.get("juli"));
                                        // The server may end paging with isover set to 1; a short
                                        // page or an empty page also ends it below.
                                        if (MyFunction.jsontoint(jsonmap.get("isover"))==1){
                                            isover = true;
                                        }
                                        // Empties the previous list before the field is pointed at
                                        // the new "alist", and a missing "alist" becomes an empty
                                        // list so the size checks below are safe.
                                        alist.clear();
                                        alist = (ArrayList<LinkedTreeMap<String, Object>>) jsonmap.get("alist");
                                        if(alist==null){
                                            alist =new ArrayList<>();
                                        }
                                        if (alist.size() > 0) {
                                            // With pageSize 10, a first page of 7 rows sets
                                            // isover, so scrolling to the bottom will not call
                                            // getadd.
                                            if (alist.size()<pageSize){
                                                isover = true;
                                            }
                                            // A new adapter and layout manager are bound for each
                                            // first page instead of notifying the old adapter.
                                            adapter = new GalviVelShowTypeRecyclerAdapter(context, activity, alist);
                                            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                                            recyView.setLayoutManager(layoutManager);
                                            recyView.setAdapter(adapter);
                                            recyView.setNestedScrollingEnabled(true);
                                        } else {
                                            // An empty first page swaps the list for the no-data
                                            // view and stops paging.
                                            nodate.setVisibility(View.VISIBLE);
                                            recyView.setVisibility(View.GONE);
                                            isover=true;
                                        }
                                    } else if (result.equals("-1")) {
                                        MyFunction.toast(context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                        LoginCheck.login(activity,loginhandler);
                                    } else {
                                        MyFunction.toast(context, result);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    System.out.println(e);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            isLoading = false;
                        }
                    });
                }
            }
        }).start();//开启线程发送请求
    }
    /**
     * Fetches the next page after lastid and appends it to alist; it relies on inigetpara or
     * inidata having bound an adapter, and its guard repeats the scroll listener's check.
     */
    private void getadd() {
        if(isLoading||isover){
            return;
        }
        isLoading=true;
        new Thread(new Runnable() {
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();

                    FormBody body = new FormBody.Builder()
                            .add("lon",""+lon)
                            .add("lat",""+lat)
                            .add("juli",""+juli)
                            .add("lastid",""+lastid)
                            .add("mobile", MyFunction.jiami(mobile))
                            .add("mima", MyFunction.jiami(mima))
                            .add("mobileuuid",MyFunction.jiami(mobileuuid))
                            .add("minyear",""+getyear(minyear))
                            .add("maxyear",""+getyear(maxyear))
                            .add("minshengao",minshengao)
                            .add("maxshengao",maxshengao)
                            .add("sex",sex)
                            .add("picsign",picsign)
                            .add("fangzi",fangzi)
                            .add("chezi",chezi)
                            .add("key",key)
                            .build();

                    Request request = new Request.Builder()
                            .url("https://app.example/appservlet_war/servletxiangqinshowtype")
                            .post(body)
                            .build();


                    // The callbacks mirror inigetpara's, except that the response is not cached
                    // and rows are appended instead of replacing the list.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    isLoading = false;
                                    isover = true;
                                }
                            });
                        }
                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isLoading = false;
                                    if (!MyFunction.isJson(strjson)) {
                                        MyFunction.toast(context,"服务器连接失败，请稍后再试");
                                        return;
                                    }

                                    Gson gson = new Gson();
                                    jsonmap = gson.fromJson(strjson, new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    strjson = null;
                                    result = MyFunction.jsontostring(jsonmap.get("result"));
                                    if (result.equals("1")) {
                                        // The size before appending is where the new rows start:
                                        // with 10 rows shown and a page of 10, rows 10 to 19 are
                                        // inserted.
                                        int len = alist.size();
                                        lastid = MyFunction.jsontolong(jsonmap.get("lastid"));
                                        juli = MyFunction.jsontoint(jsonmap.get("juli"));
                                        if (MyFunction.jsontoint(jsonmap.get("isover"))==1){
                                            isover = true;
                                        }
                                        newlist = (ArrayList<LinkedTreeMap<String, Object>>) jsonmap.get("alist");
                                        // A missing "alist" ends paging without touching the list.
                                        if(newlist==null){
                                            isover = true;
                                            alist.size();
                                            int page = pageSize;
                                        }else{
                                            alist.addAll(newlist);
                                            // A full page may still end paging through maxpage:
                                            // with maxpage 3 and 30 rows, 30 / 10 = 3 reaches the
                                            // cap.
                                            if (newlist.size() < pageSize) {//本次加载数据小于页面数据,表示结束
                                                isover = true;
                                            }else{
                                                if (maxpage>0){
                                                    if ((alist.size() / pageSize)>=maxpage){
                                                        isover=true;
                                                    }
                                                }
                                            }
                                            if (isover){
                                                alist.size();
                                                int page = pageSize;
                                            }
                                            // Notifies the adapter of the rows inserted at index
                                            // len, where the new page begins.
                                            adapter.notifyItemRangeInserted(len, newlist.size());
                                        }
                                    } else if (result.equals("-1")) {
                                        MyFunction.toast(context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                        LoginCheck.login(activity,loginhandler);
                                    } else {
                                        MyFunction.toast(context, result);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    System.out.println(e);
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            isLoading = false;
                        }
                    });
                }
            }
        }).start();//开启线程发送请求
    }
    /**
     * Returns the current calendar year minus the number in str, or 0 when str is empty; with the
     * current year Y, "30" gives Y minus 30. A non-numeric string throws NumberFormatException.
     */
    private int getyear(String str){
        int n = 0;
        int n1 = 0;
        int n2 = 0;
        if (str.length()>0){
            n1 = Integer.parseInt(str);
            Calendar calendar = Calendar.getInstance();
            n2 = calendar.get(Calendar.YEAR);
            n = n2-n1;
        }
        return n;
    }
    /**
     * Builds a new PopupWindow each time it is called, pre-fills its widgets from the current
     * filter fields, and on search or cancel updates the fields and preferences before reloading
     * page one.
     */
    private void showPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.galvivel_search, null);
        // The true argument makes the window focusable so the EditText fields can take input;
        // outside touches dismiss it.
        mPopWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setAnimationStyle(R.style.popupAnimationforselectnumber);  //设置加载动画
        mPopWindow.setContentView(contentView);
        shared = getSharedPreferences("memberdata", Context.MODE_PRIVATE);

        // The checkbox shows the stored save flag, not a value held in a field.
        CheckBox searchsavesign = contentView.findViewById(R.id.searchsavesign);
        if (shared.getBoolean("searchsavesign",false)){
            searchsavesign.setChecked(true);
        }else{
            searchsavesign.setChecked(false);
        }

        // Radio buttons write into the filter fields as soon as they are tapped, so a choice stays
        // in memory even when the popup is dismissed by an outside touch without searching; the
        // text fields are only read when search is pressed.
        RadioButton xiangpianradiobutton1 = contentView.findViewById(R.id.xiangpianradiobutton1);
        xiangpianradiobutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picsign="1";
            }
        });
        RadioButton xiangpianradiobutton2 = contentView.findViewById(R.id.xiangpianradiobutton2);
        xiangpianradiobutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picsign="0";
            }
        });
        // Any picsign other than "1", including the empty string, checks the second button.
        if (picsign.equals("1")){
            xiangpianradiobutton1.setChecked(true);
        }else{
            xiangpianradiobutton2.setChecked(true);
        }

        // sex holds one of the two fixed values or empty, and each button sets exactly one of
        // them.
        RadioButton radioButtonsex1 = contentView.findViewById(R.id.sexradiobutton1);
        radioButtonsex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "男";
            }
        });
        if (sex.equals("男")){
            radioButtonsex1.setChecked(true);
        }
        RadioButton radioButtonsex2 = contentView.findViewById(R.id.sexradiobutton2);
        radioButtonsex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "女";
            }
        });
        if (sex.equals("女")){
            radioButtonsex2.setChecked(true);
        }
        RadioButton radioButtonsex3 = contentView.findViewById(R.id.sexradiobutton3);
        radioButtonsex3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "";
            }
        });
        // The third button is the empty choice; an empty sex, as after cancel, checks it.
        if (sex.isEmpty()){
            radioButtonsex3.setChecked(true);
        }

        RadioButton radioButtonfangzi1 = contentView.findViewById(R.id.fangziradiobutton1);
        radioButtonfangzi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fangzi = "1";
            }
        });
        RadioButton radioButtonfangzi2 = contentView.findViewById(R.id.fangziradiobutton2);
        radioButtonfangzi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fangzi = "0";
            }
        });
        if (fangzi.equals("1")){
            radioButtonfangzi1.setChecked(true);
        }else{
            radioButtonfangzi2.setChecked(true);
        }
        RadioButton radioButtonchezi1 = contentView.findViewById(R.id.cheziradiobutton1);
        radioButtonchezi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chezi = "1";
            }
        });
        RadioButton radioButtonchezi2 = contentView.findViewById(R.id.cheziradiobutton2);
        radioButtonchezi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chezi = "0";
            }
        });
        if (chezi.equals("1")){
            radioButtonchezi1.setChecked(true);
        }else{
            radioButtonchezi2.setChecked(true);
        }

        // Text fields are filled only when a value exists, so their layout hints stay visible for
        // empty filters.
        EditText edtminshengao = contentView.findViewById(R.id.minshengao);
        if (!minshengao.isEmpty()){
            edtminshengao.setText(minshengao);
        }
        EditText edtmaxshengao = contentView.findViewById(R.id.maxshengao);
        if (!maxshengao.isEmpty()){
            edtmaxshengao.setText(maxshengao);
        }
        EditText edtminyear = contentView.findViewById(R.id.minyear);
        if (!minyear.isEmpty()){
            edtminyear.setText(minyear);
        }
        EditText edtmaxyear = contentView.findViewById(R.id.maxyear);
        if (!maxyear.isEmpty()){
            edtmaxyear.setText(maxyear);
        }

        EditText searchkey = contentView.findViewById(R.id.searchkey);
        if (!key.isEmpty()){
            searchkey.setText(key);
        }

        TextView textView = contentView.findViewById(R.id.dosearch);
        textView.setBackground(CSS.getrnddrawable(context,activity.getColor(R.color.zhuse1),5,5,5,5));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text filters are copied into the fields before saving and before inigetpara
                // builds the request from them.
                minshengao = edtminshengao.getText().toString();
                maxshengao = edtmaxshengao.getText().toString();
                minyear = edtminyear.getText().toString();
                maxyear = edtmaxyear.getText().toString();
                key = searchkey.getText().toString();
                // With the box checked every filter is stored along with the flag, and onCreate
                // restores them next time; unchecked, stored filters are reset to defaults while
                // the in-memory filters still apply to this search.
                if (searchsavesign.isChecked()){
                    shared.edit().putBoolean("searchsavesign",searchsavesign.isChecked()).apply();
                    shared.edit().putString("picsign",picsign).apply();
                    shared.edit().putString("sex",sex).apply();
                    shared.edit().putString("fangzi",fangzi).apply();
                    shared.edit().putString("chezi",chezi).apply();
                    shared.edit().putString("minshengao",minshengao).apply();
                    shared.edit().putString("maxshengao",maxshengao).apply();
                    shared.edit().putString("minyear",minyear).apply();
                    shared.edit().putString("maxyear",maxyear).apply();
                }else{
                    shared.edit().putBoolean("searchsavesign",searchsavesign.isChecked()).apply();
                    shared.edit().putString("picsign","0").apply();
                    shared.edit().putString("sex","").apply();
                    shared.edit().putString("fangzi","0").apply();
                    shared.edit().putString("chezi","0").apply();
                    shared.edit().putString("minshengao","").apply();
                    shared.edit().putString("maxshengao","").apply();
                    shared.edit().putString("minyear","").apply();
                    shared.edit().putString("maxyear","").apply();
                }

                // The reload runs before the window is dismissed; if a page request is still
                // running it returns at once and these filters wait for a later request.
                inigetpara();
                mPopWindow.dismiss();
            }
        });

        // Clears every filter in memory, on screen and in preferences, then reloads page one
        // without filters.
        TextView docancle = contentView.findViewById(R.id.docancle);
        docancle.setBackground(CSS.getrnddrawable(context,Color.parseColor("#888888"),5,5,5,5));
        docancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picsign, fangzi and chezi become empty in memory here, while the stored values
                // are written back as "0".
                minshengao = "";
                maxshengao = "";
                minyear = "";
                maxyear = "";
                picsign = "";
                fangzi = "";
                chezi = "";
                sex="";
                key="";
                edtminshengao.setText(minshengao);
                edtmaxshengao.setText(maxshengao);
                edtminyear.setText(minyear);
                edtmaxyear.setText(maxyear);
                searchkey.setText(key);

                // Checks the "0" or empty choice in each radio group so the widgets match the
                // cleared fields.
                radioButtonchezi2.setChecked(true);
                radioButtonfangzi2.setChecked(true);
                xiangpianradiobutton2.setChecked(true);
                radioButtonsex3.setChecked(true);

                shared.edit().putBoolean("searchsavesign",false).apply();
                shared.edit().putString("picsign","0").apply();
                shared.edit().putString("sex","").apply();
                shared.edit().putString("fangzi","0").apply();
                shared.edit().putString("chezi","0").apply();
                shared.edit().putString("minshengao","").apply();
                shared.edit().putString("maxshengao","").apply();
                shared.edit().putString("minyear","").apply();
                shared.edit().putString("maxyear","").apply();

                // Like search, this reload is skipped if a request is still in flight.
                inigetpara();

                mPopWindow.dismiss();
            }
        });


        // 声明一个布局文件用来获取弹出窗位置
        View rootView = LayoutInflater.from(context).inflate(R.layout.xiang_qin_show_type, null);
        //根据rootView窗口位置弹出popupWindow
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Decides how to get the location before loading page one, based on the FIRST_GPS flag and a
     * remote JSON with a "gpsshenhe" value.
     */
    private void shenqingps(){
        //定位判断
        shared = getSharedPreferences("memberdata", Context.MODE_PRIVATE);
        // FIRST_GPS defaults to true and is set to false only in the branch that asks for the
        // location permission, so afterwards the else branch reads the location and loads
        // directly.
        if (shared.getBoolean("FIRST_GPS",true)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient client = new OkHttpClient.Builder().
                                connectTimeout(5, TimeUnit.SECONDS).
                                readTimeout(5, TimeUnit.SECONDS).
                                writeTimeout(5, TimeUnit.SECONDS).
                                build();
                        FormBody body = new FormBody.Builder().build();
                        Request request = new Request.Builder().
                                url("https://app.example/appservlet_war/json/shenhe.json").
                                post(body).
                                build();
                        // A failed fetch posts an empty runnable, so neither the location nor the
                        // list is refreshed.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                                runOnUiThread(new Runnable() {
                                    public void run() {

                                    }
                                });

                            }
                            @Override
                            public void onResponse(final Call call, final Response response) throws IOException {
                                String strshenhe=response.body().string();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A response that is not JSON is ignored and no load
                                        // follows.
                                        if (MyFunction.isJson(strshenhe)) {
                                            //判断是否是审核状态
                                            Gson gson = new Gson();
                                            HashMap<String, Object> hm = gson.fromJson(strshenhe, new TypeToken<HashMap<String, Object>>() {
                                            }.getType());
                                            String gpsshenhe = MyFunction.jsontostring(hm.get("gpsshenhe"));
                                            // Any value other than "1" reads the location and
                                            // loads page one without asking for permission.
                                            if (!gpsshenhe.equals("1")) {//非审核状态
                                                double[] ll = MyMap.getselflatlon(context);
                                                lat = ll[0];
                                                lon = ll[1];
                                                inigetpara();
                                            } else {//审核状态
                                                // Without fine location, page one loads with the lat
                                                // and lon already held, the flag is stored, and both
                                                // permissions are requested with code 1;
                                                // onRequestPermissionsResult acts only on code 1024,
                                                // so that answer does not refresh the location. An
                                                // exception in this block still loads the list.
                                                try {
                                                    //申请权限
                                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                        inigetpara();
                                                        SharedPreferences.Editor edit = shared.edit();
                                                        edit.putBoolean("FIRST_GPS",false);
                                                        edit.apply();
                                                        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},1);
                                                    } else {
                                                        double[] ll = MyMap.getselflatlon(context);
                                                        lat = ll[0];
                                                        lon = ll[1];
                                                        inigetpara();
                                                    }
                                                }catch (Exception e){
                                                    inigetpara();
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            //定位判断end
        }else{
            // After the first run the location is read and the list loaded without the remote
            // check.
            double[] ll = MyMap.getselflatlon(context);
            lat = ll[0];
            lon = ll[1];
            inigetpara();
        }
    }
    /**
     * Checks only fine location; when granted, lat and lon are refreshed for the next request,
     * otherwise it is requested under code 1024 and handled in onRequestPermissionsResult.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接获取位置
        if (lackedPermission.size() == 0) {
            double[] ll = MyMap.getselflatlon(context);
            lat = ll[0];
            lon = ll[1];
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Uses the Activity's own requestPermissions rather than ActivityCompat.
            requestPermissions(requestPermissions, 1024);
        }
    }
    /**
     * Returns false on the first denied result; an empty array, which a cancelled request can
     * deliver, yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Only code 1024 with every permission granted refreshes lat and lon; the list is not reloaded
     * here, so the new location is sent with the next request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            double[] ll = MyMap.getselflatlon(context);
            lat = ll[0];
            lon = ll[1];
        }
    }
}
