/*
 * Stand-in for LitePal's org.litepal.tablemanager.Connector, written for this project (not the
 * vendor's code). getDatabase() opens (creating it if needed) the SQLite database named by
 * assets/litepal.xml: <dbname value="..."/> (".db" is appended) and <version value="..."/>.
 * No table is created here: the app's tables are made by its own DAOs (db/core/TableManager).
 * The database is opened with the context given to LitePalApplication.initialize and opened anew
 * when that context changes.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.exceptions.DatabaseGenerateException;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class Connector {

    private static SQLiteOpenHelper sHelper;

    private static Context sContext;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (sHelper == null || sContext != context) {
            String dbname = null;
            int version = 1;
            try {
                InputStream in = context.getAssets().open("litepal.xml");
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, "UTF-8");
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event == XmlPullParser.START_TAG && "dbname".equals(parser.getName())) {
                            dbname = parser.getAttributeValue(null, "value");
                        } else if (event == XmlPullParser.START_TAG && "version".equals(parser.getName())) {
                            version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new DatabaseGenerateException("cannot read assets/litepal.xml", e);
            }
            sHelper = new SQLiteOpenHelper(context, dbname + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            sContext = context;
        }
        return sHelper.getWritableDatabase();
    }
}
