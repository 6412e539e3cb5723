/*
 * Shows a static information page chosen by the launching intent. It reads a page file name, a
 * title and a footer selector from the extras, loads that page from the app's server into a
 * WebView, then styles the status bar, background and scroll card and sets up the footer and top
 * title.
 */
package galvivel.sadouyou.com.about;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.classfunction.Utils;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.FootMenu;
import galvivel.sadouyou.com.cssini.TopTitle;

public class About extends AppCompatActivity {
    //上下文
    private Context context;
    private Activity activity;

    private LinearLayout bg;
    private ScrollView scroll;
    private WebView note;

    private String title = "";
    private int sign = 0;

    private String seltext = "";
    private String jsonfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        context = this;
        activity = this;

        bg = findViewById(R.id.bg);
        scroll = findViewById(R.id.scroll);
        note = findViewById(R.id.note);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jsonfile = bundle.getString("jsonfile");
            title = bundle.getString("title", "");
            sign = bundle.getInt("sign", 0);
            // Without a "jsonfile" extra the WebView stays blank. A missing title falls back to ""
            // and a missing sign to 0.
            if (jsonfile!=null) {
                String url = "https://app.matchmaking.example/appservlet_war/abouthtml/"+jsonfile;
                note.loadUrl(url);
            }
        }

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));
        scroll.setBackground(CSS.getrnddrawable(this, Color.parseColor("#ffffff"), 3, 3, 0, 0));

        // A positive sign is passed on to the footer and also sets the scroll view's bottom
        // padding to Utils.dip2px(activity, 40), keeping its other three paddings. Zero or a
        // negative value passes 0 and keeps the layout's padding.
        if (sign>0){
            FootMenu.css(this, sign);
            scroll.setPadding(scroll.getPaddingLeft(), scroll.getPaddingTop(), scroll.getPaddingRight(), Utils.dip2px(activity, 40));
        }else {
            FootMenu.css(this, 0);
        }
        TopTitle.css(this, title, false, 1);

    }

}
