/*
 * Fills a GridLayout with square thumbnail tiles for the local picture paths in arrpic, each with
 * a small delete button, followed by an add tile while fewer than maxgongdanpic are present. Every
 * change rebuilds the whole grid: deleting edits arrpic in place and redraws, while the add tile
 * only launches a picker through intentupfile and leaves adding the result to the caller.
 */
package galvivel.sadouyou.com.classfunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import galvivel.sadouyou.com.R;

public class MyShow {
    public static final int maxgongdanpic = 6;

    //工单图片：每张图片右上角可删除，最后是添加图片按钮
    public static void showgongdanpic(Context context, Activity activity, GridLayout father, ArrayList<String> arrpic, ActivityResultLauncher<Intent> intentupfile) {
        // The grid is cleared first so repeated calls never stack duplicate tiles.
        father.removeAllViews();
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Screen width less 80dp, split four ways: at 1080px and density 3, (1080-240)/4 gives
        // 210px per tile.
        int width = (widthPixels - Utils.dip2px(context, 80)) / 4;

        for (int i = 0; i < arrpic.size(); i++) {
            RelativeLayout relativeLayout = tile(context, activity, width);
            ImageView imagehead = new ImageView(context);
            imagehead.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            imagehead.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            relativeLayout.addView(imagehead);
            Glide.with(context).load(Uri.fromFile(new File(arrpic.get(i)))).placeholder(R.drawable.image_error).error(R.drawable.image_error).into(imagehead);

            //删除图片
            ImageView imageclose = new ImageView(context);
            imageclose.setImageResource(R.drawable.image_closeshixin);
            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(Utils.dip2px(context, 14), Utils.dip2px(context, 14));
            param2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            imageclose.setLayoutParams(param2);
            imageclose.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanclose));
            relativeLayout.addView(imageclose);
            // The path, not the index, is captured, since indexes shift once a picture is removed;
            // remove drops only the first equal string, so a duplicate path goes one tap at a
            // time.
            final String path = arrpic.get(i);
            imageclose.setOnClickListener(v -> {
                // This changes the caller's own list before the grid is rebuilt.
                arrpic.remove(path);
                showgongdanpic(context, activity, father, arrpic, intentupfile);
            });
            father.addView(relativeLayout);
        }

        //添加图片按钮
        if (arrpic.size() < maxgongdanpic) {
            RelativeLayout relativeLayout = tile(context, activity, width);
            ImageView imageadd = new ImageView(context);
            imageadd.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            imageadd.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageadd.setImageResource(R.drawable.image_filejia);
            relativeLayout.addView(imageadd);
            imageadd.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Only one picture per pick; the result arrives in the caller's intentupfile
                // callback.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.setType("image/*");
                intentupfile.launch(intent);
            });
            father.addView(relativeLayout);
        }
    }

    private static RelativeLayout tile(Context context, Activity activity, int width) {
        // Square tiles with a 5dp margin on every side.
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        int m = Utils.dip2px(context, 5);
        layoutParams.setMargins(m, m, m, m);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackground(activity.getDrawable(R.drawable.shape_yuanjiao_gongdanpic));
        return relativeLayout;
    }
}
