/*
 * Shows the word of an InsideData item, rendered from HTML by HtmlHelper, in the activity's
 * hot-word TextView.
 */
package welderex.hub;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class HotWordPresenter {
    TextView hotWordView;
    /**
     * Must run after the activity's content view is set, or findViewById returns null.
     */
    public HotWordPresenter(AppCompatActivity activity){
       hotWordView=activity.findViewById(R.id.hot_word_key);
    }


    public void showData(InsideData data){
        // A null item leaves the current text unchanged.
        if(data!=null){
            hotWordView.setText(HtmlHelper.fromHtmlSafe(data.getWord()));
        }
    }

}
