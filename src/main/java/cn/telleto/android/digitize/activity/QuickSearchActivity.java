/*
 * Shows a quick-search bar that opens a word index, an OCR camera screen or word suggestions, and
 * prepares local dictionary search when the screen is created. onCreate inflates the layout, binds
 * views, resets the bar's look and then enables local file search, in that order, because
 * updateSearchBar touches bound fields. One click handler dispatches on the tapped view's id. A
 * new intent delivered to this activity sends the user to MainActivity and closes this screen.
 */
package cn.telleto.android.digitize.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.protocol.PermissionCallback;
import cn.soldedor.dictionary.dict.LocalFileSearch;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.DataCache;
import welderex.hub.ToastHelper;

import org.greenrobot.eventbus.Subscribe;

public class QuickSearchActivity extends BaseActivity {

    @BindView(R.id.search_layout)
    View searchLayout;

    @BindView(R.id.searchText)
    TextView searchText;

    @BindView(R.id.iv_category)
    ImageView ivCategory;

    @BindView(R.id.iv_redpoint)
    ImageView ivRedPoint;


    @Subscribe
    public void onEventMainThread(BaseEvent event){

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initLocalSearch(){
        DataCache.getInstance().setLocalSearchEnabled(true);
        LocalFileSearch.getInstance().loadLocalFile();//初始化本地文件检索
    }

    /**
     * Puts the bar in its default look: category icon shown, full opacity, red dot hidden. It must
     * run after ButterKnife.bind, since the fields are null until then.
     */
    public void updateSearchBar(){
        ivCategory.setVisibility(View.VISIBLE);
        searchLayout.setAlpha(1.0F);
        ivRedPoint.setVisibility(View.GONE);
    }

    @OnClick({R.id.searchText, R.id.iv_category, R.id.searchLeftView})
    public void onClick(View view){
        final int pid = view.getId();
        if(view.getId() == R.id.iv_category){
            startActivity(new Intent(activity,WordIndexActivity.class));
        }else if(pid == R.id.searchLeftView){
            // From API 23 camera access is granted at run time, so the OCR screen opens only once
            // the permission callback reports success, and a refusal shows a toast instead. Older
            // versions grant it at install time, so the screen opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(Manifest.permission.CAMERA, new PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(activity,OcrActivity.class));
                    }

                    @Override
                    public void onRefuse(String permission) {
                        ToastHelper.getInstance().showToast(activity, getString(R.string.need_camera_rule), 1000);
                    }
                });
            }else{
                startActivity(new Intent(activity,OcrActivity.class));
            }

        }else if(view.getId() == R.id.searchText){
            openWordSuggestion();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_search);
        ButterKnife.bind(this);
        updateSearchBar();
        initLocalSearch();//加载本地词典
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent is not handled here. MainActivity is started with CLEAR_TOP, which brings
        // an existing instance forward and removes the activities above it, and then this activity
        // finishes.
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(this, MainActivity.class);
        startActivity(i);
        finish();
        super.onNewIntent(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
