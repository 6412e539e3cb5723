/*
 * Decides whether the current screen may go on as a logged-in user and reports the outcome to the
 * caller's Handler. A what of 0 means the Login screen was opened, and 1 means carry on. check
 * reads the saved credentials from the memberdata preferences and sends the user to Login if any
 * is missing. Otherwise it re-authenticates with the server at most once per calendar day on a
 * background thread and handles the reply on the UI thread. login always opens Login and passes
 * the originating page name in the extras.
 */
package galvivel.sadouyou.com.classfunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import galvivel.sadouyou.com.member.Login;

public class LoginCheck {
  private HashMap<String,Object> jsonmap=null;
  private SharedPreferences shared;
  private String result;

  public static void check(final Activity activity, Handler loginhandler){
    Bundle bundle=activity.getIntent().getExtras();
    if(bundle==null){bundle=new Bundle();}
    // Records the calling activity's class name for the Login screen. Unlike login(), this
    // overwrites any pageclass already in the extras.
    bundle.putString("pageclass",activity.getLocalClassName());
    final Intent intent=new Intent(activity,Login.class);
    intent.putExtras(bundle);
    // A single Message instance is sent on exactly one of the paths below.
    final Message msg=new Message();
    SharedPreferences shared = activity.getSharedPreferences("memberdata", Context.MODE_PRIVATE);
    final String mobile=shared.getString("mobile",null);
    final String mima=MyFunction.getmima(shared);
    Date logindate=MyFunction.jsontodate(shared.getLong("logindate",0));
    final String mobileuuid=shared.getString("mobileuuid",null);

    // Any missing credential sends the user to Login and reports 0 without contacting the server.
    if(mobile==null||mima==null||mobileuuid==null){
      activity.startActivity(intent);
      msg.what=0;
      loginhandler.sendMessage(msg);
      return;
    }

    Date nowdate=new Date();
    boolean sign=false;
    try{
      sign=MyFunction.issameday(logindate,nowdate);
    }catch (Exception e){return;}
    if(!sign){  //检测登陆最后一次重置，如果不是当天的重置了，每天自动登陆一次
      //启动一个新的线程 在app最外层登陆
      new Thread(
              new Runnable() {
                @Override
                public void run() {
                  try{
                    // Five-second limits on connect, read and write keep an unreachable server
                    // from stalling the check. A timeout ends in onFailure.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS) //设置连接超时时间
                            .readTimeout(5, TimeUnit.SECONDS) //设置读取超时时间
                            .writeTimeout(5, TimeUnit.SECONDS) //设置写的超时时间
                            .build();

                    // Each credential and the action name go through MyFunction.jiami before
                    // sending. loginsign stays plain and marks the request as an automatic login.
                    FormBody formBody = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(mobile))
                            .add("mima", MyFunction.jiami(mima))
                            .add("mobileuuid",MyFunction.jiami(mobileuuid))
                            .add("dofun", MyFunction.jiami("login"))
                            .add("loginsign", "auto")
                            .build();

                    Request request = new Request.Builder()
                            .url(ChangLiang.servweb + "servletlogin")
                            .post(formBody)
                            .build();
                    // enqueue runs the call on OkHttp's own thread. So both callbacks switch to
                    // the UI thread before showing toasts, starting activities or messaging the
                    // handler.
                    client.newCall(request).enqueue(new Callback() {
                      @Override
                      public void onFailure(Call call, IOException e) {
                        HttpUtils.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                            MyFunction.toast(activity, ChangLiang.error404);
                            //连不上时照常继续，页面自己的请求再提示
                            msg.what=1;
                            loginhandler.sendMessage(msg);
                          }
                        });
                      }

                      @Override
                      public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback thread before switching to the UI
                        // thread, because string() does blocking I/O.
                        final String strjson = response.body().string();
                        HttpUtils.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                            // A reply that is not JSON is treated like a failure: an error toast,
                            // then 1 so the page proceeds.
                            if(!MyFunction.isJson(strjson)){
                              Toast.makeText(activity,ChangLiang.error,Toast.LENGTH_SHORT).show();
                              msg.what=1;
                              loginhandler.sendMessage(msg);
                              return;
                            }
                            Gson gson=new Gson();
                            HashMap<String,Object> map=gson.fromJson(strjson,HashMap.class);
                            // A result of 2 means another device, 3 carries a new logindate, and 1
                            // means continue. Any other value sends the user to Login.
                            String result=MyFunction.jsontostring(map.get("result"));
                            if(result.equals("2")){
                              //帐号在其它手机上登陆
                              activity.startActivity(intent);
                              msg.what=0;
                              loginhandler.sendMessage(msg);
                            }else if(result.equals("3")){
                              //更新登陆日期
                              SharedPreferences shared = activity.getSharedPreferences("memberdata", Context.MODE_PRIVATE);
                              SharedPreferences.Editor editor = shared.edit();
                              // Storing the server's login date makes issameday true for the rest
                              // of today, so later checks skip the network call.
                              editor.putLong("logindate", MyFunction.jsontolong(map.get("logindate")));
                              // apply updates the in-memory preferences at once and writes to disk
                              // later, so the next check already sees the new date.
                              editor.apply();
                              msg.what=1;
                              loginhandler.sendMessage(msg);
                            }else if(result.equals("1")){
                              //继续业务流程
                              msg.what=1;
                              loginhandler.sendMessage(msg);
                            }else{
                              //其它结果（如密码已在别处修改）：重新登陆
                              activity.startActivity(intent);
                              msg.what=0;
                              loginhandler.sendMessage(msg);
                            }
                          }
                        });
                      }
                    });
                  }catch (Exception e){}
                }
              }
      ).start();
    }else{
      //继续业务流程
      msg.what=1;
      loginhandler.sendMessage(msg);
    }




  }

  /**
   * Always opens Login and reports 0. An existing pageclass is kept, so a chain of redirects still
   * points back to the first page.
   */
  public static void login(Activity activity,Handler handler){
    Bundle bundle=activity.getIntent().getExtras();
    if(bundle==null){bundle=new Bundle();}
    String pageclass=bundle.getString("pageclass");
    if(pageclass==null){bundle.putString("pageclass",activity.getLocalClassName());}

    Intent intent=new Intent(activity,Login.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
    Message msg=new Message();
    msg.what=0;
    handler.sendMessage(msg);
  }

}
