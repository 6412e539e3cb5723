/*
 * Runs the member settings screen, which links to the GPS, change-password and account-cancel
 * screens and logs the member out. At startup LoginCheck.check gets loginhandler, and the
 * handler's message picks what happens next: what 1 runs inigetpara, what 0 closes the screen.
 * inigetpara reads the stored login fields from the "memberdata" preferences and posts them with
 * dofun "getpara" to the server on a background thread. The reply comes back on an OkHttp thread
 * and is handed to the UI thread as the shared strjson string. It is parsed into jsonmap and
 * result there. Logout clears those same preferences.
 */
package galvivel.sadouyou.com.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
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

import galvivel.sadouyou.com.GpsSet;
import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.LoginCheck;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;

public class SetMember extends AppCompatActivity
{
    private int inirenzhen = 0;
    private Context context;
    private Activity activity;
    private String file1 = null;
    private ActivityResultLauncher<Intent> setmember_intentcall = null;
    private ActivityResultLauncher<Intent> renzhen_intentcall = null;
    /**
     * Created on the main looper, so handleMessage runs on the UI thread whichever thread sends
     * the message. Any other what value is ignored.
     */
    private Handler loginhandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what==1)
            {
                inigetpara();
            }else if(msg.what==0)
            {
                finish();
            }
        }
    };
    private LinearLayout shoukuan,bg;
    private LinearLayout scroll,gaimima,zhuxiao;
    private TextView loginout,gpsset;
    /**
     * Hold the last getpara reply. strjson is written on the OkHttp callback thread and read in
     * the UI-thread runnable that follows.
     */
    private HashMap<String,Object> jsonmap;
    private String strjson = null,result = null;
    private boolean allowdoclick = false;
    private SharedPreferences shared;
    private String mobile = null,mima=null,mobileuuid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_member);

        // Kept as fields so the anonymous listeners and callbacks below can reach the activity
        // without qualified this.
        context = this;
        activity = this;
        bg = findViewById(R.id.bg);
        scroll = findViewById(R.id.scroll);
        gpsset = findViewById(R.id.gpsset);
        loginout =findViewById(R.id.loginout);
        gaimima = findViewById(R.id.gaimima);
        zhuxiao = findViewById(R.id.zhuxiao);

        //检测是否登陆过
        LoginCheck.check(SetMember.this, loginhandler);

        // Each of these three buttons starts its own screen with no extras and leaves this one
        // open underneath.
        gpsset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, GpsSet.class);
                startActivity(intent);
            }
        });

        //修改密码
        gaimima.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, XiugaiMima.class);
                startActivity(intent);
            }
        });

        zhuxiao.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, ZhuXiao.class);
                startActivity(intent);
            }
        });

        loginout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // clear() removes every key in "memberdata", including mobile and mobileuuid, the
                // keys that inigetpara reads. apply() writes them asynchronously.
                shared = getSharedPreferences("memberdata", MODE_PRIVATE);
                SharedPreferences.Editor edit = shared.edit();
                edit.clear();
                edit.apply();

                Intent intent = new Intent(context, MemberIndex.class);
                // If MemberIndex is already in the task, CLEAR_TOP removes the activities above it
                // instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // Finishing here keeps the logged-out settings screen from staying reachable with
                // the back button.
                finish();
            }
        });

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));

        //圆角控制
        scroll.setBackground(CSS.getrnddrawable(this,getColor(R.color.zhuse1bg),8,8,0,0));
        loginout.setBackground(CSS.getrnddrawable(this,getColor(R.color.zhuse1),15,15,0,0));

        //标题css
        TopTitle.css(this,"信息设置",false,1);
    }

    //初始化获取参数
    private void  inigetpara()
    {
        // Reads the stored login values; any key that is missing comes back as null before it is
        // passed to MyFunction.jiami.
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        mobile = shared.getString("mobile", null);
        mima = MyFunction.getmima(shared);
        mobileuuid = shared.getString("mobileuuid",null);

        // The thread only builds the request and enqueues it. The network work itself runs on
        // OkHttp's own dispatcher thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Connect, read and write each fail after 5 seconds, and the failure then goes
                    // to onFailure.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();

                    // Every field, including the action name "getpara", passes through
                    // MyFunction.jiami before it is sent.
                    FormBody formBody = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(mobile))
                            .add("mima",MyFunction.jiami(mima))
                            .add("mobileuuid",MyFunction.jiami(mobileuuid))
                            .add("dofun",MyFunction.jiami("getpara"))
                            .build();

                    Request request = new Request.Builder().url("https://app.service.example/appservlet_war/servletsetmember").post(formBody).build();
                    Call call = okHttpClient.newCall(request);
                    call.enqueue(new okhttp3.Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            // On a connection failure the user only sees a toast; the fields and
                            // the screen stay as they were.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Toast.makeText(context,"服务器连接失败，请稍后再试",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                            // The body can be read only once, so it is stored before the switch to
                            // the UI thread.
                            strjson = response.body().string();
                            System.out.println(strjson);
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // A reply that isn't JSON gets the same toast as a connection
                                    // failure.
                                    if(!MyFunction.isJson(strjson))
                                    {
                                        Toast.makeText(context,"服务器连接失败，请稍后再试",Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                    // Cleared right after parsing so the next reply starts empty.
                                    strjson = null;
                                    result = MyFunction.jsontostring(jsonmap.get("result"));
                                    // A result of "1" brings no visible change. "-1" sends the
                                    // member through LoginCheck.login with the same handler, so a
                                    // later what 1 message runs inigetpara again. Any other value
                                    // is shown as it is.
                                    if(!result.equals("1"))
                                    {
                                        if(result.equals("-1"))
                                        {
                                            MyFunction.toast(context,"系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                            LoginCheck.login(activity, loginhandler);
                                        }else
                                        {
                                            Toast.makeText(context,result,Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }catch (Exception e){e.printStackTrace();}
            }
        }).start();
    }
}
