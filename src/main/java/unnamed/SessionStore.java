/*
 * Keeps the session token, refresh token and user id in static fields, backed by a
 * shared-preferences file. init must run before any getter, because each getter reads from prefs
 * whenever its cached value is null or empty. Setters write to storage and to the cache together.
 * saveSession and saveLoginInfo also pass the user id to RequestParamsBuilder. clearSession blanks
 * all three values and announces the logout on the EventBus.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestParamsBuilder;

import org.greenrobot.eventbus.EventBus;

public class SessionStore {

    public static final String PREFS_NAME = StringDecoder.decode("");

    public static final String TOKEN_KEY = StringDecoder.decode("");
    public static final String REFRESH_TOKEN_KEY = StringDecoder.decode("");
    public static final String USER_ID_KEY = StringDecoder.decode("");


    /**
     * Starting empty makes the first getter call after init load the stored value.
     */
    private static String token = "";
    private static String refreshToken = "";
    private static String userId = "";
    private static UserInfo userInfo;

    private static SharePrefenceUtils prefs;


    public static String getRefreshToken() {
        // Empty counts as not loaded, so after clearSession every call reads storage again.
        if(SessionStore.refreshToken == null || SessionStore.refreshToken.isEmpty()) {
            SessionStore.refreshToken = prefs.getString(REFRESH_TOKEN_KEY);
        }

        return SessionStore.refreshToken;
    }

    public static void setRefreshToken(String refreshToken) {
        // Before init this call does nothing: neither storage nor the cached field changes.
        if(prefs != null) {
            prefs.putString(REFRESH_TOKEN_KEY, refreshToken);
            SessionStore.refreshToken = refreshToken;
        }

    }

    public static void setToken(String token) {
        if(prefs != null) {
            prefs.putString(TOKEN_KEY, token);
            SessionStore.token = token;
        }

    }

    public static String getToken() {
        if(SessionStore.token == null || SessionStore.token.isEmpty()) {
            SessionStore.token = prefs.getString(TOKEN_KEY);
        }

        return SessionStore.token;
    }

    public static String getUserId() {
        // Same lazy load as getToken, except TextUtils.isEmpty also covers null.
        if (TextUtils.isEmpty(SessionStore.userId)) {
            SessionStore.userId = prefs.getString(USER_ID_KEY);
        }
        return SessionStore.userId;
    }

    public static UserInfo getUserInfo() {
        return SessionStore.userInfo;
    }

    public static void setUserId(String userId) {
        if (SessionStore.prefs != null) {
            SessionStore.prefs.putString(USER_ID_KEY, userId);
            SessionStore.userId = userId;
        }
    }

    /**
     * Creates the preferences store first, since the three getters below need it to fill the
     * cache.
     */
    public static void init(Context context) {
        prefs = new SharePrefenceUtils(context, PREFS_NAME);
        token = getToken();
        refreshToken = getRefreshToken();
        userId = getUserId();
    }

    /**
     * Writes empty strings, not removals, so stored keys remain with blank values.
     */
    public static void clearSession() {
        setRefreshToken("");
        setUserId("");
        setToken("");
        RequestParamsBuilder.setUserId("");
        // Subscribers learn of the logout after all three values are blank, so they see a cleared
        // session.
        EventBus.getDefault().post(new SessionLogoutEvent(4));
    }

    /**
     * The user id reaches RequestParamsBuilder only after local storage is updated.
     */
    public static void saveSession(String token, String userId, String refreshToken) {
        setToken(token);
        setUserId(userId);
        setRefreshToken(refreshToken);
        RequestParamsBuilder.setUserId(userId);
    }

    /** 登录成功后保存会话；本地登录时没有 token */
    public static void saveLoginInfo(String token, String userId, String phone) {
        // A null token leaves the stored token unchanged; the refresh token is not touched here.
        if (token != null) {
            setToken(token);
        }
        setUserId(userId);
        RequestParamsBuilder.setUserId(userId);
    }
}
