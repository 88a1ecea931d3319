/*
 * Receives the lesson HTML result for one product type and passes the returned SparseArray to
 * LessonResourceManager for download, with an ActivateFinishCallback that later notifies the
 * window. Error and no-network results are ignored.
 */
package cn.telleto.android.digitize.popupwindow;

import android.util.SparseArray;

import cn.soldedor.base.protocol.BusinessCallback3;

import welderex.hub.LessonResourceManager;

class ActivateBatchCallback implements BusinessCallback3 {
    final WelderexProductActivateWindow window;
    final int productType;

    ActivateBatchCallback(WelderexProductActivateWindow welderexProductActivateWindow, int productType) {
        this.window = welderexProductActivateWindow;
        this.productType = productType;
    }

    @Override
    public void OnError(String error) {
    }

    @Override
    public void OnNoNetErr() {
    }

    @Override
    public void OnSuccess(Object object) {
        SparseArray map = (SparseArray) object;
        LessonResourceManager.getInstance().downloadResources(map, new ActivateFinishCallback(this));
    }
}
