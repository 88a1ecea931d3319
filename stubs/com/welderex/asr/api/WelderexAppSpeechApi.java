/*
 * Stand-in for com.welderex.asr.api.WelderexAppSpeechApi, the speech recognition module of the
 * maker's private SDK (a Kotlin object over a vendor recognition service; not served by any
 * registry). No recognition engine is available here: a session reports its start and end to the
 * listener and then an error, with no result.
 */
package com.welderex.asr.api;

import android.app.Activity;

import com.welderex.log.api.WelderexLogApi;

import welderex.hub.SpeechRecognizerListener;

public final class WelderexAppSpeechApi {

    public static final WelderexAppSpeechApi INSTANCE = new WelderexAppSpeechApi();

    /** Error code reported because no recognition engine is available. */
    private static final int ERROR_NO_RECOGNIZER = -1;

    private SpeechRecognizerListener listener;

    private WelderexAppSpeechApi() {
    }

    /** Starts a recognition session in language (e.g. "zh_cn"). */
    public synchronized void onSpeechRecognizerStart(Activity activity, String language, boolean showDialog,
            SpeechRecognizerListener listener) {
        this.listener = listener;
        WelderexLogApi.INSTANCE.info("WelderexAppSpeechApi", "start " + language + ": no recognition engine");
        if (listener != null) {
            listener.onBeginningOfSpeech();
        }
    }

    /** Ends the session: the listener hears the end of speech, then that nothing was recognised. */
    public synchronized void onSpeechRecognizerEnd() {
        SpeechRecognizerListener current = listener;
        listener = null;
        if (current != null) {
            current.onEndOfSpeech();
            current.onError(ERROR_NO_RECOGNIZER);
        }
    }
}
