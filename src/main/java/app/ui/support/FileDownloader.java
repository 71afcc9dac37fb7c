/*
 * Downloads a URL to a file on a background thread and reports progress to an optional Handler.
 * The constructor only builds the thread, so a caller must start downloadThread. The url, savePath
 * and handler fields are read through the outer instance when the thread runs, so they are set
 * before the start. Setting cancelled stops the copy loop.
 */
package app.ui.support;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    public String savePath;
    public Thread downloadThread;
    /**
     * Volatile so that a cancel from another thread is seen by the download loop.
     */
    public volatile boolean cancelled;
    public String url;
    public Handler progressHandler;

    public FileDownloader(String savePath, String url, Handler progressHandler) {
        super();
        // Nothing is transferred when external storage is not mounted; the thread then ends
        // without sending any message.
        this.downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        URL downloadUrl = new URL(FileDownloader.this.url);
                        HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        try {
                            conn.connect();
                            // Content length is -1 when the server does not send one, and the
                            // progress then stays 0.
                            int length = conn.getContentLength();
                            int downLoadFileSize = 0;
                            inputStream = conn.getInputStream();
                            File file = new File(FileDownloader.this.savePath);
                            fileOutputStream = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while (true) {
                                len = inputStream.read(buffer);
                                downLoadFileSize += len;
                                // For example, 512 of 2048 bytes gives 25; the float division
                                // avoids integer truncation to 0.
                                int progress = length > 0
                                        ? (int) (((float) downLoadFileSize / length) * 100) : 0;
                                if (FileDownloader.this.progressHandler != null) {
                                    Message msg = FileDownloader.this.progressHandler.obtainMessage();
                                    // what 0 carries the percentage in arg1; what 1 below signals the
                                    // end of the stream, what -1 a failed download.
                                    msg.what = 0;
                                    msg.arg1 = progress;
                                    FileDownloader.this.progressHandler.sendMessage(msg);
                                }
                                // read returns -1 at the end of the stream, so each read,
                                // including the last, sends a progress message before the end
                                // signal.
                                if (len <= 0) {
                                    if (FileDownloader.this.progressHandler != null) {
                                        FileDownloader.this.progressHandler.sendEmptyMessage(1);
                                    }
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, len);
                                // Checked only after a chunk is written, so a cancel takes effect
                                // at the next loop pass and sends no end message.
                                if (cancelled) {
                                    break;
                                }
                            }
                        } finally {
                            // The nested finally blocks close the file, then the input stream,
                            // then the connection; each runs even if an earlier close throws.
                            try {
                                if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                }
                            } finally {
                                try {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                } finally {
                                    conn.disconnect();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures to connect, read, write or close all end here and send the failure
                    // message when a handler is set.
                    e.printStackTrace();
                    if (FileDownloader.this.progressHandler != null) {
                        FileDownloader.this.progressHandler.sendEmptyMessage(-1);
                    }
                }
            }
        });
        this.savePath = savePath;
        this.url = url;
        this.progressHandler = progressHandler;
    }

}
