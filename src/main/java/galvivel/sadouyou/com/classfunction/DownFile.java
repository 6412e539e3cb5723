/*
 * Downloads a picture with OkHttp on a background thread and writes it into the app's external
 * Pictures folder, reporting the outcome with toasts posted back to the activity's UI thread. A
 * failed connection, a non-success status and a finished save each give a different message.
 */
package galvivel.sadouyou.com.classfunction;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownFile {
    //下载图片保存到手机的图片目录，并提示保存位置
    public static void downokhttp(final Activity activity, String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the callbacks off the main thread, so every toast goes through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> MyFunction.toast(activity, ChangLiang.error404));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    activity.runOnUiThread(() -> MyFunction.toast(activity, "图片下载失败"));
                    return;
                }
                // The name is the text after the last slash; a URL without one uses the whole
                // string, and an existing file of the same name is overwritten.
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), url.substring(url.lastIndexOf("/") + 1));
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                activity.runOnUiThread(() -> MyFunction.toast(activity, "图片已保存到" + file.getAbsolutePath()));
            }
        });
    }
}
