/*
 * Lets the user type a latitude and longitude, or take the device position, and writes the pair
 * back into the shared static fields ChangLiang.selflat and ChangLiang.selflon before closing. The
 * text fields open with the current values of those fields. The device position is read once in
 * onCreate, only when fine location permission is held, and is kept in poslat/poslon for the
 * second button. Both buttons end in do_update, which checks the ranges before anything is
 * written.
 */
package galvivel.sadouyou.com;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import galvivel.sadouyou.com.classfunction.ChangLiang;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.classfunction.MyMap;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.cssini.TopTitle;

public class GpsSet extends AppCompatActivity {

    private Context context;
    private Activity activity;
    private LinearLayout bg;
    private ScrollView scroll;
    private TextView txtlat;
    private TextView txtlon;
    private TextView dofunction;
    /**
     * Read from ChangLiang when the activity object is created, so the fields open showing the
     * last saved position.
     */
    private double lon = ChangLiang.selflon;
    private double lat = ChangLiang.selflat;
    private TextView setlatlon;

    /**
     * Device position from onCreate; it stays 0 when permission is missing or the lookup throws.
     */
    private double poslat = 0;
    private double poslon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_set);
        // ADJUST_PAN moves the window so the focused text field stays above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.
                        SOFT_INPUT_ADJUST_PAN);
        activity = this;
        context = this;
        bg = findViewById(R.id.bg);
        scroll = findViewById(R.id.scroll);
        txtlat = findViewById(R.id.lat);
        txtlon = findViewById(R.id.lon);
        setlatlon = findViewById(R.id.setlatlon);
        dofunction = findViewById(R.id.dofunction);

        txtlon.setText(lon+"");
        txtlat.setText(lat+"");

        dofunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                do_update();
            }
        });

        setlatlon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the stored device position into the fields and saves it through the same
                // checks. Without a device position this saves 0,0.
                txtlat.setText(poslat+"");
                txtlon.setText(poslon+"");
                do_update();
            }
        });

        try {
            // Permission is only checked, never requested here. Without it the button shows a
            // message but stays clickable.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                setlatlon.setText("没有开启手机定位权限");
            } else {

                //获取现在的经纬度

                final double latlon[]= MyMap.getlatlon(context);
                // The array is read as latitude at index 0 and longitude at index 1, matching the
                // label order below.
                poslat = latlon[0];
                poslon = latlon[1];
                setlatlon.setText("纬度:" + latlon[0] + "    经度:" + latlon[1]);

            }
        } catch (Exception e) {
            // Any exception from the lookup or the array access lands here, leaving poslat and
            // poslon as they were.
            setlatlon.setText("获取当前位置失败");
        }

        activity.getWindow().setStatusBarColor(getColor(R.color.zhuse1));
        bg.setBackgroundColor(getColor(R.color.zhuse1));

        TopTitle.css(activity, "GPS模拟定位", false, 1);

        scroll.setBackground(CSS.getrnddrawable(this,getColor(R.color.white), 3,3, 0, 0));

        dofunction.setBackground(CSS.getrnddrawable(this,getColor(R.color.zhuse1), 5,5, 5, 5));

    }

    /**
     * Longitude is checked first. The first invalid value shows a toast and returns, so nothing is
     * saved unless both values pass. Bounds are inclusive: "180" and "-90" pass, "180.1" fails, and
     * so does text that is no number ("-", "."), which reads as 999 here.
     */
    private void do_update() {
        if (txtlon.getText().length() == 0 || MyFunction.jsontodouble(txtlon.getText().toString(), 999) < -180 || MyFunction.jsontodouble(txtlon.getText().toString(), 999) > 180) {
            MyFunction.toast(context, "经度lon设置不在有效范围[-180,180]");
            return;
        } else {
            // Text that does not read as a number got 999 above and was rejected, so the 0
            // fallback never applies to a value that reaches here.
            lon = MyFunction.jsontodouble(txtlon.getText().toString(), 0);
        }
        if (txtlat.getText().length() == 0 || MyFunction.jsontodouble(txtlat.getText().toString(), 999) < -90 || MyFunction.jsontodouble(txtlat.getText().toString(), 999) > 90) {
            MyFunction.toast(context, "纬度lat设置不在有效范围[-90,90]");
            return;
        } else {
            lat = MyFunction.jsontodouble(txtlat.getText().toString(), 0);
        }

        // Saving means writing these static fields. Nothing here writes them to storage, so they
        // hold only while the process lives.
        ChangLiang.selflat = lat;
        ChangLiang.selflon = lon;
        finish();


    }

}
