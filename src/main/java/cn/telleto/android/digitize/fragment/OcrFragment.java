/*
 * Runs a live camera text-recognition screen. The SurfaceHolder callbacks open, size and release
 * the camera. While the press button is held, each preview frame goes through previewCallback to
 * recognizeFrame, which starts a RecognizeTask over the cropped region. Results return through
 * handler as RecognizeTask.MSG_RESULT. A null result triggers requestFocus so later frames are
 * tried again, and text is shown in a popup. The chi_sim data loads on an io thread in
 * loadTessData, which enables the press button on success and disables it on failure.
 */
package cn.telleto.android.digitize.fragment;

import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.popupwindow.OcrResultPopupWindow;
import cn.telleto.android.digitize.resources.R;

import com.googlecode.tesseract.android.TessBaseAPI;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import welderex.hub.Logger;
import io.reactivex.CompletableEmitter;
import welderex.hub.OcrHelper;
import welderex.hub.RecognizeTask;
import welderex.hub.DensityUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import welderex.hub.StringUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

public class OcrFragment extends BaseFragment implements SurfaceHolder.Callback {

    /**
     * Message codes for handler; they share one switch with RecognizeTask.MSG_RESULT, so they must
     * not collide with it.
     */
    private static final int MSG_HIDE_TIP = 101;
    private static final int MSG_CAMERA_NOT_READY = 102;

    private Camera camera = null;
    /**
     * Set in initCamera from the device feature list; requestFocus only calls camera.autoFocus
     * when this is true.
     */
    private boolean supportsAutoFocus = false;
    /**
     * Holds the success flag of the last autofocus callback; recognizeFrame starts tasks only
     * while it is true, and requestFocus refocuses while it is false.
     */
    private boolean autoFocused = false;
    /**
     * Set by releasePress and cleared by beginPress; while true, recognizeFrame drops frames and
     * clears ocrTask.
     */
    private boolean locked = false;//锁定时不识别

    /**
     * Gates onPreviewFrame, so no frame is processed unless the button is held.
     */
    private boolean recognizing = false; //按住识别按钮时为true
    /**
     * Set on the io thread as soon as the trained data file is available, before engine init;
     * recognizeFrame checks only this flag.
     */
    private boolean tessReady = false;
    /**
     * Set on the main thread only after initEngine succeeds; onDestroy releases the engine only
     * when it is true.
     */
    private boolean tessLoaded = false;
    private boolean previewStarted = false;

    private SurfaceHolder surfaceHolder;
    private boolean flashOn = false; //闪光灯
    private OcrHelper ocrEngine = null;

    /**
     * Used to throttle recognition to at most one frame attempt per 500 ms.
     */
    private long lastFrameTime = 0;//上次处理预览帧的时间
    /**
     * Crop area in preview-frame pixels, filled by initCamera and passed to every RecognizeTask.
     */
    private Rect cropRect = new Rect();

    private int previewWidth = 0;
    private int previewHeight = 0;

    /**
     * Screen offsets where the result popup is anchored, computed in initCamera.
     */
    private float selectX;
    private float selectY;

    private OcrResultPopupWindow resultPopup;

    //自动聚焦
    private long lastFocusTime = 0;//上次聚焦的时间
    /**
     * Counts consecutive empty results; reset by a text result, by beginPress, or when a new focus
     * is issued.
     */
    private int focusAttempts = 0;//未识别出结果的次数
    /**
     * While focus is good and recent, requestFocus waits for this many empty results before
     * refocusing.
     */
    private static final int FOCUS_RETRY_LIMIT = 5;

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocused = success;
            Logger.debug(tag, "autoFocusStatus: " + autoFocused);
        }
    };


    /**
     * Back finishes the activity; flash toggles the torch and only updates the icon to the state
     * the helper reports.
     */
    @OnClick({R.id.iv_back, R.id.iv_flash, R.id.iv_albumn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_flash://闪光灯
                if (ocrEngine == null || camera == null) {
                    return;
                }

                if (!flashOn) {
                    flashOn = ocrEngine.turnOnTorch(camera);
                } else {
                    // turnOffFlash returning true means the light is off, so the state is the
                    // negation.
                    flashOn = !ocrEngine.turnOffFlash(camera);
                }

                ivFlash.setImageResource(flashOn ? R.drawable.ic_ocr_light : R.drawable.ic_ocr_light_off);
                break;
        }
    }

    public static OcrFragment newInstance() {
        OcrFragment fragment = new OcrFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ocr, container, false);
        // Binding must come before initViews, which uses the bound surface view and press button.
        ButterKnife.bind(this, view);
        initViews(view);

        // Starts loading the trained data as soon as the view exists, so the press button becomes
        // usable only after it finishes.
        ensureTrainedData();
        return view;
    }

    @Override
    public void onDestroy() {
        if (ocrEngine != null) {
            // The torch is switched off before the engine is released, while the camera reference
            // is still held.
            if (flashOn && (camera != null)) {
                ocrEngine.turnOffFlash(camera);
            }
            if (tessLoaded) {
                ocrEngine.release();
            }
        }

        if (handler != null) {
            // Drops pending tip-hiding runnables and recognition results so none run after the
            // fragment is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        previewStarted = false;

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen acts like lifting the finger, stopping recognition and locking.
        releasePress();
    }

    /**
     * 处理提示隐藏和识别结果
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_HIDE_TIP:
                        hideTip();
                        break;
                    case RecognizeTask.MSG_RESULT: //识别结果
                        // A null result means no text was found: refocus and count the miss,
                        // giving a repeated-capture loop while the button stays held.
                        if (msg.obj == null) {
                            requestFocus(); //这里重新开始聚焦识别，形成连拍效果
                            focusAttempts++;
                        } else {
                            focusAttempts = 0;
                            showResult((String) msg.obj);
                            tvTarget.setVisibility(View.GONE);
                        }
                        // Clearing the task lets recognizeFrame start the next one.
                        ocrTask = null;
                        break;
                }
            } catch (Exception e) {
                Logger.error(tag, e);
            }
        }
    };

    private void releasePress() {
        recognizing = false;
        // Locking stops new tasks even if a frame slips through before recognizing is read.
        locked = true;
        tvPress.setText(getString(R.string.ocr_2_press));
        tvPress.setTextColor(getColorCompat(R.color.toolbar_bg_color));
        imgPress.setCardBackgroundColor(getColorCompat(R.color.base_white));
        selectView.setImageResource(R.drawable.ic_lock_outline_black_24dp);
        ivFlash.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        hideTip();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // On failure camera stays null, and initCamera then shows the no-camera tip instead of
            // configuring it.
            camera = Camera.open();
            camera.setPreviewDisplay(this.surfaceHolder);
            camera.setPreviewCallback(previewCallback);
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            Logger.error(tag, e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Called after creation and on every size change, so camera setup is redone each time.
        initCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera == null) {
            return;
        }
        try {
            // Autofocus and the frame callback are detached before stopping and releasing, so no
            // callback reaches a released camera.
            camera.cancelAutoFocus();
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            // Releasing the camera drops the torch, so the next flash tap starts from off.
            flashOn = false;
        } catch (Exception e) {
            Logger.error(tag, e);
        }
    }

    private void hideTip() {
        if (tvTip.getVisibility() == View.VISIBLE) {
            tvTip.setVisibility(View.INVISIBLE);
        }
    }

    private void initCamera() {
        Logger.debug(tag, "initCamera");
        try {
            if (camera == null) {
                showTip(getString(R.string.no_camera), false);
                return;
            }
            // The display is rotated for portrait, while preview frames stay landscape; the
            // preview size and crop below swap axes to match.
            camera.setDisplayOrientation(90);

            supportsAutoFocus = context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_AUTOFOCUS);

            //设置预览分辨率
            Camera.Parameters parameters = camera.getParameters();
            // Only when the helper accepts the view size is the swapped (height, width) size
            // applied; otherwise the camera default stays and is read back below.
            if (ocrEngine.hasPreviewSize(parameters, mSurfaceView.getWidth(), mSurfaceView.getHeight())) {
                parameters.setPreviewSize(mSurfaceView.getHeight(), mSurfaceView.getWidth()); //高，宽
                camera.setParameters(parameters);
            }

            camera.startPreview();
            previewStarted = true;

            //设置取景
            int w = DensityUtils.dpToPx(context, 120);
            // The selection box is three times wider than tall, e.g. 120 dp at density 3 gives 360
            // by 120 px.
            int h = w / 3;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectView.getLayoutParams();
            lp.width = w;
            lp.height = h;
            selectView.setLayoutParams(lp);

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Centres the box horizontally with integer division, e.g. 1080 / 2 - 360 / 2 = 360.
            selectX = dm.widthPixels / 2 - w / 2;
            selectY = selectView.getY();

            previewHeight = parameters.getPreviewSize().height;
            previewWidth = parameters.getPreviewSize().width;

            //裁剪
            cropRect.left = cameraLeftView.getTop();
            cropRect.top = (mSurfaceView.getWidth() - w) / 2;
            cropRect.right = cropRect.left + h;
            cropRect.bottom = cropRect.top + w;
            cropRect.left = Math.round((float) cropRect.left * previewWidth / mSurfaceView.getHeight());
            cropRect.top = Math.round((float) cropRect.top * previewHeight / mSurfaceView.getWidth());
            cropRect.right = Math.round((float) cropRect.right * previewWidth / mSurfaceView.getHeight());
            cropRect.bottom = Math.round((float) cropRect.bottom * previewHeight / mSurfaceView.getWidth());

        } catch (Exception e) {
            Logger.error(tag, e);
        }
    }

    private void ensureTrainedData() {
        // Delegates to loadTessData, which does the actual file check and engine init.
        loadTessData();
    }

    private void initViews(View view) {
        ocrEngine = OcrHelper.getInstance();
        surfaceHolder = mSurfaceView.getHolder();
        // Registering this fragment makes the surface lifecycle drive camera open, setup and
        // release.
        surfaceHolder.addCallback(this);

        tvPress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN is needed to receive the matching ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    beginPress();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    releasePress();
                    return true;
                }
                return false;
            }
        });

        resultPopup = new OcrResultPopupWindow(getActivity(), new OcrResultPopupWindow.ResultCallback() {

            @Override
            public void onResult(String title) {
                ((BaseActivity) getActivity()).openWebDetailWithTitle(title, "");
            }

        });

    }

    /**
     * At most one recognition task runs at a time; handler clears this when the result arrives.
     */
    private RecognizeTask ocrTask = null;
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames are skipped unless the button is held and 500 ms have passed since the last
            // attempt.
            if (!recognizing || System.currentTimeMillis() - lastFrameTime <= 500) {
                return;
            }

            recognizeFrame(data);
            // The timestamp is updated even when recognizeFrame returns early, so the 500 ms
            // spacing holds regardless.
            lastFrameTime = System.currentTimeMillis();
        }
    };

    private void loadTessData() {
        // The check and init run on an io thread and results are delivered on the main thread,
        // where the views are touched.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) throws Exception {
                tessReady = ocrEngine.ensureTrainedData("chi_sim.traineddata");
                if (tessReady) {
                    try {
                        if (ocrEngine.initEngine(TessBaseAPI.OEM_DEFAULT, "chi_sim", context)) {
                            if (handler != null) {
                                emitter.onComplete();
                            }
                        } else {
                            emitter.onError(new Throwable(getString(R.string.ocr_tess_error)));
                        }
                    } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
                        emitter.onError(new Throwable(getString(R.string.can_not_open_camera)));
                    }
                } else {
                    emitter.onError(new Throwable(getString(R.string.ocr_tess_error)));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                tessLoaded = false;
                Logger.debug(tag, "loadTesserateData onSubscribe");
            }

            @Override
            public void onComplete() {
                tessLoaded = true;
                // The success tip hides itself after 2 s; error tips stay visible.
                showTip(getString(R.string.ocr_tess_success), true);
                tvPress.setEnabled(true);
                Logger.debug(tag, "loadTesserateData onComplete");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                tessLoaded = false;
                showTip(e.getMessage(), false);
                tvPress.setEnabled(false);
                Logger.debug(tag, "loadTesserateData onError");
            }
        });
    }

    private void requestFocus() {
        // Example: focus succeeded, 1 s since the last focus and 2 misses means no refocus; at 5
        // misses or after 3 s a new focus is issued.
        long lastFocused = System.currentTimeMillis() - lastFocusTime;
        //超过3秒，或多次未识别出结果时，重新聚焦

        if (handler != null && (
                (!autoFocused || (ocrEngine == null || focusAttempts >= FOCUS_RETRY_LIMIT)) ||
                        (lastFocused > 3000)
        )
        ) {
            Logger.debug(tag, "callFocus");
            try {
                // Without autofocus support nothing happens here, and the miss counter keeps
                // growing until beginPress resets it.
                if (supportsAutoFocus) {
                    camera.autoFocus(autoFocusCallback);
                    lastFocusTime = System.currentTimeMillis();
                    focusAttempts = 0;
                }
            } catch (Exception e) {
                Logger.error(tag, e);
            }
        }
    }

    private void showTip(String tip, boolean autoHide) {
        tvTip.setText(tip);
        tvTip.setVisibility(View.VISIBLE);
        if (autoHide) {
            // Hiding is posted through handler, so onDestroy's removeCallbacksAndMessages cancels
            // it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideTip();
                }
            }, 2000);
        }
    }

    private void showResult(String result) {
        // Empty results are ignored so no blank popup appears.
        if (!StringUtils.isEmpty(result)) {
            resultPopup.showPopup(selectView, result, (int) selectX, (int) selectY);
        }
    }

    private void recognizeFrame(byte[] data) {
        if (!tessReady) return;
        // A running task blocks new ones; frames arriving meanwhile are dropped, not queued.
        if (ocrTask != null && !ocrTask.finished) { //识别结束，才进行下次识别任务
            return;
        }

        if (!previewStarted) {
            handler.sendEmptyMessage(MSG_CAMERA_NOT_READY);
            return;
        }
        // Recognition needs both an unlocked state and a successful focus; otherwise the frame is
        // dropped and the task slot cleared.
        if (!locked && autoFocused) {
            ocrTask = new RecognizeTask(previewWidth, previewHeight, cropRect, handler);
            ocrTask.execute(data);
        } else {
            ocrTask = null;
        }
    }

    private void beginPress() {
        recognizing = true;
        locked = false;
        // Misses are reset and focus requested so autoFocused can become true before frames are
        // accepted.
        focusAttempts = 0;
        requestFocus();
        tvPress.setText(getString(R.string.ocr_pressing));
        tvPress.setTextColor(getColorCompat(R.color.base_white));
        selectView.setImageResource(R.drawable.ic_add_white_24dp);
        imgPress.setCardBackgroundColor(getColorCompat(R.color.toolbar_bg_color));

        showTip(getString(R.string.ocr_2_lock), false);
        tvTarget.setVisibility(View.VISIBLE);
        ivFlash.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
    }

    /**
     * These fields are assigned by OcrFragment_ViewBinding and are valid only until its unbind
     * clears them.
     */
    @BindView(R.id.mySurfaceView)
    SurfaceView mSurfaceView;

    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.selectView)
    ImageView selectView;

    @BindView(R.id.cameraLeftView)
    RelativeLayout cameraLeftView;

    @BindView(R.id.img_press)
    CardView imgPress;

    @BindView(R.id.tv_press)
    TextView tvPress;

    @BindView(R.id.iv_albumn)
    ImageView ivAlbumn;

    @BindView(R.id.iv_flash)
    ImageView ivFlash;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.tes_bg)
    RelativeLayout tesBg;


    @BindView(R.id.tv_target)
    TextView tvTarget;

}
