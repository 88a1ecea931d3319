/*
 * Stand-in for com.welderex.framework.api.WelderexAppRequestApi of the maker's private framework SDK
 * (Kotlin, not served by any registry). The client id is the one the app gave to
 * WelderexAppLaunchApi.initAppFrameworkModule, or else an id made and kept on this device. There is
 * no licence server: an authorisation request is refused (nothing gets authorised) and a session
 * renewal changes nothing. File downloads are real HTTP GETs.
 */
package com.welderex.framework.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.welderex.framework.base.AppBaseApplication;
import com.welderex.log.api.WelderexLogApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public final class WelderexAppRequestApi {

    public static final Companion Companion = new Companion();

    private WelderexAppRequestApi() {
    }

    public static final class Companion {

        private static final String TAG = "WelderexAppRequestApi";
        private static final String PREFS = "welderex_framework";
        private static final String KEY_CID = "cid";
        private static final int TIMEOUT_MS = 15000;

        private String cid;

        private Companion() {
        }

        /** Keeps the client id the app passed at start-up; an empty one keeps the stored id. */
        synchronized void initCid(String clientId) {
            if (clientId != null && !clientId.isEmpty()) {
                cid = clientId;
                SharedPreferences prefs = prefs();
                if (prefs != null) {
                    prefs.edit().putString(KEY_CID, clientId).apply();
                }
            }
        }

        /** The client id; made once (a random id) and kept when the app has none. */
        public synchronized String getCid() {
            if (cid != null && !cid.isEmpty()) {
                return cid;
            }
            SharedPreferences prefs = prefs();
            String stored = prefs != null ? prefs.getString(KEY_CID, null) : null;
            if (stored == null || stored.isEmpty()) {
                stored = UUID.randomUUID().toString().replace("-", "");
                if (prefs != null) {
                    prefs.edit().putString(KEY_CID, stored).apply();
                }
            }
            cid = stored;
            return cid;
        }

        /**
         * Asks the licence server to authorise the grants. There is none here, so the request is
         * refused and WelderexAppAuthApi.isAuthorize keeps answering false.
         */
        public void auth(List<String> grants) {
            WelderexLogApi.INSTANCE.info(TAG, "auth " + grants + ": refused, no licence server");
        }

        /** Renews the signed-in session with the account server; there is none here. */
        public void renew() {
            WelderexLogApi.INSTANCE.info(TAG, "renew: no account server, session kept as it is");
        }

        /**
         * Downloads url (HTTP GET) and returns its bytes; when savePath is given the bytes are also
         * written to that file. Returns null when the download fails.
         */
        public byte[] downloadFileRequest(String url, String savePath, boolean useCache) {
            if (url == null || url.isEmpty()) {
                return null;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(welderex.hub.AppConfig.getInstance().resolveServerUrl(url)).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setUseCaches(useCache);
                connection.setInstanceFollowRedirects(true);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    WelderexLogApi.INSTANCE.info(TAG, "download " + url + " failed: HTTP " + code);
                    return null;
                }
                byte[] data;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    data = out.toByteArray();
                }
                if (savePath != null && !savePath.isEmpty()) {
                    File file = new File(savePath);
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    try (OutputStream fileOut = new FileOutputStream(file)) {
                        fileOut.write(data);
                    }
                }
                return data;
            } catch (Exception e) {
                WelderexLogApi.INSTANCE.exception(TAG + " download " + url, e);
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private static SharedPreferences prefs() {
            Context context = AppBaseApplication.instance;
            return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
        }
    }
}
