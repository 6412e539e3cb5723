/*
 * Shows a picker screen whose choices come either from a JSON file fetched by name from the server
 * or from a locally built list of years, and hands the chosen name back to the caller through
 * setResult. onCreate reads the launch extras, picks one of the two list sources, and shows a
 * free-text entry row only when iswritesign is true. Both sources fill alist and wrap it in
 * TypeGongYongAdapter, whose row click returns typename, sign and typeid, while the text button
 * returns only typename and sign. The sign extra is echoed back unchanged so the caller can tell
 * which request the result answers.
 */
package galvivel.sadouyou.com.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;

public class TypeGongYong extends AppCompatActivity {

    private Context context;
    private Activity activity;

    private LinearLayout bg;
    private LinearLayout scroll;
    private ListView listView;
    private TypeGongYongAdapter adapter;
    private EditText tname;
    private TextView dofunction;
    private LinearLayout writesign;

    private HashMap<String, Object> jsonmap;
    /**
     * Rows are maps with id, name and tishinote keys; the server path replaces this list wholesale
     * with its gongdantype array rather than adding to it.
     */
    private ArrayList<LinkedTreeMap<String, Object>> alist=new ArrayList<>();

    private String jsonfile;
    private String title="";
    private String sign="";
    private String seltext="";
    /**
     * Read from the extras with a false default, so the manual entry row stays hidden unless the
     * caller asks for it.
     */
    private boolean iswritesign=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_gong_yong);

        //当前控件的环境
        context=this;
        activity=this;

        bg=findViewById(R.id.bg);
        scroll=findViewById(R.id.scroll);
        listView = findViewById(R.id.listview);
        tname=findViewById(R.id.tname);
        dofunction=findViewById(R.id.dofunction);
        writesign=findViewById(R.id.writesign);


        //获得传递过来的值，json名称，分类的标题
        Bundle bundle=this.getIntent().getExtras();
        // Without extras no list is built and the list view stays empty, while the styling and
        // click setup below still run.
        if(bundle!=null){
            jsonfile=bundle.getString("jsonfile");
            title=bundle.getString("title");
            sign=bundle.getString("sign");
            seltext=bundle.getString("seltext");
            iswritesign=bundle.getBoolean("iswritesign",false);

            // jsonfile takes priority over iniyear: when both are given, only the server list is
            // loaded.
            if(jsonfile!=null){
                initypelist();
            }else if(bundle.getString("iniyear")!=null&&bundle.getString("iniyear").equals("yes")){
                iniarrayyear();
            }

        }

        if(iswritesign){
            writesign.setVisibility(View.VISIBLE);
        }else{
            writesign.setVisibility(View.GONE);
        }

        dofunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is refused with a toast and the screen stays open; whitespace-only
                // text is not empty and is returned as typed.
                if(tname.getText().toString().isEmpty()){
                    MyFunction.toast(context,"输入内容为空");
                }else{
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putString("typename",tname.getText().toString());
                    bundle.putString("sign",sign);
                    intent.putExtras(bundle);
                    // This result carries no typeid, unlike a row click, so a caller reading
                    // typeid gets nothing when the name was typed.
                    activity.setResult(RESULT_OK,intent);
                    activity.finish();
                }
            }
        });


        //修饰
        dofunction.setBackground(CSS.getrnddrawable(TypeGongYong.this,this.getColor(R.color.zhuse1),5,5,5,5));

        activity.getWindow().setStatusBarColor(this.getColor(R.color.zhuse1));
        bg.setBackgroundColor(this.getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(this,this.getColor(R.color.zhuse1bg),8,8,0,0));
        TopTitle.css(this,title,false,1);
    }

    private void iniarrayyear() {
        // 获取当前日期和时间
        Date currentTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);

        // The inclusive bound gives 61 rows with ids 1 to 61.
        for(int i=0;i<=60;i++){
            // 进行日期的加减操作
            LinkedTreeMap<String,Object> linkedTreeMap=new LinkedTreeMap<>();
            linkedTreeMap.put("id",i+1);
            // The subtraction runs before the string join, so a current year Y gives the name Y-16
            // for id 1 down to Y-76 for id 61.
            linkedTreeMap.put("name",calendar.get(Calendar.YEAR)-i-16+"");
            linkedTreeMap.put("tishinote","");
            alist.add(linkedTreeMap);
        }


        //生成列表
        adapter=new TypeGongYongAdapter(context,activity,alist,sign,seltext);
        listView.setAdapter(adapter);

    }


    /**
     * The request is enqueued from a worker thread and OkHttp runs the callbacks off the UI
     * thread, so both callbacks post to the UI thread before showing toasts or touching the list
     * view.
     */
    private void initypelist(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // 创建一个自定义配置的OkHttpClient
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)  // 连接超时时间
                            .readTimeout(5, TimeUnit.SECONDS)      // 读取超时时间
                            .writeTimeout(5, TimeUnit.SECONDS)     // 写入超时时间
                            .build();

                    //请求参数设置
                    FormBody requestBody=new FormBody.Builder().build();
                    //创建一个请求对象
                    Request request = new Request.Builder()
                            .url("https://app.example/appservlet_war/json/"+jsonfile)
                            .post(requestBody)
                            .build();
                    //发送请求获取响应
                    Call call=okHttpClient.newCall(request);
                    //处理响应
                    call.enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // 异常信息输出
                            System.out.println(e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyFunction.toast(context, "服务器连接失败，请稍后再试");
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            //取出响应字符串
                            final String strjson=response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!MyFunction.isJson(strjson)){
                                        MyFunction.toast(context,"系统出错，程序小哥正在加紧修复中");
                                    }else{

                                        Gson gson=new Gson();
                                        // With a raw HashMap target, Gson turns nested objects
                                        // into LinkedTreeMap and arrays into ArrayList, which is
                                        // what lets the cast below hold.
                                        jsonmap = gson.fromJson(strjson, HashMap.class);

                                        //问题类型，问题列表
                                        alist=(ArrayList<LinkedTreeMap<String,Object>>) jsonmap.get("gongdantype");

                                        //生成列表
                                        adapter=new TypeGongYongAdapter(context,activity,alist,sign,seltext);
                                        listView.setAdapter(adapter);
                                    }
                                }
                            });
                        }
                    });

                }catch(Exception ex){
                    // Only errors while building the client and request land here; failures of the
                    // call itself arrive in onFailure.
                    ex.printStackTrace();
                }
            }
        }).start();
    }


}
