/*
 * Runs a single screen that both logs members in and registers new ones, switching between the two
 * modes from what the server says about the typed mobile number. Once the mobile field holds 11
 * characters, zhuche_ok asks the server about the number. The answer sets isnewmember, shows or
 * hides the lianzhenma row, and relabels the title and btnlogin, so a tap on btnlogin then runs
 * funzhuche or funlogin. Both check the inputs and make sure the "memberdata" preferences hold a
 * 10-character mobileuuid. They post the form through OkHttp and, on success, store logindate,
 * mobile and the mimajiami value before gotopage forwards to the page the caller asked for.
 * get_lianzhenma requests a code and drives a 180-second countdown on getlianzhenma through
 * timehandler, while allowdoclick keeps a second submit from starting until the pending one
 * returns.
 */
package galvivel.sadouyou.com.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.about.About;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;

public class Login extends AppCompatActivity {

    private Context context;
    private Activity activity;
    private LinearLayout bg;
    private EditText mima;
    private EditText mobile;
    private EditText lianzhenma;
    private TextView btnlogin;
    private CheckBox tongyi;
    private TextView xieyi;
    private TextView yinsi;
    private TextView getlianzhenma;
    private ImageView mima_show_hide;
    private TextView wangjimima;
    private LinearLayout layoutlianzhenma;
    /**
     * False while mima is masked; funmima_show_hide flips it together with the icon and
     * transformation method.
     */
    private boolean viewhide = false;
    /**
     * Cleared just before a login or registration request is sent and set back to true in its
     * OkHttp callbacks, so taps made while a request is pending return at once.
     */
    private boolean allowdoclick = true;
    private boolean isselfphone = false;
    /**
     * Seconds left in the code countdown. Any value above zero makes get_lianzhenma return at
     * once. The counting thread decrements it, and a failed code request sets it to 0, which ends
     * the loop at its next check.
     */
    private int jishi = 0;
    /**
     * Built in handlerini on the main looper, so the countdown thread can change getlianzhenma
     * text without touching views off the UI thread.
     */
    Handler timehandler;
    /**
     * Holds the most recently parsed server reply. Every response callback overwrites it, so it is
     * only meaningful inside the callback that just filled it.
     */
    private HashMap<String,Object> jsonmap;
    private String result;
    /**
     * Starts false, so btnlogin runs funlogin until a zhuche_ok or get_lianzhenma reply with
     * result "1" switches the screen to registration.
     */
    private boolean isnewmember = false;
    private String mobileuuid;
    private SharedPreferences shared;
    /**
     * Binds every view, wires the listeners, then applies colours and rounded backgrounds. No
     * network call happens until the user types or taps.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        context = this;
        activity = this;

        bg = findViewById(R.id.bg);
        mima = findViewById(R.id.mima);
        btnlogin = findViewById(R.id.btnlogin);
        mima_show_hide = findViewById(R.id.mima_show_hide);
        mobile = findViewById(R.id.mobile);
        wangjimima = findViewById(R.id.wangjimima);
        tongyi = findViewById(R.id.tongyi);
        xieyi = findViewById(R.id.xieyi);
        yinsi = findViewById(R.id.yinsi);
        lianzhenma = findViewById(R.id.lianzhenma);
        layoutlianzhenma = findViewById(R.id.layoutlianzhenma);
        getlianzhenma = findViewById(R.id.getlianzhenma);

        // Fires on every edit, not only the first time the number is complete. Any edit that
        // leaves exactly 11 characters (for example replacing one digit) sends another zhuche_ok
        // lookup and hides the keyboard again.
        mobile.addTextChangedListener(new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start,int before, int count)
            {
                if (mobile.getText().length()==11) {
                    zhuche_ok();
                    MyFunction.closeshurufa(activity);
                }
            }
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
        });

        // timehandler has to exist before a countdown thread can post to it, and get_lianzhenma is
        // only reachable through a click wired after this point.
        handlerini();

        // xieyi and yinsi both open About and differ only in the "jsonfile" and "title" extras
        // they pass.
        xieyi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(context, About.class);
                Bundle bundlexy = new Bundle();
                bundlexy.putString("jsonfile","aboutxieyi2.html");
                bundlexy.putString("title","用户协议");
                intent2.putExtras(bundlexy);
                startActivity(intent2);
            }
        });
        yinsi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(context, About.class);
                Bundle bundlexy = new Bundle();
                bundlexy.putString("jsonfile","aboutyinsi2.html");
                bundlexy.putString("title","隐私政策");
                intent2.putExtras(bundlexy);
                startActivity(intent2);
            }
        });
        // Chooses the request from the last lookup result. If no lookup has answered yet,
        // isnewmember is still false and the tap attempts a login.
        btnlogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyFunction.closeshurufa(activity);
                if (isnewmember) {
                    funzhuche();
                } else {
                    funlogin();
                }
            }
        });
        mima_show_hide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                funmima_show_hide();
            }
        });
        wangjimima.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(context, Wangjimima.class));
            }
        });
        getlianzhenma.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                get_lianzhenma();
            }
        });



        //状态栏颜色
        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        // Everything from here to the end of onCreate only sets colours, rounded backgrounds and
        // the top title; none of it affects the login or registration flow.
        bg.setBackgroundColor(getColor(R.color.zhuse1));

        ScrollView scroll = findViewById(R.id.scroll);
        scroll.setBackground(CSS.getrnddrawable(this,Color.parseColor("#ffffff"),3,3,0,0));
        //顶部标题
        TopTitle.css(this,"MemberIndex","登陆注册",false,1);
        //登陆注册按钮背景
        btnlogin.setBackground(CSS.getrnddrawable(this,getColor(R.color.zhuse1),8));

        mobile.setBackground(CSS.getrnddrawable(this,Color.parseColor("#F1F1F1"),5));
        //设置密码框
        mima.setBackground(CSS.getrnddrawable(this,Color.parseColor("#F1F1F1"),5));
        lianzhenma.setBackground(CSS.getrnddrawable(this,Color.parseColor("#F1F1F1"),5));


    }


    /**
     * Checks run in a fixed order: agreement checkbox, pending-request gate, mobile, a non-empty
     * lianzhenma, then mima. The first failure shows its toast and returns before any preference
     * or network work.
     */
    public void funzhuche(){
        if (tongyi.isChecked() == false) {
            MyFunction.toast(context,"请勾选同意用户协议与隐私政策");
            return;
        }
        if (allowdoclick == false) return;
        final String strmobile = mobile.getText().toString();
        final String strlianzhenma = lianzhenma.getText().toString();
        final String strmima = mima.getText().toString();

        if ((TextUtils.isEmpty(strmobile))||(MyFunction.checkmobile(strmobile)==false)){
            MyFunction.toast(context,"请输入11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(strlianzhenma)) {
            MyFunction.toast(context,"请输入验证码");
            return;
        }
        if (MyFunction.checkmima(strmima)==false) {
            MyFunction.toast(context,"密码不符合要求，必须是6-20位字母或数字组成");
            return;
        }

        // Reuses the stored mobileuuid unless it is missing or not exactly 10 characters long.
        // Otherwise a new one is generated and written with apply, so later registrations and
        // logins send the same value.
        shared = getSharedPreferences("memberdata", Context.MODE_PRIVATE);
        mobileuuid = shared.getString("mobileuuid",null);
        if ((mobileuuid == null)||(mobileuuid.length()!=10)){
            mobileuuid = MyFunction.mobileuuid(this);
            SharedPreferences.Editor edit = shared.edit();		//实例化Editor对象
            edit.putString("mobileuuid", mobileuuid);
            edit.apply();
        }

        // Set only after every check passed, so a rejected form never leaves the button locked.
        allowdoclick = false;
        // The thread only builds and enqueues the call. enqueue is asynchronous itself, so the
        // callbacks run later on OkHttp worker threads, not on this thread and not on the UI
        // thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A fresh client is built per request, each phase (connect, read, write)
                    // allowed up to 5 seconds before onFailure is called.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();
                    // Every value except tuijianren goes through MyFunction.jiami. tuijianren is
                    // always sent as an empty string.
                    FormBody body = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(strmobile))
                            .add("mima", MyFunction.jiami(strmima))
                            .add("dofun", MyFunction.jiami("zhuche_ios"))
                            .add("tuijianren", "")
                            .add("lianzhenma",MyFunction.jiami(strlianzhenma))
                            .add("mobileuuid",MyFunction.jiami(mobileuuid))
                            .build();
                    (client.newCall(new Request.Builder().url("https://app.matchmaking.example/appservlet_war/servletzhuche").post(body).build())).enqueue(new okhttp3.Callback() {
                        // Reopens submission and shows the failure toast through runOnUiThread,
                        // because this callback runs on an OkHttp thread.
                        public void onFailure(Call call, IOException e) {
                            allowdoclick = true;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    MyFunction.toast(context,"服务器连接失败，请稍后再试");
                                }
                            });
                        }
                        // The body is read here, off the UI thread, because string() performs
                        // blocking I/O and can only be consumed once. Parsing and view updates are
                        // then handed to the UI thread.
                        public void onResponse(Call call, Response response) throws IOException {
                            allowdoclick = true;
                            final String strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (MyFunction.isJson(strjson)) {
                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        // A result of "1" means the account was created. Any other
                                        // value is shown to the user as the toast text itself.
                                        String s = jsonmap.get("result").toString();
                                        if (s.equals("1")) {
                                            shared = getSharedPreferences("memberdata", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = shared.edit();		//实例化Editor对象
                                            // Saves the server's logindate as a long, the mobile
                                            // as typed, mima only in its mimajiami form, and the
                                            // mobileuuid that was sent.
                                            edit.putLong("logindate", MyFunction.jsontolong(jsonmap.get("logindate")));
                                            edit.putString("mobile", strmobile);
                                            edit.putString("mima", MyFunction.mimajiami(strmima));
                                            edit.putString("mobileuuid", mobileuuid);
                                            edit.apply();
                                            gotopage();
                                            MyFunction.dotishi(Login.this.context,"注册成功","完成","");
                                        } else {
                                            MyFunction.toast(context,s);
                                        }
                                    } else {
                                        //服务端返回的不是JSON
                                        MyFunction.toast(context,"系统出错，程序小哥正在加紧修复中");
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
     * Unlike funzhuche, the pending-request gate is checked before the agreement checkbox, there
     * is no lianzhenma, and the mobile check has no separate emptiness test.
     */
    public void funlogin(){
        if (allowdoclick == false) return;
        final String strmobile = mobile.getText().toString();
        final String strmima = mima.getText().toString();
        if (tongyi.isChecked() == false) {
            MyFunction.toast(context,"请勾选同意用户协议与隐私政策");
            return;
        }
        if (MyFunction.checkmobile(strmobile)==false) {
            MyFunction.toast(context,"手机号码不对，请检查");
            return;
        }
        if (MyFunction.checkmima(strmima)==false) {
            MyFunction.toast(context,"输入密码有误，必须是6-20位字母或数字");
            return;
        }

        // Same mobileuuid reuse-or-regenerate step as registration, so both requests identify the
        // device with the same stored value.
        shared = getSharedPreferences("memberdata", Context.MODE_PRIVATE);
        mobileuuid = shared.getString("mobileuuid",null);
        if ((mobileuuid == null)||(mobileuuid.length()!=10)){
            mobileuuid = MyFunction.mobileuuid(this);
            SharedPreferences.Editor edit = shared.edit();		//实例化Editor对象
            edit.putString("mobileuuid", mobileuuid);
            edit.apply();
        }
        allowdoclick = false;
        new Thread(new Runnable() {
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();
                    // loginsign is the only field sent without MyFunction.jiami.
                    FormBody body = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(strmobile))
                            .add("mima", MyFunction.jiami(strmima))
                            .add("mobileuuid",MyFunction.jiami(mobileuuid))
                            .add("dofun",MyFunction.jiami("login"))
                            .add("loginsign","ren")
                            .build();
                    (client.newCall(new Request.Builder().url("https://app.matchmaking.example/appservlet_war/servletlogin").post(body).build())).enqueue(new okhttp3.Callback() {
                        public void onFailure(Call call, IOException e) {
                            allowdoclick = true;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(Login.this,"服务器连接失败，请稍后再试",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        public void onResponse(Call call, Response response) throws IOException {
                            allowdoclick = true;
                            final String strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (MyFunction.isJson(strjson)) {
                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        // "3" stores logindate, mobile and the mimajiami value,
                                        // then forwards. "1" forwards without writing anything.
                                        // Any other string is shown as the toast text. For
                                        // example, a reply whose result is "3" updates all three
                                        // keys, while "1" leaves the stored ones as they were.
                                        result = MyFunction.jsontostring(jsonmap.get("result"));
                                        if (result.equals("3")) {
                                            shared = getSharedPreferences("memberdata", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = shared.edit();		//实例化Editor对象
                                            edit.putLong("logindate",MyFunction.jsontolong(jsonmap.get("logindate")));
                                            edit.putString("mobile",strmobile);
                                            edit.putString("mima",MyFunction.mimajiami(strmima));
                                            edit.apply();

                                            gotopage();
                                        } else if (result.equals("1")) {
                                            gotopage();
                                        } else {
                                            MyFunction.toast(context,result);
                                        }
                                    } else {
                                        // Any reply that MyFunction.isJson rejects ends here, with
                                        // no preference changes and no navigation.
                                        Toast.makeText(Login.this,"同步服务器数据出错，请稍后再试",Toast.LENGTH_SHORT).show();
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
     * Each call flips between showing mima as plain text (HideReturnsTransformationMethod) and
     * masking it (PasswordTransformationMethod), swapping the eye icon to match.
     */
    public void funmima_show_hide() {
        if (viewhide == false) {
            mima_show_hide.setImageResource(R.drawable.mima_view);
            mima.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            viewhide = true;
        } else {
            mima_show_hide.setImageResource(R.drawable.mima_off);
            mima.setTransformationMethod(PasswordTransformationMethod.getInstance());
            viewhide = false;
        }
        // Moves the caret to the end of the text after the transformation changes. For an
        // 8-character entry, the selection becomes index 8.
        int index = mima.getText().toString().length();
        mima.setSelection(index);
    }



    /**
     * Looks for the "pageclass" string first in the extras bundle and then directly on the intent.
     * It resolves that name relative to the app's base package and falls back to MemberIndex when
     * it is absent or cannot be started.
     */
    public void gotopage(){
        Intent intent1 = this.getIntent();
        Bundle bd = intent1.getExtras();
        String strpageclass=null;
        if(bd != null) {
            strpageclass =bd.getString("pageclass",null);

        } else
        {
            strpageclass=intent1.getStringExtra("pageclass");
        }
        try {
            //若传来的页面不为空 则跳转正常页面
            if ((strpageclass != null) && (strpageclass.length() > 0)){
                Intent intent = new Intent();
                intent.setClass(Login.this.context, Class.forName("galvivel.sadouyou.com." + strpageclass));
                intent.putExtras(bd);
                // FLAG_ACTIVITY_CLEAR_TOP plus finish removes this screen from the back stack, so
                // Back does not return to the login form.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Login.this.startActivity(intent);
                this.finish();
            } else{
                Intent intent = new Intent(context, MemberIndex.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                this.finish();
            }
        } catch (Exception e){    //若传来页面不存在 则跳转至会员首页
            Intent intent = new Intent(context, MemberIndex.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            this.finish();
            return;
        }
    }


    /**
     * Does nothing while a countdown is running. After validating the mobile, it starts two
     * independent threads, one for the countdown and one for the request, so the countdown begins
     * even before the server answers.
     */
    public void get_lianzhenma() {
        if (jishi > 0) return;
        final String strmobile = mobile.getText().toString();
        if ((TextUtils.isEmpty(strmobile))||(MyFunction.checkmobile(strmobile)==false)){
            MyFunction.toast(context,"请输入手机号码");
            return;
        }

        // Set before either thread starts, so a second tap returns at once even if the first label
        // update has not been posted yet.
        jishi = 180; //180秒
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Each pass sleeps first, then posts the current value, then decrements.
                    // Starting at 180, the first label "180秒" appears after one second, the last
                    // is "1秒" after 180 seconds, and the reset text follows when the loop sees 0.
                    while (jishi > 0) { //一个循环1秒
                        Thread.sleep(1000);
                        timehandler.sendMessage(timehandler.obtainMessage(1,Integer.toString(jishi)+"秒"));
                        jishi--;
                    }
                    timehandler.sendMessage(timehandler.obtainMessage(1,"发送验证码"));
                } catch (Exception e) {

                }
            }
        }).start();

        new Thread(new Runnable() {
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).build();
                    // dofun goes through MyFunction.jiami, while appsign is sent as a plain "2".
                    FormBody requestBody = new FormBody.Builder()
                            .add("mobile",MyFunction.jiami(strmobile))
                            .add("dofun",MyFunction.jiami("getpara"))
                            .add("appsign","2")
                            .build();
                    Request.Builder req = new Request.Builder();
                    req.url("https://app.matchmaking.example/appservlet_war/servletduanxin");
                    req.post(requestBody);
                    client.newCall(req.build()).enqueue(new okhttp3.Callback() {
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Runs on the UI thread. Zeroing jishi makes the countdown
                                    // loop exit at its next check and post the reset label, so the
                                    // user can request again.
                                    jishi = 0; //没发出去：倒计时停下，可以再点
                                    MyFunction.toast(context,"服务器连接失败，请稍后再试");
                                }
                            });
                        }
                        public void onResponse(Call call, Response response) throws IOException {
                            final String strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // A successful reply leaves the countdown running. It only
                                    // sets isnewmember and the lianzhenma row the same way
                                    // zhuche_ok does, without changing the title or button label.
                                    if (MyFunction.isJson(strjson)){
                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        String result = jsonmap.get("result").toString();
                                        if (result.equals("1")){   //1为注册新用户
                                            isnewmember = true;
                                            layoutlianzhenma.setVisibility(View.VISIBLE);
                                        }else {  //否则为老用户
                                            isnewmember = false;
                                            layoutlianzhenma.setVisibility(View.GONE);
                                        }
                                    } else {
                                        MyFunction.toast(context,"系统出错，程序小哥正在加紧修复中");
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
     * Asks the server whether the mobile is already registered and rebuilds the screen for the
     * answer. Connection failures and non-JSON replies change nothing and show no message.
     */
    public void zhuche_ok() {
        final String strmobile = mobile.getText().toString();
        if ((TextUtils.isEmpty(strmobile))||(MyFunction.checkmobile(strmobile)==false)){
            MyFunction.toast(context,"请输入手机号码");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).build();
                    FormBody requestBody = new FormBody.Builder()
                            .add("mobile",MyFunction.jiami(strmobile))
                            .add("dofun",MyFunction.jiami("zhuche_ok"))
                            .build();
                    Request.Builder req = new Request.Builder();
                    req.url("https://app.matchmaking.example/appservlet_war/servletzhuche");
                    req.post(requestBody);
                    client.newCall(req.build()).enqueue(new okhttp3.Callback() {
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                }
                            });
                        }
                        public void onResponse(Call call, Response response) throws IOException {
                            allowdoclick = true;
                            final String strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (MyFunction.isJson(strjson)){
                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        String result = jsonmap.get("result").toString();
                                        // "1" puts the screen in registration mode: the lianzhenma
                                        // row is shown and both the title and btnlogin text
                                        // change. Any other result puts it in login mode with the
                                        // row hidden.
                                        if (result.equals("1")){   //1为注册新用户
                                            isnewmember = true;
                                            layoutlianzhenma.setVisibility(View.VISIBLE);
                                            TopTitle.css(Login.this.activity,"MemberIndex","新用户注册",false,1);
                                            btnlogin.setText("注册");
                                        }else {  //否则为老用户
                                            isnewmember = false;
                                            layoutlianzhenma.setVisibility(View.GONE);
                                            TopTitle.css(Login.this.activity,"MemberIndex","用户登陆",false,1);
                                            btnlogin.setText("登陆");
                                        }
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
     * Only messages with what == 1 are handled. Their obj is turned into a string and becomes the
     * getlianzhenma label, so the countdown thread never touches the view itself.
     */
    private void handlerini(){
        timehandler = new Handler(Looper.getMainLooper()){
            public void handleMessage(Message msg) {
                if (msg.what==1){	//验证码倒计时文字
                    getlianzhenma.setText(msg.obj.toString());
                }
            }
        };
    }
}
