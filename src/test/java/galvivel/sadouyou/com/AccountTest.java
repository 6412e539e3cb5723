/*
 * Drives the account screens end to end under Robolectric against a stub server that is started
 * once for the class. The helpers register a fresh random mobile through Login, poll with waitFor
 * for asynchronous results, and read the memberdata preferences that the screens write. Each test
 * builds activities directly, types into fields, clicks, and then checks the next started
 * activity, the latest toast or stored values. smscode and newsmscode expose the codes the stub
 * issued, so the flows that need a code can complete.
 */
package galvivel.sadouyou.com;

import static galvivel.sadouyou.com.StubServerRunning.newsmscode;
import static galvivel.sadouyou.com.StubServerRunning.smscode;
import static galvivel.sadouyou.com.StubServerRunning.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import galvivel.sadouyou.com.about.About;
import galvivel.sadouyou.com.about.AboutJiaMeng;
import galvivel.sadouyou.com.about.AppUpdate;
import galvivel.sadouyou.com.classfunction.MyFunction;
import galvivel.sadouyou.com.galvivel.GalviVelAdd;
import galvivel.sadouyou.com.galvivel.GalviVelShouChang;
import galvivel.sadouyou.com.galvivel.MyGalviVel;
import galvivel.sadouyou.com.gongdan.GongDanAdd;
import galvivel.sadouyou.com.member.Login;
import galvivel.sadouyou.com.member.MemberIndex;
import galvivel.sadouyou.com.member.SetMember;
import galvivel.sadouyou.com.member.Wangjimima;
import galvivel.sadouyou.com.member.XiugaiMima;
import galvivel.sadouyou.com.member.ZhuXiao;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServerRunning.ensure();
    }

    @After
    public void quiet() throws InterruptedException {
        StubServerRunning.quiet();
    }

    static String newmobile() {
        // nextInt(899999999) gives 0 to 899999998. Adding 100000000 makes a nine-digit number from
        // 100000000 to 999999998, so the result is 11 digits starting "13", which checkmobile
        // accepts.
        return "13" + (100000000 + ThreadLocalRandom.current().nextInt(899999999));
    }

    static SharedPreferences memberdata() {
        // Mode 0 is MODE_PRIVATE. This is the same memberdata file the screens open.
        return RuntimeEnvironment.getApplication().getSharedPreferences("memberdata", 0);
    }

    static String next(Activity a) throws InterruptedException {
        // A one-element array lets the lambda store the intent it found. getNextStartedActivity
        // removes each start as it is read, so successive calls return successive starts.
        Intent[] seen = new Intent[1];
        waitFor(() -> (seen[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Returns the class name so callers can compare it with X.class.getName().
        return seen[0].getComponent().getClassName();
    }

    static void toast(String text) throws InterruptedException {
        // Only the most recent toast is compared, so an earlier toast with the same text is not
        // seen.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens Login and types the mobile; waits for the screen to say register or log in. */
    static Login openlogin(Intent intent, String mobile, String button) throws InterruptedException {
        // setup takes the activity through create, start and resume before typing.
        Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
        type(login, R.id.mobile, mobile);
        // The label changes only after Login has looked up the typed mobile, so this also waits
        // for that reply.
        waitFor(() -> ((TextView) login.findViewById(R.id.btnlogin)).getText().toString().equals(button));
        ((CheckBox) login.findViewById(R.id.tongyi)).setChecked(true);
        return login;
    }

    /** Registers a new member through the Login screen, as a new user would; returns the mobile. */
    static String register(String mima) throws Exception {
        String mobile = newmobile();
        Login login = openlogin(new Intent(), mobile, "注册");
        // A mobile the server does not know shows the code row.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layoutlianzhenma).getVisibility());
        // Clicks only after the code button has been laid out with a non-zero width.
        waitFor(() -> login.findViewById(R.id.getlianzhenma).getWidth() > 0);
        login.findViewById(R.id.getlianzhenma).performClick();
        // A null previous code means any code issued for this mobile is accepted.
        type(login, R.id.lianzhenma, newsmscode(mobile, null));
        type(login, R.id.mima, mima);
        login.findViewById(R.id.btnlogin).performClick();
        // Registration lands on MemberIndex, and next consumes that start.
        assertEquals(MemberIndex.class.getName(), next(login));
        return mobile;
    }

    @Test
    public void newMobileRegistersAndLogsIn() throws Exception {
        String mobile = register("abc123");
        assertEquals(mobile, memberdata().getString("mobile", null));
        // The stored value is not the plain password, yet getmima recovers it. mobileuuid is 10
        // characters long.
        assertFalse(memberdata().getString("mima", "").contains("abc123"));
        assertEquals("abc123", MyFunction.getmima(memberdata()));
        assertEquals(10, memberdata().getString("mobileuuid", "").length());
    }

    @Test
    public void knownMobileLogsInToTheAskingScreen() throws Exception {
        String mobile = register("abc123");
        // Clearing preferences makes the app signed-out while the account still exists on the
        // server.
        memberdata().edit().clear().commit();
        // The pageclass extra names the screen to open after login, and the test expects
        // SetMember.
        Login login = openlogin(new Intent().putExtra("pageclass", "member.SetMember"), mobile, "登陆");
        // A known mobile hides the code row.
        assertEquals(View.GONE, login.findViewById(R.id.layoutlianzhenma).getVisibility());
        type(login, R.id.mima, "wrong99");
        login.findViewById(R.id.btnlogin).performClick();
        // A wrong password leaves Login open with an error toast.
        toast("手机号码或密码错误");
        type(login, R.id.mima, "abc123");
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals(SetMember.class.getName(), next(login));
        assertEquals(mobile, memberdata().getString("mobile", null));
    }

    @Test
    public void loginFormChecksItsFields() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        View btn = login.findViewById(R.id.btnlogin);
        btn.performClick();
        // The order of checks is agreement first, then mobile, then password. Each click reports
        // only the first failing rule.
        assertEquals("请勾选同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.tongyi)).setChecked(true);
        // A seven-digit mobile fails.
        type(login, R.id.mobile, "1380013");
        btn.performClick();
        assertEquals("手机号码不对，请检查", ShadowToast.getTextOfLatestToast());
        // With a leading 2 and a too-short password, the mobile message still wins, which shows
        // the mobile is checked before the password.
        type(login, R.id.mobile, "23800138000");
        type(login, R.id.mima, "ab");
        btn.performClick();
        assertEquals("手机号码不对，请检查", ShadowToast.getTextOfLatestToast());
        // A valid mobile lets the password rule fire for "ab".
        type(login, R.id.mobile, "13800138000");
        btn.performClick();
        assertEquals("输入密码有误，必须是6-20位字母或数字", ShadowToast.getTextOfLatestToast());

        EditText mima = login.findViewById(R.id.mima);
        // Each click on the eye button flips masking on or off.
        login.findViewById(R.id.mima_show_hide).performClick();
        assertFalse(mima.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.mima_show_hide).performClick();
        assertTrue(mima.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void formRules() {
        // Eleven digits such as "13800138000" pass. Ten digits, a leading 2 or a letter fail.
        assertTrue(MyFunction.checkmobile("13800138000"));
        assertFalse(MyFunction.checkmobile("1380013800"));
        assertFalse(MyFunction.checkmobile("23800138000"));
        assertFalse(MyFunction.checkmobile("1380013800a"));
        // Lengths 6 and 20 pass, 5 and 21 fail, a space fails, and null returns false rather than
        // throwing.
        assertTrue(MyFunction.checkmima("abc123"));
        assertTrue(MyFunction.checkmima("ABCdef12345678901234"));
        assertFalse(MyFunction.checkmima("abc12"));
        assertFalse(MyFunction.checkmima("abc123456789012345678"));
        assertFalse(MyFunction.checkmima("abc 123"));
        assertFalse(MyFunction.checkmima(null));
        // jiami maps null to "" and changes non-null input.
        assertEquals("", MyFunction.jiami(null));
        assertNotEquals("abc123", MyFunction.jiami("abc123"));
        long day = 24L * 3600 * 1000;
        // Truncates now to a whole number of days in epoch milliseconds and adds half a day. One
        // second later is then the same day, while one day and 365 days earlier are not.
        Date noon = new Date(new Date().getTime() / day * day + day / 2);
        assertTrue(MyFunction.issameday(noon, new Date(noon.getTime() + 1000)));
        assertFalse(MyFunction.issameday(noon, new Date(noon.getTime() - day)));
        assertFalse(MyFunction.issameday(noon, new Date(noon.getTime() - 365 * day)));
    }

    @Test
    public void forgottenPasswordIsReplacedWithACode() throws Exception {
        String mobile = register("abc123");
        Wangjimima forgot = Robolectric.buildActivity(Wangjimima.class).setup().get();
        type(forgot, R.id.mobile, mobile);
        type(forgot, R.id.mima, "new456");
        // Keeps the registration code so the wait below can tell the new code apart from it.
        String registercode = smscode(mobile);
        forgot.findViewById(R.id.getlianzhenma).performClick();
        // This screen shows nothing when the code is sent: wait for it to replace the register code.
        String code = newsmscode(mobile, registercode);
        // A malformed code is tried first and must be refused with a toast.
        type(forgot, R.id.lianzhenma, "12345x");
        forgot.findViewById(R.id.zhuche).performClick();
        toast("验证码错误");
        type(forgot, R.id.lianzhenma, code);
        forgot.findViewById(R.id.zhuche).performClick();
        // A successful reset returns to Login.
        assertEquals(Login.class.getName(), next(forgot));

        // A clean login with the new password proves the reset reached the server.
        memberdata().edit().clear().commit();
        Login login = openlogin(new Intent(), mobile, "登陆");
        type(login, R.id.mima, "new456");
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals(MemberIndex.class.getName(), next(login));
    }

    @Test
    public void memberCentreOpensEachEntry() throws Exception {
        register("abc123");
        MemberIndex index = Robolectric.buildActivity(MemberIndex.class).setup().get();
        waitFor(() -> true);
        int[] entries = {R.id.imageset, R.id.xiangqinpic_add, R.id.xiangqinpic_guanli, R.id.xiangqinpic_myfa,
                R.id.xiangqinpic_famy, R.id.helppic_wenti, R.id.aboutpic_gongshi, R.id.aboutpic_app, R.id.aboutpic_yewu};
        // The myfa and famy entries both open GalviVelShouChang. Order must match entries index
        // for index.
        Class<?>[] screens = {SetMember.class, GalviVelAdd.class, MyGalviVel.class, GalviVelShouChang.class,
                GalviVelShouChang.class, GongDanAdd.class, About.class, AppUpdate.class, AboutJiaMeng.class};
        for (int i = 0; i < entries.length; i++) {
            index.findViewById(entries[i]).performClick();
            // Each click is checked on its own, because getNextStartedActivity consumes the start
            // it returns.
            Intent started = shadowOf(index).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // Opening the entries never finishes the member centre.
        assertFalse(index.isFinishing());
    }

    @Test
    public void accountUsedOnAnotherPhoneGoesToLogin() throws Exception {
        register("abc123");
        // A mobileuuid the server did not issue to this phone simulates a login made elsewhere.
        memberdata().edit().putString("mobileuuid", "otherphone").commit();
        MemberIndex index = Robolectric.buildActivity(MemberIndex.class).setup().get();
        // The centre redirects to Login and toasts the other-phone warning.
        assertEquals(Login.class.getName(), next(index));
        assertEquals("系统检测到你的账号在其它手机登陆过，如非本人操作，请更换密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyLoginIsRenewedOnceOrSentToLogin() throws Exception {
        register("abc123");
        // Backdating logindate by one day makes SetMember renew the login.
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        memberdata().edit().putLong("logindate", yesterday).commit();
        SetMember set = Robolectric.buildActivity(SetMember.class).setup().get();
        // A renewal writes today's date, which is what this waits for.
        waitFor(() -> MyFunction.issameday(new Date(memberdata().getLong("logindate", 0)), new Date()));
        assertFalse(set.isFinishing());

        // A stale date combined with a foreign mobileuuid makes the renewal fail.
        memberdata().edit().putLong("logindate", yesterday).putString("mobileuuid", "otherphone").commit();
        SetMember other = Robolectric.buildActivity(SetMember.class).setup().get();
        Intent[] seen = new Intent[1];
        waitFor(() -> (seen[0] = shadowOf(other).getNextStartedActivity()) != null);
        assertEquals(Login.class.getName(), seen[0].getComponent().getClassName());
        // The redirect carries pageclass, so Login can return to SetMember afterwards.
        assertEquals("member.SetMember", seen[0].getStringExtra("pageclass"));
        assertTrue(other.isFinishing());
    }

    @Test
    public void settingsChangePasswordCloseAccountAndLogOut() throws Exception {
        String mobile = register("abc123");
        XiugaiMima change = Robolectric.buildActivity(XiugaiMima.class).setup().get();
        type(change, R.id.oldmima, "wrong99");
        type(change, R.id.mima, "new456");
        change.findViewById(R.id.dofunction).performClick();
        // A wrong current password is refused with the server's message.
        toast("当前密码错误");
        type(change, R.id.oldmima, "abc123");
        change.findViewById(R.id.dofunction).performClick();
        // A successful change finishes the screen. The new password is stored in encrypted form
        // and getmima recovers it.
        waitFor(change::isFinishing);
        assertFalse(memberdata().getString("mima", "").contains("new456"));
        assertEquals("new456", MyFunction.getmima(memberdata()));

        ZhuXiao close = Robolectric.buildActivity(ZhuXiao.class).setup().get();
        type(close, R.id.mima, "new456");
        // Requesting the code needs the current password, which is now new456.
        close.findViewById(R.id.getlianzhenma).performClick();
        toast("验证码已发送");
        // smscode reads the code the stub has just issued.
        type(close, R.id.lianzhenma, smscode(mobile));
        close.findViewById(R.id.zhuche).performClick();
        assertEquals(MemberIndex.class.getName(), next(close));
        // The close wiped memberdata.
        assertNull(memberdata().getString("mobile", null));
        // The mobile is unknown again, so Login offers registration.
        openlogin(new Intent(), mobile, "注册");

        register("abc123");
        SetMember set = Robolectric.buildActivity(SetMember.class).setup().get();
        // Logout clears the stored mobile and starts MemberIndex.
        set.findViewById(R.id.loginout).performClick();
        assertEquals(MemberIndex.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertNull(memberdata().getString("mobile", null));
    }
}
