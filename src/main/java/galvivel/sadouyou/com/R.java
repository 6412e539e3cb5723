package galvivel.sadouyou.com;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int jiaoyiselectnumberin = 2130771999;

    public static int jiaoyiselectnumberout = 2130772000;

    public static int popupin = 2130772010;

    public static int popupout = 2130772011;

    public static int slide_in_down = 2130772012;

    public static int slide_in_left = 2130772013;

    public static int slide_in_right = 2130772014;

    public static int slide_in_up = 2130772015;

    public static int slide_out_down = 2130772016;

    public static int slide_out_left = 2130772017;

    public static int slide_out_right = 2130772018;

    public static int slide_out_up = 2130772019;
  }

  public static final class color {
    private color() {}

    public static int bg = 2131034145;

    public static int bgjia = 2131034146;

    public static int bgjian = 2131034147;

    public static int black = 2131034148;

    public static int buttonbg = 2131034160;

    public static int checkmima_cancle = 2131034165;

    public static int checkmima_confirm = 2131034166;

    public static int checkmima_edit = 2131034167;

    public static int colorOnPrimary = 2131034168;

    public static int colorPrimary = 2131034169;

    public static int dianshowtypebg = 2131034220;

    public static int dianshowtypescrollbg = 2131034221;

    public static int dobutton_background = 2131034226;

    public static int dobutton_textcolor = 2131034227;

    public static int downRefreshredColor1 = 2131034228;

    public static int downRefreshredColor2 = 2131034229;

    public static int downRefreshredColor3 = 2131034230;

    public static int downRefreshredColor4 = 2131034231;

    public static int downRefreshredColor5 = 2131034232;

    public static int duihuanbuttonbackground = 2131034233;

    public static int duihuanbuttonbackground_click = 2131034234;

    public static int duihuanbuttontext = 2131034235;

    public static int duihuanbuttontext_click = 2131034236;

    public static int duihuanlist_bg = 2131034237;

    public static int duihuantitle_noselect_color = 2131034238;

    public static int duihuantitle_select_color = 2131034239;

    public static int duihuantopmenubackground = 2131034240;

    public static int footmenu_noselect = 2131034245;

    public static int footmenu_select = 2131034246;

    public static int gray111111 = 2131034249;

    public static int gray222222 = 2131034250;

    public static int gray333333 = 2131034251;

    public static int gray444444 = 2131034252;

    public static int gray555555 = 2131034253;

    public static int gray666666 = 2131034254;

    public static int gray777777 = 2131034255;

    public static int gray888888 = 2131034256;

    public static int gray999999 = 2131034257;

    public static int green = 2131034260;

    public static int greenbg = 2131034261;

    public static int greenbutton = 2131034262;

    public static int greenma = 2131034263;

    public static int inputcolor = 2131034266;

    public static int jiaoyibg = 2131034267;

    public static int jiaoyibuyblackcolor = 2131034268;

    public static int jiaoyibuycolor = 2131034269;

    public static int jiaoyifengefu = 2131034270;

    public static int jiaoyihistorydate_line = 2131034271;

    public static int jiaoyihistorydate_text = 2131034272;

    public static int jiaoyihistorydate_title = 2131034273;

    public static int jiaoyinumberblackcolor = 2131034274;

    public static int jiaoyinumbercolor = 2131034275;

    public static int jiaoyipay_radiocolor = 2131034276;

    public static int jiaoyipaybackgroundcolor = 2131034277;

    public static int jiaoyipaycolor = 2131034278;

    public static int jiaoyipaygraycolor = 2131034279;

    public static int jiaoyipaygraynobutton = 2131034280;

    public static int jiaoyipaygraynobuttontext = 2131034281;

    public static int jiaoyipayrefreshbg = 2131034282;

    public static int jiaoyisellblackcolor = 2131034283;

    public static int jiaoyisellcolor = 2131034284;

    public static int jiaoyitextcolor = 2131034285;

    public static int jobbg = 2131034286;

    public static int jobtypebg = 2131034287;

    public static int jobtypejianlibg = 2131034288;

    public static int jobtypezhaopinbg = 2131034289;

    public static int memberindex_lanmupic = 2131034738;

    public static int memberindex_line = 2131034739;

    public static int mima_cancle_bg = 2131034742;

    public static int mima_cancle_textcolor = 2131034743;

    public static int mima_confirm_bg = 2131034744;

    public static int mima_confirm_textcolor = 2131034745;

    public static int myshopbg = 2131034801;

    public static int myshoplistbg = 2131034802;

    public static int myshoptitlecolor = 2131034803;

    public static int red = 2131034814;

    public static int scroll = 2131034819;

    public static int searchbg = 2131034820;

    public static int switch_thumbtint_color = 2131034834;

    public static int switch_thumbtint_color_sel = 2131034835;

    public static int switch_tracktint_color = 2131034836;

    public static int switch_tracktint_color_sel = 2131034837;

    public static int textcolor = 2131034839;

    public static int typeonetwo_line = 2131034845;

    public static int typeonetwo_noselect = 2131034846;

    public static int typeonetwo_select = 2131034847;

    public static int upfilebg = 2131034848;

    public static int white = 2131034850;

    public static int zhuse1 = 2131034851;

    public static int zhuse1bg = 2131034852;

    public static int zhuse2 = 2131034853;

    public static int zhuse2bg = 2131034854;
  }

  public static final class drawable {
    private drawable() {}

    public static int aboutpic_app = 2131165298;

    public static int aboutpic_gongshi = 2131165299;

    public static int aboutpic_yewu = 2131165300;

    public static int bottom_menu_shape = 2131165304;

    public static int close = 2131165313;

    public static int css_orderadd_bg = 2131165333;

    public static int css_orderadd_edit = 2131165334;

    public static int css_orderadd_submit_sell = 2131165335;

    public static int footmenu_member = 2131165345;

    public static int footmenu_yuanjiao = 2131165346;

    public static int footmenu_yuanjiao2 = 2131165347;

    public static int helppic_wenti = 2131165354;

    public static int ic_dashboard_black_24dp = 2131165356;

    public static int ic_home_black_24dp = 2131165357;

    public static int ic_launcher_background = 2131165359;

    public static int ic_launcher_foreground = 2131165360;

    public static int ic_notifications_black_24dp = 2131165368;

    public static int image_address = 2131165369;

    public static int image_chapin = 2131165370;

    public static int image_close = 2131165371;

    public static int image_closeshixin = 2131165372;

    public static int image_daohang = 2131165373;

    public static int image_dotishi0 = 2131165374;

    public static int image_dotishi1 = 2131165375;

    public static int image_dotishi2 = 2131165376;

    public static int image_error = 2131165377;

    public static int image_fabu = 2131165378;

    public static int image_fangchan = 2131165379;

    public static int image_filejia = 2131165380;

    public static int image_foot_job = 2131165381;

    public static int image_footmenu_member_sel = 2131165382;

    public static int image_footmenu_shopgps = 2131165383;

    public static int image_footmenu_shopgps_sel = 2131165384;

    public static int image_haopin = 2131165385;

    public static int image_hongliang = 2131165386;

    public static int image_in = 2131165387;

    public static int image_jiucuo = 2131165388;

    public static int image_left = 2131165389;

    public static int image_line = 2131165390;

    public static int image_line4 = 2131165391;

    public static int image_member = 2131165392;

    public static int image_memberset = 2131165393;

    public static int image_mima = 2131165394;

    public static int image_myradio_tishi = 2131165395;

    public static int image_phone = 2131165396;

    public static int image_phone_job = 2131165397;

    public static int image_placeholder = 2131165398;

    public static int image_renzhen = 2131165399;

    public static int image_renzhen1 = 2131165400;

    public static int image_renzhenjieguo1 = 2131165401;

    public static int image_renzhenjieguo2 = 2131165402;

    public static int image_renzhenjieguo3 = 2131165403;

    public static int image_return = 2131165404;

    public static int image_return_white = 2131165405;

    public static int image_return_white2 = 2131165406;

    public static int image_return_white3 = 2131165407;

    public static int image_right = 2131165408;

    public static int image_scan = 2131165409;

    public static int image_time = 2131165410;

    public static int image_tousu = 2131165411;

    public static int image_touxiang = 2131165412;

    public static int image_touxiangwu = 2131165413;

    public static int image_galvivel = 2131165414;

    public static int image_galvivel1 = 2131165415;

    public static int image_galvivel2 = 2131165416;

    public static int image_galvivel3 = 2131165417;

    public static int image_galvivel4 = 2131165418;

    public static int image_xiemei = 2131165419;

    public static int loginbutton = 2131165420;

    public static int logintext = 2131165421;

    public static int logo = 2131165422;

    public static int logotext = 2131165423;

    public static int logowhite = 2131165424;

    public static int mima_off = 2131165443;

    public static int mima_view = 2131165444;

    public static int no_pic = 2131165483;

    public static int progressbar_color = 2131165496;

    public static int search = 2131165498;

    public static int shape_btn_black = 2131165499;

    public static int shape_dianshow_beishu = 2131165500;

    public static int shape_dianshow_daohang = 2131165501;

    public static int shape_dianshow_pic1 = 2131165502;

    public static int shape_dianshowtype_beishu = 2131165503;

    public static int shape_dianshowtype_gridtype = 2131165504;

    public static int shape_dianshowtype_gridtypelayout = 2131165505;

    public static int shape_dianshowtype_laylist = 2131165506;

    public static int shape_dianshowtype_laysearch = 2131165507;

    public static int shape_dianshowtype_search = 2131165508;

    public static int shape_dobutton = 2131165509;

    public static int shape_dotishi = 2131165510;

    public static int shape_duihuan_list = 2131165511;

    public static int shape_duihuan_no = 2131165512;

    public static int shape_duihuan_topmenu = 2131165513;

    public static int shape_duihuan_yes = 2131165514;

    public static int shape_green2_5 = 2131165515;

    public static int shape_green5 = 2131165516;

    public static int shape_payweixin = 2131165517;

    public static int shape_popu_mima = 2131165518;

    public static int shape_renzhen_mobilephone_paybutton = 2131165519;

    public static int shape_topmenu = 2131165520;

    public static int shape_topmenu_sel = 2131165521;

    public static int shape_white_topleftright = 2131165522;

    public static int shape_xiangqinshowtype_laylist = 2131165523;

    public static int shape_yuanjiao = 2131165524;

    public static int shape_yuanjiao3_444444 = 2131165525;

    public static int shape_yuanjiao3_dddddd = 2131165526;

    public static int shape_yuanjiao3_eeeeee = 2131165527;

    public static int shape_yuanjiao_edit = 2131165528;

    public static int shape_yuanjiao_editbottom = 2131165529;

    public static int shape_yuanjiao_edittop = 2131165530;

    public static int shape_yuanjiao_gongdanclose = 2131165531;

    public static int shape_yuanjiao_gongdanpic = 2131165532;

    public static int shape_yuanjiao_linjiang = 2131165533;

    public static int shape_yuanjiao_mydianbutton = 2131165534;

    public static int shape_yuanjiao_popu_cancle = 2131165535;

    public static int shape_yuanjiao_popu_confirm_buy = 2131165536;

    public static int shape_yuanjiao_suochang = 2131165537;

    public static int shape_yuanjiao_typetwo = 2131165538;

    public static int xiangqinpic_add = 2131165546;

    public static int xiangqinpic_famy = 2131165547;

    public static int xiangqinpic_guanli = 2131165548;

    public static int xiangqinpic_myfa = 2131165549;

    public static int yuanjiao_red5 = 2131165550;

    public static int yuanjiao_top_white5 = 2131165551;

    public static int yuanjiao_white10 = 2131165552;

    public static int yuanjiao_white5 = 2131165553;

    public static int yuanjiao_yellow5 = 2131165554;
  }

  public static final class id {
    private id() {}

    public static int aboutpic_app = 2131230734;

    public static int aboutpic_gongshi = 2131230735;

    public static int aboutpic_yewu = 2131230736;

    public static int adddate = 2131230794;

    public static int bg = 2131230820;

    public static int bgbottom = 2131230821;

    public static int btnclose = 2131230828;

    public static int btngoto = 2131230829;

    public static int btnlogin = 2131230830;

    public static int chakan = 2131230845;

    public static int chezi = 2131230848;

    public static int chezigroup = 2131230849;

    public static int cheziradiobutton1 = 2131230850;

    public static int cheziradiobutton2 = 2131230851;

    public static int dashang = 2131230880;

    public static int date = 2131230881;

    public static int dianhua = 2131230895;

    public static int dname = 2131230903;

    public static int dobutton = 2131230904;

    public static int docancle = 2131230905;

    public static int dofunction = 2131230906;

    public static int doguanli = 2131230907;

    public static int dono = 2131230908;

    public static int dorenzhen = 2131230909;

    public static int dosearch = 2131230910;

    public static int dotongyi = 2131230911;

    public static int editkey = 2131230926;

    public static int enddate = 2131230931;

    public static int fangzi = 2131230940;

    public static int fangzigroup = 2131230941;

    public static int fangziradiobutton1 = 2131230942;

    public static int fangziradiobutton2 = 2131230943;

    public static int footmenu = 2131230956;

    public static int footmenu_fabu = 2131230957;

    public static int footmenu_hongliang = 2131230958;

    public static int footmenu_member = 2131230959;

    public static int footmenu_galvivel = 2131230960;

    public static int footmenu_xiemei = 2131230961;

    public static int gaimima = 2131230966;

    public static int getlianzhenma = 2131230967;

    public static int gongzi = 2131230972;

    public static int gpsset = 2131230973;

    public static int gpstishi = 2131230974;

    public static int gridpic = 2131230977;

    public static int gridpic1 = 2131230978;

    public static int gridtype = 2131230979;

    public static int gridtypelayout = 2131230980;

    public static int helppic_wenti = 2131230986;

    public static int huifu = 2131230993;

    public static int huji = 2131230994;

    public static int hunyan = 2131230995;

    public static int image_footmenu_fabu = 2131231003;

    public static int image_footmenu_hongliang = 2131231004;

    public static int image_footmenu_member = 2131231005;

    public static int image_footmenu_galvivel = 2131231006;

    public static int image_footmenu_xiemei = 2131231007;

    public static int imageset = 2131231008;

    public static int imageswitch = 2131231009;

    public static int jubao = 2131231018;

    public static int jujue = 2131231019;

    public static int juli = 2131231020;

    public static int juzhu = 2131231023;

    public static int kannum = 2131231024;

    public static int lat = 2131231026;

    public static int laycss1 = 2131231027;

    public static int laycss2 = 2131231028;

    public static int laycss3 = 2131231029;

    public static int laycss4 = 2131231030;

    public static int layhunyan = 2131231031;

    public static int layjuzhu = 2131231032;

    public static int laylianxiren = 2131231033;

    public static int laylist = 2131231034;

    public static int layout_footmenu_fabu = 2131231036;

    public static int layout_footmenu_hongliang = 2131231037;

    public static int layout_footmenu_member = 2131231038;

    public static int layout_footmenu_galvivel = 2131231039;

    public static int layout_footmenu_xiemei = 2131231040;

    public static int layoutlianzhenma = 2131231041;

    public static int layphone = 2131231042;

    public static int laypic = 2131231043;

    public static int laypiclist = 2131231044;

    public static int laysex = 2131231045;

    public static int layweixin = 2131231046;

    public static int layxueli = 2131231047;

    public static int lianlin = 2131231051;

    public static int lianxiren = 2131231052;

    public static int lianzhenma = 2131231053;

    public static int list_item = 2131231059;

    public static int listview = 2131231060;

    public static int loadtishi = 2131231062;

    public static int loginout = 2131231063;

    public static int lon = 2131231064;

    public static int maxshengao = 2131231090;

    public static int maxyear = 2131231091;

    public static int mima = 2131231094;

    public static int mima_show_hide = 2131231095;

    public static int minshengao = 2131231097;

    public static int minyear = 2131231098;

    public static int mobile = 2131231099;

    public static int mygongdan = 2131231131;

    public static int name = 2131231132;

    public static int name2 = 2131231133;

    public static int nodate = 2131231147;

    public static int note = 2131231151;

    public static int note1 = 2131231152;

    public static int note2 = 2131231153;

    public static int note3 = 2131231154;

    public static int notenumber = 2131231155;

    public static int notenumber2 = 2131231156;

    public static int number = 2131231160;

    public static int old_mima_show_hide = 2131231162;

    public static int oldmima = 2131231163;

    public static int paixu = 2131231170;

    public static int paizhaocase = 2131231171;

    public static int para1 = 2131231172;

    public static int para2 = 2131231173;

    public static int phone = 2131231184;

    public static int pic = 2131231185;

    public static int piclist = 2131231186;

    public static int picpos1 = 2131231187;

    public static int radio01 = 2131231197;

    public static int radio1 = 2131231198;

    public static int radio2 = 2131231199;

    public static int radio3 = 2131231200;

    public static int radio4 = 2131231201;

    public static int recyView = 2131231204;

    public static int renote = 2131231205;

    public static int renzhen = 2131231206;

    public static int rndbg = 2131231212;

    public static int scroll = 2131231220;

    public static int search = 2131231225;

    public static int searchkey = 2131231236;

    public static int searchsavesign = 2131231237;

    public static int setlatlon = 2131231241;

    public static int sex = 2131231242;

    public static int sexgroup = 2131231243;

    public static int sexradiobutton1 = 2131231244;

    public static int sexradiobutton2 = 2131231245;

    public static int sexradiobutton3 = 2131231246;

    public static int sfznum = 2131231247;

    public static int shangxiaxian = 2131231248;

    public static int shengao = 2131231251;

    public static int shichang = 2131231252;

    public static int sign = 2131231257;

    public static int splash_container = 2131231269;

    public static int swipeRefreshLayout = 2131231293;

    public static int tishi = 2131231325;

    public static int tishiimage = 2131231326;

    public static int tishinote = 2131231327;

    public static int titlename = 2131231332;

    public static int titlenote = 2131231333;

    public static int titlenote2 = 2131231334;

    public static int tizhong = 2131231335;

    public static int tname = 2131231336;

    public static int tongyi = 2131231338;

    public static int topline = 2131231341;

    public static int topparent = 2131231342;

    public static int topsearch = 2131231343;

    public static int toptitle = 2131231344;

    public static int tuzhanweifu = 2131231354;

    public static int tuzhanweifu2 = 2131231355;

    public static int txtjuli = 2131231356;

    public static int txtname = 2131231357;

    public static int txtnote1 = 2131231358;

    public static int txtnote2 = 2131231359;

    public static int txttitle1 = 2131231360;

    public static int txttitle2 = 2131231361;

    public static int txttitle3 = 2131231362;

    public static int txttitle4 = 2131231363;

    public static int txttitle5 = 2131231364;

    public static int txttitle6 = 2131231365;

    public static int txtupdateurl = 2131231366;

    public static int txtyinhangka = 2131231367;

    public static int txtzhifubao = 2131231368;

    public static int typelayout = 2131231369;

    public static int typename = 2131231370;

    public static int typesign = 2131231371;

    public static int uname = 2131231372;

    public static int upfile1 = 2131231377;

    public static int upfile2 = 2131231378;

    public static int upfile3 = 2131231379;

    public static int versionnew = 2131231381;

    public static int versionold = 2131231382;

    public static int wangjimima = 2131231393;

    public static int weixin = 2131231395;

    public static int weixinpay = 2131231396;

    public static int writesign = 2131231405;

    public static int xiangpiangroup = 2131231409;

    public static int xiangpianradiobutton1 = 2131231410;

    public static int xiangpianradiobutton2 = 2131231411;

    public static int xiangqing = 2131231412;

    public static int xiangqinpic_add = 2131231413;

    public static int xiangqinpic_famy = 2131231414;

    public static int xiangqinpic_guanli = 2131231415;

    public static int xiangqinpic_myfa = 2131231416;

    public static int xieyi = 2131231417;

    public static int xueli = 2131231418;

    public static int year = 2131231420;

    public static int year2 = 2131231421;

    public static int yinsi = 2131231422;

    public static int yonghuzhongxin = 2131231423;

    public static int zhifubaopay = 2131231425;

    public static int zhiye = 2131231426;

    public static int zhuche = 2131231427;

    public static int zhuxiao = 2131231428;
  }

  public static final class layout {
    private layout() {}

    public static int about = 2131427356;

    public static int abouthongliang = 2131427357;

    public static int aboutjiameng = 2131427358;

    public static int aboutxiemei = 2131427359;

    public static int activity_main = 2131427360;

    public static int app_update = 2131427362;

    public static int do_ti_shi = 2131427379;

    public static int first_shou_quan = 2131427380;

    public static int foot_menu = 2131427381;

    public static int footer_loadempty = 2131427382;

    public static int footer_loadfail = 2131427383;

    public static int footer_loading = 2131427384;

    public static int footer_loadover = 2131427385;

    public static int ggyou_liang_hui = 2131427386;

    public static int gong_dan_add = 2131427387;

    public static int gong_dan_show = 2131427388;

    public static int gps_set = 2131427389;

    public static int login = 2131427390;

    public static int memberindex = 2131427409;

    public static int my_gong_dan = 2131427440;

    public static int my_xiang_qin = 2131427441;

    public static int my_xiang_qin_select = 2131427442;

    public static int mygongdanlist = 2131427443;

    public static int myxiangqinlist = 2131427444;

    public static int myxiangqinselectlist = 2131427445;

    public static int pictureshow = 2131427452;

    public static int renzhen_rengong = 2131427453;

    public static int set_member = 2131427457;

    public static int toptitle = 2131427459;

    public static int type_gong_yong = 2131427460;

    public static int typegongyonglist = 2131427461;

    public static int wangjimima = 2131427462;

    public static int xiang_qin_add = 2131427463;

    public static int xiang_qin_renzhen = 2131427464;

    public static int xiang_qin_shou_chang = 2131427465;

    public static int xiang_qin_show_one = 2131427466;

    public static int xiang_qin_show_type = 2131427467;

    public static int galvivel_search = 2131427468;

    public static int xiangqinshouchanglist = 2131427469;

    public static int xiangqinshowtypelist = 2131427470;

    public static int xiugai_mima = 2131427471;

    public static int zhu_xiao = 2131427472;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int app = 2131558400;

    public static int app_round = 2131558401;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131689501;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_Bufan = 2131755092;

    public static int DarkStatusBar = 2131755282;

    public static int LightStatusBar = 2131755286;

    public static int MyEditTextStyle = 2131755306;

    public static int Theme_Bufan = 2131755522;

    public static int bottom_menu = 2131756068;

    public static int memberindex_mingxi = 2131756070;

    public static int memberindex_text = 2131756071;

    public static int memberindex_title = 2131756072;

    public static int popupAnimation = 2131756073;

    public static int popupAnimationforselectnumber = 2131756074;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886081;

    public static int file_paths = 2131886082;

    public static int provider_paths = 2131886084;
  }
}
