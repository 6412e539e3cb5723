/*
 * This activity pages through a server-held list of exchange requests and lets the user accept or
 * delete entries. The Intent extra "sign" picks the title and is also posted to the server.
 * onCreate starts a login check, and its handler triggers the first page via inigetpara. Scrolling
 * to the bottom calls getadd, which fetches the next page using lastid as a cursor. Row actions
 * come back through dohandler as a Bundle holding id and position. After a confirmation dialog,
 * dofunction posts the action and patches alist and the adapter in place. Every network callback
 * switches to the UI thread before it touches the shared fields.
 */
package galvivel.sadouyou.com.galvivel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import okhttp3.Response;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.LoginCheck;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;

/**
 * A single activity instance owns all list, paging and credential state; no field here is static,
 * so recreating the activity restarts paging from lastid 0.
 */
public class GalviVelShouChang extends AppCompatActivity {

    private Activity activity;
    private Context context;

    private LinearLayout bg;

    private SharedPreferences shared;

    /**
     * Defaults to 1 when no extra is given. It selects one of two titles in onCreate, is posted as
     * the "sign" form field on every list request, and is handed to the adapter.
     */
    private int sign = 1;

    /**
     * Not reassigned in this class; it is posted as the "key" field of both list requests.
     */
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiang_qin_shou_chang);
        context = this;
        activity = this;
        bg = findViewById(R.id.bg);

        recyView = findViewById(R.id.recyView);


        Bundle bundle = this.getIntent().getExtras();
        // 进行判断是否为空
        if (bundle != null) {
            // getInt returns the default 1 when the extras exist but hold no "sign" entry.
            sign = bundle.getInt("sign", 1);
        }

        // The list is not fetched here; loading waits for loginhandler to receive what 1, and what
        // 0 closes the activity instead.
        LoginCheck.check(activity,loginhandler);

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState是当前RecyclerView滑动的状态
                switch (newState) {
                    // Only the idle state is checked, so one drag or fling to the bottom asks for
                    // at most one page, and the isLoading and isover flags stop repeats while a
                    // request is running or after the end.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //canScrollVertically(1)判断是否还能继续向下滚动
                        if (!recyView.canScrollVertically(1)) {
                            //roecyclerview滚动到底部
                            if (!isLoading && !isover) {
                                //加载数据
                                getadd();
                            }
                        }

                        break;
                }
            }
        });


        // The status bar, the root background and the rounded scroll container all take their
        // colours from the same colour resources.
        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        LinearLayout scroll = findViewById(R.id.scroll);
        scroll.setBackground(CSS.getrnddrawable(GalviVelShouChang.this, this.getColor(R.color.zhuse1bg),
                3, 3, 0, 0));
        // sign 1 shows the first title; any other value, including one passed explicitly, shows
        // the second.
        if(sign == 1){
            TopTitle.css(GalviVelShouChang.this, "发出申请", false, 1);
        }else{
            TopTitle.css(GalviVelShouChang.this, "收到申请", false, 1);

        }


    }


    /**
     * Bound to the main looper, so inigetpara runs on the UI thread and reads isLoading on the
     * same thread that the network callbacks write it from.
     */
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

    /**
     * Expects msg.obj to be a Bundle holding a long "id" and an int "position". what 1 and what 0
     * each open a confirmation dialog, and any other what value is ignored.
     */
    private Handler dohandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The listeners below capture this Bundle and read id and position only when the user
            // confirms.
            Bundle bundle = (Bundle) msg.obj;

            if(msg.what==1){//同意
                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("是否同意交换资料")
                        .setContentText("同意后双方可看实名认证信息")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // dofunction only starts an asynchronous request, so the dialog
                                // closes immediately and the row changes later in the response
                                // callback.
                                dofunction("tongyi",bundle.getLong("id"), bundle.getInt("position"));
                                sDialog.cancel();
                            }
                        })
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .show();
            }else if(msg.what==0){//删除
                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("是否删除信息")
                        .setContentText("请确认操作?")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                dofunction("shanchu",bundle.getLong("id"),bundle.getInt("position"));
                                sDialog.cancel();
                            }
                        })
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .show();
            }



        }
    };

    /**
     * Parsed response and result text are stored in fields that all three request paths reuse.
     * Each callback assigns them on the UI thread before reading them.
     */
    private HashMap<String, Object> jsonmap;
    private String strjson = null;
    private String result = null;
    /**
     * Single-flight guard for dofunction. It is cleared on both failure and response, so a second
     * accept or delete is dropped until the first one finishes.
     */
    private boolean allowdoclick = true;


    GalviVelShouChangRecyclerAdapter adapter;
    /**
     * getadd appends to this list and dofunction removes from or edits it by position, then
     * notifies the adapter with matching positions.
     */
    ArrayList<LinkedTreeMap<String, Object>> alist = new ArrayList<>();
    ArrayList<LinkedTreeMap<String, Object>> newlist = new ArrayList<>();

    RecyclerView recyView;
    View footer;

    /**
     * A page holding fewer than this many rows is treated as the last one.
     */
    int pageSize = 10;

    /**
     * Paging cursor; it starts at 0 for the first request and is replaced by the server's "lastid"
     * after every successful page.
     */
    long lastid = 0;
    boolean isLoading = false;
    /**
     * Once set, both loaders return immediately. A network failure also sets it, so a failed load
     * stops further paging for this activity instance.
     */
    boolean isover = false;


    /**
     * Filled only in inigetpara, so getadd and dofunction send whatever that first call read from
     * the "memberdata" preferences.
     */
    private String mobile = null;
    private String mima = null;
    private String mobileuuid = null;

    /**
     * Loads the first page and builds a fresh adapter over it. It does nothing while a load is
     * running or after the end has been reached.
     */
    private void inigetpara(){
        if (!isLoading && !isover) {
            shared = this.getSharedPreferences("memberdata", Context.MODE_PRIVATE);
            mobile = shared.getString("mobile", null);
            mima = MyFunction.getmima(shared);
            mobileuuid = shared.getString("mobileuuid", null);
            // Set on the UI thread before the worker starts, so a scroll to the bottom during this
            // request cannot start getadd in parallel.
            isLoading = true;

            // The thread only builds the client and enqueues the call; OkHttp delivers the
            // callbacks on its own threads, hence the runOnUiThread hops below.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Each connect, read and write step may take up to 5 seconds before the
                        // call fails into onFailure.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                                .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                                .writeTimeout(5, TimeUnit.SECONDS)
                                .build();

                        // The first request sends lastid 0. The same field set with an updated
                        // lastid is reused by getadd.
                        FormBody body = new FormBody.Builder().add("mobile", mobile)
                                .add("mima", mima)
                                .add("mobileuuid", mobileuuid)
                                .add("dofun", "getpara")
                                .add("key", key)
                                .add("lastid", "" + lastid)
                                .add("sign", "" + sign)
                                .build();


                        final Request request = new Request.Builder()
                                .url("https://app.example/appservlet_war/servletxiangqinshouchang")
                                .post(body)
                                .build();

                        Call call = client.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                GalviVelShouChang.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // There is no retry or message on failure; the flags just
                                        // stop all further page loads.
                                        isLoading = false;
                                        isover = true;
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read here on the callback thread, because reading it
                                // is blocking I/O that must not run on the UI thread.
                                final String strbody = response.body().string();
                                System.out.println(strbody);
                                GalviVelShouChang.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        strjson = strbody; //本次回答：别的请求的回答改不了它
                                        isLoading = false;

                                        if (MyFunction.isJson(strjson)) {//如果是可以转换为json对象的数据

                                            // Gson maps a JSON object into a raw HashMap with
                                            // numbers as Double and nested objects as
                                            // LinkedTreeMap, which is why the MyFunction
                                            // converters and the cast below are used.
                                            jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                            strjson = null;

                                            result = MyFunction.jsontostring(jsonmap.get("result"));

                                            // "1" means success. Any other result is shown to the
                                            // user as toast text.
                                            if (result.equals("1")) {
                                                lastid = MyFunction.jsontolong(jsonmap.get("lastid"));
                                                // The server can end paging explicitly with isover
                                                // 1, and a short page ends it too. For example, 7
                                                // rows is below 10 and ends paging, while exactly 10
                                                // rows allows another request.
                                                if (MyFunction.jsontoint(jsonmap.get("isover")) == 1) {
                                                    isover = true;
                                                }

                                                alist = (ArrayList<LinkedTreeMap<String, Object>>) jsonmap.get("alist");
                                                if (alist == null) {
                                                    alist = new ArrayList<>();
                                                }
                                                if (alist.size() < pageSize) {
                                                    isover = true;
                                                }

                                                if (alist.size() > 0) {
                                                    recyView.setVisibility(View.VISIBLE);
                                                    // A new adapter and layout manager replace any
                                                    // earlier ones, and dohandler is passed in so row
                                                    // actions come back to this activity.
                                                    adapter = new GalviVelShouChangRecyclerAdapter(context, activity, alist,dohandler, sign);
                                                    LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
                                                    recyView.setLayoutManager(layoutmanager);
                                                    recyView.setAdapter(adapter);
                                                } else {
                                                    // An empty first page hides the list rather than
                                                    // showing an empty RecyclerView.
                                                    recyView.setVisibility(View.GONE);
                                                }
                                            } else {
                                                MyFunction.toast(context, result);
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
    }

    /**
     * Fetches the next page after lastid and appends it to the rows already shown, guarded by the
     * same isLoading and isover flags as the first load.
     */
    private void getadd() {
        if (!isLoading && !isover) {
            isLoading = true;

            new Thread(new Runnable() {
                public void run() {
                    try {
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                                .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                                .writeTimeout(5, TimeUnit.SECONDS)
                                .build();

                        // Identical fields to the first load; only lastid differs, now holding the
                        // cursor returned by the previous page.
                        FormBody body = new FormBody.Builder().add("mobile", mobile)
                                .add("mima", mima)
                                .add("mobileuuid", mobileuuid)
                                .add("dofun", "getpara")
                                .add("key", key)
                                .add("lastid", "" + lastid)
                                .add("sign", "" + sign)
                                .build();


                        final Request request = new Request.Builder()
                                .url("https://app.example/appservlet_war/servletxiangqinshouchang")
                                .post(body)
                                .build();

                        Call call = client.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                System.out.println(strjson);
                                GalviVelShouChang.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isLoading = false;
                                        isover = true;
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String strbody = response.body().string();
                                System.out.println(strbody);
                                GalviVelShouChang.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        strjson = strbody; //本次回答：别的请求的回答改不了它
                                        isLoading = false;
                                        if (MyFunction.isJson(strjson)) {//如果是可以转换为json对象的数据

                                            jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                            strjson = null;

                                            result = MyFunction.jsontostring(jsonmap.get("result"));

                                            if (result.equals("1")) {
                                                // Captured before appending so the insert
                                                // notification starts at the first new row. With 10
                                                // rows shown and 4 new ones, items 10 to 13 are
                                                // inserted, and isover is set because 4 is below 10.
                                                int oldsize = alist.size();
                                                lastid = MyFunction.jsontolong(jsonmap.get("lastid"));

                                                if (MyFunction.jsontoint(jsonmap.get("isover")) == 1) {
                                                    isover = true;
                                                }
                                                newlist = (ArrayList<LinkedTreeMap<String, Object>>) jsonmap.get("alist");

                                                // A missing "alist" is treated as the end of the
                                                // data.
                                                if (newlist == null) {
                                                    isover = true;
                                                } else {
                                                    alist.addAll(newlist);
                                                    if (newlist.size() < pageSize) {
                                                        isover = true;
                                                    }

                                                    adapter.notifyItemRangeInserted(oldsize, newlist.size());
                                                }


                                                // Visibility is re-evaluated after the append so the
                                                // list shows whenever it holds at least one row.
                                                if (alist.size() > 0) {
                                                    recyView.setVisibility(View.VISIBLE);
                                                } else {
                                                    recyView.setVisibility(View.GONE);
                                                }
                                            } else {
                                                MyFunction.toast(context, result);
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
    }


    /**
     * Sends one accept ("tongyi") or delete ("shanchu") action for a row id, then updates the row
     * at position on success. Unlike the list loads, the dofun value is first passed through
     * MyFunction.jiami.
     */
    private void dofunction(String dosign, long id, int position){
        if (!allowdoclick) {
            return;
        }
        // Cleared here on the UI thread, which handles the dialog click, so a second confirmation
        // during the request returns at the check above.
        allowdoclick = false;

        new Thread(new Runnable() {
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();

                    // Only the credentials, the action and the row id are sent; the position stays
                    // local and is used only to update the list.
                    FormBody body = new FormBody.Builder().add("mobile", mobile)
                            .add("mima", mima)
                            .add("mobileuuid", mobileuuid)
                            .add("dofun", MyFunction.jiami(dosign))
                            .add("id", "" + id)
                            .build();

                    final Request request = new Request.Builder()
                            .url("https://app.example/appservlet_war/servletxiangqinshouchang")
                            .post(body)
                            .build();

                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            GalviVelShouChang.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Failure just re-enables actions and leaves the row
                                    // unchanged, with no message.
                                    allowdoclick = true;
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String strbody = response.body().string();
                            System.out.println(strbody);
                            GalviVelShouChang.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strjson = strbody; //本次回答：别的请求的回答改不了它
                                    // Re-enabled before parsing, so a malformed response still
                                    // lets the user retry.
                                    allowdoclick = true;
                                    if (MyFunction.isJson(strjson)) {//如果是可以转换为json对象的数据

                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        strjson = null;

                                        result = MyFunction.jsontostring(jsonmap.get("result"));

                                        if (result.equals("1")) {

                                            // position is the one captured when the dialog opened.
                                            // Delete drops the row from the adapter and from
                                            // alist, then hides the list if it became empty.
                                            if(dosign.equals("shanchu")){
                                                adapter.notifyItemRemoved(position);
                                                alist.remove(position);

                                                if(alist.size()>0){
                                                    recyView.setVisibility(View.VISIBLE);
                                                }else{
                                                    recyView.setVisibility(View.GONE);
                                                }
                                            }else if(dosign.equals("tongyi")){
                                                // Accept marks the row in place by setting "shenhe"
                                                // to 1 and rebinds just that item, without reloading
                                                // the page.
                                                alist.get(position).put("shenhe",1);
                                                adapter.notifyItemChanged(position);
                                            }

                                        } else {
                                            MyFunction.toast(context, result);
                                        }
                                    } else {
                                        // The non-JSON case uses a different toast message from
                                        // the list loads.
                                        MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
                                    }
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    // Exceptions thrown while building or enqueuing the request are printed.
                    // allowdoclick stays false in that case, because no callback will run.
                    System.out.println(e);
                    e.printStackTrace();
                }
            }
        }).start();

    }


}
