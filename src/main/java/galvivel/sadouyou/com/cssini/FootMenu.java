/*
 * Styles the shared bottom navigation bar of a page and wires its clicks. Given the current
 * activity, it looks up the five tabs by view id and resets each label to the unselected colour.
 * It then highlights the tab matching the selection number with the accent colour and a rounded
 * icon background, and gives every tab a click handler that opens its page. The activity's layout
 * must already be set and must contain all these ids, since each view found is used directly.
 */
package galvivel.sadouyou.com.cssini;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import galvivel.sadouyou.com.R;
import galvivel.sadouyou.com.about.AboutHongLiang;
import galvivel.sadouyou.com.about.AboutJiaMeng;
import galvivel.sadouyou.com.about.AboutXieMei;
import galvivel.sadouyou.com.member.MemberIndex;
import galvivel.sadouyou.com.galvivel.GalviVelShowType;

public class FootMenu {
    //为当前页面的底部菜单添加效果
    //参数 activity 当前页面
    //参数 FootMenuSelect 应该高亮哪个底部按钮，0表示全不高亮，没有选中状态，也表示不显示这个底部菜单
    /*
    * 1表示高亮第1个相亲按钮
    * 2表示高亮第2个红娘按钮
    * 3表示高亮第3个写梅按钮
    * 4表示高亮第4个发布按钮
    * 5表示高亮第5个我的按钮
    * */
    //参数FootMenuIsShow 里面的内容是true或者false，表示显示的时候，底部菜单是不是显示出来，也可以不显示，参数为false就是不显示底部菜单。
    public static void css(final Activity activity,int FootMenuSelect ,boolean FootMenuIsShow){
        // Hides the bar when FootMenuIsShow is false, then still runs the styling and listener
        // setup below, so the selection number is applied either way. A selection of 0 also hides
        // the bar.
        if(!FootMenuIsShow){//整个底部菜单不显示
            LinearLayout linearLayoutfootmenu=activity.findViewById(R.id.footmenu);
            linearLayoutfootmenu.setVisibility(View.GONE);

        }
        css(activity,FootMenuSelect);
    }
    /**
     * Selection codes are 1 galvivel, 2 hongliang, 3 xiemei, 4 fabu and 5 member, while 0 hides
     * the whole bar. Any other number leaves every tab unhighlighted and the bar visible. Click
     * listeners are attached in every case.
     */
    public static void css(final Activity activity,int FootMenuSelect ){
        LinearLayout linearLayoutfootmenu=activity.findViewById(R.id.footmenu);//底部菜单内容
        //相亲
        LinearLayout linearLayoutfootmenu_galvivel=activity.findViewById(R.id.layout_footmenu_galvivel);//相亲按钮布局
        LinearLayout linearLayoutiamgevalue_galvivel=activity.findViewById(R.id.image_footmenu_galvivel);//相亲图标布局
        TextView textViewvalue_galvivel=activity.findViewById(R.id.footmenu_galvivel);//相亲文字
        // Every label is first set to the unselected colour, so that only the tab chosen below
        // ends up with the accent colour.
        textViewvalue_galvivel.setTextColor(activity.getColor(R.color.footmenu_noselect));
        //发布
        LinearLayout linearLayoutfootmenu_fabu=activity.findViewById(R.id.layout_footmenu_fabu);//发布按钮布局
        LinearLayout linearLayoutiamgevalue_fabu=activity.findViewById(R.id.image_footmenu_fabu);//发布图标布局
        TextView textViewvalue_fabu=activity.findViewById(R.id.footmenu_fabu);//发布文字
        textViewvalue_fabu.setTextColor(activity.getColor(R.color.footmenu_noselect));
        //写每
        LinearLayout linearLayoutfootmenu_xiemei=activity.findViewById(R.id.layout_footmenu_xiemei);//写每按钮布局
        LinearLayout linearLayoutiamgevalue_xiemei=activity.findViewById(R.id.image_footmenu_xiemei);//写每图标布局
        TextView textViewvalue_xiemei=activity.findViewById(R.id.footmenu_xiemei);//写每文字
        textViewvalue_xiemei.setTextColor(activity.getColor(R.color.footmenu_noselect));
        //红娘
        LinearLayout linearLayoutfootmenu_hongliang=activity.findViewById(R.id.layout_footmenu_hongliang);//红娘按钮布局
        LinearLayout linearLayoutiamgevalue_hongliang=activity.findViewById(R.id.image_footmenu_hongliang);//红娘图标布局
        TextView textViewvalue_hongliang=activity.findViewById(R.id.footmenu_hongliang);//红娘文字
        textViewvalue_hongliang.setTextColor(activity.getColor(R.color.footmenu_noselect));
        //我的
        TextView textViewvalue_member=activity.findViewById(R.id.footmenu_member);//我的文字
        LinearLayout linearLayoutiamgevalue_member=activity.findViewById(R.id.image_footmenu_member);//我的图标布局
        LinearLayout linearLayoutfootmenu_member=activity.findViewById(R.id.layout_footmenu_member);//我的按钮布局
        textViewvalue_member.setTextColor(activity.getColor(R.color.footmenu_noselect));
        //选中哪个按钮，就给哪个按钮添加css
        if(FootMenuSelect==1){
            //相亲
            textViewvalue_galvivel.setTextColor(activity.getColor(R.color.zhuse1));
            // Besides the accent text colour, the selected tab's icon container gets the
            // footmenu_yuanjiao2 drawable as its background.
            linearLayoutiamgevalue_galvivel.setBackground(activity.getDrawable(R.drawable.footmenu_yuanjiao2));
        }else if(FootMenuSelect==2){
            //红娘
            textViewvalue_hongliang.setTextColor(activity.getColor(R.color.zhuse1));
            linearLayoutiamgevalue_hongliang.setBackground(activity.getDrawable(R.drawable.footmenu_yuanjiao2));
        }else if(FootMenuSelect==3){
            //写每
            textViewvalue_xiemei.setTextColor(activity.getColor(R.color.zhuse1));
            linearLayoutiamgevalue_xiemei.setBackground(activity.getDrawable(R.drawable.footmenu_yuanjiao2));
        }else if(FootMenuSelect==4){
            //发布
            textViewvalue_fabu.setTextColor(activity.getColor(R.color.zhuse1));
            linearLayoutiamgevalue_fabu.setBackground(activity.getDrawable(R.drawable.footmenu_yuanjiao2));
        }else if(FootMenuSelect==5){
            //我的
            textViewvalue_member.setTextColor(activity.getColor(R.color.zhuse1));
            linearLayoutiamgevalue_member.setBackground(activity.getDrawable(R.drawable.footmenu_yuanjiao2));
        }else if(FootMenuSelect==0){
            //不显示
            linearLayoutfootmenu.setVisibility(View.GONE);
        }

        // Each tab starts its target with FLAG_ACTIVITY_CLEAR_TOP. If that activity is already in
        // the task, the activities above it are closed, so switching tabs repeatedly does not keep
        // growing the back stack.
        linearLayoutfootmenu_member.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // activity comes from the final parameter, so the handler launches from the page
                // that set up the menu.
                Intent intent=new Intent(activity,MemberIndex.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
        // The tabs map to pages as follows: galvivel to GalviVelShowType, fabu to AboutJiaMeng,
        // hongliang to AboutHongLiang, xiemei to AboutXieMei, and member (above) to MemberIndex.
        linearLayoutfootmenu_galvivel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,GalviVelShowType.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
        linearLayoutfootmenu_fabu.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,AboutJiaMeng.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
        linearLayoutfootmenu_hongliang.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,AboutHongLiang.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
        linearLayoutfootmenu_xiemei.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,AboutXieMei.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
    }


}
