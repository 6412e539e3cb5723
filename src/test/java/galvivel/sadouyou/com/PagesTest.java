/*
 * Robolectric tests that drive the app's information, version, simulated-location, ticket, picker
 * and menu screens against the stub server. They also check the colour, name and bitmap helpers.
 * `StubServerRunning` starts the server once per class and quiets it after each test. `ChangLiang`
 * statics (`selflat`, `selflon`, `jmhongliangjson`) are shared between screens and tests, so tests
 * that set them put them back to 0 or null. Rows, toasts and started activities are read through
 * Robolectric shadows, and `waitFor` polls until background replies reach the views.
 */
package galvivel.sadouyou.com;

import static galvivel.sadouyou.com.AccountTest.next;
import static galvivel.sadouyou.com.AccountTest.toast;
import static galvivel.sadouyou.com.AccountTest.type;
import static galvivel.sadouyou.com.StubServerRunning.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;

import galvivel.sadouyou.com.about.About;
import galvivel.sadouyou.com.about.AboutHongLiang;
import galvivel.sadouyou.com.about.AboutJiaMeng;
import galvivel.sadouyou.com.about.AboutXieMei;
import galvivel.sadouyou.com.about.AppUpdate;
import galvivel.sadouyou.com.classfunction.BitmapUtil;
import galvivel.sadouyou.com.classfunction.ChangLiang;
import galvivel.sadouyou.com.cssini.CSS;
import galvivel.sadouyou.com.galvivel.GalviVelShowType;
import galvivel.sadouyou.com.gongdan.GongDanAdd;
import galvivel.sadouyou.com.gongdan.MyGongDan;
import galvivel.sadouyou.com.member.MemberIndex;
import galvivel.sadouyou.com.type.TypeGongYong;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Makes sure the stub server is up before any test in the class runs.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServerRunning.ensure();
    }

    /**
     * Runs after every test so server work started by one test does not spill into the next.
     */
    @After
    public void quiet() throws InterruptedException {
        StubServerRunning.quiet();
    }

    /**
     * Reads a `TextView` by id as a string; it throws `ClassCastException` if the id is some other
     * view type.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutLoadsItsPageUnderItsTitle() {
        // With `sign` 3 the page shows its footer menu with the `footmenu_xiemei` tab in the
        // highlight colour. The WebView loads the server's `abouthtml` folder plus the `jsonfile`
        // name.
        About about = Robolectric.buildActivity(About.class, new Intent().putExtra("jsonfile", "aboutyinsi2.html")
                .putExtra("title", "隐私政策").putExtra("sign", 3)).setup().get();
        WebView web = about.findViewById(R.id.note);
        assertEquals("https://app.matchmaking.example/appservlet_war/abouthtml/aboutyinsi2.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私政策", text(about, R.id.titlename));
        assertEquals(about.getColor(R.color.zhuse1), ((TextView) about.findViewById(R.id.footmenu_xiemei)).getCurrentTextColor());
        assertEquals(View.VISIBLE, about.findViewById(R.id.footmenu).getVisibility());

        // Without a `sign` extra the footer menu is hidden.
        About plain = Robolectric.buildActivity(About.class, new Intent().putExtra("jsonfile", "aboutxieyi2.html")).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.footmenu).getVisibility());
    }

    @Test
    public void matchmakerFranchiseAndTipPagesShowTheNearestBranch() throws Exception {
        // Clearing the cached branch JSON forces the screen to fetch it. The position is set
        // before `setup()` because the screen reads it while starting.
        ChangLiang.jmhongliangjson = null;
        ChangLiang.selflat = 31.2;
        ChangLiang.selflon = 121.4;
        RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AboutHongLiang hongliang = Robolectric.buildActivity(AboutHongLiang.class).setup().get();
        // Reset right after `setup()` so later screens and tests do not start from this position.
        ChangLiang.selflat = 0;
        ChangLiang.selflon = 0;
        // Both the title and the branch address come from server replies, so the test polls until
        // the Shanghai branch nearest to 31.2/121.4 is shown.
        waitFor(() -> text(hongliang, R.id.txttitle1).equals("红娘服务") && text(hongliang, R.id.txttitle6).equals("地址:上海市黄浦区示例路2号"));
        assertEquals("电话:021-87654321", text(hongliang, R.id.txttitle4));

        // The WeChat line is checked before any waiting. It therefore comes from the branch data
        // the previous screen left in `ChangLiang`.
        AboutJiaMeng jiameng = Robolectric.buildActivity(AboutJiaMeng.class).setup().get();
        assertEquals("微信:hongniang_sh", text(jiameng, R.id.txttitle5));
        waitFor(() -> text(jiameng, R.id.txttitle1).equals("红娘加盟"));

        AboutXieMei xiemei = Robolectric.buildActivity(AboutXieMei.class).setup().get();
        assertEquals("收款人：上海红娘服务点", text(xiemei, R.id.txtname));
        assertEquals("支付宝：sh@example.com", text(xiemei, R.id.txtzhifubao));
        // A long press on the pay code saves it into the app's external Pictures folder under a
        // branch-specific name. The file must be non-empty.
        xiemei.findViewById(R.id.weixinpay).performLongClick();
        File saved = new File(xiemei.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "sh_weixin.jpg");
        toast("图片已保存到" + saved.getAbsolutePath());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void franchisePageWithAnEmptyCacheShowsItsTextAndItsBranch() throws Exception {
        // With an empty cache and the position at 0/0 (as the previous test leaves it), the screen
        // shows the Beijing branch instead. `settle` lets the background work finish before the
        // cache is checked for the fetched JSON.
        ChangLiang.jmhongliangjson = null;
        AboutJiaMeng jiameng = Robolectric.buildActivity(AboutJiaMeng.class).setup().get();
        waitFor(() -> text(jiameng, R.id.txttitle1).equals("红娘加盟") && text(jiameng, R.id.txttitle4).equals("电话:010-12345678"));
        StubServerRunning.settle();
        assertEquals("红娘加盟", text(jiameng, R.id.txttitle1));
        assertEquals("微信:hongniang_bj", text(jiameng, R.id.txttitle5));
        assertTrue(ChangLiang.jmhongliangjson.contains("\"phone\""));
    }

    @Test
    public void versionPageComparesAndLinks() throws Exception {
        AppUpdate update = Robolectric.buildActivity(AppUpdate.class).setup().get();
        // The installed version string is compared with the server's newest one, and an upgrade
        // message names V1.0.7.
        waitFor(() -> text(update, R.id.versionnew).equals("可升级到最新版本:V1.0.7"));
        assertEquals("V1.0.6", text(update, R.id.versionold));
        assertEquals("修复已知问题，提升使用体验。", text(update, R.id.note));
        // The agreement and privacy links open `About` with the matching `jsonfile`. The download
        // link opens a browser `ACTION_VIEW` intent.
        update.findViewById(R.id.xieyi).performClick();
        assertEquals("aboutxieyi2.html", shadowOf(update).getNextStartedActivity().getStringExtra("jsonfile"));
        update.findViewById(R.id.yinsi).performClick();
        assertEquals("aboutyinsi2.html", shadowOf(update).getNextStartedActivity().getStringExtra("jsonfile"));
        update.findViewById(R.id.txtupdateurl).performClick();
        Intent down = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, down.getAction());
        assertEquals("https://app.example/appservlet_war/downapp.jsp", down.getDataString());
    }

    @Test
    public void versionPageWithoutItsFileSaysSo() throws Exception {
        // The stub's update file is moved aside so the server has nothing to serve. The `finally`
        // block puts it back even if the check fails, otherwise every later update test would
        // break.
        Path file = Paths.get("stubs/server/json/aos_galvivel_example_appupdate.json");
        Path away = file.resolveSibling("appupdate.away");
        Files.move(file, away);
        try {
            AppUpdate update = Robolectric.buildActivity(AppUpdate.class).setup().get();
            toast("服务器连接失败，请稍后再试");
        } finally {
            Files.move(away, file);
        }
    }

    @Test
    public void simulatedPositionIsCheckedAndKept() {
        // No location permission has been granted yet, so the label reports that instead of a
        // position.
        GpsSet gps = Robolectric.buildActivity(GpsSet.class).setup().get();
        assertEquals("没有开启手机定位权限", text(gps, R.id.setlatlon));
        // Each pair is lon, lat. The three bad longitudes are empty, just above 180 and just below
        // -180. The two bad latitudes are 90.5 and empty. Longitude is checked first, so a bad
        // longitude's message wins.
        String[][] wrong = {{"", "30"}, {"180.1", "30"}, {"-181", "30"}, {"120", "90.5"}, {"120", ""}};
        String[] toasts = {"经度lon设置不在有效范围[-180,180]", "经度lon设置不在有效范围[-180,180]",
                "经度lon设置不在有效范围[-180,180]", "纬度lat设置不在有效范围[-90,90]", "纬度lat设置不在有效范围[-90,90]"};
        for (int i = 0; i < wrong.length; i++) {
            type(gps, R.id.lon, wrong[i][0]);
            type(gps, R.id.lat, wrong[i][1]);
            gps.findViewById(R.id.dofunction).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // The edge values 180 and -90 are accepted. The screen stores them in `ChangLiang` and
        // finishes.
        type(gps, R.id.lon, "180");
        type(gps, R.id.lat, "-90");
        gps.findViewById(R.id.dofunction).performClick();
        assertTrue(gps.isFinishing());
        assertEquals(180, ChangLiang.selflon, 0);
        assertEquals(-90, ChangLiang.selflat, 0);

        // With permission, an enabled GPS provider and a simulated fix, the screen shows the
        // device position. Tapping the label copies it into the simulated position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        GpsSet current = Robolectric.buildActivity(GpsSet.class).setup().get();
        assertEquals("纬度:39.9    经度:116.4", text(current, R.id.setlatlon));
        current.findViewById(R.id.setlatlon).performClick();
        assertEquals(39.9, ChangLiang.selflat, 0);
        assertEquals(116.4, ChangLiang.selflon, 0);
        // Put back to 0 so other screens do not start from this position.
        ChangLiang.selflat = 0;
        ChangLiang.selflon = 0;
    }

    @Test
    public void ticketIsFiledAndListed() throws Exception {
        // Registers and logs in a new account; the returned mobile number pre-fills the phone
        // field.
        String mobile = AccountTest.register("abc123");
        GongDanAdd add = Robolectric.buildActivity(GongDanAdd.class).setup().get();
        assertEquals(mobile, text(add, R.id.phone));
        // Validation runs in a fixed order: feedback type, content, name, then phone. Each failed
        // submit shows only the first missing item.
        add.findViewById(R.id.dofunction).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        // Picking a type also loads a hint for it from the server, so the test waits for both
        // texts.
        ProfileTest.pick(add, R.id.typename, "使用问题");
        waitFor(() -> text(add, R.id.typename).equals("使用问题") && text(add, R.id.tishinote).equals("请描述遇到的问题和操作步骤"));
        add.findViewById(R.id.dofunction).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.note, "列表打不开");
        // The counter shows characters typed against the 500 limit: five characters give "5/500".
        assertEquals("5/500", text(add, R.id.notenumber));
        GridLayout grid = add.findViewById(R.id.gridpic);
        ProfileTest.addpicture(add, grid, "t1.jpg");
        ProfileTest.addpicture(add, grid, "t2.jpg");
        // Two pictures plus the trailing add tile make three grid children. Child 1 of a picture
        // tile removes that picture, leaving two.
        assertEquals(3, grid.getChildCount());
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(2, grid.getChildCount());
        add.findViewById(R.id.dofunction).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.name, "张三");
        // A ten-digit number is rejected as a phone number.
        type(add, R.id.phone, "1380013800");
        add.findViewById(R.id.dofunction).performClick();
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.phone, mobile);
        while (shadowOf(add).getNextStartedActivity() != null) ;
        add.findViewById(R.id.dofunction).performClick();
        add.findViewById(R.id.dofunction).performClick();
        assertEquals(MyGongDan.class.getName(), next(add));
        // Stops server activity from the submit before the list screen asks for tickets.
        StubServerRunning.quiet();

        MyGongDan mine = Robolectric.buildActivity(MyGongDan.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyView);
        // The newly filed ticket is the account's only one. It shows its text and the
        // waiting-for-reply status.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("列表打不开", ((TextView) ProfileTest.row(list, 0).itemView.findViewById(R.id.note)).getText().toString());
        assertEquals("等待回复", ((TextView) ProfileTest.row(list, 0).itemView.findViewById(R.id.huifu)).getText().toString());
    }

    @Test
    public void pickerListsYearsAndTakesTypedEntries() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // In year mode the list is built locally: 61 years from year-16 down to year-76. The
        // preselected `seltext` year-20 sits at index 4 and is drawn white; other rows are black.
        // Free-text entry is hidden.
        TypeGongYong years = Robolectric.buildActivity(TypeGongYong.class, new Intent().putExtra("iniyear", "yes")
                .putExtra("sign", "lianlin").putExtra("seltext", "" + (year - 20))).setup().get();
        ListView list = years.findViewById(R.id.listview);
        assertEquals(61, list.getAdapter().getCount());
        assertFalse(years.findViewById(R.id.tname).isShown());
        assertFalse(years.findViewById(R.id.dofunction).isShown());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.typename);
        TextView chosen = list.getAdapter().getView(4, null, list).findViewById(R.id.typename);
        assertEquals("" + (year - 16), first.getText().toString());
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        assertEquals(Color.WHITE, chosen.getCurrentTextColor());
        TextView last = list.getAdapter().getView(60, null, list).findViewById(R.id.typename);
        assertEquals("" + (year - 76), last.getText().toString());
        last.performClick();
        // Picking the last row returns its year, echoes `sign`, and gives `typeid` 61, one more
        // than its index 60.
        Intent result = shadowOf(years).getResultIntent();
        assertEquals("" + (year - 76), result.getStringExtra("typename"));
        assertEquals("lianlin", result.getStringExtra("sign"));
        assertEquals(61, result.getIntExtra("typeid", 0));

        // With `iswritesign` the free-text field is shown. An empty entry gets a toast; a typed
        // one is returned as `typename` and closes the picker.
        TypeGongYong typed = Robolectric.buildActivity(TypeGongYong.class, new Intent().putExtra("jsonfile", "type_gongzuo.json")
                .putExtra("sign", "zhiye").putExtra("iswritesign", true)).setup().get();
        assertTrue(typed.findViewById(R.id.tname).isShown());
        typed.findViewById(R.id.dofunction).performClick();
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        type(typed, R.id.tname, "程序员");
        typed.findViewById(R.id.dofunction).performClick();
        assertEquals("程序员", shadowOf(typed).getResultIntent().getStringExtra("typename"));
        assertTrue(typed.isFinishing());
    }

    @Test
    public void bottomMenuTabsAndTitleBar() {
        MemberIndex index = Robolectric.buildActivity(MemberIndex.class).setup().get();
        assertEquals(index.getColor(R.color.zhuse1), ((TextView) index.findViewById(R.id.footmenu_member)).getCurrentTextColor());
        assertEquals(index.getColor(R.color.footmenu_noselect), ((TextView) index.findViewById(R.id.footmenu_galvivel)).getCurrentTextColor());
        // Tabs and target screens are matched by index; the `fabu` tab opens `AboutJiaMeng`. Each
        // tab starts its screen with exactly `FLAG_ACTIVITY_CLEAR_TOP` and no other flags.
        int[] tabs = {R.id.layout_footmenu_galvivel, R.id.layout_footmenu_hongliang, R.id.layout_footmenu_xiemei,
                R.id.layout_footmenu_fabu, R.id.layout_footmenu_member};
        Class<?>[] screens = {GalviVelShowType.class, AboutHongLiang.class, AboutXieMei.class, AboutJiaMeng.class, MemberIndex.class};
        for (int i = 0; i < tabs.length; i++) {
            index.findViewById(tabs[i]).performClick();
            Intent tab = shadowOf(index).getNextStartedActivity();
            assertEquals(screens[i].getName(), tab.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tab.getFlags());
        }
        // The shared title bar shows the screen title, hides its top line, and its back button
        // finishes the screen.
        GpsSet gps = Robolectric.buildActivity(GpsSet.class).setup().get();
        assertEquals("GPS模拟定位", text(gps, R.id.titlename));
        assertEquals(View.GONE, gps.findViewById(R.id.topline).getVisibility());
        gps.findViewById(R.id.btngoto).performClick();
        assertTrue(gps.isFinishing());
    }

    @Test
    public void everyViewBindingInflatesItsLayout() throws Exception {
        // Each binding class is loaded by name and its static `inflate(LayoutInflater)` is called,
        // so one failing layout reports its binding name.
        String[] bindings = {"GalviVelAddBinding", "GalvivelSearchBinding", "SetMemberBinding", "ToptitleBinding",
                "TypeGongYongBinding", "TypegongyonglistBinding", "WangjimimaBinding", "XiangqinshouchanglistBinding",
                "XiangqinshowtypelistBinding", "XiugaiMimaBinding", "ZhuXiaoBinding"};
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (String name : bindings) {
            Object binding = Class.forName("galvivel.sadouyou.com.databinding." + name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertTrue(name, binding.getClass().getMethod("getRoot").invoke(binding) instanceof View);
        }
    }

    @Test
    public void coloursCornersNamesAndScaling() {
        // The colour helpers are random, so the fixed parts are checked over 20 runs. An argument
        // of 300 always yields white as the second element and -300 black; `rndwhitecolor(200)`
        // keeps every channel at 200 or more.
        for (int i = 0; i < 20; i++) {
            assertEquals(Color.WHITE, CSS.rndcolor(300)[1]);
            assertEquals(Color.BLACK, CSS.rndcolor(-300)[1]);
            int[] dark = CSS.rndblackcolor(60, 400, -400);
            assertEquals(Color.WHITE, dark[1]);
            assertEquals(Color.BLACK, dark[2]);
            int light = CSS.rndwhitecolor(200);
            assertTrue(Color.red(light) >= 200 && Color.green(light) >= 200 && Color.blue(light) >= 200);
        }
        // Each offset is added to the base colour and clamped to 0..255. Base (10,20,30) with -50
        // goes below 0 (black), with +250 goes above 255 (white), and with +50 gives (60,70,80).
        // The base itself comes first.
        assertArrayEquals(new int[]{Color.rgb(10, 20, 30), Color.BLACK, Color.rgb(255, 255, 255), Color.rgb(60, 70, 80)},
                CSS.arraycolor(10, 20, 30, new int[]{-50, 250, 50}));
        GradientDrawable corners = CSS.getrnddrawable(RuntimeEnvironment.getApplication(), Color.RED, 1, 2, 3, 4);
        // Each corner radius is stored twice, as an x and y pair, in the order given.
        assertArrayEquals(new float[]{1, 1, 2, 2, 3, 3, 4, 4}, corners.getCornerRadii(), 0);

        assertEquals("同城相亲", ChangLiang.ywsignname(3));
        // Codes outside the known range give an empty name.
        assertEquals("", ChangLiang.ywsignname(9));
        assertEquals("至尊贡献包", ChangLiang.qiquanbaoname(6));
        assertEquals("", ChangLiang.qiquanbaoname(7));

        // Widths of 2000 or more are halved (2500 to 1250, 3000 to 1500); 1999 is left as it is.
        assertEquals(1250, BitmapUtil.getAutoZoomImage(Bitmap.createBitmap(2500, 10, Bitmap.Config.ARGB_8888)).getWidth());
        assertEquals(1999, BitmapUtil.getAutoZoomImage(Bitmap.createBitmap(1999, 10, Bitmap.Config.ARGB_8888)).getWidth());
        assertEquals(1500, BitmapUtil.getAutoZoomImage(Bitmap.createBitmap(3000, 10, Bitmap.Config.ARGB_8888)).getWidth());
    }
}
