package com.calmebex.market.merchant.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.calmebex.market.merchant.db.model.PrivateChatTable;
import com.calmebex.market.merchant.db.privatechat.GlobalDataDao;
import com.calmebex.market.merchant.db.privatechat.PrivateChatDao;
import com.calmebex.market.merchant.main.BaseApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.Connector;
import org.litepal.util.DBUtility;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.StubServers;

/** The database upgrade at start keeps the rows of a chat table an older app version left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatabaseUpgradeTest.OlderVersionApp.class)
public class DatabaseUpgradeTest {

    /**
     * The test relies on this being the table that PrivateChatDao("20001", "10001") reads, for
     * peer 20001 and user 10001.
     */
    static final String CHAT = "table_moumou_chatmessage_private_20001_uid_10001";

    /** Finds the database as version 1 of the app left it, then starts as the app does. */
    public static class OlderVersionApp extends BaseApplication {
        @Override
        public void onCreate() {
            // Written through the Context's database API before super.onCreate, so the file and
            // its tables already exist when the app opens them.
            SQLiteDatabase db = openOrCreateDatabase("merchant_moumou.db", MODE_PRIVATE, null);
            db.execSQL("create table global_database_table (_id integer, _value text, primary key (_id))");
            // Row _id 1 holds the stored version '1'; after startup the test expects it to read 2.
            db.execSQL("insert into global_database_table values (1, '1')");
            // the layout of the model's comment: no primary key, hand-written types
            db.execSQL("CREATE TABLE " + CHAT + " (uuid VARCHAR(64), cursorid VARCHAR (64), datatype int, body text,"
                    + " fromuserid varchar(64), fromnickname VARCHAR (64), touserid varchar(64), tonickname VARCHAR (64),"
                    + " sendtime long, status int, direction int, isread int DEFAULT '0')");
            // Only some columns are filled and the rest stay null. Message u2 is newer (sendtime
            // 2000 against 1000) and unread (isread 0), which the expected order and the unread
            // count of 1 rely on.
            db.execSQL("insert into " + CHAT + " (uuid, body, fromuserid, touserid, sendtime, direction, isread)"
                    + " values ('u1', 'hello', '20001', '10001', 1000, 1, 1), ('u2', 'still there?', '20001', '10001', 2000, 1, 0)");
            db.close();
            // Called last, so the app's startup sees the old layout and rows instead of creating
            // fresh tables.
            super.onCreate();
        }
    }

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void upgradeAtStartKeepsRowsOfOlderChatTable() {
        // GlobalDataDao reads the version from the same global table written above.
        assertEquals(2, new GlobalDataDao().getStoredValue());
        // now in the model's layout: uuid is the primary key
        assertTrue(DBUtility.findPragmaTableInfo(CHAT, Connector.getDatabase()).getColumnModels().stream()
                .anyMatch(c -> c.getColumnName().equals("uuid") && c.isPrimaryKey()));

        PrivateChatDao chat = new PrivateChatDao("20001", "10001");
        // The assertions expect newest first: "still there?" (sendtime 2000) comes before "hello"
        // (sendtime 1000).
        List<PrivateChatTable> rows = chat.loadHistory(0);
        assertEquals(2, rows.size());
        assertEquals("still there?", rows.get(0).getBody());
        assertEquals("hello", rows.get(1).getBody());
        assertEquals(1, chat.countUnread());
    }
}
