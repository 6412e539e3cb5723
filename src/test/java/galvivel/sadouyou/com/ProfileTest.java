/*
 * End-to-end Robolectric tests for publishing, editing, listing, searching, viewing and exchanging
 * profiles, plus the picture viewer and the list, number and distance helpers. The static helpers
 * chain into flows: `pick` answers a picker request, and `fillprofile` and `addpicture` fill the
 * add form. `publish` submits it, `mine` lists and sets profiles online, and `row` forces a
 * RecyclerView layout so rows can be read. Login state lives in `memberdata()`; `as` switches the
 * logged-in account by rewriting its stored mobile and password. Tests use unique names from
 * `System.nanoTime()` because profiles stay on the shared stub server across tests.
 */
package galvivel.sadouyou.com;

import static galvivel.sadouyou.com.AccountTest.memberdata;
import static galvivel.sadouyou.com.AccountTest.next;
import static galvivel.sadouyou.com.AccountTest.toast;
import static galvivel.sadouyou.com.AccountTest.type;
import static galvivel.sadouyou.com.StubServerRunning.settle;
import static galvivel.sadouyou.com.StubServerRunning.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.internal.LinkedTreeMap;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import galvivel.sadouyou.com.classfunction.ChangLiang;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.classfunction.MyMap;
import galvivel.sadouyou.com.galvivel.GalviVelAdd;
import galvivel.sadouyou.com.galvivel.GalviVelRenZhen;
import galvivel.sadouyou.com.galvivel.GalviVelShouChang;
import galvivel.sadouyou.com.galvivel.GalviVelShowOne;
import galvivel.sadouyou.com.galvivel.GalviVelShowType;
import galvivel.sadouyou.com.galvivel.MyGalviVel;
import galvivel.sadouyou.com.galvivel.MyGalviVelRecyclerAdapter;
import galvivel.sadouyou.com.galvivel.MyGalviVelSelect;
import galvivel.sadouyou.com.gongdan.GongDanAdd;
import galvivel.sadouyou.com.type.TypeGongYong;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Makes sure the stub server is up before any test in the class runs.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServerRunning.ensure();
    }

    /**
     * Quiets server work after every test so it cannot reach the next one.
     */
    @After
    public void quiet() throws InterruptedException {
        StubServerRunning.quiet();
    }

    /** Taps a picker field, picks the named entry (null: the first) in TypeGongYong and hands its result back. */
    static void pick(Activity caller, int field, String name) throws Exception {
        // The caller opens `TypeGongYong` through `startActivityForResult`; that request is
        // rebuilt here as a real picker. The picker's result is then fed back to the caller as
        // `RESULT_OK`. If no row matches `name`, nothing is clicked and whatever result the picker
        // holds is delivered.
        caller.findViewById(field).performClick();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        TypeGongYong picker = Robolectric.buildActivity(TypeGongYong.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView row = adapter.getView(i, null, list).findViewById(R.id.typename);
            if (name == null || row.getText().toString().equals(name)) {
                row.performClick();
                break;
            }
        }
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Picks a picture file through the add tile (the ACTION_GET_CONTENT result). */
    static void addpicture(Activity caller, GridLayout grid, String name) {
        // The add tile is always the grid's last child; its first child starts the content
        // chooser.
        ViewGroup addtile = (ViewGroup) grid.getChildAt(grid.getChildCount() - 1);
        addtile.getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // A copy of a stub image is placed in the cache directory under the given name and
        // returned as a file Uri. A copy failure is turned into a test failure.
        File file = new File(caller.getCacheDir(), name);
        try {
            Files.copy(Paths.get("stubs/server/webimage/weixinshoukuanma.jpg"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The picture names that the tiles of a picture grid open in Pictureshow, in their order. */
    static List<String> tiles(Activity a, GridLayout grid) {
        List<String> names = new ArrayList<>();
        // The last child is the add tile, so it is skipped. Clicking each picture tile's first
        // child opens `Pictureshow`, and the `url` extra gives the shown name.
        for (int i = 0; i < grid.getChildCount() - 1; i++) {
            ((ViewGroup) grid.getChildAt(i)).getChildAt(0).performClick();
            Intent show = shadowOf(a).getNextStartedActivity();
            assertEquals(Pictureshow.class.getName(), show.getComponent().getClassName());
            names.add(new File(show.getStringExtra("url")).getName());
        }
        return names;
    }

    /** Fills GalviVelAdd through its pickers and fields. */
    static void fillprofile(GalviVelAdd add, String uname, String sex) throws Exception {
        pick(add, R.id.laysex, sex);
        pick(add, R.id.layhunyan, "未婚");
        // A null name takes the first entry. For the year field that is the current year minus 16,
        // which later shows as age 16.
        pick(add, R.id.lianlin, null);
        pick(add, R.id.layxueli, "本科");
        pick(add, R.id.gongzi, "10-20万");
        pick(add, R.id.shengao, "165");
        pick(add, R.id.tizhong, "50");
        pick(add, R.id.zhiye, "教师");
        pick(add, R.id.fangzi, "有房");
        pick(add, R.id.chezi, "无车");
        pick(add, R.id.lianxiren, "本人");
        type(add, R.id.huji, "北京");
        type(add, R.id.juzhu, "北京朝阳");
        type(add, R.id.uname, uname);
        // The WeChat id is derived from the name so each published profile has a contact.
        type(add, R.id.weixin, "wx_" + uname);
    }

    /** Publishes profiles named uname + i through the app's form, with one picture each. */
    static void publish(String uname, int count) throws Exception {
        GalviVelAdd add = Robolectric.buildActivity(GalviVelAdd.class).setup().get();
        fillprofile(add, uname, "女");
        addpicture(add, add.findViewById(R.id.gridpic1), "one.jpg");
        while (shadowOf(add).getNextStartedActivity() != null) ;
        for (int i = 0; i < count; i++) {
            // A single profile keeps the bare name; otherwise names get suffixes 0 to count-1. The
            // same form is submitted again for each name.
            type(add, R.id.uname, count == 1 ? uname : uname + i);
            add.findViewById(R.id.dofunction).performClick();
            assertEquals(MyGalviVel.class.getName(), next(add));
        }
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // RecyclerView only creates holders for rows it has laid out. Pending posts are run first,
        // then the list is laid out 1080 wide and up to 30000 tall so the wanted position has a
        // holder. Without this `findViewHolderForAdapterPosition` would return null.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 30000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the supplied text equals `expected`; the text is read again on each poll.
     */
    static void waitText(Supplier<String> text, String expected) throws InterruptedException {
        waitFor(() -> expected.equals(text.get()));
    }

    /** My profiles, listed; sets each one online. Returns the screen. */
    static MyGalviVel mine(int count, boolean online) throws InterruptedException {
        MyGalviVel mine = Robolectric.buildActivity(MyGalviVel.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyView);
        // Waits for the expected number of own profiles. When `online` is set, it taps each row's
        // online toggle and waits for that row to read "上线中" before going on.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        for (int i = 0; online && i < count; i++) {
            int p = i;
            row(list, p).itemView.findViewById(R.id.shangxiaxian).performClick();
            waitText(() -> text(list, p, R.id.typesign), "上线中");
        }
        return mine;
    }

    @Test
    public void myListRowWithAFailedReviewOffersGoingOnline() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<LinkedTreeMap<String, Object>> rows = new ArrayList<>();
        // Review states come as doubles because Gson maps JSON numbers to `Double`. A state of 1
        // offers going offline; a state of 3 shows a failed review and offers going online.
        for (double shenhe : new double[]{1, 3}) {
            LinkedTreeMap<String, Object> row = new LinkedTreeMap<>();
            row.put("shenhe", shenhe);
            rows.add(row);
        }
        MyGalviVelRecyclerAdapter adapter = new MyGalviVelRecyclerAdapter(a, a, rows, new Handler(Looper.getMainLooper()));
        RecyclerView parent = new RecyclerView(a);
        parent.setLayoutManager(new LinearLayoutManager(a));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("设为下线", ((TextView) holder.itemView.findViewById(R.id.shangxiaxian)).getText().toString());
        adapter.onBindViewHolder(holder, 1);
        assertEquals("审核失败", ((TextView) holder.itemView.findViewById(R.id.typesign)).getText().toString());
        assertEquals("设为上线", ((TextView) holder.itemView.findViewById(R.id.shangxiaxian)).getText().toString());
    }

    /**
     * Opens the own-profile list and taps the first row's verify button. It returns the profile
     * `id` the verify screen was started with.
     */
    static long myfirstid() throws Exception {
        MyGalviVel mine = Robolectric.buildActivity(MyGalviVel.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).itemView.findViewById(R.id.dorenzhen).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(mine).getNextStartedActivity().getLongExtra("id", 0);
    }

    @Test
    public void publishSetOnlineAndFindInTheList() throws Exception {
        AccountTest.register("abc123");
        String uname = "小雅" + System.nanoTime() % 100000;
        GalviVelAdd add = Robolectric.buildActivity(GalviVelAdd.class).setup().get();
        // An empty form stops at the first check, which asks for the sex.
        add.findViewById(R.id.dofunction).performClick();
        assertEquals("请设置性别", ShadowToast.getTextOfLatestToast());
        fillprofile(add, uname, "女");
        // With both WeChat and phone cleared, the form asks for at least one contact.
        type(add, R.id.weixin, "");
        type(add, R.id.phone, "");
        add.findViewById(R.id.dofunction).performClick();
        assertEquals("联系方式：电话或微信号至少要填写1项", ShadowToast.getTextOfLatestToast());
        type(add, R.id.phone, "13800138000");

        GridLayout grid = add.findViewById(R.id.gridpic1);
        addpicture(add, grid, "p1.jpg");
        addpicture(add, grid, "p2.jpg");
        addpicture(add, grid, "p3.jpg");
        // Each picked file's name gains an extra ".jpg" in the tile's name. Child 3 of tile 0
        // swaps it with the next tile (p2, p1, p3). Child 1 of tile 2 removes p3, leaving p2, p1.
        assertEquals(List.of("p1.jpg.jpg", "p2.jpg.jpg", "p3.jpg.jpg"), tiles(add, grid));
        ((ViewGroup) grid.getChildAt(0)).getChildAt(3).performClick();
        ((ViewGroup) grid.getChildAt(2)).getChildAt(1).performClick();
        assertEquals(List.of("p2.jpg.jpg", "p1.jpg.jpg"), tiles(add, grid));
        while (shadowOf(add).getNextStartedActivity() != null) ;
        // The form is submitted twice; after the upload the button reads "上传完成" and the list
        // screen starts.
        add.findViewById(R.id.dofunction).performClick();
        add.findViewById(R.id.dofunction).performClick();
        assertEquals(MyGalviVel.class.getName(), next(add));
        assertEquals("上传完成", ((TextView) add.findViewById(R.id.dofunction)).getText().toString());
        StubServerRunning.quiet();

        MyGalviVel mine = mine(1, false);
        RecyclerView list = mine.findViewById(R.id.recyView);
        // A new profile starts under review ("审核中") and is toggled online by its row button.
        assertEquals("审核中", text(list, 0, R.id.typesign));
        row(list, 0).itemView.findViewById(R.id.shangxiaxian).performClick();
        waitText(() -> text(list, 0, R.id.typesign), "上线中");

        // A search by the unique name must find exactly this one online profile.
        GalviVelShowType show = Robolectric.buildActivity(GalviVelShowType.class,
                new Intent().putExtra("key", uname)).setup().get();
        RecyclerView found = show.findViewById(R.id.recyView);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        assertTrue(text(found, 0, R.id.uname).contains(uname));
    }

    @Test
    public void myProfilesEditVerifyAndGoOffline() throws Exception {
        AccountTest.register("abc123");
        publish("阿美", 1);
        MyGalviVel mine = mine(1, true);
        RecyclerView list = mine.findViewById(R.id.recyView);

        row(list, 0).itemView.findViewById(R.id.doguanli).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        GalviVelAdd edit = Robolectric.buildActivity(GalviVelAdd.class, request.intent).setup().get();
        GridLayout grid = edit.findViewById(R.id.gridpic1);
        // The edit form loads the saved profile: one picture plus the add tile.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("阿美", ((TextView) edit.findViewById(R.id.uname)).getText().toString());
        addpicture(edit, grid, "second.jpg");
        waitFor(() -> grid.getChildCount() == 3);
        List<String> names = tiles(edit, grid);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(3).performClick();
        List<String> swapped = List.of(names.get(1), names.get(0));
        assertEquals(swapped, tiles(edit, grid));
        // A second editor built from the same request shows the swapped order, so the swap
        // outlives the first editor.
        GalviVelAdd again = Robolectric.buildActivity(GalviVelAdd.class, request.intent).setup().get();
        GridLayout grid2 = again.findViewById(R.id.gridpic1);
        waitFor(() -> grid2.getChildCount() == 3);
        assertEquals(swapped, tiles(again, grid2));

        addpicture(edit, grid, "third.jpg");
        waitFor(() -> grid.getChildCount() == 4);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> grid.getChildCount() == 3);
        List<String> kept = tiles(edit, grid);
        assertEquals(names.get(0), kept.get(0));

        type(edit, R.id.uname, "阿美改");
        edit.findViewById(R.id.dofunction).performClick();
        waitFor(edit::isFinishing);
        // The edit result carries the new name, review state 0 and the kept pictures joined by
        // commas. Feeding it back updates the row in place, which then reads "审核中" again.
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals("阿美改", result.getStringExtra("uname"));
        assertEquals(0, result.getIntExtra("shenhe", -1));
        assertEquals(String.join(",", kept), result.getStringExtra("pic1"));
        shadowOf(mine).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("阿美改", text(list, 0, R.id.dname));
        assertEquals("审核中", text(list, 0, R.id.typesign));

        // The toggle alternates: the first tap sets the profile online and the next sets it
        // offline ("已下线").
        row(list, 0).itemView.findViewById(R.id.shangxiaxian).performClick();
        waitText(() -> text(list, 0, R.id.typesign), "上线中");
        row(list, 0).itemView.findViewById(R.id.shangxiaxian).performClick();
        waitText(() -> text(list, 0, R.id.typesign), "已下线");

        row(list, 0).itemView.findViewById(R.id.dorenzhen).performClick();
        ShadowLooper.idleMainLooper();
        Intent verify = shadowOf(mine).getNextStartedActivity();
        assertEquals(GalviVelRenZhen.class.getName(), verify.getComponent().getClassName());
        GalviVelRenZhen renzhen = Robolectric.buildActivity(GalviVelRenZhen.class, verify).setup().get();
        GridLayout pics = renzhen.findViewById(R.id.gridpic1);
        // `settle` lets the verify screen finish loading. With no proof pictures yet, its grid
        // holds only the add tile.
        settle();
        assertEquals(1, pics.getChildCount());
        addpicture(renzhen, pics, "card.jpg");
        waitFor(() -> pics.getChildCount() == 2);
        addpicture(renzhen, pics, "card2.jpg");
        waitFor(() -> pics.getChildCount() == 3);
        ((ViewGroup) pics.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> pics.getChildCount() == 2);
        renzhen.findViewById(R.id.dofunction).performClick();
        assertTrue(renzhen.isFinishing());
    }

    /** A slow upward drag on the list, as a finger would, after jumping to its last row. */
    static void scrolltoend(RecyclerView list) {
        // Jumps to the last row by laying it out, then drags a finger 200 px upward in ten steps
        // one second apart. The drag is slow so it reaches the end as a scroll rather than a
        // fling.
        row(list, list.getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int k = 1; k <= 10; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 1000, MotionEvent.ACTION_MOVE, 100, 300 - 20 * k, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 11000, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * Opens the search popup, taps each id in `clicks`, then taps `button` to search or cancel.
     */
    static void search(GalviVelShowType show, int button, int... clicks) {
        show.findViewById(R.id.topsearch).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        for (int id : clicks) content.findViewById(id).performClick();
        content.findViewById(button).performClick();
    }

    @Test
    public void listPagesSearchesAndRemembersFilters() throws Exception {
        AccountTest.register("abc123");
        String tag = "翠" + System.nanoTime() % 100000 + "号";
        // Eleven online profiles share the tag. The list pages 10 at a time, newest first, so
        // suffix 10 leads.
        publish(tag, 11);
        mine(11, true);

        GalviVelShowType show = Robolectric.buildActivity(GalviVelShowType.class, new Intent().putExtra("key", tag)).setup().get();
        RecyclerView list = show.findViewById(R.id.recyView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertTrue(text(list, 0, R.id.uname).endsWith(tag + "10"));
        // Scrolling to the end loads the 11th row, with suffix 0. A second scroll finds nothing
        // more and the count stays 11.
        scrolltoend(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(text(list, 10, R.id.uname).endsWith(tag + "0"));
        scrolltoend(list);
        ShadowLooper.idleMainLooper();
        assertEquals(11, list.getAdapter().getItemCount());

        // A new list screen without a key shows a first page of 10 rows.
        RecyclerView cached = Robolectric.buildActivity(GalviVelShowType.class).setup().get().findViewById(R.id.recyView);
        assertEquals(10, cached.getAdapter().getItemCount());

        View nodate = show.findViewById(R.id.nodate);
        // This filter matches none of the profiles, so the empty-state view appears. Cancelling
        // clears it and brings back 10 rows.
        search(show, R.id.dosearch, R.id.sexradiobutton1);
        waitFor(() -> nodate.getVisibility() == View.VISIBLE);
        search(show, R.id.docancle);
        waitFor(() -> nodate.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 10);

        show.findViewById(R.id.topsearch).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) content.findViewById(R.id.searchkey)).setText(tag);
        ((TextView) content.findViewById(R.id.minyear)).setText("18");
        // Ticking the save box stores the filters. A later screen restores the minimum age 18 and
        // the chosen radio button. Cancelling there writes `searchsavesign` false and an empty
        // `minyear` to `memberdata()`.
        content.findViewById(R.id.searchsavesign).performClick();
        content.findViewById(R.id.sexradiobutton2).performClick();
        content.findViewById(R.id.dosearch).performClick();
        waitFor(() -> nodate.getVisibility() == View.VISIBLE);

        GalviVelShowType later = Robolectric.buildActivity(GalviVelShowType.class).setup().get();
        later.findViewById(R.id.topsearch).performClick();
        View saved = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("18", ((TextView) saved.findViewById(R.id.minyear)).getText().toString());
        assertTrue(((android.widget.CompoundButton) saved.findViewById(R.id.sexradiobutton2)).isChecked());
        saved.findViewById(R.id.docancle).performClick();
        assertEquals(false, memberdata().getBoolean("searchsavesign", true));
        assertEquals("", memberdata().getString("minyear", null));

        show.findViewById(R.id.topsearch).performClick();
        View huge = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) huge.findViewById(R.id.minyear)).setText("99999999999");
        huge.findViewById(R.id.dosearch).performClick();
        settle();
        search(show, R.id.docancle);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void detailShowsTheProfileReportsAndAsksForExchange() throws Exception {
        AccountTest.register("abc123");
        publish("晓晓", 1);
        mine(1, true);
        long id = myfirstid();
        // Removing the stored mobile and password logs the user out.
        memberdata().edit().remove("mobile").remove("mima").commit();

        // A viewer 0.001° of latitude away from a profile at 0/0 is about 111 m off, shown as "附近
        // 111m". The position is reset once the screen has started.
        ChangLiang.selflat = 0.001;
        ChangLiang.selflon = 0;
        GalviVelShowOne one = Robolectric.buildActivity(GalviVelShowOne.class, new Intent().putExtra("id", id)).setup().get();
        ChangLiang.selflat = 0;
        waitText(() -> ((TextView) one.findViewById(R.id.uname)).getText().toString(), "嘉宾:晓晓");
        // The age is 16 because `fillprofile` picked the first year, current year minus 16.
        assertEquals("16岁", ((TextView) one.findViewById(R.id.year2)).getText().toString());
        assertEquals("165CM", ((TextView) one.findViewById(R.id.shengao)).getText().toString());
        assertEquals("附近 111m", ((TextView) one.findViewById(R.id.txtjuli)).getText().toString());
        assertEquals(1, ((ViewGroup) one.findViewById(R.id.picpos1)).getChildCount());
        // A second detail screen for the same profile is run through its whole lifecycle,
        // including destroy.
        Robolectric.buildActivity(GalviVelShowOne.class, new Intent().putExtra("id", id)).setup().destroy();
        StubServerRunning.quiet();

        // Reporting opens a ticket with type 10 and a note naming the profile.
        one.findViewById(R.id.jubao).performClick();
        Intent report = shadowOf(one).getNextStartedActivity();
        assertEquals(GongDanAdd.class.getName(), report.getComponent().getClassName());
        assertEquals(10, report.getIntExtra("typeid", 0));
        assertTrue(report.getStringExtra("note").contains("晓晓"));

        // Asking for an exchange while logged out only shows a toast. After logging in again it
        // opens `MyGalviVelSelect` for this profile.
        one.findViewById(R.id.dashang).performClick();
        assertEquals("请先登陆后才能交换资料", ShadowToast.getTextOfLatestToast());
        AccountTest.register("abc123");
        one.findViewById(R.id.dashang).performClick();
        Intent select = shadowOf(one).getNextStartedActivity();
        assertEquals(MyGalviVelSelect.class.getName(), select.getComponent().getClassName());
        assertEquals(id, select.getLongExtra("id", 0));
    }

    static void as(String mobile) {
        memberdata().edit().putString("mobile", mobile).putString("mima", MyFunction.mimajiami("abc123")).commit();
    }

    /**
     * Opens the exchange list for `sign` and waits for `count` rows. For 0, a list with no adapter
     * counts as empty.
     */
    static RecyclerView requests(int sign, int count) throws InterruptedException {
        GalviVelShouChang page = Robolectric.buildActivity(GalviVelShouChang.class, new Intent().putExtra("sign", sign)).setup().get();
        RecyclerView list = page.findViewById(R.id.recyView);
        waitFor(() -> count == 0 ? list.getAdapter() == null || list.getAdapter().getItemCount() == 0
                : list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * Runs pending posts so the confirmation dialog exists, then presses its confirm button.
     */
    static void confirm() {
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void exchangeIsAskedAgreedAndDeleted() throws Exception {
        // Two accounts each publish one profile. `myfirstid` runs while b is logged in, so it
        // returns b's profile.
        String a = AccountTest.register("abc123");
        publish("甲方", 1);
        String b = AccountTest.register("abc123");
        publish("乙方", 1);
        long bid = myfirstid();

        // As a, picking a's own profile sends an exchange request for b's profile. A second
        // request for the same pair is refused with a toast.
        as(a);
        MyGalviVelSelect select = Robolectric.buildActivity(MyGalviVelSelect.class, new Intent().putExtra("id", bid)).setup().get();
        RecyclerView mylist = select.findViewById(R.id.recyView);
        waitFor(() -> mylist.getAdapter().getItemCount() == 1);
        assertEquals("甲方", text(mylist, 0, R.id.dname));
        row(mylist, 0).itemView.findViewById(R.id.dobutton).performClick();
        waitFor(select::isFinishing);
        MyGalviVelSelect twice = Robolectric.buildActivity(MyGalviVelSelect.class, new Intent().putExtra("id", bid)).setup().get();
        RecyclerView list2 = twice.findViewById(R.id.recyView);
        waitFor(() -> list2.getAdapter().getItemCount() == 1);
        row(list2, 0).itemView.findViewById(R.id.dobutton).performClick();
        toast("已经申请过了，请等待对方同意");

        // Sign 1 lists requests the user sent; sign 2 lists requests the user received.
        RecyclerView sent = requests(1, 1);
        assertEquals("等待同意", text(sent, 0, R.id.dotongyi));

        as(b);
        RecyclerView got = requests(2, 1);
        assertEquals("同意交换", text(got, 0, R.id.dotongyi));
        // b agrees after confirming the dialog, and the row then reads "交换成功".
        row(got, 0).itemView.findViewById(R.id.dotongyi).performClick();
        confirm();
        waitText(() -> text(got, 0, R.id.dotongyi), "交换成功");

        as(a);
        RecyclerView agreed = requests(1, 1);
        assertEquals("交换成功", text(agreed, 0, R.id.dotongyi));
        // a deletes the exchange after confirming. The row leaves the list, and a fresh list is
        // empty too.
        row(agreed, 0).itemView.findViewById(R.id.dono).performClick();
        confirm();
        waitFor(() -> agreed.getAdapter().getItemCount() == 0);
        requests(1, 0);
    }

    @Test
    public void pictureViewerShowsLocalAndServerPictures() {
        ArrayList<String> local = new ArrayList<>(List.of("/sdcard/a.jpg", "/sdcard/b.jpg"));
        // A local list starts at the given `url`, b.jpg, so it reads 2/2. Tapping the picture
        // moves back to 1/2.
        Pictureshow show = Robolectric.buildActivity(Pictureshow.class, new Intent().putExtra("sign", "mobile")
                .putExtra("url", "/sdcard/b.jpg").putStringArrayListExtra("arrayurl", local)).setup().get();
        TextView number = show.findViewById(R.id.number);
        assertEquals("2/2", number.getText().toString());
        show.findViewById(R.id.pic).performClick();
        assertEquals("1/2", number.getText().toString());
        // A server picture with no list counts as 1/1.
        Pictureshow server = Robolectric.buildActivity(Pictureshow.class, new Intent().putExtra("path", "imagexiangqin")
                .putExtra("url", "x.jpg")).setup().get();
        assertEquals("1/1", ((TextView) server.findViewById(R.id.number)).getText().toString());
        server.findViewById(R.id.btnclose).performClick();
        assertTrue(server.isFinishing());
    }

    @Test
    public void pictureListsNumbersAndDistances() {
        assertEquals("a.jpg", MyFunction.getfirstpic("a.jpg,b.jpg"));
        assertEquals("a.jpg", MyFunction.getfirstpic("a.jpg"));
        assertEquals("", MyFunction.getfirstpic(""));
        assertEquals("", MyFunction.getfirstpic(null));
        // Picture names are joined by commas in list order.
        assertEquals("b.jpg,a.jpg", MyFunction.picnameswap(new ArrayList<>(List.of("b.jpg", "a.jpg"))));
        assertEquals("1", MyFunction.jsontostring(1.0));
        assertEquals("1.5", MyFunction.jsontostring(1.5));
        assertEquals("", MyFunction.jsontostring(null));
        // The JSON double 1.797374559396E12 becomes the exact long 1797374559396. Null and
        // unparsable inputs give 0, the empty string, or the supplied default.
        assertEquals(1797374559396L, MyFunction.jsontolong(1.797374559396E12));
        assertEquals(7, MyFunction.jsontoint("7"));
        assertEquals(0, MyFunction.jsontoint(null));
        assertEquals(2.5, MyFunction.jsontodouble("x", 2.5), 0);

        assertEquals(0, MyMap.distance(30, 120, 30, 120), 1e-9);
        // One degree of latitude is about 111.19 km, and the distance is the same in both
        // directions.
        assertEquals(111.19, MyMap.distance(0, 0, 1, 0), 0.01);
        assertEquals(MyMap.distance(39.9, 116.4, 31.2, 121.5), MyMap.distance(31.2, 121.5, 39.9, 116.4), 1e-9);
        // Distances under a kilometre show as whole metres (0.001° gives 111m). Longer ones show
        // as km with one decimal (0.01° gives 1.1km).
        assertEquals("111m", MyMap.showjuli(0, 0, 0.001, 0));
        assertEquals("1.1km", MyMap.showjuli(0, 0, 0.01, 0));
        assertEquals("1067.3km", MyMap.showjuli(39.9042, 116.4074, 31.2304, 121.4737));
    }
}
