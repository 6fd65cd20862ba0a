/*
 * Holds one database for the app's local storage and the table helpers built over it. The single
 * instance is created when the class loads, which opens the database file and constructs each
 * table object once. Per-chat message tables are made on demand and kept in a map keyed by chat
 * id, so every caller asking for the same id shares one table object.
 */
package com.talnelor.moumou.service;

import com.talnelor.moumou.storage.HistoryMsgIdTableInitializer;
import com.talnelor.moumou.storage.NoOpTableInitializer;
import com.talnelor.moumou.storage.PrivateChatMessageTable;
import com.talnelor.moumou.storage.SimpleTable;
import com.talnelor.moumou.storage.SocketResponseTable;
import com.talnelor.moumou.storage.UserDataTable;
import com.lorvavik.client.core.DatabaseManager;
import com.lorvavik.cache.CacheHolder;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
  private static final CacheManager instance = new CacheManager();

  private final CacheHolder dbManager;
  private final Map<String, PrivateChatMessageTable> sessions;

  private final HistoryMsgIdTableInitializer recentContactCache;
  private final SimpleTable messageCache;
  private final NoOpTableInitializer settingsCache;

  private final SocketResponseTable mediaCache;
  private final UserDataTable historyCache;

  protected CacheManager() {
    sessions = new HashMap<String, PrivateChatMessageTable>();

    // Runs during class loading because the instance field is initialised eagerly, so the first
    // touch of CacheManager opens this file.
    dbManager = DatabaseManager.getInstance().openDatabase("storage_shop_moumou.db");
    recentContactCache = new HistoryMsgIdTableInitializer(dbManager);
    messageCache = new SimpleTable(dbManager);
    settingsCache = new NoOpTableInitializer(dbManager);

    mediaCache = new SocketResponseTable(dbManager);
    historyCache = new UserDataTable(dbManager);
  }

  public static CacheManager getInstance() {
    return instance;
  }

  public UserDataTable getHistoryCache() {
    return historyCache;
  }

  public PrivateChatMessageTable getSession(String jid) {
    // The first request for a jid creates and caches its table, and later requests return that
    // same object.
    PrivateChatMessageTable session = sessions.get(jid);
    if (session == null) {
      session = new PrivateChatMessageTable(dbManager, jid);
      sessions.put(jid, session);
    }

    return session;
  }
}
