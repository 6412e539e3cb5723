package galvivel.sadouyou.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import galvivel.sadouyou.com.galvivel.GalviVelShowType;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServerRunning.ensure();
    }

    private String startedFromLauncher() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("MainActivity reached " + next.getComponent().getShortClassName());
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunAsksConsentAndLaterRunsOpenTheList() {
        assertEquals(FirstShouQuan.class.getName(), startedFromLauncher());

        FirstShouQuan consent = Robolectric.buildActivity(FirstShouQuan.class).setup().get();
        consent.findViewById(R.id.tongyi).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());

        assertEquals(GalviVelShowType.class.getName(), startedFromLauncher());
        assertEquals(false, RuntimeEnvironment.getApplication()
                .getSharedPreferences("memberdata", Context.MODE_PRIVATE).getBoolean("FIRST_START", true));
    }
}
