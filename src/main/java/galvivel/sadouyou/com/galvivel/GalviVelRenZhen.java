/*
 * Shows one record's pictures in a grid and lets the user add, delete and reorder them. The record
 * is identified by the long id passed in the launching intent. After LoginCheck reports a
 * logged-in user through loginhandler, inigetpara fetches arrpic1 and maxpic1, and showdianpic
 * rebuilds gridpic1 as one tile per picture plus an add tile. A picked image is saved as a scaled
 * copy and uploaded by doaddpic, while the close and arrow icons call dodelpic and doswappic.
 * Every request posts the stored mobile, mima and mobileuuid values and a dofun action to one
 * servlet, and all replies are parsed on the UI thread through the shared strjson, jsonmap and
 * result fields.
 */
package galvivel.sadouyou.com.galvivel;

import static android.widget.ImageView.ScaleType.CENTER_INSIDE;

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
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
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
import galvivel.sadouyou.com.classfunction.ProgressMultipartRequestBody;
import galvivel.sadouyou.com.classfunction.Utils;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;

public class GalviVelRenZhen extends AppCompatActivity {
    /**
     * Both fields hold this activity; the anonymous listeners and network callbacks pass them to
     * Glide, toasts, LoginCheck and showdianpic.
     */
    private Context context;
    private Activity activity;
    private ActivityResultLauncher<Intent> intentcall = null;
    /**
     * Read from the memberdata preferences in onCreate and read again before each edit request;
     * every request sends them through MyFunction.jiami.
     */
    private String mobile,mima,mobileuuid;
    /**
     * Bottom button: clicking it closes the screen, and doaddpic writes upload progress into its
     * text.
     */
    private TextView dofunction;
    /**
     * Launcher for the image picker; the add tile drawn by showdianpic launches it, and its
     * callback in onCreate saves and uploads the chosen image.
     */
    private ActivityResultLauncher<Intent> intentupfile1;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread; LoginCheck.check and
     * LoginCheck.login report to it, and a what of 1 is the only path that starts a fetch of the
     * picture list.
     */
    private Handler loginhandler=new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {  //已经手机号码已经登陆了
                inigetpara();
            } else if (msg.what==0){  //未登陆或者已经退出登陆，或者已经换了手机号登陆了
                finish();
            }
        }
    };
    /**
     * Upper bound on pictures; showdianpic stops drawing the add tile once the list reaches it. It
     * starts at 8 and is replaced by the server's maxpic1 on a successful fetch.
     */
    public int maxpic1=8;
    private LinearLayout bg;
    private ScrollView scroll;
    /**
     * Grid that showdianpic fills with picture tiles and the add tile.
     */
    private GridLayout gridpic1;
    /**
     * Scratch fields shared by all four request replies; they are written and read only inside
     * runOnUiThread blocks, so one reply is parsed completely before the next one runs.
     */
    private String strjson = null, result = null;
    private HashMap<String, Object> jsonmap;
    private boolean allowdoclick = false;
    private SharedPreferences shared;
    /**
     * Record id from the launching intent; 0 keeps pictures as local paths, while any other value
     * sends every edit to the server.
     */
    private long id=0;
    /**
     * When id is 0 this holds absolute local file paths; otherwise it holds file names on the
     * server. showdianpic and the click handlers branch on the same test.
     */
    private ArrayList<String> arrpic1=new ArrayList<>() ;
    /**
     * Copied from the fetch reply; a value of 2 makes dodelpic, doaddpic and doswappic show a
     * toast and return before sending anything.
     */
    private int dongjie = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiang_qin_renzhen);
        context = this;
        activity = this;
        bg = findViewById(R.id.bg);
        scroll = findViewById(R.id.scroll);
        gridpic1 = findViewById(R.id.gridpic1);
        dofunction = findViewById(R.id.dofunction);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // getLong falls back to 0 when the extra is absent, which the next check treats the
            // same as a missing record.
            id=bundle.getLong("id",0);
        }
        if (id==0){
            finish();
        }
        // The picture list is not requested here; inigetpara runs only when LoginCheck posts what
        // 1 to loginhandler.
        LoginCheck.check(activity,loginhandler);
        shared = getSharedPreferences("memberdata", Context.MODE_PRIVATE);
        mobile = shared.getString("mobile", null);
        mima = MyFunction.getmima(shared);
        mobileuuid = shared.getString("mobileuuid", null);
        //选择默认图库中的图片
        intentupfile1= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    // Registered in onCreate because registerForActivityResult must be called
                    // before the activity is started; this callback runs on the UI thread when the
                    // picker returns.
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent intent=result.getData();
                        // Only a RESULT_OK return carries a picked image; cancelling leaves the
                        // list and grid as they were.
                        if (result.getResultCode()==RESULT_OK){
                            Uri uri =intent.getData();//获得的是临时文件的路径在content中位置
                            String strurl=uri.toString();
                            // The last path segment of the content URI names the copy; for
                            // example, a URI ending in /media/1234 gives 1234, saved as 1234.jpg
                            // in the app's download directory.
                            String picname=strurl.substring(strurl.lastIndexOf("/")+1);//从路径中获得文件完整名字不带目录
                            String url=String.format("%s/%s.jpg",context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(),picname);//创建自己的文件名存储到本应用的下载目录
                            //保存到应用自己的目录下，以便于压缩上传
                            BitmapUtil.saveImage(url,BitmapUtil.getAutoZoomImage(GalviVelRenZhen.this,uri));
                            // With no record the path is kept locally and the grid is redrawn at
                            // once; otherwise the file is uploaded and the grid is redrawn from
                            // the server's reply.
                            if (id==0){
                                arrpic1.add(url);
                                showdianpic(GalviVelRenZhen.this,activity,gridpic1,arrpic1,intentupfile1,maxpic1);
                            } else {
                                doaddpic(1, url);
                            }
                        }
                    }
                });

        // The first draw uses the empty list and the default limit, so only the add tile shows
        // until the fetch returns.
        showdianpic(GalviVelRenZhen.this,activity,gridpic1,arrpic1,intentupfile1,maxpic1);
        dofunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pictures are sent one by one as they are picked, deleted or moved, so this click
                // sends no request; it only shows the confirmation toast and closes.
                MyFunction.toast(GalviVelRenZhen.this.context,"上传完成，请等待审核");
                finish();
            }
        });
        // The status bar and page background share the zhuse1 color; the scroll area and the
        // button get rounded drawables from CSS.getrnddrawable.
        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1)); //获得并设置状态栏中的颜色
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(GalviVelRenZhen.this, Color.parseColor("#ffffff"), 3, 3, 0, 0));
        dofunction.setBackground(CSS.getrnddrawable(GalviVelRenZhen.this, GalviVelRenZhen.this.getColor(R.color.zhuse1), 5, 5, 5, 5));
        // The title bar is set up only for a nonzero id.
        if (id==0){
            finish();
        } else {
            TopTitle.css(GalviVelRenZhen.this, "资料真实性认证", false, 1);
        }
    }
    /**
     * Sends the getpara action for this id and loads dongjie, maxpic1 and the server's picture
     * names from the reply.
     */
    private void inigetpara() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                allowdoclick = false; //获得点击按钮后，就不允许进行重新连接了
                try {
                    // A new client is built for each request, with 5-second connect, read and
                    // write timeouts.
                    OkHttpClient okHttpClient=new OkHttpClient.Builder()
                            .connectTimeout(5L, TimeUnit.SECONDS)
                            .readTimeout(5,TimeUnit.SECONDS)
                            .writeTimeout(5,TimeUnit.SECONDS)
                            .build();
                    // The three account fields and the action go through MyFunction.jiami; id is
                    // sent as plain decimal text, so 42 becomes "42".
                    RequestBody requestBody = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(mobile))
                            .add("mima", MyFunction.jiami(mima))
                            .add("mobileuuid",MyFunction.jiami(mobileuuid))
                            .add("dofun",MyFunction.jiami("getpara"))
                            .add("id", id+"")
                            .build();
                    Request request=new Request.Builder().url("https://app.matchmaker.example/appservlet_war/servletxiangqinadd").post(requestBody).build();
                    // enqueue runs the call on OkHttp's own threads and calls back off the UI
                    // thread, so every view and field update below is posted with runOnUiThread.
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println(e.toString());
                            // A failed connection only shows a toast; arrpic1 and the grid keep
                            // their current content.
                            GalviVelRenZhen.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    allowdoclick = true;
                                    MyFunction.toast(GalviVelRenZhen.this.context, "服务器连接失败，请稍后再试");
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body can be read only once. It is read here, off the UI thread,
                            // and handed to the shared field on the UI thread, where it is parsed
                            // and cleared.
                            final String strbody = response.body().string();
                            System.out.println(strbody);
                            GalviVelRenZhen.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strjson = strbody; //本次回答：别的请求的回答改不了它
                                    allowdoclick = true;
                                    if (MyFunction.isJson(strjson)) {
                                        // Gson maps an untyped JSON object to a map whose numbers
                                        // are Double, so values are read through
                                        // MyFunction.jsontostring and jsontoint instead of direct
                                        // casts.
                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        strjson = null;
                                        result = MyFunction.jsontostring(jsonmap.get("result"));
                                        // A result of "1" means success and "-1" starts a
                                        // re-login; any other text is shown as a toast.
                                        if (result.equals("1")) {
                                            dongjie = MyFunction.jsontoint(jsonmap.get("dongjie"));
                                            // This replaces the default limit of 8. When pic2 is
                                            // empty the grid is not redrawn here, so the new limit
                                            // shows at the next showdianpic call.
                                            maxpic1 = MyFunction.jsontoint(jsonmap.get("maxpic1"));
                                            if (id!=0){
                                                if (MyFunction.jsontostring(jsonmap.get("pic2")).length() > 0) {
                                                    // pic2 is a comma-separated list of file names; for
                                                    // example, "a.jpg,b.jpg" adds two entries, which
                                                    // showdianpic later appends to the image folder URL.
                                                    arrpic1.addAll(Arrays.asList(MyFunction.jsontostring(jsonmap.get("pic2")).split(",")));
                                                    showdianpic(GalviVelRenZhen.this.context, GalviVelRenZhen.this.activity, gridpic1, arrpic1, intentupfile1, maxpic1);
                                                }
                                            }
                                        } else if (result.equals("-1")) {
                                            MyFunction.toast(GalviVelRenZhen.this.context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                            // LoginCheck.login reports to the same loginhandler,
                                            // so a what of 1 afterwards runs inigetpara again.
                                            LoginCheck.login(GalviVelRenZhen.this.activity, loginhandler);
                                        } else {
                                            MyFunction.toast(GalviVelRenZhen.this.context, result);
                                        }
                                    } else {
                                        // A reply that is not JSON shows the generic error toast
                                        // and changes nothing else.
                                        MyFunction.toast(GalviVelRenZhen.this.context, "系统出错，程序小哥正在加紧修复中");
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
     * Rebuilds father from scratch on every call: one tile per entry of arrpic, then an add tile
     * while the list is shorter than maxnum. Every handler that changes arrpic calls this again,
     * so after each redraw the tile positions and view ids equal the list indices.
     */
    public void showdianpic(Context context, Activity activity, GridLayout father, ArrayList<String> arrpic, ActivityResultLauncher<Intent> intentupfile,int maxnum) {
        father.removeAllViews();
        // Tile edge in pixels, four per row after an 80-dp allowance. For example, on a
        // 1080-pixel-wide screen where Utils.dip2px(context,80) returns 240, each tile is
        // (1080-240)/4 = 210 px.
        int txtsize = (context.getResources().getDisplayMetrics().widthPixels-Utils.dip2px(context,80))/4;
        for (int i = 0; i < arrpic.size(); i++) {
            RelativeLayout.LayoutParams llparam = new RelativeLayout.LayoutParams((int)txtsize, (int)txtsize);
            llparam.setMargins(Utils.dip2px(context,5), Utils.dip2px(context,5), Utils.dip2px(context,5), Utils.dip2px(context,5));
            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(llparam);
            layout.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanpic));
            ImageView imageView = new ImageView(context);
            // The picture, close, left and right views of tile i all get id i. The handlers pick
            // the view type by child index (0 picture, 1 close, 2 left, 3 right) and match ids to
            // find the tile's position.
            imageView.setId(i);
            imageView.setLayoutParams(new LinearLayout.LayoutParams((int) txtsize, (int) txtsize));
            imageView.setScaleType(CENTER_INSIDE);
            layout.addView(imageView);
            // The same id test as in the picker callback decides whether entries are local file
            // paths or server file names.
            if (id==0){    //手机本地的路径
                Uri uri=Uri.fromFile(new File(arrpic.get(i)));
                // Glide shows image_error both while loading and when the file cannot be read.
                Glide.with(context)
                        .load(uri)
                        .placeholder(R.drawable.image_error)
                        .error(R.drawable.image_error)
                        .into(imageView);
            } else {//  相亲服务器上的路径
                // Server entries are bare file names, so the image folder URL is prepended here;
                // the same names are what dodelpic and doswappic send back.
                Glide.with(context)
                        .load("https://app.matchmaker.example/appservlet_war/imagexiangqin/"+arrpic.get(i))
                        .placeholder(R.drawable.image_error)
                        .error(R.drawable.image_error)
                        .into(imageView);
            }
            // Clicking the picture opens Pictureshow for that entry.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scan finds the tile whose picture view has the clicked id, giving j, the
                    // position in arrpic.
                    for (int j = 0; j < father.getChildCount(); j++) {
                        RelativeLayout layout = (RelativeLayout) father.getChildAt(j);
                        ImageView txt = (ImageView) layout.getChildAt(0);
                        if (txt.getId() == v.getId()) {
                            Intent intent = new Intent(context, Pictureshow.class);    //启动一个新的activity并同时传输bundle
                            Bundle bundle = new Bundle();
                            if (id==0){  //使用手机本地的图片地址
                                bundle.putString("sign","mobile");
                                bundle.putString("url", arrpic.get(j));
                                // The whole list is passed along with the clicked entry, so the
                                // viewer receives every picture; the bundle keys differ between
                                // local paths and server names.
                                bundle.putStringArrayList("arrayurl", arrpic);
                            } else {
                                bundle.putString("path","imagexiangqin");
                                bundle.putString("url", arrpic.get(j));  //当点击某个图片后，传送的是其名称，因为剩下的图片其路径均相同
                                bundle.putStringArrayList("arrayurl", arrpic);
                            }
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            break;
                        }
                    }
                }
            });
            // Close icon, pinned to the tile's top right at 14 dp.
            ImageView imgclose = new ImageView(context);
            imgclose.setId(i);
            imgclose.setImageResource(R.drawable.image_closeshixin);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.dip2px(context, 14), Utils.dip2px(context, 14));
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            imgclose.setLayoutParams(lp);
            imgclose.setScaleType(CENTER_INSIDE);
            imgclose.setAlpha(0.7f);
            imgclose.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanclose));
            layout.addView(imgclose);
            // Clicking the close icon removes the picture locally or asks the server to delete it.
            imgclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < father.getChildCount(); j++) {
                        RelativeLayout layout = (RelativeLayout) father.getChildAt(j);
                        ImageView img = (ImageView) layout.getChildAt(1);
                        if (img.getId() == v.getId()) {
                            if (id==0){  //说明还未注册
                                // The view and the list entry are removed at the same index and
                                // the grid is redrawn, which renumbers the remaining tiles; for
                                // example, closing tile 1 of [a,b,c] leaves [a,c] with ids 0 and
                                // 1.
                                father.removeViewAt(j);
                                arrpic.remove(j);
                                showdianpic(context, activity, father, arrpic,intentupfile,maxnum);
                            } else {
                                // Reference equality limits server deletes to the arrpic1 list,
                                // sent with picsign 1; the grid changes only after dodelpic's
                                // reply.
                                if (arrpic==arrpic1){ //位置1的图片
                                    System.out.println("删除位置1图片"+arrpic.get(j));
                                    dodelpic(1,arrpic.get(j));
                                }
                            }
                            break;
                        }
                    }
                }
            });
            // Arrows appear only with two or more pictures, so child indexes 2 and 3 exist in
            // every tile whenever these handlers can run.
            if (arrpic.size()>1){ //只有大于一张时才显示箭头图标
                ImageView imgleft = new ImageView(context);
                imgleft.setId(i);
                imgleft.setImageResource(R.drawable.image_left);
                RelativeLayout.LayoutParams leftlp = new RelativeLayout.LayoutParams(Utils.dip2px(context, 13), Utils.dip2px(context, 13));
                leftlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                leftlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                imgleft.setLayoutParams(leftlp);
                imgleft.setScaleType(CENTER_INSIDE);
                imgleft.setAlpha(0.3f);
                imgleft.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanclose));
                layout.addView(imgleft);
                imgleft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < father.getChildCount(); j++) {
                            RelativeLayout layout = (RelativeLayout) father.getChildAt(j);
                            ImageView img = (ImageView) layout.getChildAt(2);
                            if (img.getId() == v.getId()) {
                                // The first tile has no left neighbour, so a click there does
                                // nothing; left on tile 2 of [a,b,c] gives [a,c,b].
                                if (j>0){
                                    if (arrpic.size()>1){
                                        if (id==0){ //说明是还未注册
                                            String temp = arrpic.get(j);
                                            arrpic.set(j,arrpic.get(j-1));
                                            arrpic.set(j-1,temp);
                                            showdianpic(context,activity,father,arrpic,intentupfile,maxnum);
                                        } else {
                                            // In server mode the swap is applied locally and drawn
                                            // at once, and the new order is sent through doswappic
                                            // without waiting for its reply.
                                            String temp = arrpic.get(j);
                                            arrpic.set(j,arrpic.get(j-1));
                                            arrpic.set(j-1,temp);
                                            if (arrpic==arrpic1){ //位置1的图片
                                                doswappic(1,MyFunction.picnameswap(arrpic));
                                            }
                                            showdianpic(context,activity,father,arrpic,intentupfile,maxnum);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                });
                ImageView imgright = new ImageView(context);
                imgright.setId(i);
                imgright.setImageResource(R.drawable.image_right);
                RelativeLayout.LayoutParams rightlp = new RelativeLayout.LayoutParams(Utils.dip2px(context, 13), Utils.dip2px(context, 13));
                rightlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                rightlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                imgright.setLayoutParams(rightlp);
                imgright.setScaleType(CENTER_INSIDE);
                imgright.setAlpha(0.3f);
                imgright.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanclose));
                layout.addView(imgright);
                imgright.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < father.getChildCount(); j++) {
                            RelativeLayout layout = (RelativeLayout) father.getChildAt(j);
                            ImageView img = (ImageView) layout.getChildAt(3);
                            if (img.getId() == v.getId()) {
                                // The last tile has no right neighbour; right on tile 0 of [a,b,c]
                                // gives [b,a,c].
                                if (j<arrpic.size()-1){
                                    if (arrpic.size()>1){
                                        if (id==0){ //说明是还未注册
                                            String temp = arrpic.get(j);
                                            arrpic.set(j,arrpic.get(j+1));
                                            arrpic.set(j+1,temp);
                                            showdianpic(context,activity,father,arrpic,intentupfile,maxnum);
                                        } else {
                                            String temp = arrpic.get(j);
                                            arrpic.set(j,arrpic.get(j+1));
                                            arrpic.set(j+1,temp);
                                            // Only the arrpic1 list is synced, sent as picsign 1
                                            // with the order built by MyFunction.picnameswap.
                                            if (arrpic==arrpic1){ //位置1的图片
                                                doswappic(1,MyFunction.picnameswap(arrpic));
                                            }
                                            showdianpic(context,activity,father,arrpic,intentupfile,maxnum);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                });
            }
            father.addView(layout);
        }
        // Once the list holds maxnum pictures no add tile is drawn; with a limit of 8, the eighth
        // picture removes it.
        if (arrpic==null||arrpic.size()<maxnum){
            RelativeLayout.LayoutParams llparam = new RelativeLayout.LayoutParams((int) txtsize, (int) txtsize);
            llparam.setMargins(Utils.dip2px(context,5),Utils.dip2px(context,5),Utils.dip2px(context,5),Utils.dip2px(context,5));
            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(llparam);
            layout.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanpic));
            ImageView imageView = new ImageView(context);
            // The add tile's view gets no id and is the last child, so the tile scans above reach
            // their match before it.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) txtsize, (int) txtsize));
            imageView.setScaleType(CENTER_INSIDE);
            layout.addView(imageView);
            Glide.with(context).load(activity.getDrawable(R.drawable.image_filejia)).into(imageView);
            father.addView(layout);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT); //开放图库操作
                    i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false); //只选择一张照片
                    i.setType("image/*");
                    intentupfile.launch(i);
                }
            });
        }
    }
    /**
     * Asks the server to delete picname from this record with the dodelpic2 action, then redraws
     * arrpic1 from the list the server returns. Only a "1" result changes the list; other results
     * leave the list and grid unchanged, and a reply that is not JSON shows the generic error
     * toast.
     */
    private void dodelpic(int picsign,String picname) {
        if (dongjie==2){
            MyFunction.toast(context,"当前帐号已被禁止使用");
            return;
        }
        // Values are read again from memberdata on each call rather than taken from onCreate.
        shared =getSharedPreferences("memberdata", Context.MODE_PRIVATE);
        mobile=shared.getString("mobile",null);
        mima=MyFunction.getmima(shared);
        mobileuuid=shared.getString("mobileuuid",null);
        allowdoclick =false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient=new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5,TimeUnit.SECONDS)
                            .writeTimeout(5,TimeUnit.SECONDS)
                            .build();
                    RequestBody requestBody = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(mobile))
                            .add("mima", MyFunction.jiami(mima))
                            .add("mobileuuid",MyFunction.jiami(mobileuuid))
                            .add("dofun",MyFunction.jiami("dodelpic2"))
                            .add("id",id+"")
                            .add("picname",picname)
                            .build();
                    Request request=new Request.Builder().url("https://app.matchmaker.example/appservlet_war/servletxiangqinadd").post(requestBody).build();
                    // A failed delete request only shows a toast; the picture stays in the grid.
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println(e.toString());
                            GalviVelRenZhen.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyFunction.toast(context,"服务器连接失败，请稍后再试");
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String strbody = response.body().string();
                            System.out.println(strbody);
                            GalviVelRenZhen.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strjson = strbody; //本次回答：别的请求的回答改不了它
                                    if (MyFunction.isJson(strjson)) {
                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        strjson = null;
                                        result = MyFunction.jsontostring(jsonmap.get("result"));
                                        if (result.equals("1")) {
                                            // picsign 1 selects arrpic1 and gridpic1, the only
                                            // list this screen sends.
                                            if (picsign==1){
                                                // The list is cleared and refilled from pic2 so the
                                                // grid shows the server's state after the delete; an
                                                // empty pic2 leaves only the add tile.
                                                arrpic1.clear();
                                                if (MyFunction.jsontostring(jsonmap.get("pic2")).length() > 0) {
                                                    arrpic1.addAll(Arrays.asList(MyFunction.jsontostring(jsonmap.get("pic2")).split(",")));
                                                }
                                                showdianpic(context,activity,gridpic1,arrpic1,intentupfile1,maxpic1);
                                            }
                                        }
                                    } else {
                                        MyFunction.toast(context,"系统出错，程序小哥正在加紧修复中");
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
    //实现压缩图片上传到服务器
    private void doaddpic(int picsign,String filepath) {
        // Uploads one image file for this record with the doaddpic2 action as a multipart form,
        // shows progress on the dofunction button, then redraws arrpic1 from the server's reply.
        if (dongjie==2){
            MyFunction.toast(context,"当前帐号已被禁止使用");
            return;
        }
        shared =getSharedPreferences("memberdata", Context.MODE_PRIVATE);
        mobile=shared.getString("mobile",null);
        mima=MyFunction.getmima(shared);
        mobileuuid=shared.getString("mobileuuid",null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProgressMultipartRequestBody.Builder bodyBuilder =new ProgressMultipartRequestBody.Builder();
                    bodyBuilder.addProgressListener(new ProgressMultipartRequestBody.ProgressListener() {
                        @Override
                        public void onProgress(long totalBytesRead, long contentLength) {
                            // Percentage with two decimals. For example, 1 of 3 bytes gives
                            // 0.3333*10000 = 3333.33, floored to 3333 and divided by 100 to give
                            // "33.33%"; 512 of 2048 gives "25.0%".
                            String percent = (Math.floor((1.0 * totalBytesRead / contentLength)*10000)/100)+"%";
                            // While bytes remain the button shows the percentage; once all are
                            // counted it gets its submit label back.
                            if(totalBytesRead<contentLength) {
                                GalviVelRenZhen.this.dofunction.setText("上传进度：" + percent);
                            } else{
                                GalviVelRenZhen.this.dofunction.setText("确认提交");
                            }
                        }
                    });
                    bodyBuilder.setType(MultipartBody.FORM);
                    // The field names match the form posts, so the servlet reads the same id,
                    // account fields and dofun here.
                    bodyBuilder.addFormDataPart("id",id+"");
                    bodyBuilder.addFormDataPart("mobile", MyFunction.jiami(mobile));
                    bodyBuilder.addFormDataPart("mima", MyFunction.jiami(mima));
                    bodyBuilder.addFormDataPart("mobileuuid", MyFunction.jiami(mobileuuid));
                    bodyBuilder.addFormDataPart("dofun", MyFunction.jiami("doaddpic2"));
                    // With a null path no file part is added and only the form fields are sent.
                    if (filepath!=null){  //加入图片文件
                        File file1 = new File(filepath);
                        // The part is named file1 and carries the saved file's own name, such as
                        // 1234.jpg.
                        bodyBuilder.addFormDataPart("file1", file1.getName(), RequestBody.create(file1, MediaType.parse("image/*")));
                    }
                    // The write timeout is 30 seconds instead of 5 because the image bytes are
                    // streamed during the write phase.
                    OkHttpClient okHttpClient=new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5,TimeUnit.SECONDS)
                            .writeTimeout(30,TimeUnit.SECONDS)
                            .build();
                    try {
                        ProgressMultipartRequestBody multipartRequestBody = bodyBuilder.build();
                        Request request = new Request.Builder().post(multipartRequestBody).url("https://app.matchmaker.example/appservlet_war/servletxiangqinadd").build();
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                GalviVelRenZhen.this.runOnUiThread(new Runnable() {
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
                                GalviVelRenZhen.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        strjson = strbody; //本次回答：别的请求的回答改不了它
                                        allowdoclick = true;
                                        if (MyFunction.isJson(strjson)) {
                                            jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                            strjson = null;
                                            result = MyFunction.jsontostring(jsonmap.get("result"));
                                            if (result.equals("1")) {
                                                // As after a delete, arrpic1 is replaced by pic2
                                                // rather than appended to, so the new picture
                                                // appears where the server placed it.
                                                arrpic1.clear();
                                                if (MyFunction.jsontostring(jsonmap.get("pic2")).length() > 0) {
                                                    arrpic1.addAll(Arrays.asList(MyFunction.jsontostring(jsonmap.get("pic2")).split(",")));
                                                }
                                                showdianpic(context,activity,gridpic1,arrpic1,intentupfile1,maxpic1);
                                            } else if (result.equals("-1")) {
                                                MyFunction.toast(context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                                // As in inigetpara, a later what of 1 on
                                                // loginhandler runs inigetpara again.
                                                LoginCheck.login(activity, loginhandler);
                                            } else {
                                                MyFunction.toast(context, result);
                                            }
                                        } else {
                                            MyFunction.toast(context, "系统出错，程序小哥正在加紧修复中");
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
    //把调整后的图片顺序提交到服务器
    private void doswappic(int picsign, String picname) {
        // Sends the reordered names for this record with the doswappic2 action. The arrow handlers
        // have already swapped and redrawn the list, so a "1" reply changes no pictures.
        if (dongjie==2){
            MyFunction.toast(context,"当前帐号已被禁止使用");
            return;
        }
        shared =getSharedPreferences("memberdata", Context.MODE_PRIVATE);
        mobile=shared.getString("mobile",null);
        mima=MyFunction.getmima(shared);
        mobileuuid=shared.getString("mobileuuid",null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient=new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5,TimeUnit.SECONDS)
                            .writeTimeout(5,TimeUnit.SECONDS)
                            .build();
                    RequestBody requestBody = new FormBody.Builder()
                            .add("mobile", MyFunction.jiami(mobile))
                            .add("mima", MyFunction.jiami(mima))
                            .add("mobileuuid",MyFunction.jiami(mobileuuid))
                            .add("dofun",MyFunction.jiami("doswappic2"))
                            .add("id",id+"")
                            .add("picname",picname)
                            .build();
                    Request request=new Request.Builder().url("https://app.matchmaker.example/appservlet_war/servletxiangqinadd").post(requestBody).build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println(e.toString());
                            GalviVelRenZhen.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyFunction.toast(context,"服务器连接失败，请稍后再试");
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String strbody = response.body().string();
                            System.out.println(strbody);
                            GalviVelRenZhen.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    strjson = strbody; //本次回答：别的请求的回答改不了它
                                    if (MyFunction.isJson(strjson)) {
                                        jsonmap = new Gson().fromJson(strjson, HashMap.class);
                                        strjson = null;
                                        result = MyFunction.jsontostring(jsonmap.get("result"));
                                        // Nothing to do on success, because the local order
                                        // already matches what was sent.
                                        if (result.equals("1")) {
                                        } else if (result.equals("-1")) {
                                            MyFunction.toast(context, "系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码");
                                            LoginCheck.login(activity, loginhandler);
                                        } else {
                                            MyFunction.toast(context, result);
                                        }
                                    } else {
                                        MyFunction.toast(context,"系统出错，程序小哥正在加紧修复中");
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
