/*
 * Holds app-wide constants and mutable static state. This covers preference keys for image flags,
 * user-facing error messages, the server base URL, a version label, and cached JSON strings for
 * type lists and ads. Everything is static, so all screens read and write the same values. The two
 * switch methods turn numeric codes into display titles, and they return an empty string for any
 * code they do not list.
 */
package galvivel.sadouyou.com.classfunction;

import java.util.ArrayList;

public class ChangLiang {
    /**
     * One shared static list, so every screen sees and changes the same entries. It is not
     * synchronized.
     */
    public static ArrayList<BiaoIdSign> xiangqinids=new ArrayList<BiaoIdSign>();

    public static final String webimage="webimage";  //是否有网络图片
    public static final String imagecaiwu="imagecaiwu";//是否有财务标的
    public static final String imagegongdan="imagegongdan";//是否有工单标的
    public static final String imagejiameng="imagejiameng";//是否有加盟商标的
    public static final String imagedian="imagedian";//是否有店铺标的
    public static final String imagejiaoyi="imagejiaoyi";//是否有交易标的
    public static final String imageshopma="imageshopma";//是否有二维码
    public static final String imagetuiguangma="imagetuiguangma";//是否有我的推广二维码
    public static final String imagexiangqin="imagexiangqin";//是否有相亲标的
    public static final String imagepay="imagepay";
    public static final String imagefangchan="imagefangchan";//是否有房产标的
    public static final String imagerenzhen="imagerenzhen";//是否有认证
    public static final String imagejob="imagejob";//是否有工作
    public static final String imagetouxiang="imagetouxiang";//头像

    public static final String mimakey="mimakey";

    public static boolean firstggsign=true;

    public static boolean lianlintishi=true;

    public static final String error="系统出错，程序小哥正在加紧修复中";
    public static final String error404="服务器连接失败，请稍后再试";
    public static final String errorjiami="申请加密连接失败，请稍后再试";
    public static final String mobileuuiderror="系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码";
    public static final String errorbangmobile="系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码";

    public static final String errornorenzhen="帐号还没有实名认证";
    public static final String errornozzrenzhen="帐号还没有企业认证";
    public static final String errordongjie1="当前帐号临时冻结，禁止此操作";
    public static final String errordongjie2="当前帐号已被禁止使用";
    public static final String errordianzhuxiao="当前店铺已经注销";


    public static String wxappid="YOUR_WX_APP_ID";
    /**
     * 1048576 bytes is 1024*1024, that is 1 MiB.
     */
    public static final int maxfilesize=1048576;  //最大文件上传容量

    public static  String jobtypejson;  //工作类型
    public static  String gongdantypejson;  //工单类型
    public static  String diantypejson;  //店铺类型
    public static String jmhongliangjson=null;
    public static  String guanggaojson; //广告json
    /**
     * Both start at 0 and are public non-final statics, so any code may overwrite them.
     */
    public static double selflon=0,selflat=0;  //定位坐标
    public static double yxztotal;
    public static final String apppackage="galvivel.sadouyou.com";   //应用包路径

    public static final boolean bbhao_allsign=false;
    public static final String bbhao="1.0.6";

    /**
     * The base URL ends in a slash, so callers append a servlet name directly, as LoginCheck does
     * with servletlogin.
     */
    public static final String servweb="https://app.server.example/appservlet_war/";

    public static boolean checkappupdate=true;        //检测app是否有更新
    public static boolean guanggaosign=false;  //是否有广告
    /**
     * Defaults to 30. It is public and non-final, so it can be changed at runtime.
     */
    public static int guanggaorndtime=30;  //广告轮播时间

    public static  String tzname="流量豆";

    /**
     * Codes 1 to 4 map to a business title. Any other code, such as 0 or 5, yields an empty
     * string, never null.
     */
    public static String ywsignname(int ywsign){
      String yw_title="";
      switch (ywsign){
        case 1:
          yw_title="商圈商家";
          break;
        case 2:
          yw_title="招聘求职";
          break;
        case 3:
          yw_title="同城相亲";
          break;
        case 4:
          yw_title="房屋租售";
          break;
      }
      return yw_title;
    }

    /**
     * Levels 0 to 6 map to package names. Values outside that range, such as -1 or 7, return an
     * empty string.
     */
    public static String qiquanbaoname(int dengji){
      String str="";
      switch (dengji) {
        case 0:
          str = "新人福利包";
          break;
        case 1:
          str = "青铜贡献包";
          break;
        case 2:
          str = "白银贡献包";
          break;
        case 3:
          str = "黄金贡献包";
          break;
        case 4:
          str = "铂金贡献包";
          break;
        case 5:
          str = "钻石贡献包";
          break;
        case 6:
          str = "至尊贡献包";
          break;
      }
      return str;
    }



}
