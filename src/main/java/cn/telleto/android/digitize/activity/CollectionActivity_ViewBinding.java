/*
 * Attaches the views of a CollectionActivity's layout to that activity's fields, and later clears
 * them. The constructor looks up each view by id under a root view, which by default is the
 * window's decor view, and checks that it has the field's type. unbind sets every field back to
 * null and can run only once for a given binding.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class CollectionActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind runs. unbind then sets it to null, and a second unbind call
     * detects this and throws.
     */
    private CollectionActivity target;

    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target){
        // The decor view is the window's root, so the search covers the whole layout. This
        // constructor must run after setContentView; otherwise the required views are not found.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target, View source){
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // class. The quoted field name is used in that error message.
        target.collectionList = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'collectionList'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rlLoadingProgress = Utils.findRequiredViewAsType(source, R.id.rl_loading_progress, "field 'rlLoadingProgress'", RelativeLayout.class);

        target.etCollectionSearch = Utils.findRequiredViewAsType(source, R.id.et_collection_search, "field 'etCollectionSearch'", EditText.class);
        target.imCollectionSort = Utils.findRequiredViewAsType(source, R.id.im_collection_sort, "field 'imCollectionSort'", ImageView.class);
        target.imCollectionSetting = Utils.findRequiredViewAsType(source, R.id.im_collection_setting, "field 'imCollectionSetting'", ImageView.class);
        target.imCollectionSearch = Utils.findRequiredViewAsType(source, R.id.im_collection_search, "field 'imCollectionSearch'", ImageView.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_data_img, "field 'emptyImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        // The target is copied to a local first so that this.target can be cleared before the
        // activity's fields are reset.
        CollectionActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releasing these references lets the views be collected once the activity is gone. Any
        // code that touches them after unbind will see null.
        target.collectionList = null;
        target.llEmpty = null;
        target.rlLoadingProgress = null;

        target.etCollectionSearch = null;
        target.imCollectionSort = null;
        target.imCollectionSetting = null;
        target.imCollectionSearch = null;
        target.emptyImage = null;
    }
}
