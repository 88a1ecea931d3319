/*
 * Stand-in for com.welderex.asr.api.WelderexAppSpeechApi, the speech recognition module of the
 * maker's private SDK (a Kotlin object over a vendor recognition service; not served by any
 * registry). No recognition engine is available here: a session reports its start and end to the
 * listener, then the text a test handed it with speakForTest (playing the user's voice) as its
 * result, or, with nothing handed, an error.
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
    /** What the user says in the running or next session, as a test hands it; null: nothing handed. */
    private String heard;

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

    /** For tests: the user says text (the empty text: speech with nothing recognisable in it). */
    public synchronized void speakForTest(String text) {
        heard = text;
    }

    /**
     * Ends the session: the listener hears the end of speech, then the handed text as the result,
     * or that nothing was recognised.
     */
    public synchronized void onSpeechRecognizerEnd() {
        SpeechRecognizerListener current = listener;
        String text = heard;
        listener = null;
        heard = null;
        if (current != null) {
            current.onEndOfSpeech();
            if (text != null) {
                current.onResult(text, 0);
            } else {
                current.onError(ERROR_NO_RECOGNIZER);
            }
        }
    }
}
