package app.ui.support;

import android.os.AsyncTask;

import app.callback.DownloadResultListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件的异步任务类
 */
public class FileDownloadTask extends AsyncTask<String, Void, Void> {

    /**
     * Receives either an exception message or the string "true".
     */
    public DownloadResultListener callback;

    public FileDownloadTask(DownloadResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Void doInBackground(String... strings) {
        // strings[0]: 下载的URL地址
        // strings[1]: 本地存储路径（包含文件名）
        URL url = null;            // 用于存储转换后的 URL 对象
        HttpURLConnection connection = null;   // 存储 HTTP 连接对象
        OutputStream os = null;    // 存储输出流（用于把网络数据写入本地文件）

        // An IOException is reported to the callback from the worker thread, not the main thread.
        try {
            // 1. 把字符串格式的 URL 地址转换为 URL 对象
            url = new URL(strings[0]);

            // 2. 创建一个 HTTP 连接
            connection = (HttpURLConnection) url.openConnection();

            // 3. 设置网络连接的超时时间（毫秒值）
            connection.setConnectTimeout(15000);   // 连接超时：15秒
            connection.setReadTimeout(15000);      // 读取超时：15秒

            // 4. 获取输入流（网络上的文件会通过这个流进入程序）
            InputStream is = connection.getInputStream();

            // 5. 创建一个输出流（用于把数据写入到本地文件）
            String localPath = strings[1];         // 取出本地保存路径
            // The file is created only after the connection yields an input stream, so a failed
            // request leaves no file behind.
            os = new FileOutputStream(localPath);  // FileOutputStream 可以往文件里写数据

            // 6. 创建一个缓冲区（每次从网络读取 10KB 数据）
            byte[] bytes = new byte[10240];

            // 7. 循环读取网络数据直到读完为止
            int len;
            while ((len = is.read(bytes)) != -1) {  // read() 方法返回读取的字节数，-1 表示到文件末尾
                // 8. 把缓冲区的数据写入到本地文件
                os.write(bytes, 0, len);           // 从第 0 个字节开始，写入 len 个字节
            }

            // 9. 关闭网络输入流（防止资源泄露）
            is.close();

        } catch (IOException e) {
            // 这里如果出错，我们通过回调告诉调用者
            callback.onResult(e.getMessage());  // 把异常信息返回给回调接口
        } finally {
            // 10. 不管成功还是失败，最后都要关闭连接
            if (connection != null) {
                connection.disconnect();   // 关闭 HTTP 连接，释放资源
            }

            // 11. 关闭输出流
            if (os != null) {
                try {
                    os.close();            // 关闭输出流
                } catch (IOException ignored) {
                    // 资源释放阶段，忽略异常
                }
            }
        }

        return null;
    }

    /**
     * Runs on the main thread after every doInBackground, including a failed one, so an error
     * message is followed by "true".
     */
    @Override
    public void onPostExecute(Void aVoid) {
        // 任务结束后，通过回调传递 "true" 字符串
        callback.onResult("true");
    }
}
