/*
 * Keeps the signed-in user's session and account fields in one shared object and mirrors every
 * change into CacheManager. Session fields such as uid, token, cookie and auto-login live in the
 * global cache; account fields such as username and display name live in the per-user cache. login
 * and logout write the global cache first and then reload the account fields, so memory and
 * storage agree after either call.
 */
package com.lorvavik.client;

import com.lorvavik.cache.CacheManager;
import com.lorvavik.client.datamodel.MobileUser;
import com.lorvavik.client.text.Localizer;
import com.lorvavik.util.StringUtil;

/**
 * The current user of the application; getInstance() returns the shared instance.
 */
public class CurrentUser extends MobileUser {
	
	/**
	 * Built eagerly when the class loads, and its constructor reads the cache then, so
	 * CacheManager must be usable before this class is first touched.
	 */
	private static CurrentUser instance = new CurrentUser();
	
	public static CurrentUser getInstance() {
		return instance;
	}
	
	public CurrentUser() {
		loadFromStore();
    }
	
	// Gets persistent data from storage
	public void loadFromStore() {
		// Only global-cache fields are read here; account fields keep whatever they held until
		// loadAccountFromStore runs.
		uid = CacheManager.getInstance().getGlobalData().getUid();
		token = CacheManager.getInstance().getGlobalData().getToken();
		lastInputUsername = CacheManager.getInstance().getGlobalData().getLastInputUsername();
		cityCode = CacheManager.getInstance().getGlobalData().getCityCode();
		cityName = CacheManager.getInstance().getGlobalData().getCityName();
		isAutoLogin = CacheManager.getInstance().getGlobalData().isAutoLogin();
		
		cookie = CacheManager.getInstance().getGlobalData().getCookie();
		proxyHostname = CacheManager.getInstance().getGlobalData().getProxyHostname();
		proxyPort = CacheManager.getInstance().getGlobalData().getProxyPort();
		
		phoneNum = CacheManager.getInstance().getGlobalData().getPhoneNum();
		clientID = CacheManager.getInstance().getGlobalData().getClientID();
	}
	
	// Gets persistent account data from storage
	public void loadAccountFromStore() {
		username = CacheManager.getInstance().getUserData().getUsername();
		password = CacheManager.getInstance().getUserData().getPassword();
		displayName = CacheManager.getInstance().getUserData().getDisplayName();
		isBindPhone = CacheManager.getInstance().getUserData().isBindPhone();
		cartNumber = CacheManager.getInstance().getUserData().getCartNumber();
		portraitUrl = CacheManager.getInstance().getUserData().getPortraitUrl();
		sex = CacheManager.getInstance().getUserData().getSex();
	}
	
	public String getEncodedUid() {
		// The uid is passed through Localizer.localize and then StringUtil.nullToEmpty before
		// being returned.
		return StringUtil.nullToEmpty(Localizer.localize(uid));
	}
	
	public void login(String username, String displayName, String password, String token, String uid, boolean isAutoLogin) {
		// Marks a fresh login, so isLoggedIn holds even when auto-login is off.
		isJustLogin = true;
		this.isAutoLogin = isAutoLogin;
		this.uid = uid;
		this.username = username;
		this.lastInputUsername = username;
		this.displayName = displayName;
		this.password = password;
		this.token = token;
		// The values are persisted before the reload below, because that reload reads username,
		// display name and password back from the per-user cache and would otherwise replace them
		// with older stored values.
		CacheManager.getInstance().getGlobalData().setUid(uid);
		CacheManager.getInstance().getGlobalData().setLastInputUsername(username);
		CacheManager.getInstance().getGlobalData().setToken(token);
		CacheManager.getInstance().getGlobalData().setAutoLogin(isAutoLogin);
		
		CacheManager.getInstance().getUserData().setUsername(username);
		CacheManager.getInstance().getUserData().setDisplayName(displayName);
		CacheManager.getInstance().getUserData().setPassword(password);
		
		loadAccountFromStore();
	}
	
	public void logout(String token) {
		// Only uid, the cookie and both flags are cleared; the new token is kept and stored, and
		// account fields are reloaded from the store rather than emptied.
		uid = null;
		this.token = token;
		isJustLogin = false;
		isAutoLogin = false;
		CacheManager.getInstance().getGlobalData().setUid(null);
		CacheManager.getInstance().getGlobalData().setToken(token);
		CacheManager.getInstance().getGlobalData().setAutoLogin(false);
		
		updateCookie(null);
		loadAccountFromStore();
	}
	
	public void updateToken(String token) {
		this.token = token;
		CacheManager.getInstance().getGlobalData().setToken(token);
	}
	
	public boolean isLoggedIn() {
		// For example, after logout uid is null, so this is false whatever the flags say; after
		// login with isAutoLogin false, it is true through isJustLogin.
		return (uid != null && (isJustLogin || isAutoLogin));
	}

	public void updateCookie(String cookie) {
		this.cookie = cookie;
		CacheManager.getInstance().getGlobalData().setCookie(cookie);		
	}
	
	public void updateClientId(String clientId) {
		clientID = clientId;
		CacheManager.getInstance().getGlobalData().setClientID(clientId);
	}
}
