/*
 * Builds the member home screen: onCreate reads the stored account from the "memberdata"
 * preferences, points each menu row at another screen, and colours the window. When a mobile
 * number is stored, LoginCheck.check reports back through loginhandler, and a message of 1 starts
 * inigetpara. inigetpara posts the encrypted credentials to the server and reads the reply on the
 * UI thread. A result of -1 or -3 hands loginhandler to LoginCheck.login again, so any later
 * message on that handler is handled here once more.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.about.About;
import galvivel.sadouyou.com.about.AboutJiaMeng;
import galvivel.sadouyou.com.about.AppUpdate;
import galvivel.sadouyou.com.classfunction.LoginCheck;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.FootMenu;
import galvivel.sadouyou.com.gongdan.GongDanAdd;
import galvivel.sadouyou.com.galvivel.MyGalviVel;
import galvivel.sadouyou.com.galvivel.GalviVelAdd;
import galvivel.sadouyou.com.galvivel.GalviVelShouChang;

public class MemberIndex extends AppCompatActivity {
	private Context context;
	private Activity activity;
	private LinearLayout bg;
	private ScrollView scroll;
	private LinearLayout laycss1;
	private LinearLayout laycss2;
	private ImageView imageset;
	private TextView uname;
	private ActivityResultLauncher<Intent> setmember_intentcall=null;
	
	private LinearLayout line_xiangqinpic_add;
	private LinearLayout line_xiangqinpic_guanli;
	private LinearLayout line_xiangqinpic_myfa;
	private LinearLayout line_xiangqinpic_famy;
	private LinearLayout line_helppic_wenti;
	private LinearLayout line_aboutpic_gongshi;
	private LinearLayout line_aboutpic_yewu;
	private LinearLayout line_aboutpic_app;
	
	private SharedPreferences shared;
	/**
	 * Stays null when no account is stored, which is the only thing that decides whether onCreate
	 * runs the login check.
	 */
	private String mobile=null;
	private String mima=null;
	private String mobileuuid;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberindex);
		context = this;
		activity = this;
		
		bg=findViewById(R.id.bg);
		scroll=findViewById(R.id.scroll);
		imageset=findViewById(R.id.imageset);

		// The mobile, mima and mobileuuid stored here are sent with the
		// parameter request.
		shared=getSharedPreferences("memberdata", MODE_PRIVATE);
		mobile=shared.getString("mobile",null);
		mima=MyFunction.getmima(shared);
		mobileuuid=shared.getString("mobileuuid",null);
		
		line_xiangqinpic_add=findViewById(R.id.xiangqinpic_add);
		line_xiangqinpic_guanli=findViewById(R.id.xiangqinpic_guanli);
		line_xiangqinpic_myfa=findViewById(R.id.xiangqinpic_myfa);
		line_xiangqinpic_famy=findViewById(R.id.xiangqinpic_famy);
		
		line_helppic_wenti=findViewById(R.id.helppic_wenti);
		line_aboutpic_gongshi=findViewById(R.id.aboutpic_gongshi);
		line_aboutpic_yewu=findViewById(R.id.aboutpic_yewu);
		line_aboutpic_app=findViewById(R.id.aboutpic_app);
		
		laycss1=findViewById(R.id.laycss1);
		laycss2=findViewById(R.id.laycss2);

		// With no stored mobile the check is skipped, so the screen shows only the menu and
		// inigetpara is never called.
		if(mobile!=null) LoginCheck.check(this,loginhandler);
	
		imageset.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,SetMember.class);
					startActivity(intent);
				}
		});

		line_xiangqinpic_add.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,GalviVelAdd.class);
					startActivity(intent);
				}
			});

		line_xiangqinpic_guanli.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,MyGalviVel.class);
					startActivity(intent);
				}
			});

		line_xiangqinpic_myfa.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,GalviVelShouChang.class);
					// GalviVelShouChang is opened from two entries, told apart only by "sign".
					// CLEAR_TOP removes any activities above an existing instance of it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle bundle=new Bundle();
				    bundle.putInt("sign",1);
				    intent.putExtras(bundle);
				    activity.startActivity(intent);
				}
			});
			
		line_xiangqinpic_famy.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Opens the same screen as the row above; only the sign value 2 differs.
					Intent intent=new Intent(context,GalviVelShouChang.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle bundle=new Bundle();
				    bundle.putInt("sign",2);
				    intent.putExtras(bundle);
				    activity.startActivity(intent);
				}
			});
			
		line_helppic_wenti.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,GongDanAdd.class);
					startActivity(intent);
				}
			});
			
		line_aboutpic_gongshi.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// About gets the page file name and its title through extras rather than
					// through separate screens.
					Intent intent=new Intent(context,About.class);
					Bundle bundle=new Bundle();
					bundle.putString("jsonfile","aboutxiangqin.html");
					bundle.putString("title","关于我们");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			
		line_aboutpic_app.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,AppUpdate.class);
					startActivity(intent);
				}
			});
			
		line_aboutpic_yewu.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,AboutJiaMeng.class);
					// Uses CLEAR_TOP like the two GalviVelShouChang rows, unlike the About and
					// AppUpdate rows.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
			
		// The status bar and the background share zhuse1, so the top of the screen reads as one
		// colour block behind the white scroll area.
		activity.getWindow().setStatusBarColor(this.getColor(R.color.zhuse1));
		bg.setBackgroundColor(this.getColor(R.color.zhuse1));
		scroll.setBackground(CSS.getrnddrawable(this,this.getColor(R.color.white),3,3,0,0));
		FootMenu.css(this,5);
	}
	

	//登录检查结果：1 加载参数，0 关闭页面
	private Handler loginhandler=new Handler(Looper.getMainLooper()) {
		// Runs on the main looper, so inigetpara and finish are called from the UI thread; any
		// what other than 1 or 0 is ignored.
		public void handleMessage(Message msg) {
			if(msg.what==1) {
				inigetpara();
			}else if(msg.what==0) {
				finish();
			}
		}
	};

	/**
	 * Carries the raw reply from OkHttp's callback thread to the UI runnable, and is set back to
	 * null once Gson has parsed it.
	 */
	private String strjson=null;
	/**
	 * The server's result field as text; "1" means success.
	 */
	private String result=null;
	private HashMap<String,Object> jsonmap; //解析json
	private boolean allowdoclick=false;

	//向服务器请求会员参数，账号异常时重新登录
	private void inigetpara() {
		// This thread only builds the client and request; enqueue hands the call to OkHttp's own
		// threads, so this thread ends right after.
		new Thread(new Runnable() {
				public void run() {
					try {
						// Each of connect, read and write waits at most 5 seconds, and a timeout
						// ends in onFailure.
						OkHttpClient client=new OkHttpClient.Builder()
							.connectTimeout(5,TimeUnit.SECONDS)
							.readTimeout(5,TimeUnit.SECONDS)
							.writeTimeout(5,TimeUnit.SECONDS)
							.build();
						// Every value is passed through MyFunction.jiami before it is added,
						// including the fixed action name getpara that tells the servlet what to
						// do.
						FormBody PostBody=new FormBody.Builder()
							.add("mobile",MyFunction.jiami(mobile))
							.add("mima",MyFunction.jiami(mima))
							.add("mobileuuid",MyFunction.jiami(mobileuuid))
							.add("dofun",MyFunction.jiami("getpara"))
							.build();
						Request request=new Request.Builder()
							.url("https://app.example/appservlet_war/servletmemberindex")
							.post(PostBody)
							.build();
						// Both callbacks run off the UI thread, which is why each one posts its
						// toast or its parsing through runOnUiThread.
						client.newCall(request).enqueue(new Callback() {
								@Override public void onFailure(Call call, IOException e) {
									activity.runOnUiThread(new Runnable() {
											@Override public void run() {
												MyFunction.toast(context,"服务器连接失败，请稍后再试");
											}
										});
								}
								@Override public void onResponse(Call call,final Response response) throws IOException {
									// The body is read here on the callback thread, before the
									// switch to the UI thread, because an OkHttp body can be read
									// only once.
									strjson=response.body().string(); 
									System.out.println(strjson);
									activity.runOnUiThread(new Runnable() {
											@Override public void run() {
												// A reply that is not JSON gets the same message as
												// a failed connection, so the user can't tell the
												// two apart.
												if(!MyFunction.isJson(strjson)){ Toast.makeText(context,"服务器连接失败，请稍后再试",Toast.LENGTH_SHORT).show();return;}
												// Gson builds an untyped HashMap, so the result
												// value is turned into a string by
												// MyFunction.jsontostring before it is compared.
												jsonmap=new Gson().fromJson(strjson, HashMap.class);strjson=null;
												result=MyFunction.jsontostring(jsonmap.get("result"));
												// For example, a result of -1 shows the other-phone
												// warning and then asks for login again, -3 asks for
												// login with no message, and any other value that is
												// not 1 is shown as the toast text itself. On 1
												// nothing more is done here.
												if(!result.equals("1")) {
													if(result.equals("-1")) {
														MyFunction.toast(context,"系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
														LoginCheck.login(activity,loginhandler);
													}else if(result.equals("-3")) {
														LoginCheck.login(activity,loginhandler);
													}else {
														MyFunction.toast(context,result);
													}
													return;
												}
											}
										});
								}
							});
					}catch(Exception e) {
						// Errors while building the client or request are only printed; the user
						// sees no message in this case.
						e.printStackTrace();
					}
				}
			}).start();
	}
}
