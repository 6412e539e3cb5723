/*
 * Shows the first-launch consent screen. It holds a prompt whose two bracketed titles are tappable
 * links, plus agree and refuse buttons. Each link opens About with an HTML page name and a
 * heading. Agreeing stores FIRST_START = false in the private "memberdata" preferences, starts
 * MainActivity and closes this screen; refusing only closes it, so the prompt returns on the next
 * launch. isFirstStart builds the same prompt as a non-cancelable AlertDialog, guarded by the same
 * flag, with the same two outcomes on its buttons.
 */
package galvivel.sadouyou.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import galvivel.sadouyou.com.about.About;
import galvivel.sadouyou.com.cssini.CSS;

public class FirstShouQuan extends AppCompatActivity {

    private Context context;
    private Activity activity;
    private LinearLayout bg;
    private LinearLayout bgbottom;
    private TextView tongyi;
    private TextView jujue;
    private TextView tishi;
    /**
     * Set only inside the click handlers and isFirstStart, right before it is used; it is null
     * until then.
     */
    private SharedPreferences shared;
    private HashMap<String, Object> jsonmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_shou_quan);
        context = this;
        activity = this;
        bg = findViewById(R.id.bg);
        bgbottom = findViewById(R.id.bgbottom);
        tongyi = findViewById(R.id.tongyi);
        jujue = findViewById(R.id.jujue);
        tishi = findViewById(R.id.tishi);

        String tip = "欢迎您使用我们的APP，根据个人信息安全规范的要求，尊重并保护用户的个人隐私安全，请您在使用前仔细阅读";
        String tip1 = "《用户协议》";
        String tip2 = "与";
        String tip3 = "《隐私政策》";
        String tip4 = "条款，同意后开启我们的服务。";

        // The message is built as tip, then the clickable tip1, then tip2, then the clickable
        // tip3, then tip4, so the two links sit inside one sentence.
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        SpannableString span1 = new SpannableString(tip1);
        // Covers every character of tip1 (0 to its length); SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended after it by the builder outside the link.
        span1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, About.class);
                Bundle bundle=new Bundle();
                // About gets the page name under "jsonfile" and the heading under "title". These
                // keys have to match what About reads, and the second link differs only in these
                // two values.
                bundle.putString("jsonfile","aboutxieyi2.html");
                bundle.putString("title","用户协议");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        },0,span1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Paints the link text black, the same colour given to the rest of the text below.
        span1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,span1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(span1);
        builder.append(tip2);
        SpannableString span2 = new SpannableString(tip3);
        span2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, About.class);
                Bundle bundle=new Bundle();
                bundle.putString("jsonfile","aboutyinsi2.html");
                bundle.putString("title","隐私政策");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        },0,span2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,span2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(span2);
        builder.append(tip4);

        // Without LinkMovementMethod the ClickableSpans still draw, but taps on them never reach
        // onClick.
        tishi.setMovementMethod(LinkMovementMethod.getInstance());
        tishi.setText(builder);
        // Adds 8 pixels between lines on top of the normal line height (multiplier 1.0).
        tishi.setLineSpacing(8,1.0f);
        tishi.setTextColor(Color.parseColor("#000000"));

        tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same file name and key that MainActivity.isFirstStart reads. apply()
                // updates the shared in-memory copy at once and writes to disk later, so the
                // MainActivity started next already sees false and forwards on.
                shared = getSharedPreferences("memberdata",MODE_PRIVATE);
                shared.edit().putBoolean("FIRST_START", false).apply();
                Intent intent=new Intent(context,MainActivity.class);
                startActivity(intent);
                // finish() removes the consent screen so Back cannot return to it.
                finish();
            }
        });
        jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is written, so FIRST_START stays true (or absent) and MainActivity sends
                // the user here again on the next launch.
                finish();
            }
        });



        // The status bar and the top background share colour zhuse1, which also fills the agree
        // button below.
        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));

        bgbottom.setBackground(CSS.getrnddrawable(this, Color.parseColor("#ffffff"),300,50, 300, 50, 0, 0, 0, 0));

        tongyi.setBackground(CSS.getrnddrawable(this,getColor(R.color.zhuse1), 5,5, 5, 5));

        jujue.setBackground(CSS.getrnddrawable(this,Color.parseColor("#AAAAAA"), 5,5, 5, 5));


    }


    /**
     * Runs the consent flow as a dialog instead of a screen. The dialog appears only when
     * FIRST_START is true or has never been written; otherwise the method does nothing. Unlike the
     * screen version, link text uses #008b8b and the body text #5C5C5C.
     */
    public void isFirstStart() {
        // 取得相应的值
        shared = getSharedPreferences("memberdata",MODE_PRIVATE);
        // true is the default, so a fresh install with no stored value counts as a first run.
        Boolean isFirstRun = shared.getBoolean("FIRST_START", true);
        // 第一次运行时弹出用户协议和隐私政策对话框
        if (isFirstRun) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView tv = new TextView(this);

            tv.setText(Html.fromHtml("<font color='#008b8b'>用户协议和隐私政策</font>",Html.FROM_HTML_MODE_COMPACT));
            tv.setPadding(0, 30, 0, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setTextColor(Color.BLACK);


            String tip = "欢迎您使用我们的APP，根据个人信息安全规范的要求，尊重并保护用户的个人隐私安全，请您在使用前仔细阅读";
            String tip1 = "《用户协议》";
            String tip2 = "与";
            String tip3 = "《隐私政策》";
            String tip4 = "条款，同意后开启我们的服务。";

            SpannableStringBuilder builder1 = new SpannableStringBuilder(tip);
            SpannableString span1 = new SpannableString(tip1);
            span1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, About.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("jsonfile","aboutxieyi2.html");
                    bundle.putString("title","用户协议");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            },0,span1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span1.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")),0,span1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder1.append(span1);

            builder1.append(tip2);
            SpannableString span2 = new SpannableString(tip3);
            span2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, About.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("jsonfile","aboutyinsi2.html");
                    bundle.putString("title","隐私政策");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            },0,span2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")),0,span2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder1.append(span2);
            builder1.append(tip4);

            final TextView tv1 = new TextView(this);

            tv1.setMovementMethod(LinkMovementMethod.getInstance());
            tv1.setText(builder1);
            // A white highlight keeps a tapped link from showing a coloured box on the white
            // dialog.
            tv1.setHighlightColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            tv1.setPadding(40, 0, 40, 0);
            tv1.setTextSize(16);
            tv1.setLineSpacing(8,1.0f);
            tv1.setTextColor(Color.parseColor("#5C5C5C"));

            // Rounded white shape with 30-pixel corners, set later as the dialog window
            // background.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(30f);
            drawable.setColor(Color.WHITE);

            builder.setCustomTitle(tv)//标题

                    .setView(tv1)
                    .setCancelable(false)//设为false后，点击外部及返回键不会消失
                    .setPositiveButton("同意", (dialog, which) -> {
                        // shared was assigned at the top of this method, so it is not null here.
                        // The outcome matches the agree button in onCreate.
                        shared.edit().putBoolean("FIRST_START", false).apply();
                        Intent intent=new Intent(context,MainActivity.class);
                        startActivity(intent);
                        finish();
                    })
                    .setNeutralButton("拒绝", (dialog, which) -> {
                        // Refusing closes the activity without touching the flag.
                        finish();
                    });
            Dialog dialog = builder.create();
            // getWindow() is called after create(), when the dialog window exists. Replacing its
            // background is what gives the dialog rounded corners.
            dialog.getWindow().setBackgroundDrawable(drawable);
            dialog.show();


        }
    }


}
