/*
 * Lets a signed-in member file a feedback ticket: they pick a type, write a note with a live
 * character count, give a name and phone number, attach pictures, and send it all as one multipart
 * form. Login is checked first through LoginCheck, and its handler unlocks the submit button.
 * Launch extras preset the type, the business id and sign, and the screen title. Type names and
 * tips come from a JSON list that is fetched once and kept in ChangLiang.gongdantypejson, which
 * both lookup pairs read and fill. Picked images are scaled, saved as JPEGs in the app's downloads
 * folder, and gathered in arrpic, which the grid shows and the upload walks in order.
 */
package galvivel.sadouyou.com.gongdan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.BitmapUtil;
import galvivel.sadouyou.com.classfunction.ChangLiang;
import galvivel.sadouyou.com.classfunction.LoginCheck;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.classfunction.MyShow;
import galvivel.sadouyou.com.classfunction.ProgressMultipartRequestBody;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;
import galvivel.sadouyou.com.type.TypeGongYong;

/**
 * Screen state lives in fields shared by the UI thread, a worker thread and OkHttp callbacks. The
 * allowdoclick flag gates submission, so nothing is sent before login succeeds and a second tap
 * during an upload is ignored.
 */
public class GongDanAdd extends AppCompatActivity {

    private Context context;
    private Activity activity;
    private LinearLayout bg;
    private ScrollView scroll;
    private GridLayout gridpic;
    private TextView typename;
    private EditText note;
    private TextView notenumber;
    private EditText phone;
    private EditText name;
    private TextView dofunction;

    private TextView mygongdan;

    /**
     * The selected feedback type id, where 0 means none was chosen. It comes from the launching
     * intent or the type picker and is sent as the typeid form field.
     */
    private int typeid = 0;

    // 页面跳转结果接收
    private ActivityResultLauncher<Intent> intentcall = null;
    /**
     * Image picker launcher, handed to MyShow.showgongdanpic together with arrpic each time the
     * grid is redrawn; its callback appends the saved picture to arrpic.
     */
    private ActivityResultLauncher<Intent> intentupfile;

    // 资源ID
    private long id = 0;
    /**
     * ywid and ywsign come only from the launch extras, default to 0, and are forwarded unchanged
     * as form fields.
     */
    private long ywid = 0;  //业务Id
    private int ywsign = 0; //业务标记
    /**
     * Read only in onCreate to choose the title: 1 gives 红娘加盟 and any other value gives 在线反馈.
     */
    private int jmsign = 0;
    private TextView tishinote;

    /**
     * This default survives only when the launch intent has no extras; otherwise onCreate replaces
     * it according to jmsign before TopTitle.css draws it.
     */
    private String title = "问题反馈";


    /**
     * 登录后的handler
     */
    private Handler loginhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what==1 means login succeeded: the note and id are copied from the launching intent,
            // and submitting is allowed. what==0 closes the screen; a re-login after result "-1"
            // opens a new one.
            if(msg.what==1){
                // doupfile checks this flag first, so until a login success arrives, taps on the
                // submit button do nothing.
                allowdoclick = true;
                //获取父窗体传递的数据
                Bundle bundle = GongDanAdd.this.getIntent().getExtras();
                if(bundle != null) {
                    if (bundle.getString("note") != null) {
                        note.setText(bundle.getString("note"));
                    }
                    // getLong returns 0 when the extra is absent.
                    id = bundle.getLong("id");
                }
            }else if(msg.what==0){
                GongDanAdd.this.finish();
            }
        }
    };


    /**
     * Holds the raw response body only while it is handed from the OkHttp thread to the UI
     * runnable, which parses it and then clears it.
     */
    private String strjson = null;
    private String result = null;
    /**
     * Starts false and is set true by a login success or by either network callback after an
     * upload attempt.
     */
    private boolean allowdoclick = false;
    private HashMap<String, Object> jsonmap;

    private String mobile = null;
    private String mima = null;
    private String mobileuuid;
    /**
     * Local JPEG paths in pick order; the entry at index i is uploaded as part file(i+1), so the
     * first picture becomes file1.
     */
    private ArrayList<String> arrpic = new ArrayList<>();
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gong_dan_add);

        // 初始化一些数据
        this.context = this;
        this.activity = this;
        this.bg = this.findViewById(R.id.bg);
        this.scroll = this.findViewById(R.id.scroll);
        this.gridpic = this.findViewById(R.id.gridpic);
        this.typename = this.findViewById(R.id.typename);
        this.note = this.findViewById(R.id.note);
        this.notenumber = this.findViewById(R.id.notenumber);
        this.phone = this.findViewById(R.id.phone);
        this.name = this.findViewById(R.id.name);
        this.dofunction = this.findViewById(R.id.dofunction);
        this.mygongdan = this.findViewById(R.id.mygongdan);

        this.tishinote = this.findViewById(R.id.tishinote);

        // 验证登录
        LoginCheck.check(GongDanAdd.this, loginhandler);

        //获取父窗体传递的数据
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            this.ywid = bundle.getLong("ywid",0);  //业务ID 不传递默认为0
            this.ywsign = bundle.getInt("ywsign",0);  //业务标记 不传递默认为0
            this.typeid = bundle.getInt("typeid",0);  //类型Id 不传递默认为0
            // A positive typeid shows its name and tip at once. Both calls read the cached type
            // list, and before it is cached each starts its own fetch.
            if(this.typeid>0) {
                this.showtypename(this.typeid); //显示类型
                this.showtypetishi(this.typeid); //显示提示
            }

            this.jmsign = bundle.getInt("jmsign",0);
            if(this.jmsign==1){
                this.title = "红娘加盟";
            }else{
                this.title = "在线反馈";
            }
        }

        //启动 上传文件 夹主界面
        this.intentupfile = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            Intent data = result.getData();
            int resultCode = result.getResultCode();
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                String strcs = uri.toString();
                strcs = strcs.substring(strcs.lastIndexOf("/")+1);
                //找到工程里面的缓存文件夹downloads,往里面存放文件
                File downloadPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                String picPath = String.format("%s/%s.jpg",downloadPath.toString(),strcs);
                // The scaled bitmap, not the original file, is what gets saved and later uploaded.
                Bitmap bmp = BitmapUtil.getAutoZoomImage(this,uri);
                BitmapUtil.saveImage(picPath,bmp); //压缩保存图片
                arrpic.add(picPath);
                //显示图片
                MyShow.showgongdanpic(context,activity,gridpic,arrpic,intentupfile);
            }
        });
        //显示图片
        MyShow.showgongdanpic(context,activity,gridpic,arrpic,intentupfile);


        // 启动 列表选择
        this.intentcall = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            Intent data = result.getData();
            int resultCode = result.getResultCode();
            // -1 is the value of Activity.RESULT_OK. The type is taken only when the picker
            // returns a typename, and typeid falls back to 0 if that extra is missing.
            if(resultCode == -1) {
                //获取返回的数据
                Bundle bundle2 = data.getExtras();
                if(bundle2 != null) {
                    if (bundle2.getString("typename") != null) {
                        this.typeid = bundle2.getInt("typeid");
                        this.showtypetishi(this.typeid); //显示提示
                        this.showtypename(this.typeid); //显示类型
                    }
                }
            }
        });

        this.typename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The picker is told which JSON list to show and is tagged with the sign gongdan;
                // the typename and typeid it returns are read by intentcall.
                bundle.putString("jsonfile","gongdantype2.json");
                bundle.putString("title","选择反馈类型");
                bundle.putString("sign","gongdan");
                Intent intent = new Intent(context, TypeGongYong.class).putExtras(bundle);
                intentcall.launch(intent);
            }
        });

        this.note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the whole current text, so 12 characters shows 12/500. The counter is
                // display only, and nothing here cuts the text at 500.
                notenumber.setText(note.getText().length()+"/500");
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        this.mygongdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyGongDan.class);
                startActivity(intent);
            }
        });

        this.dofunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doupfile(); //执行上传
            }
        });


        //获取手机号和密码
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        // mobile is null when nothing is stored; setText(null) then leaves the phone field empty,
        // which fails the 11-character check until the user types a number.
        this.mobile = shared.getString("mobile",null);
        this.mima = MyFunction.getmima(shared);
        this.mobileuuid = shared.getString("mobileuuid",null);
        this.phone.setText(this.mobile); //显示手机号

        // 设置样式
        this.activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1)); // 上面通讯区域
        this.bg.setBackgroundColor(getColor(R.color.zhuse1));
        this.scroll.setBackground(CSS.getrnddrawable(this, this.getColor(R.color.bgjian),8, 8, 0, 0));
        this.dofunction.setBackground(CSS.getrnddrawable(this,this.getColor(R.color.zhuse1),5,5,5,5));
        TopTitle.css(this,this.title,false,1);
    }


    /**
     * 执行上传操作
     */
    private void  doupfile(){
        // Checks run in order and stop at the first failure with a toast; the lock flag comes
        // first, so taps before login or during an upload are ignored.
        if(!this.allowdoclick) return;
        // Compares the type label with the placeholder text 请选择 to detect that no type was chosen
        // yet.
        if(this.typename.getText().equals("请选择")){
            MyFunction.toast(this.context,"请选择反馈类型");
            return;
        }
        if(this.note.getText().length()<1){
            MyFunction.toast(this.context,"请输入内容");
            return;
        }
        if(this.name.getText().length()<1){
            MyFunction.toast(this.context,"请输入姓名");
            return;
        }

        // Only the length is checked: exactly 11 characters, whether or not they are digits.
        if(this.phone.getText().length()!=11){
            MyFunction.toast(this.context,"请正确输入手机号码");
            return;
        }

        // Locked before the worker starts; both network callbacks below set it back to true on the
        // UI thread.
        this.allowdoclick = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProgressMultipartRequestBody.Builder builder = new ProgressMultipartRequestBody.Builder();
                    builder.addProgressListener(new ProgressMultipartRequestBody.ProgressListener() {
                        @Override
                        public void onProgress(long progress, long max) {
                            // The percentage is truncated to two decimals: progress 1234 of max
                            // 5000 gives floor(2468)/100 = 24.68.
                            double percent = Math.floor((double)progress/max*10000)/100;
                            if(progress<max) {
                                dofunction.setText("上传进度："+percent+"%");
                            }else{
                                dofunction.setText("上传完成");
                            }
                        }
                    });
                    //创建表单对象
                    builder.setType(MultipartBody.FORM);
                    //表单中添加数据
                    builder.addFormDataPart("mobile", MyFunction.jiami(mobile));
                    builder.addFormDataPart("mima", MyFunction.jiami(mima));
                    builder.addFormDataPart("mobileuuid", MyFunction.jiami(mobileuuid));
                    builder.addFormDataPart("dofun", MyFunction.jiami("gongdanadd"));
                    builder.addFormDataPart("name", name.getText().toString());
                    builder.addFormDataPart("phone", phone.getText().toString());
                    builder.addFormDataPart("note", note.getText().toString());
                    builder.addFormDataPart("typeid", ""+typeid);
                    builder.addFormDataPart("ywid", ""+ywid);
                    builder.addFormDataPart("ywsign", ""+ywsign);
                    //遍历图片路径并添加到builder中
                    for (int i = 0; i < arrpic.size(); i++) {
                        File f = new File(arrpic.get(i));//本地文件路径
                        builder.addFormDataPart("file" + (i + 1), f.getName(), RequestBody.create(f, MediaType.parse("image/*")));
                    }

                    // Connect and read time out after 5 seconds, but writes get 180 seconds
                    // because the body can carry several pictures.
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(180, TimeUnit.SECONDS) // 上传数据 设置长一点吧
                            .build();
                    try {
                        ProgressMultipartRequestBody requestBody = builder.build();
                        Request request = new Request.Builder()
                                .post(requestBody)
                                .url("https://api.example/appservlet_war/servletgongdanadd")
                                .build();
                        // 执行异步
                        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        allowdoclick = true;
                                        MyFunction.toast(context, "服务器连接失败，请稍后再试");
                                    }
                                });
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read here on the OkHttp thread and passed through
                                // the shared strjson field, because only the UI runnable may touch
                                // the views.
                                strjson = response.body().string();
                                System.out.println(strjson); //打印返回值到日志中
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        allowdoclick = true;
                                        if(!MyFunction.isJson(strjson)){
                                            MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
                                            return;
                                        }

                                        // Gson parses into a plain HashMap, so the result value is
                                        // converted with MyFunction.jsontostring before the string
                                        // comparisons.
                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        strjson = null;
                                        result = MyFunction.jsontostring(jsonmap.get("result")); //返回值
                                        // 1 means success: it opens MyGongDan and closes this
                                        // screen. -1 shows the other-device warning and restarts
                                        // login through loginhandler. Any other value is shown as
                                        // a toast, and the button text is reset.
                                        if(result.equals("1")){
                                            //提交成功
                                            Intent intent = new Intent(context, MyGongDan.class);
                                            startActivity(intent);
                                            activity.finish();
                                        }else if(result.equals("-1")){
                                            MyFunction.toast(context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                            LoginCheck.login(GongDanAdd.this,loginhandler);
                                        }else{
                                            MyFunction.toast(context, result);
                                            dofunction.setText("确认提交");
                                        }
                                    }
                                });
                            }
                        });

                    }catch (Exception e){
                        // If building the request throws, the error is only printed and
                        // allowdoclick stays false, so submitting stays locked.
                        System.out.println(e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 显示类型名称
     */
    public void showtypename(final int typeid){
        // The type list is fetched only when no copy is cached, using a POST with an empty form
        // body. A failed fetch leaves the label unchanged and the cache null, so the next call
        // tries again.
        if(ChangLiang.gongdantypejson == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient httpClient = new OkHttpClient.Builder()
                                .connectTimeout(5, TimeUnit.SECONDS)
                                .readTimeout(5, TimeUnit.SECONDS)
                                .writeTimeout(5, TimeUnit.SECONDS)
                                .build();
                        FormBody formBody = new FormBody
                                .Builder()
                                .build();
                        Request request = new Request.Builder()
                                .url("https://api.example/appservlet_war/json/gongdantype2.json")
                                .post(formBody)
                                .build();
                        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Whatever body arrives is cached and reused by later lookups
                                // without any check. The lookup runs on the UI thread because it
                                // sets the label.
                                ChangLiang.gongdantypejson = response.body().string();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gettypename(typeid);
                                    }
                                });
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        }else{
            gettypename(typeid);
        }
    }

    /**
     * Walks gongdantype for the entry whose id, converted by MyFunction.jsontoint, equals typeid,
     * and shows that entry's name; with no match the label becomes empty. Gson builds nested
     * objects as LinkedTreeMap, which is why the casts are needed.
     */
    private void gettypename(int typeid){
        if (ChangLiang.gongdantypejson != null) {
            ArrayList<Object> gongdantype = new ArrayList<>();
            HashMap<String, Object> jsonmap = new Gson().fromJson(ChangLiang.gongdantypejson, HashMap.class);
            gongdantype = (ArrayList<Object>) jsonmap.get("gongdantype");
            String name = "";
            for(int i=0;i<gongdantype.size();i++){
                if(MyFunction.jsontoint(((LinkedTreeMap<String, Object>)gongdantype.get(i)).get("id"))==typeid){
                    name = ((LinkedTreeMap<String, Object>)gongdantype.get(i)).get("name").toString();
                    break;
                }
            }
            typename.setText(name);
        }
    }


    /**
     * 显示提示文字
     */
    public void showtypetishi(final int typeid){
        // Same fetch-or-reuse logic as showtypename. When both run before the cache fills, two
        // requests go out and each one writes the shared ChangLiang.gongdantypejson.
        if(ChangLiang.gongdantypejson == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient httpClient = new OkHttpClient.Builder()
                                .connectTimeout(5, TimeUnit.SECONDS)
                                .readTimeout(5, TimeUnit.SECONDS)
                                .writeTimeout(5, TimeUnit.SECONDS)
                                .build();
                        FormBody formBody = new FormBody
                                .Builder()
                                .build();
                        Request request = new Request.Builder()
                                .url("https://api.example/appservlet_war/json/gongdantype2.json")
                                .post(formBody)
                                .build();
                        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                ChangLiang.gongdantypejson = response.body().string();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gettypetishi(typeid);
                                    }
                                });
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        }else{
            gettypetishi(typeid);
        }
    }

    /**
     * Same lookup as gettypename but reads tishinote instead. An empty tip, including the case
     * where no id matches, hides the tip view; otherwise the view is shown with the text.
     */
    private void gettypetishi(int typeid){
        if (ChangLiang.gongdantypejson != null) {
            ArrayList<Object> gongdantype = new ArrayList<>();
            HashMap<String, Object> jsonmap = new Gson().fromJson(ChangLiang.gongdantypejson, HashMap.class);
            gongdantype = (ArrayList<Object>) jsonmap.get("gongdantype");
            String note = "";
            for(int i=0;i<gongdantype.size();i++){
                if(MyFunction.jsontoint(((LinkedTreeMap<String, Object>)gongdantype.get(i)).get("id"))==typeid){
                    note = ((LinkedTreeMap<String, Object>)gongdantype.get(i)).get("tishinote").toString();
                    break;
                }
            }
            if(note!=null && note.length()>0){
                tishinote.setText(note);
                tishinote.setVisibility(View.VISIBLE);
            }else{
                tishinote.setVisibility(View.GONE);
            }
        }
    }
}
