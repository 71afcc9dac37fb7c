/*
 * Copies a file or directory tree in 1024-byte chunks, carrying a running byte count through the
 * recursion and returning it. A listener, when given, must be a DownloadCallback: its city holds
 * the progress code, the last update time and the error state, so progress, completion and
 * failures are all reported through that object.
 */
package app.sync;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCopier {
    public interface ProgressListener {
    }

    public final long copyRecursive(File src, File dst, long curLen, long totalLength, ProgressListener listener) {
        // A starting count of zero ends the call at once. Nothing is copied, the error event goes
        // to the city's state handler when a listener exists, and zero is returned.
        if (curLen == 0) {
            if (listener != null) {
                DownloadCallback cb = (DownloadCallback) listener;
                cb.city.state.handle(cb.city.fileErrorState.event);
            }
            return 0;
        }
        src.getAbsolutePath();
        dst.getAbsolutePath();
        try {
            if (src.isDirectory()) {
                if (!dst.exists() && !dst.mkdirs()) {
                    throw new IOException("Cannot create dir " + dst.getAbsolutePath());
                }
                String[] list = src.list();
                // list() can return null, for example on an I/O error; the directory is then left
                // empty without an error.
                if (list != null) {
                    for (int i = 0; i < list.length; ++i) {
                        // Each child goes to dst/<child name>. The byte count carries
                        // through every call.
                        curLen = copyRecursive(new File(src, list[i]), new File(dst, list[i]),
                                curLen, totalLength, listener);
                    }
                }
            } else {
                File pf = dst.getParentFile();
                if (pf != null && !pf.exists()) {
                    if (!pf.mkdirs()) {
                        throw new IOException("Cannot create dir " + pf.getAbsolutePath());
                    }
                }

                InputStream in = new FileInputStream(src);
                OutputStream out = null;
                try {
                out = new FileOutputStream(dst);

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                    curLen += len;
                    if (listener != null) {
                        DownloadCallback cb = (DownloadCallback) listener;
                        int curCode=cb.city.getcompleteCode();
                        // Example: 500 of 1000 bytes gives coeff 50, so percent is 50 × 0.39 + 60
                        // = 79.5, truncated to 79; the full length gives 99.
                        double coeff = (float) curLen / totalLength * 100.0F;
                        //进度映射到60%到99%
                        int percent = (int) (coeff * 0.39 + 60.0);
                        //至少间隔1秒才更新进度
                        long nowMillisec = System.currentTimeMillis();
                        long timeDelta = 1000;
                        // Progress only moves forward and changes at most once a second, so
                        // percentages passed within that second are skipped.
                        if (percent-curCode >0) {
                            if (nowMillisec - cb.city.lastProgressTime > timeDelta) {
                                cb.city.setCompleteCode(percent);
                                cb.city.lastProgressTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
                out.flush();
                } finally {
                    try {
                        in.close();
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                }
                // Completion is checked after every file, not once per tree, so onComplete can
                // fire as soon as the count reaches totalLength minus one.
                if(listener != null && curLen >= (totalLength -1)) {
                    DownloadCallback cb = (DownloadCallback) listener;
                    cb.onComplete();
                }
            }
        } catch (Exception e) {
            // Failures in this frame are caught here. A child call catches its own failures and
            // still returns its count, so the loop above goes on with the remaining children.
            e.printStackTrace();
            if (listener != null) {
                DownloadCallback cb = (DownloadCallback) listener;
                cb.city.state.handle(cb.city.fileErrorState.event);
            }
        }
        return curLen;
    }
}
