/*
 * Full-screen viewer that loads one picture at a time with Glide, either from a local file or from
 * the server folder named by path, and moves through arrayurl on each tap. onCreate reads the
 * extras once and picks the start index, and show() is the only place that renders, called again
 * after every tap.
 */
package galvivel.sadouyou.com;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one picture: a local file when "sign" is "mobile", else the server's picture under
 * "path". Tapping the picture moves to the next one in "arrayurl".
 */
public class Pictureshow extends AppCompatActivity {
    private ImageView pic;
    private TextView number;
    private ArrayList<String> arrayurl;
    private String sign;
    private String path;
    private int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictureshow);
        pic = findViewById(R.id.pic);
        number = findViewById(R.id.number);
        findViewById(R.id.btnclose).setOnClickListener(v -> finish());

        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle becomes an empty one, so every getString below falls back to its
        // default.
        if (bundle == null) bundle = new Bundle();
        sign = bundle.getString("sign", "");
        path = bundle.getString("path", "imagexiangqin");
        String url = bundle.getString("url", "");
        arrayurl = bundle.getStringArrayList("arrayurl");
        if (arrayurl == null || arrayurl.isEmpty()) {
            arrayurl = new ArrayList<>();
            arrayurl.add(url);
        }
        // indexOf gives -1 when url is not in the list, so the viewer then starts at the first
        // picture; with arrayurl a,b,c and url b, pos is 1 and the counter reads 2/3.
        pos = Math.max(0, arrayurl.indexOf(url));
        pic.setOnClickListener(v -> {
            // Wraps to the start: on the last of three pictures, (2+1)%3 gives 0.
            pos = (pos + 1) % arrayurl.size();
            show();
        });
        getWindow().setStatusBarColor(getColor(R.color.black));
        show();
    }

    private void show() {
        String url = arrayurl.get(pos);
        Object model = sign.equals("mobile") ? Uri.fromFile(new File(url)) : "https://app.example/appservlet_war/" + path + "/" + url;
        Glide.with(this).load(model).placeholder(R.drawable.image_error).error(R.drawable.image_error).into(pic);
        number.setText((pos + 1) + "/" + arrayurl.size());
    }
}
