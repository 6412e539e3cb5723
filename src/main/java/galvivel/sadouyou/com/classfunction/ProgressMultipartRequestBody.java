/*
 * Wraps an OkHttp multipart body so that every chunk written to the network is counted and
 * reported to a listener on the main thread. The Builder collects the parts and the listener, then
 * wraps the built MultipartBody; type and length are passed straight through.
 */
package galvivel.sadouyou.com.classfunction;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

//带上传进度的 multipart 请求体，进度在主线程回调
public class ProgressMultipartRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    private final MultipartBody body;
    private final ProgressListener listener;
    /**
     * Bound to the main looper so onProgress runs on the UI thread, while writeTo runs on OkHttp's
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ProgressMultipartRequestBody(MultipartBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // MultipartBody gives -1 when a part's length is unknown, and the listener then receives
        // -1 as the total.
        final long total = contentLength();
        // A new counting sink per call starts written at 0, so a repeated write restarts the
        // count.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // A final copy is posted, since written keeps growing before the message is
                // handled.
                final long now = written;
                if (listener != null) {
                    handler.post(() -> listener.onProgress(now, total));
                }
            }
        });
        body.writeTo(counting);
        // Without this flush the last bytes held in the counting buffer would not reach the real
        // sink.
        counting.flush();
    }

    public static class Builder {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();
        private ProgressListener listener;

        public Builder addProgressListener(ProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setType(MediaType type) {
            builder.setType(type);
            return this;
        }

        public Builder addFormDataPart(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            builder.addFormDataPart(name, filename, body);
            return this;
        }

        public ProgressMultipartRequestBody build() {
            return new ProgressMultipartRequestBody(builder.build(), listener);
        }
    }
}
