/*
 * Shares text, or text with one image, through Android's ACTION_SEND intent wrapped in the system
 * chooser. share() turns an image path into a FileProvider content URI and picks the MIME type
 * from whether that worked. shareText() sends plain text with an optional chooser title. Both hand
 * the intent to start(), which logs launch failures instead of throwing, and the single shared
 * instance holds no state.
 */
package welderex.hub;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 通过系统分享面板分享文字或图文。
 */
public final class ShareHelper {

    private static final String TAG = "ShareHelper";

    private static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 分享文字和一张图片。图片经本应用的 FileProvider（&lt;包名&gt;.fileprovider，files/picture/）
     * 交给其他应用读取；图片路径为空、文件不存在或不在该目录下时只分享文字。
     */
    public void share(Activity activity, String text, String imagePath) {
        if (activity == null) {
            return;
        }
        Uri image = null;
        // A missing file, or one FileProvider refuses (it throws for paths outside its configured
        // roots), leaves image null, so the share falls back to text/plain.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            try {
                image = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(imagePath));
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (image != null) {
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            // Without this grant the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        start(activity, intent, null);
    }

    /**
     * 分享文字；title 为分享面板的标题，可为 null。
     */
    public void shareText(Activity activity, String text, String title) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(activity, intent, title);
    }

    private static void start(Activity activity, Intent intent, String title) {
        try {
            // Failures such as no app handling the intent are only logged, so callers never see an
            // exception.
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
