package welderex.hub;

/**
 * 语音识别回调：识别开始、结束、结果、错误、中间结果和音量变化。
 */
public interface SpeechRecognizerListener {

    /** 用户开始说话 */
    void onBeginningOfSpeech();

    /** 用户说话结束 */
    void onEndOfSpeech();

    /** 识别结果；result 可能为 null */
    void onResult(String result, Integer code);

    /** 识别出错，参数为错误码 */
    void onError(int errorCode);

    /** 中间识别结果 */
    void onPartialResult(String result, Integer code);

    /** 音量变化 */
    void onVolumeChanged(double volume);
}
