/*
 * Builds OffLineCiku download records from a LessonGroup or a DsdBean and hands them to the
 * DownloadNotifier singleton, which holds the task queue whose size getTaskCount reports.
 * downloadCiku, downloadLessonGroup and downloadCikuList check connectivity first. With no network
 * they show a toast and start nothing. Off Wi-Fi with notify set, a non-cancelable dialog holds
 * back OffLineLessonInstall status updates and DownloadNotifier starts until its sure button is
 * pressed; otherwise both run at once, status update first. downloadLesson, downloadBundle and the
 * enqueue methods skip those checks.
 */
package welderex.hub;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.soldedor.base.dbentrys.DsdBean;
import cn.soldedor.base.dbentrys.OffLineCiku;
import cn.soldedor.base.lessonentrys.LessonGroup;
import cn.soldedor.download.OffLineLessonInstall;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import java.util.List;

/**
 * Holds no per-download state of its own; all task bookkeeping lives in DownloadNotifier.
 */
public class CikuDownloader {
	private static final String TAG = "CikuDownloader";

	private static CikuDownloader instance;

	/**
	 * Lazily creates the one instance; synchronized so two threads making the first call cannot
	 * each create one.
	 */
	public synchronized static CikuDownloader getInstance() {
		if (instance == null) {
			instance = new CikuDownloader();
		}
		return instance;
	}

	/**
	 * Copies id, package name, word (stored as name), size and type from the group and fixes
	 * package_type at 0; downLoadKey is left unset here, so callers that want a key assign it
	 * afterwards.
	 */
	private OffLineCiku buildCiku(LessonGroup group, DsdBean dsdBean) {
		OffLineCiku ciku = new OffLineCiku();
		ciku.id = group.getId();
		ciku.package_name = group.getPackagename();
		ciku.name = group.getWord();
		ciku.size = group.getSize();
		ciku.type = group.getType();
		ciku.package_type = 0;
		ciku.dsdBean = dsdBean;
		return ciku;
	}

	public void downloadLesson(DsdBean dsdBean, LessonGroup group) {
		OffLineCiku ciku = buildCiku(group, dsdBean);
		// The key is the package name followed by package_type 0, e.g. "abc" gives "abc0", the
		// same form buildKey returns and isDownloading looks up.
		ciku.downLoadKey = ciku.package_name + ciku.package_type;
		// Goes straight to DownloadNotifier.addTask with no network check, dialog or status
		// update.
		DownloadNotifier.getInstance().addTask(ciku, false, true);
	}

	/**
	 * The id is the file name up to its last dot, so "words.tgz" gives "words"; a name with no dot
	 * makes lastIndexOf return -1 and substring throw StringIndexOutOfBoundsException. Size is
	 * dsdBean.length as a decimal string, and only this variant records dtypeId.
	 */
	public OffLineCiku createCiku(int dtypeId, DsdBean dsdBean, int type) {
		OffLineCiku ciku = new OffLineCiku();
		ciku.package_name = dsdBean.fileName;
		ciku.id = ciku.package_name.substring(0, ciku.package_name.lastIndexOf("."));
		ciku.name = ciku.package_name;
		ciku.type = type;
		ciku.dtypeId = dtypeId;
		ciku.size = String.valueOf(dsdBean.length);
		ciku.package_type = 0;
		ciku.dsdBean = dsdBean;
		return ciku;
	}

	/**
	 * Same derivation as createCiku, but typed OffLineCiku.TYPE_DGZ with package_type 2 instead of
	 * 0 and no dtypeId.
	 */
	public OffLineCiku createPackageCiku(DsdBean dsdBean) {
		OffLineCiku ciku = new OffLineCiku();
		ciku.package_name = dsdBean.fileName;
		ciku.id = ciku.package_name.substring(0, ciku.package_name.lastIndexOf("."));
		ciku.name = ciku.package_name;
		ciku.type = OffLineCiku.TYPE_DGZ;
		ciku.size = String.valueOf(dsdBean.length);
		ciku.package_type = 2;
		ciku.dsdBean = dsdBean;
		return ciku;
	}

	/**
	 * Same as createCiku except that dtypeId is left unset.
	 */
	public OffLineCiku createCikuOfType(DsdBean dsdBean, int type) {
		OffLineCiku ciku = new OffLineCiku();
		ciku.package_name = dsdBean.fileName;
		ciku.id = ciku.package_name.substring(0, ciku.package_name.lastIndexOf("."));
		ciku.name = ciku.package_name;
		ciku.type = type;
		ciku.size = String.valueOf(dsdBean.length);
		ciku.package_type = 0;
		ciku.dsdBean = dsdBean;
		return ciku;
	}

	/**
	 * Same record and key as downloadLesson, but queued through enqueueCiku rather than addTask.
	 */
	public void enqueueLesson(DsdBean dsdBean, LessonGroup group) {
		OffLineCiku ciku = buildCiku(group, dsdBean);
		ciku.downLoadKey = ciku.package_name + ciku.package_type;
		enqueueCiku(ciku);
	}

	/**
	 * Returns without doing anything for a null ciku. The task count is logged on every path past
	 * the two early returns, even when only the dialog was shown, so it is read before the user
	 * answers.
	 */
	public void downloadCiku(final Context context, final OffLineCiku ciku, boolean notify) {
		if (ciku == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastHelper.getInstance().showToast(context, R.string.no_network, 1000);
			return;
		}
		// notify only matters off Wi-Fi; when it is false, the download starts on any available
		// connection.
		if (!NetworkUtils.isWifiConnected() && notify) {
			// The close and cancel buttons only dismiss; the sure button dismisses and then starts
			// the same way as the direct branch.
			final Dialog dialog = new Dialog(context, R.style.MyDialog);
			View dialogView = View.inflate(context, R.layout.dialog_text, null);
			TextView text = dialogView.findViewById(R.id.dialog_content_text);
			text.setText(R.string.ciku_wifi_tip);
			dialogView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			TextView sureBtn = dialogView.findViewById(R.id.sureBtn);
			sureBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Status is updated before startTask, in the same order as the branch without
					// a dialog.
					OffLineLessonInstall.updateStatus(ciku);
					DownloadNotifier.getInstance().startTask(ciku);
				}
			});
			TextView cancelBtn = dialogView.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			// Because the dialog is not cancelable, the back key does not close it, which leaves
			// its three buttons as the way out.
			dialog.setCancelable(false);
			dialog.setContentView(dialogView);
		} else {
			OffLineLessonInstall.updateStatus(ciku);
			DownloadNotifier.getInstance().startTask(ciku);
		}
		Logger.info(TAG, "current download task count: " + getTaskCount());
	}

	/**
	 * Same flow as downloadCiku, but the record is built from the group only when the download
	 * actually starts, so closing or cancelling the dialog builds nothing. Unlike downloadLesson,
	 * no downLoadKey is assigned to the record here.
	 */
	public void downloadLessonGroup(final Context context, final LessonGroup group, final DsdBean dsdBean, boolean notify) {
		if (group == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastHelper.getInstance().showToast(context, R.string.no_network, 1000);
			return;
		}
		if (!NetworkUtils.isWifiConnected() && notify) {
			final Dialog dialog = new Dialog(context, R.style.MyDialog);
			View dialogView = View.inflate(context, R.layout.dialog_text, null);
			TextView text = dialogView.findViewById(R.id.dialog_content_text);
			text.setText(R.string.ciku_wifi_tip);
			dialogView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			TextView sureBtn = dialogView.findViewById(R.id.sureBtn);
			sureBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					OffLineCiku ciku = buildCiku(group, dsdBean);
					OffLineLessonInstall.updateStatus(ciku);
					DownloadNotifier.getInstance().startTask(ciku);
				}
			});
			TextView cancelBtn = dialogView.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			dialog.setCancelable(false);
			dialog.setContentView(dialogView);
		} else {
			OffLineCiku ciku = buildCiku(group, dsdBean);
			OffLineLessonInstall.updateStatus(ciku);
			DownloadNotifier.getInstance().startTask(ciku);
		}
		Logger.info(TAG, "current download task count: " + getTaskCount());
	}

	/**
	 * Returns early when StringUtils.isEmptyList reports the list empty. The whole list is
	 * updated and started together.
	 */
	@Deprecated
	public void downloadCikuList(final Context context, final List<OffLineCiku> cikuList, boolean notify) {
		if (StringUtils.isEmptyList(cikuList)) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastHelper.getInstance().showToast(context, R.string.no_network, 1000);
			return;
		}
		if (!NetworkUtils.isWifiConnected() && notify) {
			final Dialog dialog = new Dialog(context, R.style.MyDialog);
			View dialogView = View.inflate(context, R.layout.dialog_text, null);
			TextView text = dialogView.findViewById(R.id.dialog_content_text);
			text.setText(R.string.ciku_wifi_tip);
			dialogView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			TextView sureBtn = dialogView.findViewById(R.id.sureBtn);
			sureBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Every entry's status is updated before any task in the list starts.
					OffLineLessonInstall.updateStatusList(cikuList);
					DownloadNotifier.getInstance().startTasks(cikuList);
				}
			});
			TextView cancelBtn = dialogView.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			dialog.setCancelable(false);
			dialog.setContentView(dialogView);
		} else {
			OffLineLessonInstall.updateStatusList(cikuList);
			DownloadNotifier.getInstance().startTasks(cikuList);
		}
		Logger.info(TAG, "current download task count: " + getTaskCount());
	}

	/**
	 * Starts the package record at once, with no network check and no dialog, then logs the count.
	 */
	public void downloadBundle(DsdBean dsdBean) {
		OffLineCiku ciku = createPackageCiku(dsdBean);
		OffLineLessonInstall.updateStatus(ciku);
		DownloadNotifier.getInstance().startTask(ciku);
		Logger.info(TAG, "current download task count: " + getTaskCount());
	}

	public int getTaskCount() {
		return DownloadNotifier.getInstance().getTaskCount();
	}

	public String buildPackageFileName(String name) {
		// With channel "x" and name "lesson" this gives "x-lesson.tgz".
		return AppConfig.getInstance().getChannel() + "-" + name + ".tgz";
	}

	public String buildKey(String packageName) {
		// Appends "0", matching the package_type 0 keys that downloadLesson and enqueueLesson
		// build; "abc" gives "abc0".
		return packageName + String.valueOf(0);
	}

	public boolean isDownloading(String key) {
		// A key counts as downloading when it is either running or waiting.
		return DownloadNotifier.getInstance().isRunning(key) || DownloadNotifier.getInstance().isWaiting(key);
	}

	public void enqueueCiku(OffLineCiku ciku) {
		// Queues the record without any network check or status update.
		DownloadNotifier.getInstance().enqueue(ciku, false, true);
	}

	@Deprecated
	public void enqueueCikus(List<OffLineCiku> cikuList) {
		DownloadNotifier.getInstance().enqueueAll(cikuList);
	}
}
