/*
 * Holds two callback interfaces for sound playback. Each only extends its AudioPlayer counterpart
 * and adds no methods.
 */
package cn.telleto.android.digitize.api.audio;

/**
 * The callbacks of recorded-sound playback (see DigitAudio.playRecoderSound). They are
 * AudioPlayer's callbacks, so values of these types go to AudioPlayer and DigitAudio as they are.
 */
public final class AudioPlayback {

    /**
     * Private, so the holder class is never instantiated.
     */
    private AudioPlayback() {
    }

    /** Hears playback start, end, error and pause. */
    public interface AudioListener extends AudioPlayer.AudioListener {
    }

    /** Hears the total duration of the sound. */
    public interface ProgressCallback extends AudioPlayer.ProgressCallback {
    }
}
