/*
 * Shows a form for creating or editing one matchmaking profile, and keeps its photo grid in step
 * with the server. When the login check reports success, inigetpara loads the account state and,
 * in edit mode, the saved record. Selector screens report their choices back through intentcall
 * into the str fields. doadd or doedit then checks the fields and posts them as a multipart form.
 * The id field picks the mode: 0 means a new record whose photos are local files sent with the
 * form. Any other id means an existing record whose photos are uploaded, deleted and reordered one
 * request at a time, all against the same servlet.
 */
package galvivel.sadouyou.com.galvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import galvivel.sadouyou.com.Pictureshow;
import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.BitmapUtil;
import galvivel.sadouyou.com.classfunction.LoginCheck;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.classfunction.MyMap;
import galvivel.sadouyou.com.classfunction.ProgressMultipartRequestBody;
import galvivel.sadouyou.com.classfunction.Utils;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;
import galvivel.sadouyou.com.type.TypeGongYong;

/**
 * All network work runs on a fresh Thread plus an OkHttp async call, and every reply is handled
 * back on the UI thread through runOnUiThread. Because of that, the shared fields strjson,
 * jsonmap, result, allowdoclick and arrpic1 are only read and written on the main thread once a
 * reply arrives. The photo list arrpic1 and the grid gridpic1 must always be redrawn together
 * through showdianpic, because the click handlers find a picture by matching view ids to list
 * positions.
 */
public class GalviVelAdd extends AppCompatActivity {

    private Context context;
    private Activity activity;
    private LinearLayout bg;
    private ScrollView scroll;
    private GridLayout gridpic1;
    private TextView notenumber;
    private TextView notenumber2;
    private EditText note;
    private EditText note2;
    private EditText uname;
    private EditText phone;
    private EditText weixin;
    private LinearLayout laysex;
    private TextView sex;
    private LinearLayout layhunyan;
    private TextView hunyan;
    private LinearLayout layxueli;
    private TextView xueli;
    private LinearLayout laylianxiren;
    private TextView lianxiren;
    private TextView lianlin;
    private TextView gongzi;
    private TextView shengao;
    private TextView tizhong;
    private EditText huji;
    private EditText juzhu;
    private TextView fangzi;
    private TextView chezi;
    private TextView zhiye;
    private TextView dofunction;

    private SharedPreferences shared;
    private String strxueli = "";     //学历
    private String strsex = "";       //性别
    private String strlianxiren = ""; //联系人
    private String strhunyan = "";    //婚姻

    private double qqnum = 0;
    private int dnum = 0;
    private double price2 = 0;
    private double fubuxiangqinzhiya = 0;

    /**
     * Filled from the device location in onCreate, and in edit mode replaced by the coordinates
     * saved with the record. Both are sent as plain text parts with every add or edit; if the
     * lookup fails they stay 0 and 0 is what gets sent.
     */
    private double lon = 0;
    private double lat = 0;

    private String strlianlin = ""; //出生年份
    private String strgongzi = ""; //年收入
    private String strshengao = ""; //身高
    private String strtizhong = ""; //体重
    private String strfangzi = ""; //是否有房
    private String strchezi = ""; //是否有车
    private String strzhiye = ""; //工作单位

    /**
     * Shared by every selector row. Each launch puts a distinct "sign" in the extras, and the
     * result handler uses the "sign" in the returned bundle to decide which label and str field to
     * update.
     */
    private ActivityResultLauncher<Intent> intentcall = null;

    /**
     * Receives the outcome of LoginCheck.check and LoginCheck.login. what 1 starts inigetpara, so
     * the form loads only after login succeeds. what 0 closes the screen. Any other value is
     * ignored. It is bound to the main looper, so inigetpara is always started from the UI thread.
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
     * 0 means a new record and anything else is the server id of the record being edited. It is
     * set once from the launching intent and never changed, so every later branch on id == 0 sees
     * the same mode for the whole life of the screen.
     */
    private long id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiang_qin_add);
        context = this;
        activity = this;

        bg = findViewById(R.id.bg);
        scroll = findViewById(R.id.scroll);

        gridpic1 = findViewById(R.id.gridpic1);
        notenumber = findViewById(R.id.notenumber);
        notenumber2 = findViewById(R.id.notenumber2);
        note = findViewById(R.id.note);
        note2 = findViewById(R.id.note2);
        uname = findViewById(R.id.uname);
        phone = findViewById(R.id.phone);
        weixin = findViewById(R.id.weixin);

        laylianxiren = findViewById(R.id.laylianxiren);
        lianxiren = findViewById(R.id.lianxiren);

        lianlin = findViewById(R.id.lianlin);
        gongzi = findViewById(R.id.gongzi);
        shengao = findViewById(R.id.shengao);
        tizhong = findViewById(R.id.tizhong);
        huji = findViewById(R.id.huji);
        juzhu = findViewById(R.id.juzhu);
        fangzi = findViewById(R.id.fangzi);
        chezi = findViewById(R.id.chezi);
        zhiye = findViewById(R.id.zhiye);

        dofunction = findViewById(R.id.dofunction);

        layhunyan = findViewById(R.id.layhunyan);
        hunyan = findViewById(R.id.hunyan);

        laysex = findViewById(R.id.laysex);
        sex = findViewById(R.id.sex);

        layxueli = findViewById(R.id.layxueli);
        xueli = findViewById(R.id.xueli);


        // A missing "id" extra, or no extras at all, leaves id at 0 and opens the screen in add
        // mode.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getLong("id", 0);
        }

        // The fields below are still unset at this point. inigetpara posts mobile, mima and
        // mobileuuid, so they must be loaded before the handler's what 1 message is processed.
        LoginCheck.check(activity, loginhandler);


        //读取手机号和密码
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        // Each request is built from these three values. doedit, dodelpic, doaddpic and doswappic
        // read them again from the same "memberdata" preferences before sending, so a new login
        // saved there is used by later requests.
        mobile = shared.getString("mobile", null);
        mima = MyFunction.getmima(shared);
        mobileuuid = shared.getString("mobileuuid", null);

        //获取经纬度
        try {
            // MyMap.getlatlon's array is read as latitude first, then longitude. Any exception,
            // including a too-short array, is swallowed and leaves both at 0.
            double[] arr = MyMap.getlatlon(context);
            lat = arr[0];
            lon = arr[1];
        } catch (Exception e) {
        }

        //选择图片
        intentupfile1 = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Handles the system picker launched from the add tile. On RESULT_OK the
                    // picked URI is scaled with BitmapUtil.getAutoZoomImage and saved as a JPEG
                    // under the app's external downloads directory. Only that saved path is used
                    // afterwards.
                    Intent intent = result.getData();
                    switch (result.getResultCode()) {
                        case Activity.RESULT_OK:
                            //回调
                            //Intent中包含了文件uri信息
                            //可以通过ContentResolver转换为bitmap获取到图片

                            Uri url = intent.getData();

                            ////获取图片的编码  ,即原图文件名
                            final String headCode = url.toString().substring(url.toString().lastIndexOf("/") + 1);
                            // The file name comes from the URI's last path segment. For example, a
                            // URI ending in "/media/42" gives "42", so the copy is saved as
                            // "<downloads dir>/42.jpg". Picking the same item twice writes to the
                            // same path.
                            final String headPath = String.format("%s/%s.jpg", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(), headCode);
                            BitmapUtil.saveImage(headPath, BitmapUtil.getAutoZoomImage(GalviVelAdd.this, url));

                            // In add mode the path is only kept locally and goes up with the whole
                            // form in doadd. In edit mode it is uploaded straight away by
                            // doaddpic, and the grid is redrawn from the server's reply rather
                            // than from this path.
                            if (id == 0) {
                                arrpic1.add(headPath);
                                showdianpic(context, activity, gridpic1, arrpic1, intentupfile1, maxpic1);
                            } else {
                                doaddpic(1, headPath);
                            }


                            break;
                        case Activity.RESULT_CANCELED:
                            //取消回调
                            break;
                    }

                });
        // Draws the empty grid at once, so the add tile shows before inigetpara answers. It uses
        // the default maxpic1 of 8 until a later redraw picks up the server's limit.
        showdianpic(context, activity, gridpic1, arrpic1, intentupfile1, maxpic1);

        //修改信息回调
        intentcall = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The returned extras must carry the same "sign" that was sent, plus "typename".
                // For each sign the matching label shows the value with its prefix or unit, and
                // the str field keeps the bare value that is later validated and posted.
                Intent intent = result.getData();
                switch (result.getResultCode()) {
                    case Activity.RESULT_OK:
                        //回调
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            // The checks are independent ifs, so an unknown sign changes nothing.
                            // Because of the "" + prefix, a missing "typename" would be stored as
                            // the text "null", which is long enough to pass the length checks in
                            // doadd and doedit.
                            if (bundle.getString("sign").equals("sex")) {
                                sex.setText("性别：" + bundle.getString("typename"));
                                strsex = "" + bundle.getString("typename");
                            }
                            if (bundle.getString("sign").equals("hunyan")) {
                                hunyan.setText("婚姻状态：" + bundle.getString("typename"));
                                strhunyan = "" + bundle.getString("typename");
                            }
                            if (bundle.getString("sign").equals("lianlin")) {
                                // The year label adds a year suffix, while strlianlin keeps only
                                // the bare value. For example, a typename of "1990" shows as 1990
                                // followed by the suffix, and "1990" is what gets posted.
                                lianlin.setText("出生年份：" + bundle.getString("typename") + "年");
                                strlianlin = "" + bundle.getString("typename");
                            }
                            if (bundle.getString("sign").equals("xueli")) {
                                xueli.setText("我的学历：" + bundle.getString("typename") );
                                strxueli= "" + bundle.getString("typename");
                            }
                            if (bundle.getString("sign").equals("gongzi")) {
                                gongzi.setText("年收入：" + bundle.getString("typename") );
                                strgongzi= "" + bundle.getString("typename");
                            }
                            if (bundle.getString("sign").equals("shengao")) {
                                shengao.setText("我的身高：" + bundle.getString("typename") + "CM" );
                                strshengao= "" + bundle.getString("typename");
                            }
                            if (bundle.getString("sign").equals("tizhong")) {
                                tizhong.setText("我的体重：" + bundle.getString("typename") + "KG" );
                                strtizhong= "" + bundle.getString("typename");
                            }
                            if (bundle.getString("sign").equals("zhiye")) {
                                zhiye.setText("工作单位：" + bundle.getString("typename") );
                                strzhiye= "" + bundle.getString("typename");
                            }
                            if (bundle.getString("sign").equals("fangzi")) {
                                fangzi.setText("是否有房：" + bundle.getString("typename") );
                                strfangzi= "" + bundle.getString("typename");
                            }
                            if (bundle.getString("sign").equals("chezi")) {
                                chezi.setText("是否有车：" + bundle.getString("typename") );
                                strchezi= "" + bundle.getString("typename");
                            }
                            if (bundle.getString("sign").equals("lianxiren")) {
                                lianxiren.setText("联 系 人：" + bundle.getString("typename") );
                                strlianxiren= "" + bundle.getString("typename");
                            }
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        //取消回调
                        break;
                }

            });

        //性别
        laysex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selector launch sends the option file, a title, the sign that routes the
                // answer back, and "seltext", which is the current value (empty until something
                // has been chosen) so the selector can show it.
                Bundle newbundle = new Bundle();
                newbundle.putString("jsonfile", "type_sex.json");
                newbundle.putString("title", "设置性别");
                newbundle.putString("sign", "sex");
                newbundle.putString("seltext", strsex);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });

        //婚姻状态
        layhunyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle newbundle = new Bundle();
                newbundle.putString("jsonfile", "type_hunyan.json");
                newbundle.putString("title", "设置婚姻");
                newbundle.putString("sign", "hunyan");
                newbundle.putString("seltext", strhunyan);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });

        //出生年份
        lianlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle newbundle = new Bundle();
                // The birth-year selector is the only one launched with "iniyear" and no
                // "jsonfile", so its list of choices comes from that flag rather than from an
                // option file.
                newbundle.putString("iniyear", "yes");
                newbundle.putString("title", "出生年份");
                newbundle.putString("sign", "lianlin");
                newbundle.putString("seltext", strlianlin);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });

        //学历
        layxueli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle newbundle = new Bundle();
                newbundle.putString("jsonfile", "type_xueli.json");
                newbundle.putString("title", "设置学历");
                newbundle.putString("sign", "xueli");
                newbundle.putString("seltext", strxueli);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });

        //年收入
        gongzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle newbundle = new Bundle();
                newbundle.putString("jsonfile", "type_shouru.json");
                newbundle.putString("title", "设置年收入");
                // Only the income, work unit, house and car selectors set "iswritesign". The other
                // selectors are launched without it.
                newbundle.putBoolean("iswritesign", true);
                newbundle.putString("sign", "gongzi");
                newbundle.putString("seltext", strgongzi);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });

        //身高
        shengao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle newbundle = new Bundle();
                newbundle.putString("jsonfile", "type_shengao.json");
                newbundle.putString("title", "设置身高(CM)");
                newbundle.putString("sign", "shengao");
                newbundle.putString("seltext", strshengao);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });

        //体重
        tizhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle newbundle = new Bundle();
                newbundle.putString("jsonfile", "type_tizhong.json");
                newbundle.putString("title", "设置体重(KG)");
                newbundle.putString("sign", "tizhong");
                newbundle.putString("seltext", strtizhong);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });


        //工作单位
        zhiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle newbundle = new Bundle();
                newbundle.putString("jsonfile", "type_gongzuo.json");
                newbundle.putString("title", "设置工作单位");
                newbundle.putString("sign", "zhiye");
                newbundle.putBoolean("iswritesign", true);
                newbundle.putString("seltext", strzhiye);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });

        //是否有房
        fangzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle newbundle = new Bundle();
                newbundle.putString("jsonfile", "type_fangzi.json");
                newbundle.putString("title", "设置是否有房");
                newbundle.putString("sign", "fangzi");
                newbundle.putBoolean("iswritesign", true);
                newbundle.putString("seltext", strfangzi);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });

        //是否有车
        chezi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle newbundle = new Bundle();
                newbundle.putString("jsonfile", "type_chezi.json");
                newbundle.putString("title", "设置是否有车");
                newbundle.putString("sign", "chezi");
                newbundle.putBoolean("iswritesign", true);
                newbundle.putString("seltext", strchezi);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });

        //联系人
        lianxiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle newbundle = new Bundle();
                newbundle.putString("jsonfile", "type_lianxiren.json");
                newbundle.putString("title", "设置联系人");
                newbundle.putString("sign", "lianxiren");
                newbundle.putString("seltext", strlianxiren);

                Intent intent = new Intent(context, TypeGongYong.class).putExtras(newbundle);
                intentcall.launch(intent);
            }
        });

        //主人寄语
        note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Updates the counter on each change from the field's full current length. For
                // example, 37 characters shows "37/500". The counter reflects the length and
                // nothing here trims the text.
                notenumber.setText(note.getText().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //朋友寄语
        note2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                notenumber2.setText(note2.getText().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        dofunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button either creates or updates, depending on the mode fixed in
                // onCreate from the launching intent.
                if (id == 0) {
                    doadd();
                } else {
                    doedit();
                }
            }
        });


        /////////////////////////////////////////////////////////////////////////////////////////
        //修改窗口颜色
        activity.getWindow().setStatusBarColor(this.getColor(R.color.zhuse1));
        // The status bar, outer background and submit button share the zhuse1 color. The scroll
        // area gets a white drawable from CSS.getrnddrawable.
        bg.setBackgroundColor(this.getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(this, Color.parseColor("#ffffff"), 3, 3, 0, 0));

        dofunction.setBackground(CSS.getrnddrawable(this, this.getColor(R.color.zhuse1), 5, 5, 5, 5));

        // The hint for the self-introduction is set only for a new record. In edit mode the field
        // is filled with the saved text by inigetpara.
        if (id == 0) {
            TopTitle.css(this, "发布相亲资料", false, 1);
            note.setHint("可以详细介绍一下自己的工作、家庭情况、兴趣爱好等");
        } else {
            TopTitle.css(this, "编辑相亲资料", false, 1);
        }

    }


    //提交
    private void doadd() {
        // dongjie is filled by inigetpara. Before that reply it is still 0, so this check does not
        // block anything until the parameters have arrived.
        if (dongjie == 2) {
            MyFunction.toast(context, "当前帐号已被禁止使用");
            return;
        }

        // The checks run in a fixed order and stop at the first gap, so the user sees one toast at
        // a time. Selector fields are checked through their str values, and typed fields through
        // the EditText length.
        if (strsex.length() < 1) {
            MyFunction.toast(context, "请设置性别");
            return;
        }

        if (strhunyan.length() < 1) {
            MyFunction.toast(context, "请设置婚姻");
            return;
        }

        if (strlianlin.length() < 1) {
            MyFunction.toast(context, "请设置出生年份");
            return;
        }

        if (strxueli.length() < 1) {
            MyFunction.toast(context, "请设置学历");
            return;
        }

        if (strgongzi.length() < 1) {
            MyFunction.toast(context, "请设置年收入");
            return;
        }

        if (strshengao.length() < 1) {
            MyFunction.toast(context, "请设置身高");
            return;
        }

        if (strtizhong.length() < 1) {
            MyFunction.toast(context, "请设置体重");
            return;
        }

        if (strzhiye.length() < 1) {
            MyFunction.toast(context, "请设置工作单位");
            return;
        }

        if (strfangzi.length() < 1) {
            MyFunction.toast(context, "请设置是否有房");
            return;
        }

        if (strchezi.length() < 1) {
            MyFunction.toast(context, "请设置是否有车");
            return;
        }

        if (huji.getText().length() < 1) {
            MyFunction.toast(context, "请输入户籍");
            return;
        }

        if (juzhu.getText().length() < 1) {
            MyFunction.toast(context, "请输入居住地");
            return;
        }

        if (strlianxiren.length() < 1) {
            MyFunction.toast(context, "请设置联系人");
            return;
        }

        if (uname.getText().length() < 1) {
            MyFunction.toast(context, "请输入您的称呼");
            return;
        }

        // Only fails when both are empty, so a phone number alone or a weixin id alone is enough.
        if (weixin.getText().length() < 1 && phone.getText().length() < 1) {
            MyFunction.toast(context, "联系方式：电话或微信号至少要填写1项");
            return;
        }

        // allowdoclick starts false and only becomes true after inigetpara answers, so taps before
        // that are dropped without a toast. Clearing it here blocks a second submit until this
        // request's callback sets it true again.
        if (!allowdoclick) return;
        allowdoclick = false;
        // The form is built off the UI thread. EditText values are read from this thread while the
        // body is assembled.
        new Thread(new Runnable() {
            public void run() {
                try {
                    final ProgressMultipartRequestBody.Builder builder = new ProgressMultipartRequestBody.Builder();
                    builder.addProgressListener(new ProgressMultipartRequestBody.ProgressListener() {
                        @Override
                        public void onProgress(long bytesWritten, long contentLength) {
                            // The fraction is cut, not rounded, to two decimals of a percent. For
                            // example, 12345 of 100000 bytes gives 0.12345, then 1234.5, floored
                            // to 1234, then 12.34, shown as "12.34%".
                            double progress01 = bytesWritten / (double) contentLength;
                            double progress02 = progress01 * 10000;
                            progress02 = Math.floor(progress02) / 100;
                            String str = progress02 + "%";
                            // While bytes remain the button shows the percentage. Once everything
                            // is written it switches to an upload-finished label, which stays
                            // until the reply changes it.
                            if (bytesWritten < contentLength) {
                                dofunction.setText("上传进度：" + str);
                            } else {
                                dofunction.setText("上传完成");
                            }
                        }
                    });

                    builder.setType(MultipartBody.FORM);
                    // The credentials and the "dofun" action go through MyFunction.jiami. The
                    // profile fields are sent as entered, and the "" + prefix just turns each
                    // value into a String.
                    builder.addFormDataPart("mobile", MyFunction.jiami(mobile));
                    builder.addFormDataPart("mima", MyFunction.jiami(mima));
                    builder.addFormDataPart("mobileuuid", MyFunction.jiami(mobileuuid));
                    builder.addFormDataPart("dofun", MyFunction.jiami("add"));
                    builder.addFormDataPart("uname", "" + uname.getText().toString());
                    builder.addFormDataPart("sex", "" + strsex);
                    builder.addFormDataPart("hunyan", "" + strhunyan);
                    builder.addFormDataPart("xueli", "" + strxueli);
                    builder.addFormDataPart("lianlin", "" + strlianlin);
                    builder.addFormDataPart("gongzi", "" + strgongzi);
                    builder.addFormDataPart("shengao", "" + strshengao);
                    builder.addFormDataPart("tizhong", "" + strtizhong);
                    builder.addFormDataPart("huji", "" + huji.getText().toString());
                    builder.addFormDataPart("juzhu", "" + juzhu.getText().toString());
                    builder.addFormDataPart("fangzi", "" + strfangzi);
                    builder.addFormDataPart("chezi", "" + strchezi);
                    builder.addFormDataPart("zhiye", "" + strzhiye);
                    builder.addFormDataPart("note", "" + note.getText().toString());
                    builder.addFormDataPart("lianxiren", "" + strlianxiren);
                    builder.addFormDataPart("phone", "" + phone.getText().toString());
                    builder.addFormDataPart("weixin", "" + weixin.getText().toString());
                    builder.addFormDataPart("note2", "" + note2.getText().toString());
                    // Doubles are sent in Java's default text form. The id sent here is always 0,
                    // because doadd runs only in add mode.
                    builder.addFormDataPart("lon", lon + "");
                    builder.addFormDataPart("lat", lat + "");
                    builder.addFormDataPart("id", id + "");


                    //添加图片内容
                    for (int j = 0; j < arrpic1.size(); j++) {
                        File file = new File(arrpic1.get(j));
                        String fileid = "file" + (j + 1);
                        builder.addFormDataPart(fileid, file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
                    }

                    // Connect and read get 5 seconds each. Writing gets 180 seconds because this
                    // body carries every picked image.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(180, TimeUnit.SECONDS)//设置写的超时时间
                            .build();

                    try {
                        ProgressMultipartRequestBody mRequestBody = builder.build();
                        // Add, edit, parameter loading and all photo actions post to the same
                        // servlet. The encrypted "dofun" part is what tells them apart.
                        Request request = new Request.Builder()
                                .post(mRequestBody)
                                .url(url + "servletxiangqinadd")
                                .build();
                        Call call = okHttpClient.newCall(request);
                        // enqueue returns at once and the callbacks run on OkHttp's threads. That
                        // is why every result path below hops to the UI thread before touching
                        // views or shared fields.
                        call.enqueue(new Callback() {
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
                                // The body is read to a String here, off the UI thread, and only
                                // that String is handed to the runnable.
                                final String strbody = response.body().string();
                                System.out.println(strbody);

                                //1=更新成功，-1=重新登陆
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        strjson = strbody; //本次回答：别的请求的回答改不了它
                                        allowdoclick = true;
                                        // A reply that is not JSON shows a generic error and
                                        // stops. allowdoclick has already been set back to true,
                                        // so the user can submit again.
                                        if (!MyFunction.isJson(strjson)) {
                                            MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
                                            return;
                                        }

                                        // Gson's untyped map keeps numbers as doubles. The
                                        // MyFunction.jsontostring and jsontoint helpers convert
                                        // the values before they are compared or shown.
                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        strjson = null;
                                        // Reply codes: "1" means success and "-1" means the
                                        // session was used on another device. Any other value is
                                        // shown to the user as text.
                                        result = MyFunction.jsontostring(jsonmap.get("result"));
                                        // On success the screen opens MyGalviVel and finishes, so
                                        // no result is returned to the caller in add mode.
                                        if (result.equals("1")) {
                                            //发布成功，跳转到我的相亲页面
                                            startActivity(new Intent(context, MyGalviVel.class));
                                            activity.finish();
                                        } else if (result.equals("-1")) {
                                            // Starts a fresh login with the same handler. A what 1
                                            // then reruns inigetpara, and a what 0 closes this
                                            // screen; the form would need to be submitted again.
                                            MyFunction.toast(context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                            LoginCheck.login(activity, loginhandler);
                                        } else {
                                            // The server's text is shown as the message, and the
                                            // button label goes back to the submit text it showed
                                            // before the upload progress replaced it.
                                            MyFunction.toast(context, result);
                                            dofunction.setText("确认提交");

                                        }
                                    }
                                });

                            }
                        });

                    } catch (Exception e) {
                        System.out.println(e);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    //修改页面
    private void doedit() {
        // Same checks and order as doadd, and the same form fields. It differs in sending "edit",
        // attaching no image parts, and returning to the caller on success instead of opening
        // another screen.
        if (dongjie == 2) {
            MyFunction.toast(context, "当前帐号已被禁止使用");
            return;
        }

        if (strsex.length() < 1) {
            MyFunction.toast(context, "请设置性别");
            return;
        }

        if (strhunyan.length() < 1) {
            MyFunction.toast(context, "请设置婚姻");
            return;
        }

        if (strlianlin.length() < 1) {
            MyFunction.toast(context, "请设置出生年份");
            return;
        }

        if (strxueli.length() < 1) {
            MyFunction.toast(context, "请设置学历");
            return;
        }

        if (strgongzi.length() < 1) {
            MyFunction.toast(context, "请设置年收入");
            return;
        }

        if (strshengao.length() < 1) {
            MyFunction.toast(context, "请设置身高");
            return;
        }

        if (strtizhong.length() < 1) {
            MyFunction.toast(context, "请设置体重");
            return;
        }

        if (strzhiye.length() < 1) {
            MyFunction.toast(context, "请设置工作单位");
            return;
        }

        if (strfangzi.length() < 1) {
            MyFunction.toast(context, "请设置是否有房");
            return;
        }

        if (strchezi.length() < 1) {
            MyFunction.toast(context, "请设置是否有车");
            return;
        }

        if (huji.getText().length() < 1) {
            MyFunction.toast(context, "请输入户籍");
            return;
        }

        if (juzhu.getText().length() < 1) {
            MyFunction.toast(context, "请输入居住地");
            return;
        }

        if (strlianxiren.length() < 1) {
            MyFunction.toast(context, "请设置联系人");
            return;
        }

        if (uname.getText().length() < 1) {
            MyFunction.toast(context, "请输入您的称呼");
            return;
        }

        if (weixin.getText().length() < 1 && phone.getText().length() < 1) {
            MyFunction.toast(context, "联系方式：电话或微信号至少要填写1项");
            return;
        }

        //读取手机号和密码
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        // Credentials are read again here, after validation and before the click gate, so a login
        // saved since onCreate is the one that gets sent.
        mobile = shared.getString("mobile", null);
        mima = MyFunction.getmima(shared);
        mobileuuid = shared.getString("mobileuuid", null);

        // The same gate as doadd, shared through allowdoclick. It also blocks while a photo
        // deletion started by dodelpic is still waiting for its reply.
        if (!allowdoclick) return;
        allowdoclick = false;
        new Thread(new Runnable() {
            public void run() {
                try {
                    final ProgressMultipartRequestBody.Builder builder = new ProgressMultipartRequestBody.Builder();
                    builder.addProgressListener(new ProgressMultipartRequestBody.ProgressListener() {
                        @Override
                        public void onProgress(long bytesWritten, long contentLength) {
                            double progress01 = bytesWritten / (double) contentLength;
                            double progress02 = progress01 * 10000;
                            progress02 = Math.floor(progress02) / 100;
                            String str = progress02 + "%";
                        }
                    });

                    // No file parts are added. In edit mode photos are changed one at a time
                    // through doaddpic, dodelpic and doswappic, so the form only carries text
                    // fields.
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("mobile", MyFunction.jiami(mobile));
                    builder.addFormDataPart("mima", MyFunction.jiami(mima));
                    builder.addFormDataPart("mobileuuid", MyFunction.jiami(mobileuuid));
                    // Only the action differs from doadd's credentials. The id here is the edited
                    // record's non-zero id from the intent.
                    builder.addFormDataPart("dofun", MyFunction.jiami("edit"));
                    builder.addFormDataPart("uname", "" + uname.getText().toString());
                    builder.addFormDataPart("sex", "" + strsex);
                    builder.addFormDataPart("hunyan", "" + strhunyan);
                    builder.addFormDataPart("xueli", "" + strxueli);
                    builder.addFormDataPart("lianlin", "" + strlianlin);
                    builder.addFormDataPart("gongzi", "" + strgongzi);
                    builder.addFormDataPart("shengao", "" + strshengao);
                    builder.addFormDataPart("tizhong", "" + strtizhong);
                    builder.addFormDataPart("huji", "" + huji.getText().toString());
                    builder.addFormDataPart("juzhu", "" + juzhu.getText().toString());
                    builder.addFormDataPart("fangzi", "" + strfangzi);
                    builder.addFormDataPart("chezi", "" + strchezi);
                    builder.addFormDataPart("zhiye", "" + strzhiye);
                    builder.addFormDataPart("note", "" + note.getText().toString());
                    builder.addFormDataPart("lianxiren", "" + strlianxiren);
                    builder.addFormDataPart("phone", "" + phone.getText().toString());
                    builder.addFormDataPart("weixin", "" + weixin.getText().toString());
                    builder.addFormDataPart("note2", "" + note2.getText().toString());
                    builder.addFormDataPart("lon", lon + "");
                    builder.addFormDataPart("lat", lat + "");
                    builder.addFormDataPart("id", id + "");


                    // A write timeout of 5 seconds is used here, compared with doadd's 180,
                    // because this body has only text parts.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
                            .build();

                    try {
                        ProgressMultipartRequestBody mRequestBody = builder.build();
                        Request request = new Request.Builder()
                                .post(mRequestBody)
                                .url(url + "servletxiangqinadd")
                                .build();
                        Call call = okHttpClient.newCall(request);
                        call.enqueue(new Callback() {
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
                                final String strbody = response.body().string();
                                System.out.println(strbody);

                                //1=更新成功，-1=重新登陆
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        strjson = strbody; //本次回答：别的请求的回答改不了它
                                        allowdoclick = true;
                                        if (!MyFunction.isJson(strjson)) {
                                            MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
                                            return;
                                        }

                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        strjson = null;
                                        result = MyFunction.jsontostring(jsonmap.get("result"));
                                        if (result.equals("1")) {
                                            // The notice is raised before finish() is called,
                                            // followed by the result for the caller.
                                            MyFunction.dotishi(context, "提交成功", "等待审核通过后上线", "");

                                            //回到前页
                                            Bundle bundle = getIntent().getExtras();
                                            // Starts from the launching intent's extras so the
                                            // caller gets back its own keys, including "id", with
                                            // the updated values added on top.
                                            if (bundle == null) {
                                                bundle = new Bundle();
                                            }
                                            // The caller receives the saved name, the review state
                                            // as an int and the photo list string from this reply,
                                            // so it can refresh its own view without another
                                            // request.
                                            bundle.putString("uname", MyFunction.jsontostring(jsonmap.get("uname")));
                                            bundle.putInt("shenhe", MyFunction.jsontoint(jsonmap.get("shenhe")));
                                            bundle.putString("pic1", MyFunction.jsontostring(jsonmap.get("pic1")));


                                            // Only set on a "1" reply. Every other outcome leaves
                                            // the screen open, so the caller sees no result.
                                            setResult(RESULT_OK, new Intent().putExtras(bundle));
                                            activity.finish();

                                        } else if (result.equals("-1")) {
                                            MyFunction.toast(context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                            LoginCheck.login(activity, loginhandler);
                                        } else {
                                            MyFunction.toast(context, result);
                                            dofunction.setText("确认提交");

                                        }
                                    }
                                });

                            }
                        });

                    } catch (Exception e) {
                        System.out.println(e);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    //取初始化参数
    private void inigetpara() {
        // Runs after a successful login check or re-login. It posts "getpara" with the current id
        // and, on success, stores dongjie and maxpic1. In edit mode it also copies the saved
        // record into every field.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Set from the worker thread before the request goes out. Every reply path,
                    // including a non-JSON reply, sets it back to true. Only an exception thrown
                    // while the request is being built leaves it false.
                    allowdoclick = false;
                    //初始化系统参数，获取状态信息
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
                            .build();
                    // A plain form body is enough here because no files are sent. The id decides
                    // whether the server answers with a record or with just the account state.
                    RequestBody requestBody = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(mobile))
                            .add("mima", MyFunction.jiami(mima))
                            .add("mobileuuid", MyFunction.jiami(mobileuuid))
                            .add("dofun", MyFunction.jiami("getpara"))
                            .add("id", id + "")
                            .build();
                    Request request = new Request.Builder().url(url + "servletxiangqinadd").post(requestBody).build();
                    Call call = okHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                            System.out.println(e.toString());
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
                            //初始化系统参数，获取状态信息
                            final String strbody = response.body().string();
                            System.out.println(strbody);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strjson = strbody; //本次回答：别的请求的回答改不了它
                                    allowdoclick = true;
                                    if (!MyFunction.isJson(strjson)) {
                                        MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
                                        return;
                                    }

                                    jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                    strjson = null;
                                    result = MyFunction.jsontostring(jsonmap.get("result"));
                                    // Only a "1" reply fills anything. Any other reply, apart from
                                    // "-1", leaves the defaults in place and just shows the text.
                                    if (result.equals("1")) {
                                        //获取到详细数据

                                        dongjie = MyFunction.jsontoint(jsonmap.get("dongjie"));
                                        // Replaces the default of 8. showdianpic reads the limit
                                        // only when it is called, so the new limit takes effect on
                                        // the next redraw of the grid.
                                        maxpic1 = MyFunction.jsontoint(jsonmap.get("maxpic1"));

                                        // In edit mode every label and str field is set from the
                                        // record, so the checks in doedit pass without the user
                                        // reopening any selector. In add mode only the phone field
                                        // is prefilled, with the stored mobile.
                                        if (id != 0) {
                                            //填写个人信息
                                            note.setText(MyFunction.jsontostring(jsonmap.get("note")));

                                            // pic1 is a comma-separated list of stored names. For
                                            // example, "a.jpg,b.jpg" becomes two entries. An empty
                                            // string adds nothing and skips the redraw, so the
                                            // grid drawn in onCreate remains.
                                            if (MyFunction.jsontostring(jsonmap.get("pic1")).length() > 0) {
                                                arrpic1.addAll(Arrays.asList(MyFunction.jsontostring(jsonmap.get("pic1")).split(",")));
                                                showdianpic(context, activity, gridpic1, arrpic1, intentupfile1, maxpic1);
                                            }

                                            uname.setText(MyFunction.jsontostring(jsonmap.get("uname")));

                                            // The str field and the label are set together, the
                                            // same pairing as in the selector callback, so what is
                                            // shown is what is posted.
                                            strsex = MyFunction.jsontostring(jsonmap.get("sex"));
                                            sex.setText("性别：" + strsex);

                                            strhunyan = MyFunction.jsontostring(jsonmap.get("hunyan"));
                                            hunyan.setText("婚姻状态：" + strhunyan);

                                            strxueli = MyFunction.jsontostring(jsonmap.get("xueli"));
                                            xueli.setText("我的学历：" + strxueli);

                                            // Year, height and weight come back as numbers and are
                                            // turned into int text. For example, 170 gives "170"
                                            // rather than "170.0", matching the selector's bare
                                            // values.
                                            strlianlin = ""+MyFunction.jsontoint(jsonmap.get("year"));
                                            lianlin.setText("出生年份：" + strlianlin + "年");

                                            strgongzi = MyFunction.jsontostring(jsonmap.get("gongzi"));
                                            gongzi.setText("年收入：" + strgongzi);

                                            strshengao = ""+MyFunction.jsontoint(jsonmap.get("shengao"));
                                            shengao.setText("我的身高：" + strshengao + "CM");

                                            strtizhong = ""+MyFunction.jsontoint(jsonmap.get("tizhong"));
                                            tizhong.setText("我的体重：" + strtizhong + "KG");

                                            huji.setText(MyFunction.jsontostring(jsonmap.get("huji")));

                                            juzhu.setText(MyFunction.jsontostring(jsonmap.get("juzhu")));

                                            strfangzi = MyFunction.jsontostring(jsonmap.get("fangzi"));
                                            fangzi.setText("是否有房：" + strfangzi);

                                            strchezi = MyFunction.jsontostring(jsonmap.get("chezi"));
                                            chezi.setText("是否有车：" + strchezi);

                                            strzhiye = MyFunction.jsontostring(jsonmap.get("zhiye"));
                                            zhiye.setText("工作单位：" + strzhiye);

                                            strlianxiren = MyFunction.jsontostring(jsonmap.get("lianxiren"));
                                            lianxiren.setText("联 系 人：" + strlianxiren);

                                            // The reply calls the phone field "dianhua", while the
                                            // forms post it as "phone".
                                            phone.setText(MyFunction.jsontostring(jsonmap.get("dianhua")));
                                            weixin.setText(MyFunction.jsontostring(jsonmap.get("weixin")));
                                            note2.setText(MyFunction.jsontostring(jsonmap.get("note2")));

                                            //经纬度
                                            lat = MyFunction.xiaoshu(MyFunction.jsontodouble(jsonmap.get("lat")), 6);
                                            // The record's own coordinates replace the device
                                            // location read in onCreate, so an edit keeps the
                                            // saved position. Both pass through MyFunction.xiaoshu
                                            // with 6.
                                            lon = MyFunction.xiaoshu(MyFunction.jsontodouble(jsonmap.get("lon")), 6);

                                        } else {
                                            //手机号
                                            phone.setText(MyFunction.jsontostring(mobile));
                                        }

                                    } else if (result.equals("-1")) {
                                        // Same handling as in doadd. A successful re-login sends
                                        // what 1 again, which runs this method a second time and
                                        // refills the form.
                                        MyFunction.toast(context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                        LoginCheck.login(activity, loginhandler);
                                    } else {
                                        // The form stays at its defaults, and allowdoclick is
                                        // already true, so submitting is still possible.
                                        MyFunction.toast(context, result);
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

    }



    /**
     * The base address for every request. It is also the prefix for server image names shown in
     * the grid, joined with "imagexiangqin/".
     */
    private static final String url = "https://app.host.example/appservlet_war/";

    /**
     * Holds a reply only between its assignment and the Gson parse, after which it is cleared.
     * jsonmap and result keep the last parsed reply and are overwritten by the next one.
     */
    private String strjson = null;
    private String result = null;

    /**
     * The single gate shared by submit and photo deletion. It is false until inigetpara's reply
     * and false while doadd, doedit or dodelpic waits for a reply.
     */
    private boolean allowdoclick = false;
    private String mobile = null;
    private String mima = null;
    private int dongjie = 0; //帐号是否被冻结，2=被冻结

    private String mobileuuid;


    //图片参数 1-3组
    private HashMap<String, Object> jsonmap;
    /**
     * Upper bound on grid entries. The add tile is drawn only while the list is shorter. For
     * example, with 8 and eight pictures no add tile appears.
     */
    public int maxpic1 = 8;
    /**
     * In add mode it holds local file paths. In edit mode it holds server image names, rebuilt
     * from the "pic1" of each photo reply. Its order is the display order.
     */
    private ArrayList<String> arrpic1 = new ArrayList<String>();
    /**
     * Registered in onCreate before the first showdianpic call, which passes it to the add tile.
     * Every later redraw receives the same launcher.
     */
    private ActivityResultLauncher<Intent> intentupfile1;


    /**
     * Rebuilds the whole grid from the list on every call. Each tile holds the image at child 0,
     * delete at 1, and move left and right at 2 and 3; the move buttons exist only with two or
     * more entries. Every control in tile i gets id i, and the handlers find their tile by
     * scanning for that id. That only works because any change to the list is followed by a full
     * redraw.
     */
    public void showdianpic(Context context, Activity activity, GridLayout father, ArrayList<String> arrpic, ActivityResultLauncher<Intent> intentupfile, int maxnum) {
        // Clearing first keeps the child positions equal to list positions. Without it, stale
        // tiles would carry duplicate ids and the scans would match the wrong tile.
        father.removeAllViews();

        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Four tiles per row share the screen width minus 80 dp. For example, if Utils.dip2px
        // gives 240 px for 80 dp on a 1080 px wide screen, each tile is (1080 - 240) / 4 = 210 px
        // square.
        int width = (widthPixels - Utils.dip2px(context, 80)) / 4;

        for (int i = 0; i < arrpic.size(); i++) {
            //按照指定的宽度显示图片

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            // Each tile gets 5 dp on every side, so one row of four tiles uses 40 dp of margins
            // out of the 80 dp taken off the width.
            layoutParams.setMargins(Utils.dip2px(context, 5), Utils.dip2px(context, 5), Utils.dip2px(context, 5), Utils.dip2px(context, 5));

            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanpic));


            //显示图片
            ImageView imagehead = new ImageView(context);
            // The id is the list position at build time. The add tile's image never gets an id, so
            // it keeps View.NO_ID (-1) and can never match a position.
            imagehead.setId(i);
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(width, width);
            imagehead.setLayoutParams(param1);
            imagehead.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


            relativeLayout.addView(imagehead);

            // Add mode loads the local file through a file Uri, and edit mode loads the server
            // name under "imagexiangqin/". The same error drawable stands in while loading and
            // when loading fails.
            if (id == 0) {
                Uri uri = Uri.fromFile(new File(arrpic.get(i)));
                Glide.with(context).load(uri).placeholder(R.drawable.image_error).error(R.drawable.image_error).into(imagehead);
            } else {
                Glide.with(context).load(url + "imagexiangqin/" + arrpic.get(i)).placeholder(R.drawable.image_error).error(R.drawable.image_error).into(imagehead);
            }


            imagehead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View thisview) {
                    // Finds the tapped image's tile by id. The break stops at the first match,
                    // which always comes before the add tile at the end.
                    for (int j1 = 0; j1 < father.getChildCount(); j1++) {
                        RelativeLayout relative = (RelativeLayout) father.getChildAt(j1);
                        ImageView thisimage = (ImageView) relative.getChildAt(0);
                        if (thisimage.getId() == thisview.getId()) {
                            Intent intent = new Intent(context, Pictureshow.class);
                            Bundle bundle = new Bundle();
                            // Pictureshow receives the tapped entry and the whole list. Local
                            // paths are marked with sign "mobile", and server names with the
                            // "imagexiangqin" path.
                            if (id == 0) {
                                bundle.putString("sign", "mobile");
                                bundle.putString("url", arrpic.get(j1));
                                bundle.putStringArrayList("arrayurl", arrpic);
                            } else {
                                bundle.putString("path", "imagexiangqin");
                                bundle.putString("url", arrpic.get(j1));
                                bundle.putStringArrayList("arrayurl", arrpic);
                            }
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            break;
                        }
                    }
                }
            });

            //删除图片
            ImageView imageclose = new ImageView(context);
            // Shares the tile's id, and the delete scan reads child 1 of each tile to find it.
            imageclose.setId(i);
            imageclose.setImageResource(R.drawable.image_closeshixin);
            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(Utils.dip2px(context, 14), Utils.dip2px(context, 14));
            param2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            imageclose.setLayoutParams(param2);
            imageclose.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageclose.setAlpha(0.7f);
            imageclose.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanclose));
            relativeLayout.addView(imageclose);

            imageclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View thisview) {

                    // The scan reaches the add tile only if nothing matches earlier. Since every
                    // delete button's id is a valid position, a match is always found first.
                    for (int j1 = 0; j1 < father.getChildCount(); j1++) {
                        RelativeLayout relative = (RelativeLayout) father.getChildAt(j1);
                        ImageView thisimage = (ImageView) relative.getChildAt(1);

                        if (thisimage.getId() == thisview.getId()) {
                            // Local removal takes the view and the list entry out at the same
                            // index, then redraws so the ids are renumbered. For example, deleting
                            // position 1 of [a,b,c] leaves [a,c] with ids 0 and 1.
                            if (id == 0) {
                                //从本地列表移除

                                father.removeViewAt(j1);
                                arrpic.remove(j1);
                                showdianpic(context, activity, father, arrpic, intentupfile, maxnum);

                            } else {
                                // In edit mode nothing is removed here. dodelpic asks the server
                                // to delete the name, and the grid changes only when the reply
                                // brings back a new "pic1".
                                if (arrpic == arrpic1) {
                                    System.out.println("删除位置1图片" + arrpic.get(j1));
                                    dodelpic(1, arrpic.get(j1));
                                }
                            }
                            break;
                        }
                    }

                }
            });

            //重新排序 -》
            if (arrpic.size() > 1) {
                // Move buttons are added only for two or more pictures. This keeps children 2 and
                // 3 present in every picture tile the move scans read.
                ImageView imagemoveleft = new ImageView(context);
                imagemoveleft.setId(i);
                imagemoveleft.setImageResource(R.drawable.image_left);
                RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(Utils.dip2px(context, 13), Utils.dip2px(context, 13));
                param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                param3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                imagemoveleft.setLayoutParams(param3);
                imagemoveleft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imagemoveleft.setAlpha(0.3f);
                imagemoveleft.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanclose));
                relativeLayout.addView(imagemoveleft);

                imagemoveleft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View thisview) {

                        for (int j1 = 0; j1 < father.getChildCount(); j1++) {
                            RelativeLayout relative = (RelativeLayout) father.getChildAt(j1);
                            // Child 2 is this tile's move-left button, and it carries the same id
                            // as the tile's position.
                            ImageView thisimage = (ImageView) relative.getChildAt(2);
                            if (thisimage.getId() == thisview.getId()) {
                                // The first tile cannot move left. For example, tapping left on
                                // position 2 of [a,b,c] swaps it with position 1, giving [a,c,b].
                                if (j1 > 0 && arrpic.size() > 1) {
                                    if (id == 0) {
                                        //替换
                                        String tempstr = arrpic.get(j1);
                                        arrpic.set(j1, arrpic.get(j1 - 1));
                                        arrpic.set(j1 - 1, tempstr);
                                        showdianpic(context, activity, father, arrpic, intentupfile, maxnum);
                                    } else {
                                        //替换
                                        String tempstr = arrpic.get(j1);
                                        arrpic.set(j1, arrpic.get(j1 - 1));
                                        arrpic.set(j1 - 1, tempstr);
                                        if (arrpic == arrpic1) {
                                            // The list is reordered locally and redrawn right
                                            // away. The server receives the new order as
                                            // MyFunction.picnameswap's result, and doswappic's
                                            // reply does not change arrpic1.
                                            doswappic(1, MyFunction.picnameswap(arrpic));
                                        }
                                        showdianpic(context, activity, father, arrpic, intentupfile, maxnum);
                                    }
                                }
                                break;
                            }
                        }
                    }
                });


                ImageView imagemoveright = new ImageView(context);
                imagemoveright.setId(i);
                imagemoveright.setImageResource(R.drawable.image_right);
                RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(Utils.dip2px(context, 13), Utils.dip2px(context, 13));
                param4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                param4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                imagemoveright.setLayoutParams(param4);
                imagemoveright.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imagemoveright.setAlpha(0.3f);
                imagemoveright.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanclose));
                relativeLayout.addView(imagemoveright);

                imagemoveright.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View thisview) {

                        for (int j1 = 0; j1 < father.getChildCount(); j1++) {
                            RelativeLayout relative = (RelativeLayout) father.getChildAt(j1);
                            // Child 3 is the move-right button. It exists whenever child 2 does,
                            // because both are added under the same size check.
                            ImageView thisimage = (ImageView) relative.getChildAt(3);
                            if (thisimage.getId() == thisview.getId()) {
                                // The last tile cannot move right. For example, with three
                                // pictures only positions 0 and 1 swap with their right neighbour.
                                if (j1 < arrpic.size() - 1 && arrpic.size() > 1) {
                                    if (id == 0) {
                                        //替换
                                        String tempstr = arrpic.get(j1);
                                        arrpic.set(j1, arrpic.get(j1 + 1));
                                        arrpic.set(j1 + 1, tempstr);
                                        showdianpic(context, activity, father, arrpic, intentupfile, maxnum);
                                    } else {
                                        //替换
                                        String tempstr = arrpic.get(j1);
                                        arrpic.set(j1, arrpic.get(j1 + 1));
                                        arrpic.set(j1 + 1, tempstr);
                                        if (arrpic == arrpic1) {
                                            doswappic(1, MyFunction.picnameswap(arrpic));
                                        }
                                        showdianpic(context, activity, father, arrpic, intentupfile, maxnum);
                                    }
                                }
                                break;
                            }
                        }
                    }
                });

            }


            //重新加入
            father.addView(relativeLayout);
        }

        //加载新增加图片按钮
        if (arrpic == null || arrpic.size() < maxnum) {

            // The add tile is built like a picture tile, so it lines up in the grid. It is always
            // the last child, after every picture tile.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            layoutParams.setMargins(Utils.dip2px(context, 5), Utils.dip2px(context, 5), Utils.dip2px(context, 5), Utils.dip2px(context, 5));

            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanpic));

            //显示图片
            ImageView imagehead = new ImageView(context);
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(width, width);
            imagehead.setLayoutParams(param1);
            imagehead.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            relativeLayout.addView(imagehead);
            // Glide loads the plus-sign drawable. This tile gets no id and no delete or move
            // buttons.
            Glide.with(context).load(activity.getDrawable(R.drawable.image_filejia)).into(imagehead);

            //重新加入
            father.addView(relativeLayout);

            //添加新照片
            imagehead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View thisview) {
                    // Asks for a single image of any type. The choice comes back through
                    // intentupfile, which saves a copy and then either lists it locally or uploads
                    // it.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);//是否选择多个图片
                    intent.setType("image/*");//选择图片
                    intentupfile.launch(intent);
                }
            });
        }
    }


    //删除个人照片
    private void dodelpic(int picsign, String oldname) {

        // Used only in edit mode. picsign picks the photo group, and only group 1 is refreshed on
        // reply.
        if (dongjie == 2) {
            MyFunction.toast(context, "当前帐号已被禁止使用");
            return;
        }

        //读取手机号和密码
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        mobile = shared.getString("mobile", null);
        mima = MyFunction.getmima(shared);
        mobileuuid = shared.getString("mobileuuid", null);

        // Cleared without checking the gate first, so a delete can start while another request is
        // pending. It is set true again by either the failure or the reply.
        allowdoclick = false;
        new Thread(new Runnable() {
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
                            .build();

                    String dofun = "";
                    // Groups 1 to 3 map to their own actions. Any other picsign returns from the
                    // worker before anything is sent.
                    if (picsign == 1) {
                        dofun = "dodelpic1";
                    } else if (picsign == 2) {
                        dofun = "dodelpic2";
                    } else if (picsign == 3) {
                        dofun = "dodelpic3";
                    } else {
                        return;
                    }

                    // Sends the server name to delete. In this screen it is always taken from
                    // arrpic1.
                    RequestBody requestBody = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(mobile))
                            .add("mima", MyFunction.jiami(mima))
                            .add("mobileuuid", MyFunction.jiami(mobileuuid))
                            .add("dofun", MyFunction.jiami(dofun))
                            .add("id", id + "")
                            .add("picname", oldname)
                            .build();
                    Request request = new Request.Builder().url(url + "servletxiangqinadd").post(requestBody).build();
                    Call call = okHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println(e.toString());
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
                            final String strbody = response.body().string();
                            System.out.println(strbody);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strjson = strbody; //本次回答：别的请求的回答改不了它
                                    allowdoclick = true;
                                    if (!MyFunction.isJson(strjson)) {
                                        MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
                                        return;
                                    }

                                    jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                    strjson = null;
                                    result = MyFunction.jsontostring(jsonmap.get("result"));
                                    // On success arrpic1 is rebuilt from the "pic1" in the reply
                                    // instead of removing the entry locally. An empty "pic1"
                                    // leaves an empty grid with just the add tile.
                                    if (result.equals("1")) {
                                        //重新加载图片
                                        if (picsign == 1) {
                                            arrpic1.clear();
                                            if (MyFunction.jsontostring(jsonmap.get("pic1")).length() > 0) {
                                                arrpic1.addAll(Arrays.asList(MyFunction.jsontostring(jsonmap.get("pic1")).split(",")));
                                            }
                                            showdianpic(context, activity, gridpic1, arrpic1, intentupfile1, maxpic1);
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

    }


    //增加个人照片
    private void doaddpic(int picsign, String filepath) {

        // Uploads one picked image to an existing record. It does not check or clear allowdoclick,
        // so it can run while another request is pending.
        if (dongjie == 2) {
            MyFunction.toast(context, "当前帐号已被禁止使用");
            return;
        }

        //读取手机号和密码
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        mobile = shared.getString("mobile", null);
        mima = MyFunction.getmima(shared);
        mobileuuid = shared.getString("mobileuuid", null);

        // The file is attached from this worker thread. The path is the copy written by the picker
        // callback.
        new Thread(new Runnable() {
            public void run() {
                try {

                    final ProgressMultipartRequestBody.Builder builder = new ProgressMultipartRequestBody.Builder();
                    builder.addProgressListener(new ProgressMultipartRequestBody.ProgressListener() {
                        @Override
                        public void onProgress(long bytesWritten, long contentLength) {
                            double progress01 = bytesWritten / (double) contentLength;
                            double progress02 = progress01 * 10000;
                            progress02 = Math.floor(progress02) / 100;
                            String str = progress02 + "%";
                            // While the upload is running the submit button shows its percentage,
                            // using the same truncation as doadd. When done, the button goes back
                            // to the submit label.
                            if (bytesWritten < contentLength) {
                                dofunction.setText("上传进度：" + str);
                            } else {
                                dofunction.setText("确认提交");

                            }
                        }
                    });

                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("id", id + "");
                    builder.addFormDataPart("mobile", MyFunction.jiami(mobile));
                    builder.addFormDataPart("mima", MyFunction.jiami(mima));
                    builder.addFormDataPart("mobileuuid", MyFunction.jiami(mobileuuid));

                    // Group 1 to 3 pick the action. Any other picsign sends no "dofun" part at
                    // all.
                    if (picsign == 1) {
                        builder.addFormDataPart("dofun", MyFunction.jiami("doaddpic1"));
                    } else if (picsign == 2) {
                        builder.addFormDataPart("dofun", MyFunction.jiami("doaddpic2"));
                    } else if (picsign == 3) {
                        builder.addFormDataPart("dofun", MyFunction.jiami("doaddpic3"));
                    }

                    //添加文件内容
                    if (filepath != null) {
                        // A single part named "file1" carrying the saved copy. A null path sends
                        // the request with no file.
                        File file = new File(filepath);
                        builder.addFormDataPart("file1", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
                    }

                    // A write timeout of 30 seconds covers one image, compared with 180 seconds
                    // for doadd's full set of pictures.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
                            .build();

                    try {
                        ProgressMultipartRequestBody mRequestBody = builder.build();
                        Request request = new Request.Builder()
                                .post(mRequestBody)
                                .url(url + "servletxiangqinadd")
                                .build();
                        Call call = okHttpClient.newCall(request);
                        call.enqueue(new Callback() {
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
                                final String strbody = response.body().string();
                                System.out.println(strbody);

                                //1=更新成功，-1=重新登陆
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        strjson = strbody; //本次回答：别的请求的回答改不了它
                                        allowdoclick = true;
                                        if (!MyFunction.isJson(strjson)) {
                                            MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
                                            return;
                                        }

                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        strjson = null;
                                        result = MyFunction.jsontostring(jsonmap.get("result"));
                                        // As in dodelpic, the list comes from the reply's "pic1",
                                        // so the new name the server gave the picture replaces the
                                        // local path that was picked.
                                        if (result.equals("1")) {
                                            //添加成功
                                            if (picsign == 1) {
                                                arrpic1.clear();
                                                if (MyFunction.jsontostring(jsonmap.get("pic1")).length() > 0) {
                                                    arrpic1.addAll(Arrays.asList(MyFunction.jsontostring(jsonmap.get("pic1")).split(",")));
                                                }
                                                showdianpic(context, activity, gridpic1, arrpic1, intentupfile1, maxpic1);
                                            }


                                        } else if (result.equals("-1")) {
                                            MyFunction.toast(context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                            LoginCheck.login(activity, loginhandler);
                                        } else {
                                            MyFunction.toast(context, result);
                                        }
                                    }
                                });

                            }
                        });

                    } catch (Exception e) {
                        MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
                    }


                } catch (Exception e) {
                    MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
                }
            }
        }).start();

    }


    //交换图片位置
    private void doswappic(int picsign, String picname) {

        // Sends the already reordered list. Unlike the other requests, it leaves allowdoclick
        // alone in every path.
        if (dongjie == 2) {
            MyFunction.toast(context, "当前帐号已被禁止使用");
            return;
        }

        //读取手机号和密码
        shared = getSharedPreferences("memberdata", MODE_PRIVATE);
        mobile = shared.getString("mobile", null);
        mima = MyFunction.getmima(shared);
        mobileuuid = shared.getString("mobileuuid", null);

        //重新排序
        new Thread(new Runnable() {
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
                            .build();

                    // Same mapping as dodelpic. Any picsign outside 1 to 3 ends the worker before
                    // sending.
                    String dofun = "";
                    if (picsign == 1) {
                        dofun = "doswappic1";
                    } else if (picsign == 2) {
                        dofun = "doswappic2";
                    } else if (picsign == 3) {
                        dofun = "doswappic3";
                    } else {
                        return;
                    }


                    // "picname" carries the whole new order as built by MyFunction.picnameswap,
                    // not a single name.
                    RequestBody requestBody = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(mobile))
                            .add("mima", MyFunction.jiami(mima))
                            .add("mobileuuid", MyFunction.jiami(mobileuuid))
                            .add("dofun", MyFunction.jiami(dofun))
                            .add("id", id + "")
                            .add("picname", picname)
                            .build();
                    Request request = new Request.Builder().url(url + "servletxiangqinadd").post(requestBody).build();
                    Call call = okHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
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
                            final String strbody = response.body().string();
                            System.out.println(strbody);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strjson = strbody; //本次回答：别的请求的回答改不了它
                                    if (!MyFunction.isJson(strjson)) {
                                        MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
                                        return;
                                    }

                                    jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                    strjson = null;
                                    result = MyFunction.jsontostring(jsonmap.get("result"));
                                    // A "1" reply needs no work, because the grid was already
                                    // redrawn in the new order before the request went out.
                                    if (result.equals("1")) {
                                        //成功
                                    } else if (result.equals("-1")) {
                                        MyFunction.toast(context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                        LoginCheck.login(activity, loginhandler);
                                    } else {
                                        MyFunction.toast(context, result);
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

    }


}
