/*
 * Checks for a newer app version and, when one exists, offers to download and install it. show
 * starts a background thread that runs only on Wi-Fi. That thread reads a version code from
 * checkUrl and compares it with the installed versionCode. A higher value produces a confirmation
 * dialog, shown through the handler. Accepting starts a download thread that saves the APK under
 * cachepath and reports progress to a ProgressDialog via posted runnables. When the download ends
 * it posts either an install Intent or a failure dialog. The ProgressDialog and download thread
 * are shared between these threads through fields.
 */
package cn.elromex.notice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;

import cn.elromex.common.Net_Util;
import cn.elromex.common.io.FileCommon;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class AutoUpdateDialog {

    private Context context = null;
    /**
     * Every dialog call is routed through this handler, because the check and the download run on
     * worker threads.
     */
    private android.os.Handler handler = null;
    private AutoUpdateParameter autoParamObject = null;
    /**
     * Created when the positive button is clicked, and read by the download thread's callbacks.
     */
    private ProgressDialog progressDialog = null;
    private Thread dlThread = null;


    public AutoUpdateDialog(AutoUpdateParameter parameterObject, Context context, android.os.Handler handler) {
        autoParamObject = parameterObject;
        this.context = context;
        this.handler = handler;
    }


    /**
     * Returns at once; network access and version parsing happen off the calling thread. Passing
     * true for enforce removes the option to decline.
     */
    public void show(final boolean enforce) {


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                action(enforce);
            }
        });
        thread.start();
    }


    /**
     * Does nothing when not on Wi-Fi or when no newer version exists. Any failure, such as a
     * network error or a reply that is not a number, is printed and dropped, so the user sees
     * nothing.
     */
    private void action(final boolean enforce) {
        try {

            if (isWifi()) {

                int newver = check();
                if (newver > 0) {
                    // The builder is made on the worker thread, but create() and show() run
                    // through handler.post.
                    final AlertDialog.Builder builder = getBulid(newver, enforce);
                    handler.post(new Runnable() {
                        public void run() {
                            builder.create().show();
                        }
                    });

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AlertDialog.Builder getBulid(final int newver, boolean enforce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.au_d_title);
        // Formats the message resource with the new version code.
        builder.setMessage(String.format(context.getString(R.string.au_d_message), newver));
        builder.setPositiveButton(R.string.au_d_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle(R.string.au_pd_title);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (dlThread.isAlive()) {
                            dlThread.stop();
                        }
                    }
                });

                dlThread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Saves to <cachepath>/<newver>.apk, creating the folder first. For
                        // example, cachepath 'cache' and version 12 give 'cache/12.apk'.
                        FileCommon.mkDir(autoParamObject.cachepath);
                        String path = String.format("%s/%s.apk", autoParamObject.cachepath, newver);


                        // One runnable instance is reused for every progress report. Each callback
                        // overwrites its fields and posts it again, so a post that runs late shows
                        // the newest values.
                        final Runnable_ProgressDialog rp = new Runnable_ProgressDialog();

                        // The returned path is checked below: null leads to the failure dialog,
                        // and any other value is installed.
                        final String newPath = Net_Util.dlFile(autoParamObject.updateUrl, path, new Observer() {
                            @Override
                            public void update(Observable observable, Object data) {
                                Net_Util.DLInfo dInfo = (Net_Util.DLInfo) data;
                                rp.setProgressDialog(progressDialog);
                                rp.setDlInfo(dInfo);
                                handler.post(rp);
                            }
                        });

                        Runnable installRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The progress dialog is dismissed before either outcome. If it is
                                // null, neither the install nor the failure dialog happens.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    if (null != newPath) {
                                        install(newPath);
                                    } else {
                                        showFailDialog();
                                    }
                                }
                            }

                            private void showFailDialog() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                builder.setTitle(R.string.au_d_f_title);
                                builder.setMessage(R.string.au_d_f_mes);

                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.create().show();
                            }

                        };

                        handler.post(installRunnable);


                    }
                });
                dlThread.start();
                progressDialog.show();
            }
        });

        // With enforce set, only the download button is offered.
        if (!enforce) {
            builder.setNegativeButton(R.string.au_d_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        return builder;
    }

    /**
     * Opens the downloaded file through ACTION_VIEW with a file: URI and the package-archive MIME
     * type, so the system installer handles it.
     */
    private void install(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns the server version only if it is strictly higher than the installed one, else -1.
     * Example: with version 5 installed, a reply of '7' gives 7 and '5' gives -1. The reply must
     * be a bare integer, since surrounding whitespace or text makes parseInt throw.
     */
    private int check() throws Exception {
        int currVer = getCurrVerCode();
        int ver = Integer.parseInt(Net_Util.getStringFromUrl(autoParamObject.checkUrl));

        if (ver <= currVer) {
            ver = -1;
        }

        return ver;
    }

    private int getCurrVerCode() throws PackageManager.NameNotFoundException {
        PackageManager pManager = context.getPackageManager();
        PackageInfo packageInfo = pManager.getPackageInfo(
                context.getPackageName(), 0);
        return packageInfo.versionCode;
    }

    /**
     * True only when an active network exists and it is Wi-Fi. No network, or mobile data, returns
     * false.
     */
    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Copies download progress into the ProgressDialog on the handler's thread. The maximum is set
     * to the file length and the progress to the bytes downloaded so far.
     */
    public class Runnable_ProgressDialog implements Runnable {

        private ProgressDialog progressDialog = null;
        private Net_Util.DLInfo dlInfo = null;

        public ProgressDialog getProgressDialog() {
            return progressDialog;
        }

        public void setProgressDialog(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        public Net_Util.DLInfo getDlInfo() {
            return dlInfo;
        }

        public void setDlInfo(Net_Util.DLInfo dlInfo) {
            this.dlInfo = dlInfo;
        }

        @Override
        public void run() {
            progressDialog.setMax(dlInfo.fileLen);
            progressDialog.setProgress(dlInfo.dlSize);
        }
    }

}
