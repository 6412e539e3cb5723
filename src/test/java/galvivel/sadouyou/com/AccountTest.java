package galvivel.sadouyou.com;

import static galvivel.sadouyou.com.StubServerRunning.smscode;
import static galvivel.sadouyou.com.StubServerRunning.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadLocalRandom;

import galvivel.sadouyou.com.member.Login;
import galvivel.sadouyou.com.member.MemberIndex;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServerRunning.ensure();
    }

    static String newmobile() {
        return "13" + (100000000 + ThreadLocalRandom.current().nextInt(899999999));
    }

    static SharedPreferences memberdata() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("memberdata", 0);
    }

    static String next(Activity a) throws InterruptedException {
        Intent[] seen = new Intent[1];
        waitFor(() -> (seen[0] = shadowOf(a).getNextStartedActivity()) != null);
        return seen[0].getComponent().getClassName();
    }

    /** Registers a new member through the Login screen, as a new user would; returns the mobile. */
    static String register(String mima) throws Exception {
        String mobile = newmobile();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        TextView btn = login.findViewById(R.id.btnlogin);
        waitFor(() -> btn.getText().toString().equals("注册"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.layoutlianzhenma).getVisibility());
        login.findViewById(R.id.getlianzhenma).performClick();
        waitFor(() -> {
            try { return smscode(mobile) != null; } catch (Throwable e) { return false; }
        });
        ((EditText) login.findViewById(R.id.lianzhenma)).setText(smscode(mobile));
        ((EditText) login.findViewById(R.id.mima)).setText(mima);
        ((CheckBox) login.findViewById(R.id.tongyi)).setChecked(true);
        btn.performClick();
        assertEquals(MemberIndex.class.getName(), next(login));
        return mobile;
    }

    @Test
    public void newMobileRegistersAndLogsIn() throws Exception {
        String mobile = register("abc123");
        assertEquals(mobile, memberdata().getString("mobile", null));
        assertEquals("abc123", memberdata().getString("mima", null));
        assertEquals(10, memberdata().getString("mobileuuid", "").length());
    }
}
