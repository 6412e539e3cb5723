/*
 * Picks the first screen at launch from the FIRST_START flag in the private "memberdata"
 * preferences. The flag stays true until FirstShouQuan writes false on agreement. So every launch
 * lands on the consent screen until the user agrees, and on GalviVelShowType afterwards.
 */
package galvivel.sadouyou.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

import galvivel.sadouyou.com.classfunction.BiaoType;
import galvivel.sadouyou.com.galvivel.GalviVelShowType;

/**
 * Holds no screen of its own: on create it forwards to the consent screen or to GalviVelShowType,
 * depending on the first-run flag.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView recyView;
    StaggeredGridLayoutManager layoutManager;
    private Context context;
    private Activity activity;
    private LinearLayout bg;
    private HashMap<String, Object> jsonmap;
    private HashMap<String, Object> jsonmaptype;
    ArrayList<LinkedTreeMap<String, Object>> alist = new ArrayList<>();
    ArrayList<BiaoType> alisttype = new ArrayList<>();
    ArrayList<LinkedTreeMap<String, Object>> newlist = new ArrayList<>();
    private GridLayout gridtype;
    private LinearLayout gridtypelayout;
    private TextView search;
    NestedScrollView scroll;
    private int screen_height;
    private int screen_width;
    private double lon = 0;
    private double lat = 0;
    private int type1 = 0;
    private int type2 = 0;
    private int juli = 1;
    private String key = null;
    private TextView yonghuzhongxin;
    private TextView shichang;
    View footer;
    private String strjson = null;
    private String result = null;
    private boolean allowdoclick = false;
    private long tongzhiid = 0;
    private long tongzhitime = 0;
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        activity = this;
        bg = findViewById(R.id.bg);
        recyView = findViewById(R.id.recyView);
        gridtype = findViewById(R.id.gridtype);
        scroll = findViewById(R.id.scroll);
        gridtypelayout = findViewById(R.id.gridtypelayout);
        search = findViewById(R.id.search);
        shichang = findViewById(R.id.shichang);
        yonghuzhongxin = findViewById(R.id.yonghuzhongxin);

        // The layout is inflated and its views are looked up before this branch, but either way
        // the activity forwards at once.
        if (isFirstStart()){
            Intent intent=new Intent(this,FirstShouQuan.class);
            startActivity(intent);
            // Both branches call finish(), so this activity leaves the back stack and Back from
            // the forwarded screen does not land here.
            finish();

        }else{
            Intent intent=new Intent(this,GalviVelShowType.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Returns true when the key is absent, as on a fresh install, or when it is stored as true.
     */
    public boolean isFirstStart() {
        // 取得相应的值
        shared = getSharedPreferences("memberdata",MODE_PRIVATE);
        return shared.getBoolean("FIRST_START", true);


    }

}
