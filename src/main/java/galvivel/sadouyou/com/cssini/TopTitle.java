/*
 * Fills in a page's top title bar and makes its back button close the page. Each css overload puts
 * the title text on titlename and hooks btngoto to gotopage. The longer overloads can also hide
 * the topline view and choose the button icon. The activity's layout must already hold these view
 * ids, since the views are used without checks.
 */
package galvivel.sadouyou.com.cssini;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galvivel.sadouyou.com.R;

public class TopTitle {
    public static void css(final Activity activity ,String title){
        ImageView go=activity.findViewById(R.id.btngoto);
        TextView textView=activity.findViewById(R.id.titlename);
        textView.setText(title);
        go.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                gotopage(activity);
            }
        });
    }
    public static void css(final Activity activity ,String title,boolean istoplinehide,int gotype){
        ImageView go=activity.findViewById(R.id.btngoto);
        TextView textView=activity.findViewById(R.id.titlename);
        LinearLayout linearLayout=activity.findViewById(R.id.topline);
        textView.setText(title);
        // The topline view is hidden when istoplinehide is false and left untouched when it is
        // true.
        if(!istoplinehide){
            linearLayout.setVisibility(View.GONE);
        }
        // gotype 2 shows the close icon and every other value shows the return icon. Either icon
        // does the same thing when tapped.
        if(gotype==2){
            go.setImageResource(R.drawable.close);
        }else{
            go.setImageResource(R.drawable.image_return);
        }

        go.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                gotopage(activity);
            }
        });
    }
    /**
     * Same as the four-argument form, except that appname is captured and handed to gotopage on
     * click.
     */
    public static void css(final Activity activity,final String appname ,String title,boolean istoplinehide,int gotype){
        ImageView go=activity.findViewById(R.id.btngoto);
        TextView textView=activity.findViewById(R.id.titlename);
        LinearLayout linearLayout=activity.findViewById(R.id.topline);
        textView.setText(title);
        if(!istoplinehide){
            linearLayout.setVisibility(View.GONE);
        }
        if(gotype==2){
            go.setImageResource(R.drawable.close);
        }else{
            go.setImageResource(R.drawable.image_return);
        }
        go.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                gotopage(activity,appname);
            }
        });
    }
    /**
     * Finishing the activity removes it from the back stack, so the user returns to the screen
     * beneath it.
     */
    public static void gotopage(Activity activity) {
        activity.finish();
    }
    /**
     * Finishes the activity in the same way as the one-argument form.
     */
    public static void gotopage(Activity activity,String appName) {
        activity.finish();
    }
}
