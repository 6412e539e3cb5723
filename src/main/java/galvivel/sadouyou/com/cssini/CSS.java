/*
 * Builds rounded-corner GradientDrawable backgrounds and random colours for views. The drawable
 * helpers set a solid colour plus either one radius or per-corner radii, with each size passed
 * through Utils.dip2px first. The colour helpers all draw from the shared rnd generator. They pick
 * a base colour from the full, light or dark range, then derive companion colours by adding an
 * offset to every channel and clamping each channel to 0..255. Index 0 of each returned array is
 * the base colour and later indices are the shifted colours. arraycolor does the same shifting for
 * a base the caller supplies, with no randomness.
 */
package galvivel.sadouyou.com.cssini;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import java.util.Random;

import galvivel.sadouyou.com.classfunction.Utils;

public class CSS {
    /**
     * Single unseeded generator shared by every random-colour method, so colours differ from run
     * to run and successive calls advance the same sequence.
     */
    public static Random rnd = new Random();
    //获得Drawable，这个反正界面上是有圆角效果就是了
    public static GradientDrawable getrnddrawable(Context context, int color, int rnd){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // One radius is applied to all four corners, passed through Utils.dip2px before it is set.
        gradientDrawable.setCornerRadius(Utils.dip2px(context,rnd));
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
    //获得Drawable，可以设置8个角的圆角大小
    public static GradientDrawable getrnddrawable(Context context, int color, int rnda, int rndb, int rndc, int rndd, int rnde, int rndf, int rndg, int rndh){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Android reads this array as four x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left. So rnda/rndb shape the top-left corner, rndc/rndd the
        // top-right, rnde/rndf the bottom-right and rndg/rndh the bottom-left; unequal values in a
        // pair give an elliptical corner.
        float[] tempr=new float[8];
        tempr[0]=Utils.dip2px(context,rnda);
        tempr[1]=Utils.dip2px(context,rndb);
        tempr[2]=Utils.dip2px(context,rndc);
        tempr[3]=Utils.dip2px(context,rndd);
        tempr[4]=Utils.dip2px(context,rnde);
        tempr[5]=Utils.dip2px(context,rndf);
        tempr[6]=Utils.dip2px(context,rndg);
        tempr[7]=Utils.dip2px(context,rndh);
        gradientDrawable.setCornerRadii(tempr);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
    //获得Drawable，可以设置4个角的圆角大小
    public static GradientDrawable getrnddrawable(Context context, int color, int rnda, int rndb, int rndc, int rndd){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // r1..r4 are the top-left, top-right, bottom-right and bottom-left corners. Each value is
        // written to both the x and the y slot below, so every corner is a circular arc.
        int r1=Utils.dip2px(context,rnda);
        int r2=Utils.dip2px(context,rndb);
        int r3=Utils.dip2px(context,rndc);
        int r4=Utils.dip2px(context,rndd);
        //最里的2个圆角内array数组每两个数字为一组
        float[] tempr=new float[8];
        tempr[0]=r1;//设置圆角左上角的x轴半径
        tempr[1]=r1;//设置圆角左上角的y轴半径
        tempr[2]=r2;//设置圆角右上角x轴半径
        tempr[3]=r2;//设置圆角右上角y轴半径
        tempr[4]=r3;//设置圆角右下角x轴半径
        tempr[5]=r3;//设置圆角右下角y轴半径
        tempr[6]=r4;//设置圆角左下角x轴半径
        tempr[7]=r4;//设置圆角左下角y轴半径
        gradientDrawable.setCornerRadii(tempr);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
    //获得随机背景色
    public static int rndcolor(){
        // nextInt(256) yields 0..255 for each channel, the full range, so any opaque colour can
        // come out.
        int red=rnd.nextInt(256);
        int green=rnd.nextInt(256);
        int blue=rnd.nextInt(256);
        return Color.rgb(red,green,blue);
    }
    //获得随机白色背景
    public static int rndwhitecolor(int miao){
        // nextInt(256-miao) gives 0..255-miao, so each channel lands in miao..255; for example,
        // miao 180 gives channels from 180 to 255. miao must be below 256, because nextInt throws
        // IllegalArgumentException for a bound of zero or less.
        int red=255-rnd.nextInt(256-miao);
        int green=255-rnd.nextInt(256-miao);
        int blue=255-rnd.nextInt(256-miao);
        return Color.rgb(red,green,blue);
    }
    //获得随机黑色背景
    public static int rndblackcolor(int miao){
        // Each channel is 0..miao inclusive; for example, miao 80 keeps every channel between 0
        // and 80. miao must be at least 0 so the bound stays positive.
        int red=rnd.nextInt(miao+1);
        int green=rnd.nextInt(miao+1);
        int blue=rnd.nextInt(miao+1);
        return Color.rgb(red,green,blue);
    }
    //获得随机背景色（这个反正就是亮度影响，返回2个值），使用示例，背景色和字体颜色之类的：
    //int temp[]= CSS.rndcolor(180);
    //textView.setBackgroundColor(temp[0]);
    //textView.setTextColor(temp[1]);
    public static int[] rndcolor(int  b){
        int red=rnd.nextInt(256);
        int green=rnd.nextInt(256);
        int blue=rnd.nextInt(256);
        // The second colour is the base shifted by b on every channel: a positive b lightens it
        // and a negative b darkens it. For example, red 100 with b 180 gives 280, which the clamp
        // below turns into 255.
        int red2=red+b;//亮
        int green2=green+b;//亮
        int blue2=blue+b;//亮
        // Each channel is clamped to 0..255 so Color.rgb receives components in its valid range.
        if (red2 >255){
            red2=255;
        }else if(red2<0){
            red2=0;
        }
        if (green2 >255){
            green2=255;
        }else if(green2<0){
            green2=0;
        }
        if (blue2 >255){
            blue2=255;
        }else if(blue2<0){
            blue2=0;
        }
        int tempcolor[]=new int[2];
        tempcolor[0]=Color.rgb(red,green,blue);//原背景色
        tempcolor[1]=Color.rgb(red2,green2,blue2);//相似的字体颜色
        return tempcolor;
    }
    //获得随机白色背景（这个反正就是亮度影响，返回2个值），使用示例，背景色和字体颜色之类的：
    //int temp[]= CSS.rndwhitecolor(180,-80);
    //textView.setBackgroundColor(temp[0]);
    //textView.setTextColor(temp[1]);
    public static int[] rndwhitecolor(int miao,int offset){
        // The base is a light colour picked as in rndwhitecolor(int), and the companion is shifted
        // by offset. With the sample call (miao 180, offset -80), a red of 200 becomes 120.
        int red=255-rnd.nextInt(256-miao);
        int green=255-rnd.nextInt(256-miao);
        int blue=255-rnd.nextInt(256-miao);
        int red2=red+offset;//暗或者亮 +
        int green2=green+offset;//暗或者亮
        int blue2=blue+offset;//暗或者亮
        if (red2 >255){
            red2=255;
        }else if(red2<0){
            red2=0;
        }
        if (green2 >255){
            green2=255;
        }else if(green2<0){
            green2=0;
        }
        if (blue2 >255){
            blue2=255;
        }else if(blue2<0){
            blue2=0;
        }
        int tempcolor[]=new int[2];
        tempcolor[0]=Color.rgb(red,green,blue);//原背景色
        tempcolor[1]=Color.rgb(red2,green2,blue2);//相似的字体颜色
        return tempcolor;
    }
    //获得随机白色背景（这个反正就是亮度影响，返回3个值），使用示例，背景色和字体颜色之类的：
    // int temp[]= CSS.rndwhitecolor(180,-180,100);
    //textView.setBackgroundColor(temp[0]);
    //textView.setTextColor(temp[1]);
    //textView.setTextColor(temp[2]);
    public static int[] rndwhitecolor(int miao,int offset1,int offset2){
        // Uses the same light base as the two-value form, but two independent shifts give two
        // companion colours. With the sample -180 and 100, a red of 200 becomes 20 and 300, and
        // 300 is clamped to 255.
        int red=255-rnd.nextInt(256-miao);
        int green=255-rnd.nextInt(256-miao);
        int blue=255-rnd.nextInt(256-miao);
        int red2=red+offset1;//暗或者亮
        int green2=green+offset1;//暗或者亮
        int blue2=blue+offset1;//暗或者亮
        if (red2 >255){
            red2=255;
        }else if(red2<0){
            red2=0;
        }
        if (green2 >255){
            green2=255;
        }else if(green2<0){
            green2=0;
        }
        if (blue2 >255){
            blue2=255;
        }else if(blue2<0){
            blue2=0;
        }

        // The second shift starts again from the base channels, not from the first shifted colour.
        int red3=red+offset2;//暗或者亮
        int green3=green+offset2;//暗或者亮
        int blue3=blue+offset2;//暗或者亮
        if (red3 >255){
            red3=255;
        }else if(red3<0){
            red3=0;
        }
        if (green3 >255){
            green3=255;
        }else if(green3<0){
            green3=0;
        }
        if (blue3 >255){
            blue3=255;
        }else if(blue3<0){
            blue3=0;
        }
        int tempcolor[]=new int[3];
        tempcolor[0]=Color.rgb(red,green,blue);//原背景色
        tempcolor[1]=Color.rgb(red2,green2,blue2);//相似的字体颜色
        tempcolor[2]=Color.rgb(red3,green3,blue3);//相似的字体颜色
        return tempcolor;
    }
    //随机白色，可以生成任意个返回值颜色，根据传入的offset色差参数，参数传输进去是什么色差，就会生成什么返回值数组
    public static int[] rndwhitecolor(int[] offset){
        // offset[0] is not applied as a shift; it is the floor for the light base, used like miao,
        // so the array must hold at least one element. The result has the same length as offset,
        // and each index i above 0 holds the base shifted by offset[i].
        int red=255-rnd.nextInt(256-offset[0]);
        int green=255-rnd.nextInt(256-offset[0]);
        int blue=255-rnd.nextInt(256-offset[0]);
        int tempcolor[]=new int[offset.length];
        tempcolor[0]=Color.rgb(red,green,blue);//原背景色
        // The loop starts at 1 because slot 0 already holds the base colour. For example, offset
        // {200, -50, -100} with a base channel of 220 gives companion channels of 170 and 120.
        for(int i=1;i<offset.length;i++){
            int red2=red+offset[i];//暗或者亮
            int green2=green+offset[i];//暗或者亮
            int blue2=blue+offset[i];//暗或者亮
            if (red2 >255){
                red2=255;
            }else if(red2<0){
                red2=0;
            }
            if (green2 >255){
                green2=255;
            }else if(green2<0){
                green2=0;
            }
            if (blue2 >255){
                blue2=255;
            }else if(blue2<0){
                blue2=0;
            }
            tempcolor[i]=Color.rgb(red2,green2,blue2);
        }
        return tempcolor;
    }
    //获得随机黑色
    //参数miao 最大亮度，参数offset 色差
    public static int[] rndblackcolor(int miao,int offset){
        // Base channels are 0..miao, as in rndblackcolor(int), and a positive offset gives a
        // lighter companion. For example, with miao 60 and offset 150, a red of 40 becomes 190.
        int red=rnd.nextInt(miao+1);
        int green=rnd.nextInt(miao+1);
        int blue=rnd.nextInt(miao+1);
        int red2=red+offset;//暗或者亮 +
        int green2=green+offset;//暗或者亮
        int blue2=blue+offset;//暗或者亮
        if (red2 >255){
            red2=255;
        }else if(red2<0){
            red2=0;
        }
        if (green2 >255){
            green2=255;
        }else if(green2<0){
            green2=0;
        }
        if (blue2 >255){
            blue2=255;
        }else if(blue2<0){
            blue2=0;
        }
        int tempcolor[]=new int[2];
        tempcolor[0]=Color.rgb(red,green,blue);//原背景色
        tempcolor[1]=Color.rgb(red2,green2,blue2);//相似的字体颜色
        return tempcolor;
    }
    //随机黑色的背景，获得3个颜色
    public static int[] rndblackcolor(int miao,int offset1,int offset2){
        // Builds two companion colours, each shifted from the dark base independently and each
        // clamped to 0..255.
        int red=rnd.nextInt(miao+1);
        int green=rnd.nextInt(miao+1);
        int blue=rnd.nextInt(miao+1);
        int red2=red+offset1;//暗或者亮
        int green2=green+offset1;//暗或者亮
        int blue2=blue+offset1;//暗或者亮
        if (red2 >255){
            red2=255;
        }else if(red2<0){
            red2=0;
        }
        if (green2 >255){
            green2=255;
        }else if(green2<0){
            green2=0;
        }
        if (blue2 >255){
            blue2=255;
        }else if(blue2<0){
            blue2=0;
        }

        int red3=red+offset2;//暗或者亮
        int green3=green+offset2;//暗或者亮
        int blue3=blue+offset2;//暗或者亮
        if (red3 >255){
            red3=255;
        }else if(red3<0){
            red3=0;
        }
        if (green3 >255){
            green3=255;
        }else if(green3<0){
            green3=0;
        }
        if (blue3 >255){
            blue3=255;
        }else if(blue3<0){
            blue3=0;
        }
        int tempcolor[]=new int[3];
        tempcolor[0]=Color.rgb(red,green,blue);//原背景色
        tempcolor[1]=Color.rgb(red2,green2,blue2);//相似的字体颜色
        tempcolor[2]=Color.rgb(red3,green3,blue3);//相似的字体颜色
        return tempcolor;
    }
    /**
     * Dark counterpart of rndwhitecolor(int[]). offset[0] is the largest allowed base channel
     * value, and each later entry yields one shifted colour at the same index. For example, {50,
     * 100} with a red of 30 gives a companion red of 130.
     */
    public static int[] rndblackcolor(int[] offset){
        int red=rnd.nextInt(offset[0]+1);
        int green=rnd.nextInt(offset[0]+1);
        int blue=rnd.nextInt(offset[0]+1);
        int tempcolor[]=new int[offset.length];
        tempcolor[0]=Color.rgb(red,green,blue);//原背景色

        for(int i=1;i<offset.length;i++){
            int red2=red+offset[i];//暗或者亮 +
            int green2=green+offset[i];//暗或者亮
            int blue2=blue+offset[i];//暗或者亮
            if (red2 >255){
                red2=255;
            }else if(red2<0){
                red2=0;
            }
            if (green2 >255){
                green2=255;
            }else if(green2<0){
                green2=0;
            }
            if (blue2 >255){
                blue2=255;
            }else if(blue2<0){
                blue2=0;
            }
            tempcolor[i]=Color.rgb(red2,green2,blue2);//相似的字体颜色
        }
        return tempcolor;
    }
    /**
     * Shifts colours the same way as the random variants, but the base comes from the caller and
     * every offset entry is a shift, so the result is one longer than offset. For example, base
     * (10,20,30) with offsets {-20, 50} gives rgb(10,20,30), rgb(0,0,10) and rgb(60,70,80). An
     * empty offset returns just the base.
     */
    public static int[] arraycolor(int red,int green,int blue,int[] offset){
        int tempcolor[]=new int[offset.length+1];
        tempcolor[0]=Color.rgb(red,green,blue);//原背景色

        for(int i=0;i<offset.length;i++){
            int red2=red+offset[i];//暗或者亮 +
            int green2=green+offset[i];//暗或者亮
            int blue2=blue+offset[i];//暗或者亮
            if (red2 >255){
                red2=255;
            }else if(red2<0){
                red2=0;
            }
            if (green2 >255){
                green2=255;
            }else if(green2<0){
                green2=0;
            }
            if (blue2 >255){
                blue2=255;
            }else if(blue2<0){
                blue2=0;
            }
            // Written to i+1 because slot 0 holds the base colour.
            tempcolor[i+1]=Color.rgb(red2,green2,blue2);//相似的字体颜色
        }
        return tempcolor;
    }

}
