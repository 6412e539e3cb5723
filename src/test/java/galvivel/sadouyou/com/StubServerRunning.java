package galvivel.sadouyou.com;

import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: the stand-in server (started once, in its own process, when 443 does not answer). */
public final class StubServerRunning {
    static final Path WORK = Paths.get("target", "stub-server");
    private static Process process;

    private StubServerRunning() {
    }

    static boolean answers() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized void ensure() throws Exception {
        DeviceKeyStore.install();
        if (answers()) return;
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        process = new ProcessBuilder(java, "stubs/server/StubServer.java", System.getProperty("stub.keystore"), WORK.toString())
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        for (int i = 0; i < 300 && !answers(); i++) Thread.sleep(100);
        if (!answers()) fail("stub server did not start: see target/stub-server.log");
    }

    /** The last SMS code the server "sent" to this mobile. */
    public static String smscode(String mobile) throws Exception {
        List<String> lines = Files.readAllLines(WORK.resolve("sms.txt"), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(mobile + " ")) return lines.get(i).substring(mobile.length() + 1);
        }
        throw new AssertionError("no code sent to " + mobile);
    }

    /** Waits until the server has sent this mobile a code other than old (null: any) and returns it. */
    public static String newsmscode(String mobile, String old) throws InterruptedException {
        String[] code = new String[1];
        waitFor(() -> {
            try {
                code[0] = smscode(mobile);
            } catch (Throwable e) {
                return false;
            }
            return !code[0].equals(old);
        });
        return code[0];
    }

    /**
     * After a test: ends the screens' code-countdown threads (they tick once a second for 180 s),
     * lets the answers of calls still running arrive, and runs what they queued, so that nothing
     * of this test lands in the next one.
     */
    public static void quiet() throws InterruptedException {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().startsWith("galvivel.sadouyou.com.member.")) t.getKey().interrupt();
            }
        }
        for (int i = 0; i < 250 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Lets answers already on their way arrive (for screens that show no sign of a load). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive through it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
