/*
 * Resolves a pronunciation for a dictionary word, a lesson or example sentence, or a recording to
 * an audio file, downloads it through ConfigManager when no local copy exists, and plays it
 * through AudioPlayer with this object as the listener. A load overload first stores the
 * identifiers (mKey, mSoundKey, mSoundId, mLang, mName, mVersion). Then into() checks them and
 * calls the private playSound, which tries local storage, then the offline dictionary package,
 * then one of two network fetch methods. AudioPlayer callbacks drive the loading dialog, the
 * button animation and the two listener interfaces. release resets the identifiers and stops
 * playback, and load and several play methods call it first, so an instance handles one sound at a
 * time.
 */
package cn.telleto.android.digitize.api.audio;

import android.content.Context;

import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.dictionary.dict.LocalFileSearch;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.dialog.LoadingDialog;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.ConfigManager;
import welderex.hub.DictManager;
import welderex.hub.DictPaths;
import welderex.hub.Definition;
import welderex.hub.FileManager;
import welderex.hub.KeyUtils;
import welderex.hub.Logger;
import welderex.hub.PurchaseManager;
import welderex.hub.StorageUtils;
import welderex.hub.StringUtils;
import welderex.hub.ToastHelper;

import java.io.File;
import java.io.Serializable;

/**
 * 播放单词或例句发音封装
 */
public class DigitAudio implements AudioPlayer.AudioListener, Serializable {

    private static final String TAG = DigitAudio.class.getSimpleName();
    /**
     * Only read and written through isAuthorization and setAuthorization; no playback path in this
     * class checks it.
     */
    private boolean mAuthorization = false;
    //网络词汇words
    private String mKey = null;
    //网络词汇 soundKey
    private String mSoundKey = null;
    //网络词汇 soundId
    private String mSoundId = null;
    //网络词汇 语言类型
    private String mLang = null;

    //课程例句中的音频地址
    private String mUrl = null;
    //升级后的网络词汇 name
    private String mName = null;
    //升级后的网络词汇 version
    private String mVersion = null;

    /**
     * Created lazily by showLoading. hideLoading sets it back to null after dismissing a showing
     * dialog, so the next showLoading builds a new one.
     */
    private LoadingDialog mLoadingDialog = null;

    /**
     * Set true when a fetch starts and when AudioPlayer reports a start. Cleared when a fetch
     * completes, on end or error, and in release. While it is true, both playSound methods skip
     * the network request.
     */
    private boolean isAudioing = false;
    /**
     * Defaults to true. It gates the loading dialog and the failure toasts. hideLoading checks it
     * as well, so a dialog shown while it was true is not dismissed by hideLoading after it is set
     * false.
     */
    private boolean isShowTip;
    private PlayListener mPlayListener = null;

    /**
     * Receives start, stop, pause and request-failed events, identified by the sound id, the word
     * key or the url string.
     */
    private WebAudioPlayListener mWebAudioPlayListener = null;

    /**
     * The pronunciation button whose animation follows playback. release and into(FontImageView)
     * reset it to null.
     */
    private FontImageView mImageView;
    private Context mContext;

    public DigitAudio(Context context) {
        mContext = context;
        isShowTip = true;
    }

    /**
     * 网络获取发音数据，下载成功后播放；请求失败或文件不存在时通过回调提示信息
     */
    private void requestSoundData(final String soundPath, final String soundId) {
        // The dialog is shown and the flag is set before the request, so a second
        // playSound(String) call will not start another download until one of the callbacks below
        // clears the flag.
        showLoading(R.string.sound_requesting);
        setAudioing(true);
        // soundPath is where the download should land. From playSound(String), the soundId
        // argument is the full url.
        ConfigManager.getInstance().fetchResource(soundPath, soundId, new BusinessCallback() {
            @Override
            public void OnSuccess(String functionName) {
                hideLoading();
                Logger.debug(TAG, "请求网络声音成功，soundPath = " + soundPath);
                // A success callback is not enough on its own: playback starts only if the file
                // now exists at soundPath. Otherwise it is handled like a failure.
                if (FileManager.fileExists(soundPath)) {
                    AudioPlayer.playFile(soundPath, DigitAudio.this);
                } else {
                    // Reports the field mSoundId (the file-name id), not the soundId argument.
                    // From playSound(String), that argument is the url.
                    if (mWebAudioPlayListener != null) {
                        mWebAudioPlayListener.onRequestFailed(mSoundId, "");
                    }
                    if (isShowTip)
                        ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
                }
                // Runs in both branches, so a later request can proceed whether or not the file
                // arrived.
                setAudioing(false);
            }

            @Override
            public void OnError(String functionName) {
                hideLoading();
                Logger.debug(TAG, "请求网络声音失败");
                if (mWebAudioPlayListener != null) {
                    mWebAudioPlayListener.onRequestFailed(mSoundId, "");
                }
                if (isShowTip)
                    ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
                setAudioing(false);
            }

            @Override
            public void OnNoNetErr() {
                hideLoading();
                Logger.debug(TAG, "请求网络声音失败");
                if (mWebAudioPlayListener != null) {
                    mWebAudioPlayListener.onRequestFailed(mSoundId, "");
                }
                if (isShowTip)
                    ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
                setAudioing(false);
            }
        });
    }

    /**
     * Same flow as requestSoundData, but fetchPayload is given the language and word name.
     * playSound uses it when mVersion is "5", which load(name, lang, version) sets.
     */
    private void requestSoundDataNew(final String soundPath, String lang, String name) {
        showLoading(R.string.sound_requesting);
        setAudioing(true);
        ConfigManager.getInstance().fetchPayload(soundPath, lang, name, new BusinessCallback() {
            @Override
            public void OnSuccess(String functionName) {
                hideLoading();
                Logger.debug(TAG, "请求网络声音成功，soundPath = " + soundPath);
                if (FileManager.fileExists(soundPath)) {
                    AudioPlayer.playFile(soundPath, DigitAudio.this);
                } else {
                    if (mWebAudioPlayListener != null) {
                        mWebAudioPlayListener.onRequestFailed(mSoundId, "");
                    }
                    if (isShowTip)
                        ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
                }
                setAudioing(false);
            }

            @Override
            public void OnError(String functionName) {
                hideLoading();
                Logger.debug(TAG, "请求网络声音失败");
                if (mWebAudioPlayListener != null) {
                    mWebAudioPlayListener.onRequestFailed(mSoundId, "");
                }
                if (isShowTip)
                    ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
                setAudioing(false);
            }

            @Override
            public void OnNoNetErr() {
                hideLoading();
                Logger.debug(TAG, "请求网络声音失败");
                if (mWebAudioPlayListener != null) {
                    mWebAudioPlayListener.onRequestFailed(mSoundId, "");
                }
                if (isShowTip)
                    ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
                setAudioing(false);
            }
        });
    }

    /**
     * 获取声音的老代码
     */
    private void requestSoundDataOld(final String soundPath, final String soundKey, final String soundId) {
        // Same flow as the other two fetch methods, using fetchExtra with the sound key and id. On
        // failure it only shows a toast; mWebAudioPlayListener is not told.
        showLoading(R.string.sound_requesting);
        setAudioing(true);
        ConfigManager.getInstance().fetchExtra(soundPath, soundKey, soundId, new BusinessCallback() {
            @Override
            public void OnSuccess(String functionName) {
                hideLoading();
                Logger.debug(TAG, "请求网络声音成功，soundPath = " + soundPath);
                if (FileManager.fileExists(soundPath)) {
                    AudioPlayer.playFile(soundPath, DigitAudio.this);
                } else {
                    if (isShowTip)
                        ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
                }
                setAudioing(false);
            }

            @Override
            public void OnError(String functionName) {
                hideLoading();
                Logger.debug(TAG, "请求网络声音失败");
                if (isShowTip)
                    ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
                setAudioing(false);
            }

            @Override
            public void OnNoNetErr() {
                hideLoading();
                Logger.debug(TAG, "请求网络声音失败");
                if (isShowTip)
                    ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
                setAudioing(false);
            }
        });
    }

    private void showLoading(int messageId) {
        // Any showing dialog is dismissed first. When a dialog does get built, its message comes
        // from this call's messageId.
        hideLoading();
        if (isShowTip) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext, R.style.MyDialog, true, mContext.getString(messageId));
            }
            mLoadingDialog.showDialog();
        }
    }

    /**
     * 开启动画
     */
    private void startSoundAnimation() {
        // onStart may fire more than once, once for each non-empty identifier. A word loaded with
        // both mSoundId and mKey produces two calls.
        if (mWebAudioPlayListener != null) {
            if (!StringUtils.isEmpty(mSoundId)) {
                mWebAudioPlayListener.onStart(mSoundId);
            }
            if (!StringUtils.isEmpty(mKey)) {
                mWebAudioPlayListener.onStart(mSoundId);
            }
            if (!StringUtils.isEmpty(mUrl)) {
                mWebAudioPlayListener.onStart(mUrl);
            }
        }
        // Listeners are notified even when there is no button; only the animation needs one.
        if (mImageView == null) {
            return;
        }
        mImageView.startPlayAnimation();
    }

    /**
     * 停止动画
     */
    private void stopSoundAnimation() {
        // One onStop is sent per non-empty identifier, mirroring startSoundAnimation.
        if (mWebAudioPlayListener != null) {
            if (!StringUtils.isEmpty(mSoundId)) {
                mWebAudioPlayListener.onStop(mSoundId);
            }
            if (!StringUtils.isEmpty(mKey)) {
                mWebAudioPlayListener.onStop(mKey);
            }
            if (!StringUtils.isEmpty(mUrl)) {
                mWebAudioPlayListener.onStop(mUrl);
            }
        }

        if (mImageView == null) {
            return;
        }
        mImageView.stopPlayAnimation();
    }

    //-----------------------对外公开方法-------------------------------
    public void getHaiciSoundPath(String url, String lang, BusinessCallback3 callback) {
        // The part after the last '/' is taken up to a '?' if one follows; "a/b/word.mp3?t=1" gives
        // "word.mp3", which is used both as the local lookup name and the cached file name.
        int slash = url.lastIndexOf("/");
        // A '?' that comes before the last '/' is ignored. For "a?x/b.mp3", query 1 < slash 3, so
        // the name is "b.mp3". With no '/', slash is -1 and the name starts at index 0.
        int query = url.lastIndexOf("?");
        String name = url.substring(slash + 1, query > slash ? query : url.length());
        // An empty name happens when the url ends in '/', for example "a/b/".
        if (StringUtils.isEmpty(name)) {
            callback.OnError(null);
            return;
        }
        if (!StringUtils.isEmpty(name)) {
            //1.优先判断本地
            String localPath = FileManager.getTypedFilePath(name, FileManager.TYPE_SOUND);
            if (!StringUtils.isEmpty(localPath)) {
                callback.OnSuccess(name);
            } else {
                final String path = FileManager.getSoundDir() + name;
                // The file is downloaded into the sound directory under the extracted name;
                // fetchSettings gets the full url.
                ConfigManager.getInstance().fetchSettings(path, url, new BusinessCallback() {
                    @Override
                    public void OnSuccess(String s) {
                        // As with playback, the download only counts when the file exists
                        // afterwards.
                        if (FileManager.fileExists(path)) {
                            callback.OnSuccess(name);
                        } else {
                            callback.OnError(null);
                        }

                    }

                    @Override
                    public void OnError(String functionName) {
                        callback.OnError(null);
                    }

                    @Override
                    public void OnNoNetErr() {
                        callback.OnError(null);
                    }
                });
            }
        }
    }

    public void getSoundPath(final String word, final String lang, BusinessCallback3 callback) {
        // Both word and lang are required; if either is empty, OnError(null) is called right away.
        if (StringUtils.isEmpty(word) || StringUtils.isEmpty(lang)) {
            callback.OnError(null);
            return;
        }
        // The name is built the same way as mSoundId in load(name, lang, version), and the target
        // is the sound directory plus that name. fetchPayload is the same call requestSoundDataNew
        // uses.
        final String name = StringUtils.buildFileName(word, lang);
        if (!StringUtils.isEmpty(name)) {
            //1.优先判断本地
            String localPath = FileManager.getTypedFilePath(name, FileManager.TYPE_SOUND);
            if (!StringUtils.isEmpty(localPath)) {
                callback.OnSuccess(name);
            } else {
                final String path = FileManager.getSoundDir() + name;
                ConfigManager.getInstance().fetchPayload(path, lang, word, new BusinessCallback() {

                    @Override
                    public void OnSuccess(String functionName) {
                        if (FileManager.fileExists(path)) {
                            callback.OnSuccess(name);
                        } else {
                            callback.OnError(null);
                        }
                    }

                    @Override
                    public void OnError(String functionName) {
                        callback.OnError(null);
                    }

                    @Override
                    public void OnNoNetErr() {
                        callback.OnError(null);
                    }
                });
            }
        }
    }


    /**
     * 隐藏等待启动对话框
     */
    public void hideLoading() {
        // Dismisses and drops the dialog only when one is showing and tips are enabled.
        if (isShowTip) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismissDialog();
                mLoadingDialog = null;
            }
        }
    }

    /**
     * 播放
     */
    public void into() {
        // Same as into(FontImageView) without a button, so no animation runs.
        into(null);
    }

    /**
     * name: 必选参数, 单词
     *
     * @return DigitAudio
     */
    public DigitAudio load(String name) {
        // Looks the word up by uwid in the current dictionary path. A null result still releases
        // the instance and leaves it with no ids.
        Definition definition = DictManager.getInstance().getObjectByUwid(name, DictPaths.getCurrentPath(), Definition.class);
        return load(definition);
    }

    /**
     * lang: 必选参数, 语言
     *
     * @return DigitAudio
     */
    public DigitAudio load(String name, String lang, String version) {
        // release runs first, so ids from an earlier sound do not carry over. The method returns
        // this so calls can chain, as in load(...).into(view).
        release();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(lang)) {
            return this;
        }
        try {
            mLang = lang;
            mName = name;
            // "5" sends playSound to requestSoundDataNew and meets the first condition in into().
            mVersion = "5";
            // The built file name serves as both the local lookup key and the download file name.
            mSoundId = StringUtils.buildFileName(mName, mLang);
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.trace(TAG, e);
        }

        return this;
    }

//---------------------------------------------------

    @Override
    public void onAudioStart(String filepath, boolean isAsync) {
        // When AudioPlayer reports isAsync, the loading dialog stands in for the button animation.
        // onAudioEnd and onAudioError undo the same choice.
        setAudioing(true);
        if (isAsync) {
            showLoading(R.string.sound_requesting);
        } else {
            startSoundAnimation();
        }
    }

    @Override
    public void onAudioPause() {
        // The pause event is sent with mKey whenever any of key, url or name is set.
        if (mWebAudioPlayListener != null && (!StringUtils.isEmpty(mKey) || !StringUtils.isEmpty(mUrl) || !StringUtils.isEmpty(mName))) {
            mWebAudioPlayListener.onPause(mKey);
        }

        // Without a button, this callback returns here without stopping the player. With a button,
        // it stops and releases the player and halts the animation.
        if (mImageView == null) {
            return;
        }
        AudioPlayer.stopAndRelease();
        mImageView.stopPlayAnimation();
    }

    @Override
    public void onAudioEnd(String filePath, boolean isAsync) {
        if (isAsync) {
            // Undoes whichever of dialog or animation onAudioStart chose for the same isAsync
            // value.
            hideLoading();
        } else {
            stopSoundAnimation();
        }
        setAudioing(false);
        //回调
        if (mPlayListener != null) {
            // The flag is reset before onEnd, so the listener sees isAudioing() as false.
            mPlayListener.onEnd();
        }

    }

    @Override
    public void onAudioError(String filePath, boolean isAsync) {
        if (isAsync) {
            hideLoading();
            // A toast appears only in the async case; the sync case just stops the animation.
            if (isShowTip)
                ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
        } else {
            stopSoundAnimation();
        }
        //清掉错误文件
        FileManager.deletePath(filePath);
        setAudioing(false);
    }

    /**
     * 课程播放发音
     * url：音频地址
     * templateSubType：课程类型
     * imageView：发音按钮
     */
    public void playLessonSound(String url, int templateSubType, FontImageView imageView) {
        // Clears the previous sound state first. Unlike playSound(String), a missing local file
        // does not lead to a download.
        release();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Only urls ending in "mp3" are accepted. For example, "h/l/s12.wav" logs an error, shows
        // a toast and returns.
        if (!url.endsWith("mp3")) {   // 发音文件地址错误
            Logger.error(TAG, "发音地址 url = " + url);
            ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail1, 1000);
            return;
        }
        mUrl = url;  // 记录发音文件地址
        if (imageView != null) {
            mImageView = imageView;
        }

        // The id is the text between the last separator and the last '.'. For "h/l/s12.mp3" it is
        // "s12".
        mSoundId = url.substring(url.lastIndexOf(File.separator) + 1, url.lastIndexOf("."));
        Logger.debug(TAG, "mSoundId = " + mSoundId);
        // 本地查找模板对应的云课程音频文件
        String localPath = FileManager.getLessonFilePath(url, templateSubType);
        AudioPlayer.stopAndRelease();  // 先停止播放
        if (!StringUtils.isEmpty(localPath)) {
            Logger.debug(TAG, "本地存在声音文件，开始播放");
            AudioPlayer.playFile(localPath, this);
        }
    }

    /**
     * 播放本地录音文件
     */
    public void playRecoderSound(String url, FontImageView imageView, final AudioPlayer.AudioListener audioListener, final AudioPlayer.ProgressCallback progressCallback) {
        // The caller's listener and progress callback are used instead of this object. So this
        // class's onAudioEnd does not run, and the flag set below stays true until setAudioing or
        // release clears it.
        AudioPlayer.stopAndRelease();
        if (imageView != null) {
            mImageView = imageView;
        }
        if (!StringUtils.isEmpty(url)) { // 本地存在声音文件，开始播放
            Logger.debug(TAG, "本地存在声音文件，开始播放");
            setAudioing(true);
            AudioPlayer.playFileWithProgress(url, audioListener, progressCallback);
        }
    }

    /**
     * 播放本地录音文件
     */
    public DigitAudio playRecoderSound(String url, FontImageView imageView) {
        // This overload uses this object as the listener, so animation and end callbacks apply. It
        // does not call release, so earlier ids remain.
        AudioPlayer.stopAndRelease();
        if (imageView != null) {
            mImageView = imageView;
        }
        if (!StringUtils.isEmpty(url)) {
            Logger.debug(TAG, "本地存在声音文件，开始播放");
            AudioPlayer.playFile(url, this);
        }
        return this;
    }

    /**
     * 播放
     */
    public void playSound(String url) {
        // Does not call release, so a button attached by an earlier call stays in mImageView.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!url.endsWith("mp3")) {   // 发音文件地址错误
            Logger.error(TAG, "发音地址 url = " + url);
            ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail1, 1000);
            return;
        }
        mUrl = url;  // 记录发音文件地址
        mSoundId = url.substring(url.lastIndexOf(File.separator) + 1, url.lastIndexOf("."));
        Logger.debug(TAG, "mSoundId = " + mSoundId);
        // The id from the url is looked up in the sound-type files.
        String localPath = FileManager.getTypedFilePath(mSoundId, FileManager.TYPE_SOUND);
        AudioPlayer.stopAndRelease();
        if (!StringUtils.isEmpty(localPath)) {  // 本地存在声音文件，开始播放
            Logger.debug(TAG, "本地存在声音文件，开始播放");
            AudioPlayer.playFile(localPath, this);
        } else {
            Logger.debug(TAG, "请求网络声音");
            String soundPath = FileManager.getSoundDir() + mSoundId;
            // The download target is the sound directory plus mSoundId, with the url passed as the
            // request id.
            if (!isAudioing)
                requestSoundData(soundPath, mUrl);
        }
    }

    /**
     * 发音方法升级之后的混合词汇的 发音方法
     * <p>
     * 先查本地发音文件，再查离线词库包，都没有时按版本请求网络发音
     */
    private void playSound() {
        // Resolution order: local sound file, then the offline package, then the network.
        String localPath = FileManager.getTypedFilePath(mSoundId, FileManager.TYPE_SOUND);
        // The offline package is searched only when it supports the audio type, all purchases are
        // authorized, and no local file was found.
        if (LocalFileSearch.getInstance().isSupportByType(StorageUtils.getAudioType())
                && PurchaseManager.getInstance().isAllAuthorized() && StringUtils.isEmpty(localPath)) {
            // The package is searched by the word name with ".mp3" removed.
            localPath = LocalFileSearch.getInstance().searchForFilePath(StorageUtils.getAudioType(), mName.replace(".mp3", ""));
            Logger.debug(TAG, "从离线词库包中获得语音文件路径=" + localPath);
        }
        // Whatever is playing stops before either source starts.
        AudioPlayer.stopAndRelease();
        if (!StringUtils.isEmpty(localPath)) {  // 本地存在声音文件，开始播放
            Logger.debug(TAG, "本地存在声音文件，开始播放");
            AudioPlayer.playFile(localPath, this);
        } else {
            Logger.debug(TAG, "请求网络声音");
            String soundPath = FileManager.getSoundDir() + mSoundId;
            if (!isAudioing){
                // Version "5" fetches by language and name. Any other version fetches by mSoundKey
                // and mSoundId from the six-argument load.
                if (!StringUtils.isEmpty(mVersion) && mVersion.equals("5")){
                    requestSoundDataNew(soundPath, mLang, mName);
                }else {
                    requestSoundDataOld(soundPath, mSoundKey, mSoundId);
                }
            }
        }
    }
    /**
     * 课程列表项发音
     * url：音频地址
     * templateSubType：课程类型
     */
    public void playSoundFromOfflineLessonForMuiltDtype(String url, int templateSubType, FontImageView imageView){
        // Same flow as playLessonSound: lesson-type lookup only, with no download when the file is
        // absent.
        release();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!url.endsWith("mp3")) {
            Logger.error(TAG, "发音地址 url = " + url);
            ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail1, 1000);
            return;
        }
        mUrl = url;
        if(imageView != null) mImageView = imageView;

        mSoundId = url.substring(url.lastIndexOf(File.separator) + 1, url.lastIndexOf("."));
        Logger.debug(TAG, "mSoundId = " + mSoundId);
        String localPath = FileManager.getLessonFilePath(url, templateSubType);
        AudioPlayer.stopAndRelease();
        if (!StringUtils.isEmpty(localPath)) {
            Logger.debug(TAG, "本地存在声音文件，开始播放");
            AudioPlayer.playFile(localPath, this);
        }
    }

    /**
     * 释放发音资源
     */
    public void release() {
        // Only these three ids are cleared.
        mKey = null;
        mSoundId = null;
        mLang = null;

        // The ids are cleared before this runs, so here onStop can only fire for mUrl.
        stopSoundAnimation();
        hideLoading();
        AudioPlayer.stopAndRelease();
        mImageView = null;
        // Reset last, so a fetch or playback that was in progress no longer blocks the next
        // network request.
        setAudioing(false);
    }

    /**
     * 开始播放发音
     *
     * @param imageView 按钮控件
     */
    public void into(FontImageView imageView) {
        // The button is cleared first, so a failed check leaves no button attached.
        mImageView = null;
        // && binds tighter than ||. The check passes when mVersion equals "5", or when both mName
        // and mSoundId are non-empty.
        if (!StringUtils.isEmpty(mVersion) && (mVersion.equals("5"))
                || (!StringUtils.isEmpty(mName) && !StringUtils.isEmpty(mSoundId))) {
            if (imageView != null) {
                mImageView = imageView;
            }
            playSound();
        } else {
            // If the check fails, a toast is shown and the listener gets onRequestFailed with
            // mSoundId, which may be null.
            if (isShowTip)
                ToastHelper.getInstance().showToast(mContext, R.string.sound_requesting_fail, 1000);
            if (mWebAudioPlayListener != null) {
                mWebAudioPlayListener.onRequestFailed(mSoundId, "");
            }
        }
    }

    /**
     * mWebAudioPlayListener： 字典 播放回调
     */
    public interface WebAudioPlayListener {
        /**
         * 开始
         */
        void onStart(String name);

        /**
         * 结束
         */
        void onStop(String name);

        /**
         * 播放失败
         */
        void onRequestFailed(String mp3url, String msg);

        /**
         * 暂停
         */
        void onPause(String name);
    }

    /**
     * Of its methods, only onEnd is called in this class, from onAudioEnd after the state is
     * reset.
     */
    public interface PlayListener {
        /**
         * 发音-end
         */
        void onEnd();

        void onError();
    }

    /**
     * Reads the definition's default scode, symbol, language, version and aw, then hands them to
     * the six-argument load.
     */
    private DigitAudio load(Definition definition) {
        release();
        if (definition != null) {
            String word = definition.getWord();
            String scode = definition.getDefaultScode();
            String symbol = definition.getDefaultSymbol();
            String lang = definition.getDefaultLang();
            String version = definition.getDefaultVersion();
            String aw = definition.getDefaultAw();
            load(word, scode, symbol, lang, version, aw);
        }
        return this;
    }

    /**
     * 加载网络发音
     * version: "2" 时使用 symbol，"3" 时使用 symbolAw 作为 soundKey
     *
     * @return DigitAudio
     */

    public DigitAudio load(String word, String scode, String symbol, String lang, String version, String symbolAw) {
        // word, lang and scode are required. If any is empty, the instance stays released and
        // holds no ids.
        release();
        if (StringUtils.isEmpty(word) || StringUtils.isEmpty(lang) || StringUtils.isEmpty(scode)) {
            return this;
        }
        try {
            mKey = KeyUtils.normalize(word); // mKey: 单词
            mLang = lang;
            // By default the sound key is the normalized word. Version "2" replaces it with symbol
            // and "3" with symbolAw; any other version keeps the word.
            mSoundKey = mKey;
            if (!StringUtils.isEmpty(version)) {
                if ("2".equals(version)) {
                    mSoundKey = symbol;
                } else if ("3".equals(version)) {
                    mSoundKey = symbolAw;
                }
            }
            // The id combines the sound key, scode and language. requestSoundDataOld uses it as
            // the cached file name and the request id. If an exception occurs, it is logged and
            // fields already assigned keep their values.
            mSoundId = StringUtils.buildSerialNoWithJsonType(mSoundKey, scode, mLang);
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.trace(TAG, e);
        }
        return this;
    }

    public boolean isAudioing() {
        return isAudioing;
    }

    public String getLang() {
        return mLang;
    }

    public String getSoundId() {
        return mSoundId;
    }

    // 取当前播放的单词
    public String getSoundKey() {
        // For versions "2" and "3", this holds the symbol or symbolAw rather than the word.
        return mSoundKey;
    }


    public boolean isAuthorization() {
        return mAuthorization;
    }

    /**
     * The four-argument playRecoderSound sets the flag true and leaves clearing it to whoever ends
     * that playback.
     */
    public void setAudioing(boolean audioing) {
        isAudioing = audioing;
    }

    public void setAuthorization(boolean authorization) {
        mAuthorization = authorization;
    }

    public void setOnAudioPlayListener(PlayListener listener) {
        mPlayListener = listener;
    }

    public void setWebAudioPlayListener(WebAudioPlayListener listener) {
        mWebAudioPlayListener = listener;
    }

    /**
     * Affects dialogs and toasts shown from now on, plus hideLoading's dismissal.
     */
    public void setShowLoading(boolean isShowTip) {
        this.isShowTip = isShowTip;
    }

    public boolean isShowLoadingDialog() {
        // True only while a dialog exists and is showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return true;
        }
        return false;
    }
}
