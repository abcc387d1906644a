/*
 * Wraps a delegate u1e5c body and reports write progress. ॾ wraps the given sink in a u123f
 * subclass that counts the bytes passing through Ṝ, lets the delegate write through it, and then
 * flushes. Each counted write posts message 1, carrying a(bytesWritten, totalBytes), to a
 * ProgressHandler built from the listener. A null listener means nothing is posted. ݚ and ᜬ
 * forward to the delegate.
 */
package unnamed;

import com.meizu.cloud.pushsdk.b.c.u1e5c;
import com.meizu.cloud.pushsdk.b.c.u97e;
import com.meizu.cloud.pushsdk.b.f.a;
import com.meizu.cloud.pushsdk.b.g.u123f;
import com.meizu.cloud.pushsdk.b.g.u172c;
import com.meizu.cloud.pushsdk.b.g.u1d40;
import com.meizu.cloud.pushsdk.b.g.u1d82;
import com.meizu.cloud.pushsdk.b.g.u525;

import java.io.IOException;

public class ProgressRequestBody extends u1e5c {

    private u525 bufferedSink;
    private u525 writtenSink;
    private final u1e5c delegate;
    private ProgressHandler progressHandler;

    public ProgressRequestBody(u1e5c delegate, ProgressListener progressListener) {
        this.delegate = delegate;
        if (progressListener != null) {
            this.progressHandler = new ProgressHandler(progressListener);
        }
    }

    //包装完成的BufferedSink
    private u1d82 wrapSink(u1d82 sink) {

        return new u123f(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long totalBytes = 0L;

            @Override
            public void Ṝ(u172c source, long byteCount) throws IOException {
                super.Ṝ(source, byteCount);
                // Zero means not yet fetched. If ݚ really yields 0, it is queried again on every
                // write.
                if (totalBytes == 0) {
                    //获得contentLength的值，后续不再调用
                    totalBytes = ProgressRequestBody.this.ݚ();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调
                if (progressHandler != null) {
                    progressHandler.obtainMessage(
                            1,
                            new a(bytesWritten, totalBytes)).sendToTarget();
                }
            }
        };
    }

    @Override
    public long ݚ() throws IOException {
        return delegate.ݚ();
    }

    @Override
    public void ॾ(u525 sink) throws IOException {
        // The wrapper, and with it its byte counter, is reused while the same sink comes back. A
        // second write to that sink therefore continues counting from the first write's total.
        if (bufferedSink == null || writtenSink != sink) {
            writtenSink = sink;
            bufferedSink = u1d40.ᜬ(wrapSink(sink));
        }
        //写入
        delegate.ॾ(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    @Override
    public u97e ᜬ() {
        return delegate.ᜬ();
    }
}
