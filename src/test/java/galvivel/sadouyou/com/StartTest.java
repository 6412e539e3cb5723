package galvivel.sadouyou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import galvivel.sadouyou.com.about.About;
import galvivel.sadouyou.com.galvivel.GalviVelShowType;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServerRunning.ensure();
    }

    @After
    public void quiet() throws InterruptedException {
        StubServerRunning.quiet();
    }

    private String startedFromLauncher() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("MainActivity reached " + next.getComponent().getShortClassName());
        assertTrue(main.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunAsksConsentAndLaterRunsOpenTheList() {
        assertEquals(FirstShouQuan.class.getName(), startedFromLauncher());

        FirstShouQuan refused = Robolectric.buildActivity(FirstShouQuan.class).setup().get();
        refused.findViewById(R.id.jujue).performClick();
        assertTrue(refused.isFinishing());
        assertEquals(FirstShouQuan.class.getName(), startedFromLauncher());

        FirstShouQuan consent = Robolectric.buildActivity(FirstShouQuan.class).setup().get();
        consent.findViewById(R.id.tongyi).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GalviVelShowType.class.getName(), startedFromLauncher());
        assertEquals(GalviVelShowType.class.getName(), startedFromLauncher());
    }

    @Test
    public void consentLinksOpenTheAgreementAndPrivacyPages() {
        FirstShouQuan consent = Robolectric.buildActivity(FirstShouQuan.class).setup().get();
        TextView tishi = consent.findViewById(R.id.tishi);
        ClickableSpan[] links = ((Spanned) tishi.getText()).getSpans(0, tishi.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"aboutxieyi2.html", "aboutyinsi2.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(tishi);
            Intent about = shadowOf(consent).getNextStartedActivity();
            assertEquals(About.class.getName(), about.getComponent().getClassName());
            assertEquals(pages[i], about.getStringExtra("jsonfile"));
        }
    }

    @Test
    public void consentDialogAgreesOnlyOnce() {
        FirstShouQuan consent = Robolectric.buildActivity(FirstShouQuan.class).setup().get();
        consent.isFirstStart();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());

        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(FirstShouQuan.class).setup().get().isFirstStart();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
