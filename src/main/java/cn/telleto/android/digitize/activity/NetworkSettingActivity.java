/*
 * No-network screen. It shows a title and a right-side text button that opens the system Settings
 * screen. Only onInitData does any work; the other hooks are empty.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import cn.telleto.android.digitize.resources.R;

/**
 * 类描述：无网络情况设置界面
 * 类名称：NetworkSettingActivity
 */
public class NetworkSettingActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_network);
    }

    @Override
    public void onInitData() {
        setLeftTitleText(getString(R.string.not_attach_network));
        longRightText.setVisibility(View.VISIBLE);
        longRightText.setText(R.string.set_network_text);
        longRightText.setTextColor(getColorCompat(R.color.base_white));
        // ACTION_SETTINGS opens the top-level system settings. The user chooses the network option
        // from there.
        longRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    @Override
    public void onEnterFinished() {

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onRefreshData() {

    }
}
