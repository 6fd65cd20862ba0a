/*
 * Packs the app's log folders, databases and shared preferences into four zip files and mails them
 * with a message the user types, tracking a daily send quota. On creation a background
 * PrepareLogThread zips the folders and reports progress and the total zip size to handler as
 * numeric message codes. The send button's listener receives the inflated text-field view, and
 * showConfirmDialog wraps it in a dialog. SendEmailThread builds a MailConfig from the typed text
 * and the zip paths and hands it to MailSender. The quota lives in shared preferences as a saved
 * date plus a remaining count, reset whenever the saved date differs from today.
 */
package com.calmebex.market.merchant.function.center.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnedor.android.library.util.DensityUtil;
import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.bean.SPKeyPool;
import com.calmebex.market.merchant.function.center.mail.MailConfig;
import com.calmebex.market.merchant.function.center.mail.MailSender;
import com.calmebex.market.merchant.function.center.mail.ZipUtils;
import com.calmebex.market.merchant.support.SharedPreferencesHelper;
import com.calmebex.market.merchant.view.TimeButton;
import com.lorvavik.util.StringUtil;
import com.draralia.module.common.navigator.BackButtonActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EmailActivity extends BackButtonActivity {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance through
     * ThreadLocal; the pattern comes from DateFormatFactory.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new DateFormatFactory();

    EditText inputEdit;

    TextView fileSizeText;

    TextView fileRemainText;

    TimeButton sendButton;

    // 调试log
    private String debugLogDir = Environment.getExternalStorageDirectory()
            + "/Android/data/com.calmebex.FNMerchant/debuglog";

    // log
    private String logDir = Environment.getExternalStorageDirectory()
            + "/Android/data/com.calmebex.FNMerchant/log";

    // 调试log zip
    private String debugLogZip = Environment.getExternalStorageDirectory()
            + "/Android/data/com.calmebex.FNMerchant/DebugLog.zip";

    // log zip
    private String logZip = Environment.getExternalStorageDirectory()
            + "/Android/data/com.calmebex.FNMerchant/Log.zip";

    // database zip
    private String databasesDir = "/data/data/com.calmebex.FNMerchant/databases";

    /**
     * Replaced in onCreate by a path under the app cache directory, as is spZip below; these
     * initial values apply only until then.
     */
    private String databasesZip = Environment.getExternalStorageDirectory()
            + "/Android/data/com.calmebex.FNMerchant/databases.zip";

    // sp zip
    private String sharedPrefsDir = "/data/data/com.calmebex.FNMerchant/shared_prefs";

    private String spZip = Environment.getExternalStorageDirectory()
            + "/Android/data/com.calmebex.FNMerchant/sp.zip";

    boolean sending = false;

    /**
     * Set once in initViews from checkSendQuota: true when today's remaining count is positive or
     * a new day has just reset it.
     */
    boolean canSendToday = false;

    /**
     * 60 * 1000 ms, that is 60 seconds, given to sendButton as its countdown total in onCreate.
     */
    private int sendIntervalMillis = 60 * 1000;

    /**
     * Written as today's remaining count whenever checkSendQuota sees a new date.
     */
    private int maxSendTimes = 5;

    /**
     * Receives numeric codes from the worker threads: 2 and 3 around preparation, 0 carrying the
     * formatted size, 5 if preparation fails, 1 after a send, and 4 if sending fails.
     */
    private Handler handler = new EmailHandler(this);

    /**
     * The title travels as the extra "title_EmailActivity" and is read back by initTitleBar as the
     * navigation title.
     */
    public static void start(Context context,String title) {
        Intent i = new Intent(context, EmailActivity.class);
        i.putExtra("title_EmailActivity", title);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_email);

        // This must run before initViews starts the prepare thread, or the zips would be written
        // to the external-storage paths from the field initializers.
        databasesZip = new File(getCacheDir(), "databases.zip").getPath();
        spZip = new File(getCacheDir(), "sp.zip").getPath();

        sendButton = (TimeButton) findViewById(R.id.send);
        // State is restored before the countdown length is set; onDestroy calls saveState to pair
        // with this.
        sendButton.restoreState(savedInstanceState);
        sendButton.setTotalMillis(sendIntervalMillis);

        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        sendButton.saveState();
        super.onDestroy();
    }

    private void initTitleBar() {
        setNavTitle(getIntent().getStringExtra("title_EmailActivity"));
        getBackButton().setImage(R.drawable.icon_return);
        getBackButton().setImageMargin(DensityUtil.dipToPx(12), 0, 0, 0);
        getBackButton().setText("");

        getNavigationBar().setCenterContainerFullWidth();
    }

    private void initViews() {
        fileSizeText = (TextView) findViewById(R.id.tv_file_size);

        fileRemainText = (TextView) findViewById(R.id.tv_file_remain);

        // checkSendQuota may reset the stored count to maxSendTimes, so it runs before the
        // remaining-count text is read; on a new day the text shows 5.
        canSendToday = checkSendQuota();

        // Inflated without a parent; the same view goes to the click listener and from there to
        // showConfirmDialog, and inputEdit points into it so sendEmail can read what was typed.
        View view = getLayoutInflater().inflate(R.layout.layout_editview, null);
        inputEdit = (EditText) view.findViewById(R.id.et_inputMsg);

        fileRemainText.setText("今天剩余发送次数："
                + SharedPreferencesHelper.getInt(SPKeyPool.WangLei.class,
                        SPKeyPool.WangLei.CURRENT_DATE_TIMES, 0));

        sendButton.setOnClickListener(new EmailSendClickListener(this, view));
        // Zipping runs off the main thread; its progress and result come back only through
        // handler.
        new Thread(new PrepareLogThread()).start();
    }

    Dialog dialog = null;

    /**
     * The dialog is built on the first call and reused, so later calls show the same view with
     * whatever text it still holds.
     */
    void showConfirmDialog(View view) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).setView(view).setTitle("提示")
                    .setPositiveButton("确定", new EmailSendConfirmListener(this))
                    .setNegativeButton("取消", new EmailDismissListener(this)).create();
        }
        dialog.show();
    }

    // 消息码由 EmailHandler 处理
    class PrepareLogThread extends Thread {
        @Override
        public void run() {
            super.run();

            // Code 2 is posted before zipping and 3 after it succeeds; any exception skips 3 and
            // posts 5 instead.
            try {
                handler.sendEmptyMessage(2);
                prepareLogFiles();
                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                handler.sendEmptyMessage(5);
                Log.e("maillog", e.getMessage(), e);
            }
        }

    }

    /**
     * Makes sure all four source directories exist, deletes any old archive, zips each directory
     * to its target, then posts code 0 whose obj is the combined size string from getFilesSize.
     */
    private void prepareLogFiles() throws Exception {
        // Missing source directories are created so each zip call below is given an existing
        // directory.
        File f = new File(debugLogDir);
        if (!f.exists())
            f.mkdirs();
        f = new File(logDir);
        if (!f.exists())
            f.mkdirs();
        f = new File(databasesDir);
        if (!f.exists())
            f.mkdirs();
        f = new File(sharedPrefsDir);
        if (!f.exists())
            f.mkdirs();

        f = new File(debugLogZip);
        if (f.exists()) {
            f.delete();
        }

        f = new File(logZip);
        if (f.exists()) {
            f.delete();
        }

        f = new File(databasesZip);
        if (f.exists()) {
            f.delete();
        }

        f = new File(spZip);
        if (f.exists()) {
            f.delete();
        }

        ZipUtils.zip(debugLogDir, debugLogZip);
        ZipUtils.zip(logDir, logZip);
        ZipUtils.zip(databasesDir, databasesZip);
        ZipUtils.zip(sharedPrefsDir, spZip);
        Message m = Message.obtain();
        m.what = 0;
        m.obj = getFilesSize(debugLogZip, logZip, databasesZip, spZip);
        handler.sendMessage(m);

    }

    class SendEmailThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                sendEmail();
            } catch (Exception e) {
                handler.sendEmptyMessage(4);
                Log.e("maillog", e.getMessage(), e);
            }
        }

    }

    /**
     * Subject and body are both the typed text. The four zip paths are passed through
     * setRecipients. Code 1 is posted only after send returns without throwing; an exception
     * reaches SendEmailThread, which posts 4.
     */
    private void sendEmail() throws Exception {
        MailConfig config = new MailConfig();
        config.setHost("smtp.163.com");
        config.setPort("25");
        config.setAuth(true);
        config.setTo("applog@mail.example");
        config.setPassword("YOUR_MAIL_PASSWORD");
        config.setUsername("applog@mail.example");
        config.setFrom("applog@mail.example");
        config.setSubject(inputEdit.getText().toString());
        config.setContent(inputEdit.getText().toString());
        config.setRecipients(new String[]{debugLogZip, logZip, databasesZip, spZip});

        MailSender sender = new MailSender();
        sender.send(config);
        handler.sendEmptyMessage(1);
    }

    /**
     * Sums the lengths of the files that exist; a missing path adds nothing. Zips of 600 KB and
     * 500 KB give 1126400 bytes, which formatSize turns into 1.1 MB.
     */
    private String getFilesSize(String... files) {
        int size = 0;
        for (String logFile : files) {
            File f = new File(logFile);
            if (f.exists()) {
                size += f.length();
            }
        }

        return formatSize(size);
    }

    /**
     * Uses the largest 1024-based unit the size reaches. Values above 100 in MB or KB drop the
     * decimal: 1536 bytes gives 1.5 KB, 150 MB gives 150 MB, exactly 100 MB gives 100.0 MB, and
     * anything under 1024 prints whole bytes, such as 500 B. String.format uses the default
     * locale, so the decimal separator can vary.
     */
    public static String formatSize(long size) {
        float floatSize;

        long mb = 1024 * 1024;

        long gb = mb * 1024;

        String text = null;
        if (size >= gb) {
            floatSize = (float) size / gb;
            text = String.format("%.1f GB", floatSize);
        } else if (size >= mb) {
            floatSize = (float) size / mb;
            text = String.format(floatSize > 100f ? "%.0f MB" : "%.1f MB",
                    floatSize);
        } else if (size >= 1024L) {
            floatSize = (float) size / 1024L;
            text = String.format(floatSize > 100f ? "%.0f KB" : "%.1f KB",
                    floatSize);
        } else {
            text = String.format("%d B", size);
        }
        return text;
    }

    /**
     * Compares the stored date string with today's. On the same day it returns true while the
     * stored count is above zero. Any other stored value, including the empty default on first
     * run, counts as a new day: today's date and maxSendTimes are saved and true is returned. This
     * method never decrements the count.
     */
    private boolean checkSendQuota() {
        String currentDateSaved = SharedPreferencesHelper.getString(
                SPKeyPool.WangLei.class, SPKeyPool.WangLei.CURRENT_DATE, "");

        Date currentDate = new Date();
        String format = dateFormat.get().format(currentDate);

        if (StringUtil.isSameText(currentDateSaved, format)) {
            // 如果日期相同，判断今天是否还有剩余发送次数
            return SharedPreferencesHelper.getInt(SPKeyPool.WangLei.class,
                    SPKeyPool.WangLei.CURRENT_DATE_TIMES, 0) > 0;
        }

        // 不同的日期，更新保存信息
        SharedPreferencesHelper.put(SPKeyPool.WangLei.class,
                SPKeyPool.WangLei.CURRENT_DATE, format);
        SharedPreferencesHelper.put(SPKeyPool.WangLei.class,
                SPKeyPool.WangLei.CURRENT_DATE_TIMES, maxSendTimes);
        return true;
    }

}
