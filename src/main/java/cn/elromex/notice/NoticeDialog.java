/*
 * Fetches a notice from a properties file at a URL on a background thread. If it loads, its title
 * and text are shown in an alert dialog on the handler's thread. The steps are chained through the
 * runnable field: show starts it, getPro reads the properties, and getNoticeVo builds a Vo_notice.
 * The display part is then posted to the handler. A failure at any step is printed, and the dialog
 * is simply not shown.
 */
package cn.elromex.notice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class NoticeDialog {

    private URL url = null;
    /**
     * Property keys read from the file; CONTEXT names the key that holds the message body.
     */
    private static final String TITLE = "title";
    private static final String CONTEXT = "context";
    private Context context = null;
    private Handler handler = null;

    public NoticeDialog(URL url, Context context, Handler handler) {
        this.url = url;
        this.context = context;
        this.handler = handler;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Properties properties_cf = getPro();

            if (properties_cf != null) {
                final Vo_notice notice = getNoticeVo(properties_cf);


                // A post happens whenever the properties load. The null check inside covers a
                // failed decode.
                handler.post(new Runnable() {
                    @Override
                    public void run() {


                        if (notice != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(notice.title);
                            builder.setMessage(notice.context);
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();

                        }

                    }
                });

            }
        }
    };

    public void show() {
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private Vo_notice getNoticeVo(Properties properties_cf) {
        Vo_notice vo_notice = null;
        try {
            vo_notice = new Vo_notice();
            // Properties.load reads the stream as ISO-8859-1, so the raw bytes are rebuilt and
            // decoded as UTF-8 to recover non-Latin text. A missing key makes getProperty return
            // null. The call then throws, and the whole notice becomes null.
            vo_notice.title = new String(properties_cf.getProperty(TITLE).getBytes("ISO8859_1"), "UTF-8");
            vo_notice.context = new String(properties_cf.getProperty(CONTEXT).getBytes("ISO8859_1"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            vo_notice = null;
        }

        return vo_notice;
    }

    /**
     * Returns null on any read or parse error, so the caller skips the dialog.
     */
    private Properties getPro() {
        Properties properties_cf = null;
        InputStream inputStream = null;
        try {
            inputStream = url.openStream();
            properties_cf = new Properties();
            properties_cf.load(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            properties_cf = null;
        }
        return properties_cf;
    }
}
