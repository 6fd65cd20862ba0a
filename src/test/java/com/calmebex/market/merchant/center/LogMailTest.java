/*
 * Drives the debug page's log-mail screen from end to end. A log file is written where the screen
 * collects logs, then a send with an empty description is refused, and five described sends each
 * reach the stub SMTP server. A sixth send is refused before any dialog opens. Each round reopens
 * the email screen from the debug page's first menu row, so the remaining-count label is read
 * fresh every time. The first stored mail is then parsed with JavaMail: its subject must be the
 * first description, and its attachments must be four zips, one of which holds the written log.
 */
package com.calmebex.market.merchant.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.function.center.activity.PushTestActivity;
import com.calmebex.market.merchant.testing.AppHarness;
import com.calmebex.market.merchant.testing.CenterSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import stub.StubServers;
import stub.smtp.SmtpServer;

/** The debug page mails the zipped logs to the SMTP server, at most five times a day. */
@RunWith(RobolectricTestRunner.class)
public class LogMailTest {

    /**
     * JUnit calls this once, before the class's only test runs.
     */
    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void logMailArrivesWithZipsAndSixthOfTheDayIsRefused() throws Exception {
        // A day's debug log where the screen collects them (the app's package folder on external storage).
        File logs = new File(Environment.getExternalStorageDirectory(), "Android/data/com.calmebex.FNMerchant/debuglog");
        // mkdirs returns false when the folder already exists; the result is ignored because only
        // the folder's presence matters.
        logs.mkdirs();
        // One small file is enough: the zip check at the end looks for it as debuglog/day.txt.
        Files.write(new File(logs, "day.txt").toPath(), "a line".getBytes(StandardCharsets.UTF_8));
        // The debug page is started directly by its Intent, not through the long press on the
        // settings screen.
        Activity debug = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), PushTestActivity.class));
        // A mail needs a description: an empty one is refused and uses none of the day's five.
        openEmailScreen(debug).findViewById(R.id.send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty send must show the description toast; the loop's first count check, one mail
        // after one send, then proves that no mail went out.
        assertTrue(AppHarness.waitFor(() -> "请输入相应的log描述".equals(ShadowToast.getTextOfLatestToast())));
        // Each pass i opens a fresh email screen, sends with the description "log i" and waits
        // until the server holds exactly i mails.
        for (int i = 1; i <= 5; i++) {
            Activity email = openEmailScreen(debug);
            // The remaining count drops by one for each sent mail: it is 5 on the first pass and 1
            // on the fifth (6 - 5).
            assertEquals("今天剩余发送次数：" + (6 - i), ((TextView) email.findViewById(R.id.tv_file_remain)).getText().toString());
            email.findViewById(R.id.send).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_inputMsg)).setText("log " + i);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The loop counter is copied into an effectively final local so that the lambda can
            // read it.
            int sent = i;
            // Waiting on both the mail count and the toast makes sure this send finished before
            // the next round opens a new screen.
            assertTrue(AppHarness.waitFor(() -> SmtpServer.mails().size() == sent && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        }
        // The sixth of the day is refused before any dialog.
        Activity email = openEmailScreen(debug);
        // Remembered so that the check below can prove the refused click opened no new dialog.
        Dialog last = ShadowDialog.getLatestDialog();
        email.findViewById(R.id.send).performClick();
        assertEquals("今天的发送次数已经使用完毕，明天再发吧...", ShadowToast.getTextOfLatestToast());
        // This is an identity comparison: the latest dialog is still the one from before the
        // click.
        assertTrue(ShadowDialog.getLatestDialog() == last);
        // The count is still five, so the refused attempt reached no server.
        assertEquals(5, SmtpServer.mails().size());

        // The raw text that the stub server stored is parsed back into a MIME message; an empty
        // Properties is enough, because parsing needs no session settings.
        MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
                new ByteArrayInputStream(SmtpServer.mails().get(0).getBytes(StandardCharsets.UTF_8)));
        assertEquals("log 1", mail.getSubject());
        Multipart parts = (Multipart) mail.getContent();
        List<String> names = new ArrayList<>();
        List<String> entries = new ArrayList<>();
        // The loop starts at index 1: part 0 is skipped, and every later part is read as a zip
        // attachment.
        for (int p = 1; p < parts.getCount(); p++) {
            Part part = parts.getBodyPart(p);
            names.add(part.getFileName());
            // Each attachment is opened as a zip stream, and the entry names from all attachments
            // are collected into one list.
            try (ZipInputStream zip = new ZipInputStream(part.getInputStream())) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    entries.add(e.getName());
                }
            }
        }
        // assertEquals on lists compares element by element, so the attachments must arrive in
        // exactly this order.
        assertEquals(Arrays.asList("DebugLog.zip", "Log.zip", "databases.zip", "sp.zip"), names);
        // The entries list serves as the failure message, so a missing log file shows what the
        // zips did hold.
        assertTrue(entries.toString(), entries.contains("debuglog/day.txt"));
    }

    /**
     * Opens the email screen from the debug page's first row. It then waits until the file-size
     * label has its text and the send button is enabled, so callers never click before the screen
     * is ready.
     */
    private static Activity openEmailScreen(Activity debug) throws Exception {
        CenterSupport.clickRow((ListView) debug.findViewById(R.id.menu_list), 0);
        Activity email = AppHarness.follow(debug);
        TextView size = (TextView) email.findViewById(R.id.tv_file_size);
        assertTrue(AppHarness.waitFor(() -> size.getText().toString().startsWith("文件大小：")
                && email.findViewById(R.id.send).isEnabled()));
        return email;
    }
}
