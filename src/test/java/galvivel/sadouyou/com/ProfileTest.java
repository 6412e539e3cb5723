package galvivel.sadouyou.com;

import static galvivel.sadouyou.com.AccountTest.next;
import static galvivel.sadouyou.com.StubServerRunning.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import galvivel.sadouyou.com.galvivel.GalviVelAdd;
import galvivel.sadouyou.com.galvivel.GalviVelShowType;
import galvivel.sadouyou.com.galvivel.MyGalviVel;
import galvivel.sadouyou.com.type.TypeGongYong;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServerRunning.ensure();
    }

    /** Taps a picker field, picks the named entry in TypeGongYong and hands its result back. */
    static void pick(Activity caller, int field, String name) throws Exception {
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
    static void addpicture(Activity caller, GridLayout grid, String name) throws Exception {
        ViewGroup addtile = (ViewGroup) grid.getChildAt(grid.getChildCount() - 1);
        addtile.getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File file = new File(caller.getCacheDir(), name);
        Files.copy(Paths.get("stubs/server/webimage/weixinshoukuanma.jpg"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills GalviVelAdd through its pickers and fields, with the given name. */
    static void fillprofile(GalviVelAdd add, String uname) throws Exception {
        pick(add, R.id.laysex, "女");
        pick(add, R.id.layhunyan, "未婚");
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
        type(add, R.id.weixin, "wx_" + uname);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void publishSetOnlineAndFindInTheList() throws Exception {
        AccountTest.register("abc123");
        String uname = "小雅" + System.nanoTime() % 100000;
        GalviVelAdd add = Robolectric.buildActivity(GalviVelAdd.class).setup().get();
        add.findViewById(R.id.dofunction).performClick();
        assertEquals("请设置性别", ShadowToast.getTextOfLatestToast());

        fillprofile(add, uname);
        GridLayout grid = add.findViewById(R.id.gridpic1);
        addpicture(add, grid, "p1.jpg");
        addpicture(add, grid, "p2.jpg");
        assertEquals(3, grid.getChildCount());
        while (shadowOf(add).getNextStartedActivity() != null) ;
        add.findViewById(R.id.dofunction).performClick();
        assertEquals(MyGalviVel.class.getName(), next(add));

        MyGalviVel mine = Robolectric.buildActivity(MyGalviVel.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View item = row(list, 0).itemView;
        assertEquals("审核中", ((TextView) item.findViewById(R.id.typesign)).getText().toString());
        item.findViewById(R.id.shangxiaxian).performClick();
        waitFor(() -> ((TextView) row(list, 0).itemView.findViewById(R.id.typesign)).getText().toString().equals("上线中"));

        GalviVelShowType show = Robolectric.buildActivity(GalviVelShowType.class,
                new Intent().putExtra("key", uname)).setup().get();
        RecyclerView found = show.findViewById(R.id.recyView);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        assertTrue(((TextView) row(found, 0).itemView.findViewById(R.id.uname)).getText().toString().contains(uname));
    }
}
