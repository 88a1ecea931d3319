/*
 * Binds offline word packages to download rows, choosing each row's look from the integer
 * item.status. Shared setup sets the name and summary, attaches the caller's listeners to the
 * download, info, arrow and cancel views with the row's adapter position as tag, and resets the
 * state text color. The switch then shows either the size with a state icon, or a progress bar
 * with downloaded and total size. isExpand decides whether the cancel area shows in progress
 * states and is cleared in the others.
 */
package cn.telleto.android.digitize.quickadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.soldedor.base.dbentrys.CikuPackageInfo;
import cn.soldedor.base.dbentrys.OffLinePackageInfo;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import welderex.hub.FileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * DESC: 离线包列表的adapter
 */

public class PackageListAdapter extends BaseQuickAdapter<CikuPackageInfo, BaseViewHolder> {
  private View.OnClickListener infoClickListener;
  private View.OnClickListener cancelClickListener;
  private View.OnClickListener downloadClickListener;

  private List<CikuPackageInfo> packages = new ArrayList<>();

  public PackageListAdapter(List<CikuPackageInfo> data, View.OnClickListener infoClickListener,
                            View.OnClickListener downloadClickListener, View.OnClickListener cancelClickListener) {
    super(R.layout.layout_offline_download_item, data);
    this.packages = data;
    this.infoClickListener = infoClickListener;
    this.downloadClickListener = downloadClickListener;
    this.cancelClickListener = cancelClickListener;
  }

  @Override
  protected void convert(BaseViewHolder helper, CikuPackageInfo item) {
    // info.size is parsed as kilobytes and converted to bytes, so "2048" gives 2097152; a
    // non-numeric size throws NumberFormatException.
    long sizeByte = Long.valueOf(item.info.size)* 1024;
    String size = FileManager.formatFileSize(sizeByte);
    OffLinePackageInfo info = item.info;
    /*名称、描述*/
    String name = info.word;
    String notice = info.summary;
    helper.setText(R.id.package_name, name)
        .setText(R.id.package_notice, notice);
    RelativeLayout downloadLayout = (RelativeLayout) helper.convertView.findViewById(R.id.package_download_layout);
    downloadLayout.setOnClickListener(downloadClickListener);
    // Tags hold the adapter position at bind time, which the shared listeners use to find the
    // package.
    downloadLayout.setTag(helper.getAdapterPosition());
    RelativeLayout infoLayout = (RelativeLayout) helper.convertView.findViewById(R.id.package_info_layout);
    infoLayout.setOnClickListener(infoClickListener);
    infoLayout.setTag(helper.getAdapterPosition());
    ImageView arrowImg = (ImageView) helper.convertView.findViewById(R.id.arrow_iv);
    arrowImg.setOnClickListener(infoClickListener);
    arrowImg.setTag(helper.getAdapterPosition());
    RelativeLayout pauseLayout = (RelativeLayout) helper.convertView.findViewById(R.id.cancel_layout);
    TextView stateTv = (TextView) helper.convertView.findViewById(R.id.package_state);
    // Reset on every bind because rows are recycled; only status 4 sets a different color, so
    // without this reset a reused completed row would keep it.
    stateTv.setTextColor(ContextCompat.getColor(helper.convertView.getContext(), R.color.main_red));
    // The cancel area also reports to downloadClickListener, so that listener receives clicks from
    // two views and has to tell them apart by the view it is given.
    pauseLayout.setOnClickListener(downloadClickListener);
    pauseLayout.setTag(helper.getAdapterPosition());
    switch (item.status) {
      //未下载
      case 0:
        // States without progress clear isExpand, so a package that later enters a progress state
        // starts with its cancel area collapsed.
        item.isExpand = false;
        helper.setText(R.id.package_name, name)
            .setText(R.id.package_size_tv, size)
            .setVisible(R.id.ic_ciku_state_iv, true)
            .setVisible(R.id.tv_download_state, true)
            .setText(R.id.package_state, R.string.package_not_download)
            .setText(R.id.tv_download_state, R.string.down_load_rightnow)
            .setImageResource(R.id.ic_ciku_state_iv, R.drawable.ic_setup_download)
            .setVisible(R.id.download_info_layout, true)
            .setVisible(R.id.download_progress_layout, false)
            .setVisible(R.id.arrow_iv, false)
            .setVisible(R.id.cancel_layout, false);
        break;
      //已下载，待安装
      case 3:
        item.isExpand = false;
        helper.setText(R.id.package_state, R.string.package_has_download)
            .setText(R.id.tv_download_state, "点击安装")
            .setText(R.id.package_size_tv, size)
            .setVisible(R.id.ic_ciku_state_iv, true)
            .setVisible(R.id.tv_download_state, true)
            .setImageResource(R.id.ic_ciku_state_iv, R.drawable.ic_setup_install)
            .setVisible(R.id.download_info_layout, true)
            .setVisible(R.id.download_progress_layout, false)
            .setVisible(R.id.arrow_iv, false)
            .setVisible(R.id.cancel_layout, false);
        break;
      //有更新
      case 5:
        item.isExpand = false;
        helper.setText(R.id.package_name, name)
            .setText(R.id.package_size_tv, size)
            .setVisible(R.id.tv_download_state, true)
            .setVisible(R.id.ic_ciku_state_iv, true)
            .setText(R.id.package_state, R.string.package_update)
            .setText(R.id.tv_download_state, R.string.update_down_load_rightnow)
            .setImageResource(R.id.ic_ciku_state_iv, R.drawable.ic_setup_update)
            .setVisible(R.id.download_info_layout, true)
            .setVisible(R.id.download_progress_layout, false)
            .setVisible(R.id.arrow_iv, false)
            .setVisible(R.id.cancel_layout, false);
        break;
      //等待下载
      case 6:
        // progress is a percentage of the full size: with progress 25 and 2097152 bytes, the
        // downloaded part is 524288 bytes. Multiplying before dividing keeps precision, and the
        // product is a long because sizeByte is.
        String totalDownloadSizeByte = FileManager.formatFileSize(item.progress * sizeByte / 100);
        helper.setText(R.id.tv_download_state, "等待下载")
            .setImageResource(R.id.ic_ciku_state_iv, R.drawable.ic_setup_pause)
            .setText(R.id.package_download_size_tv, totalDownloadSizeByte + "/" + size)
            .setVisible(R.id.download_info_layout, false)
            .setVisible(R.id.ic_ciku_state_iv, true)
            .setVisible(R.id.tv_download_state, true)
            .setVisible(R.id.download_progress_layout, true)
            .setVisible(R.id.arrow_iv, true)
            .setVisible(R.id.cancel_layout, item.isExpand);
        // The bar gets the raw percentage, so its maximum has to be 100 for the fill to match the
        // size text.
        helper.setProgress(R.id.download_progress, item.progress);
        // Expanded rows show the down arrow with the cancel area; collapsed rows show the up arrow
        // and hide it.
        if (item.isExpand) {
          helper.setImageResource(R.id.arrow_iv, R.drawable.ic_arrow_sugg_down);
        } else {
          helper.setImageResource(R.id.arrow_iv, R.drawable.ic_arrow_sugg_up);
        }
        break;
      //正在下载
      case 1:
        // Same progress arithmetic, pause icon and arrow handling as the waiting state; only the
        // state text differs.
        String downloadSize = FileManager.formatFileSize(item.progress * sizeByte / 100);
        helper.setText(R.id.tv_download_state, "正在下载")
            .setImageResource(R.id.ic_ciku_state_iv, R.drawable.ic_setup_pause)
            .setText(R.id.package_download_size_tv, downloadSize + "/" + size)
            .setVisible(R.id.download_info_layout, false)
            .setVisible(R.id.ic_ciku_state_iv, true)
            .setVisible(R.id.tv_download_state, true)
            .setVisible(R.id.download_progress_layout, true)
            .setVisible(R.id.arrow_iv, true)
            .setVisible(R.id.cancel_layout, item.isExpand);
        helper.setProgress(R.id.download_progress, item.progress);
        if (item.isExpand) {
          helper.setImageResource(R.id.arrow_iv, R.drawable.ic_arrow_sugg_down);
        } else {
          helper.setImageResource(R.id.arrow_iv, R.drawable.ic_arrow_sugg_up);
        }
        break;
      //已暂停
      case 2:
        // Paused rows show the play icon instead of pause, with the same progress arithmetic and
        // expand handling.
        String pastDownloadSize = FileManager.formatFileSize(item.progress * sizeByte / 100);
        helper.setText(R.id.tv_download_state, "已经暂停")
            .setVisible(R.id.tv_download_state, true)
            .setVisible(R.id.ic_ciku_state_iv, true)
            .setImageResource(R.id.ic_ciku_state_iv, R.drawable.ic_setup_play)
            .setText(R.id.package_download_size_tv, pastDownloadSize + "/" + size)
            .setVisible(R.id.download_info_layout, false)
            .setVisible(R.id.download_progress_layout, true)
            .setVisible(R.id.arrow_iv, true)
            .setVisible(R.id.cancel_layout, item.isExpand);
        helper.setProgress(R.id.download_progress, item.progress);
        if (item.isExpand) {
          helper.setImageResource(R.id.arrow_iv, R.drawable.ic_arrow_sugg_down);
        } else {
          helper.setImageResource(R.id.arrow_iv, R.drawable.ic_arrow_sugg_up);
        }
        break;
      //已完成，无操作
      case 4:
        item.isExpand = false;
        // Completed rows use a different state color and hide both the state icon and its action
        // text.
        stateTv.setTextColor(ContextCompat.getColor(helper.convertView.getContext(), R.color.default_button_bg_color));
        helper.setText(R.id.package_state, R.string.package_has_download)
            .setText(R.id.package_size_tv, size)
            .setVisible(R.id.ic_ciku_state_iv, false)
            .setVisible(R.id.tv_download_state, false)
            .setVisible(R.id.download_info_layout, true)
            .setVisible(R.id.download_progress_layout, false)
            .setVisible(R.id.arrow_iv, false)
            .setVisible(R.id.cancel_layout, false);
        break;
      // Any other status keeps whatever the shared setup and the recycled row's earlier binding
      // left in place.
      default:
    }
  }


}
