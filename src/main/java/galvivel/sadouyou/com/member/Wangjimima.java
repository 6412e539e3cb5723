/*
 * Runs the forgotten-password screen: the member enters a phone number and a new password, asks
 * the server for a verification code, and then sends the code to set the new password.
 * get_lianzhenma checks the phone number and password. It then starts a 180-step countdown thread
 * that keeps writing the remaining seconds to the code button through timehandler. At the same
 * time it posts dofun "lianzhenma" on another thread. The shared jishi counter blocks new code
 * requests while it is above zero. do_function posts dofun "gaimima" with the code. It uses
 * allowdoclick to refuse a second submit while one is in flight, and on result "1" it opens Login,
 * passing along this screen's intent extras.
 */
package galvivel.sadouyou.com.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;

public class Wangjimima extends AppCompatActivity
{

    private Activity activity;
    private Context context;
    private TextView zhuche,getlianzhenma;
    private EditText mima,mobile,tuijianren,lianzhenma;
    private ImageView mima_show_hide;
    private HashMap<String, Object> jsonmap;
    /**
     * viewhide tracks whether the password is shown as plain text. allowdoclick is false only
     * while a gaimima request is in flight.
     */
    private boolean viewhide = false,allowdoclick = true;
    /**
     * Seconds left in the code countdown. The countdown thread writes it, and onFailure writes it
     * on the UI thread. Any value above zero makes get_lianzhenma return at once.
     */
    private int jishi = 0;
    private LinearLayout bg;

    /**
     * Turns countdown messages from the background thread into button text on the main looper.
     * what 1 carries the text in obj; what 0 has no action.
     */
    Handler timehandler =new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == 1)
            {
                getlianzhenma.setText(msg.obj.toString());
            }else if(msg.what == 0)
            {

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wangjimima);
        context = this;
        activity = this;
        bg = findViewById(R.id.bg);
        getlianzhenma = findViewById(R.id.getlianzhenma);
        mima = findViewById(R.id.mima);
        lianzhenma = findViewById(R.id.lianzhenma);
        mima_show_hide = findViewById(R.id.mima_show_hide);
        mobile = findViewById(R.id.mobile);
        zhuche = findViewById(R.id.zhuche);

        // All three listeners hand off to a method here and keep no state of their own.
        mima_show_hide.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                funmima_show_hide();
            }
        });

        getlianzhenma.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                get_lianzhenma();
            }
        });

        zhuche.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                do_function();
            }
        });

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        ScrollView scroll = findViewById(R.id.scroll);
        scroll.setBackground(CSS.getrnddrawable(this,Color.parseColor("#ffffff"),8,8,0,0));

        //标题css
        TopTitle.css(this,"忘记密码",false, 1);

        zhuche.setBackground(CSS.getrnddrawable(this,getColor(R.color.zhuse1),8));
        mobile.setBackground(CSS.getrnddrawable(this,Color.parseColor("#F1F1F1"),5));
        lianzhenma.setBackground(CSS.getrnddrawable(this,Color.parseColor("#F1F1F1"),5));
        mima.setBackground(CSS.getrnddrawable(this,Color.parseColor("#F1F1F1"),5));
    }

    //获取验证码
    public void get_lianzhenma()
    {
        // Stops a second request and a second countdown thread while one is still running.
        if(jishi>0){return;}
        final String strmobile = mobile.getText().toString();
        final String strmima = mima.getText().toString();
        // The phone number is checked before the password, so a bad number is the only error
        // reported even when both are wrong.
        if(TextUtils.isEmpty(strmobile)||!MyFunction.checkmobile(strmobile))
        {
            MyFunction.toast(context,"请输入11位手机号码");
            return;
        }

        // The new password must pass MyFunction.checkmima before a code is requested, because the
        // same password is sent along with the code request.
        if(!MyFunction.checkmima(strmima))
        {
            MyFunction.toast(context,"密码不符合要求，必须是6-20位字母或数字组成");
            return;
        }

        // Set before the threads start, so a second tap is blocked right away.
        jishi = 180;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Each pass sleeps first, then shows the current value, then counts down.
                    // Starting from 180, the button reads "180秒" after one second and "1秒" after
                    // 180 seconds. Then jishi hits 0 and the loop ends.
                    while(jishi>0)
                    {
                        Thread.sleep(1000);
                        timehandler.sendMessage(timehandler.obtainMessage(1,Integer.toString(jishi)+"秒"));
                        jishi--;
                    }
                    // Puts the original label back once the loop ends, whether it ran all the way
                    // down or was cut short.
                    timehandler.sendMessage(timehandler.obtainMessage(1,"发送验证码"));
                }catch (Exception e){}
            }
        }).start();

        // The countdown starts no matter how the request turns out; the button stays blocked even
        // if the server rejects it. Only a request that could not be sent ends it at once.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Each request builds its own client with 5-second connect, read and write
                    // timeouts.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();

                    // appsign is the only field sent without MyFunction.jiami.
                    FormBody formBody = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(strmobile))
                            .add("mima", MyFunction.jiami(strmima))
                            .add("dofun", MyFunction.jiami("lianzhenma"))
                            .add("appsign", "2")
                            .build();

                    Request request = new Request.Builder().url("https://app.service.example/appservlet_war/servletwangjimima").post(formBody).build();
                    Call call = okHttpClient.newCall(request);
                    call.enqueue(new okhttp3.Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Cuts the countdown short. If the thread is in its sleep, on
                                    // waking it shows "0秒", drops jishi to -1 and then resets the
                                    // label; -1 still passes the jishi>0 guard.
                                    jishi = 0;
                                    MyFunction.toast(context,"服务器连接失败，请稍后再试");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                            final String strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // A non-JSON body gets an error toast, but the countdown keeps
                                    // running.
                                    if(!MyFunction.isJson(strjson))
                                    {
                                        MyFunction.toast(context,"系统出错，程序小哥正在加紧修复中");
                                        return;
                                    }

                                    jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                    // The result is compared as text; any value other than "1" is
                                    // shown to the user as it is.
                                    String strresult = jsonmap.get("result").toString();
                                    if(strresult.equals("1"))
                                    {

                                    }else
                                    {
                                        MyFunction.toast(context,strresult);
                                    }
                                }
                            });
                        }
                    });
                }catch (Exception e){}
            }
        }).start();
    }

    //点击密码显示或隐藏
    public void funmima_show_hide()
    {
        // Each tap swaps between plain-text and masked display and changes the eye icon to match.
        if(viewhide==false)
        {
            mima_show_hide.setImageResource(R.drawable.mima_view);
            mima.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            viewhide = true;
        }else
        {
            mima_show_hide.setImageResource(R.drawable.mima_off);
            mima.setTransformationMethod(PasswordTransformationMethod.getInstance());
            viewhide = false;
        }
        // Puts the cursor back at the end of the text after the display mode changes.
        int len = mima.getText().toString().length();
        mima.setSelection(len);
    }

    //提交新密码
    private void do_function()
    {
        // Drops taps while an earlier submit is still waiting for its callback.
        if(!allowdoclick){return;}

        final String strmobile = mobile.getText().toString();
        final String strlianzhenma = lianzhenma.getText().toString();
        final String strmima = mima.getText().toString();

        if(TextUtils.isEmpty(strmobile)||!MyFunction.checkmobile(strmobile))
        {
            MyFunction.toast(context,"请输入11位手机号码");
            return;
        }

        if(!MyFunction.checkmima(strmima))
        {
            MyFunction.toast(context,"密码不符合要求，必须是6-20位字母或数字组成");
            return;
        }

        // The code is only checked for being non-empty here; the server decides whether it is
        // right.
        if(TextUtils.isEmpty(strlianzhenma))
        {
            MyFunction.toast(context,"请输入验证码");
            return;
        }

        // Cleared before the thread starts, so a quick second tap returns at the guard above.
        allowdoclick = false;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();

                    // Sends the same phone and password fields as the code request, plus the typed
                    // code, with dofun "gaimima".
                    FormBody formBody = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(strmobile))
                            .add("mima", MyFunction.jiami(strmima))
                            .add("dofun", MyFunction.jiami("gaimima"))
                            .add("code", MyFunction.jiami(strlianzhenma))
                            .build();

                    Request request = new Request.Builder().url("https://app.service.example/appservlet_war/servletwangjimima").post(formBody).build();
                    Call call = okHttpClient.newCall(request);
                    call.enqueue(new okhttp3.Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            // Set back on the OkHttp thread, before the toast is posted, so the
                            // button works again after a network error.
                            allowdoclick = true;
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    MyFunction.toast(context,"服务器连接失败，请稍后再试");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                            // Set back for every reply, including a non-JSON or rejected one, so
                            // the member can correct input and submit again.
                            allowdoclick = true;
                            final String strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if(!MyFunction.isJson(strjson))
                                    {
                                        MyFunction.toast(context,"系统出错，程序小哥正在加紧修复中");
                                        return;
                                    }

                                    jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                    String strresult = jsonmap.get("result").toString();
                                    if(strresult.equals("1"))
                                    {
                                        // Any extras this screen was started with go on to Login
                                        // unchanged; with none, Login starts plain.
                                        Bundle bundle = getIntent().getExtras();
                                        if(bundle != null)
                                        {
                                            startActivity(new Intent(context, Login.class).putExtras(bundle));
                                        }else
                                        {
                                            startActivity(new Intent(context, Login.class));
                                        }

                                        // The notice is raised with this screen's context right
                                        // before finish().
                                        MyFunction.dotishi(context,"密码修改成功","点击完成，返回登陆","");
                                        finish();
                                    }else
                                    {
                                        MyFunction.toast(context,strresult);
                                    }
                                }
                            });
                        }
                    });
                }catch (Exception e){}
            }
        }).start();
    }
}
