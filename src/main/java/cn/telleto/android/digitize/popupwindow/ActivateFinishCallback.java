/*
 * When a resource download ends, posts message 101 to the window's handler with the product type
 * in arg1, so the window loads the local page.
 */
package cn.telleto.android.digitize.popupwindow;

import android.os.Message;

import cn.soldedor.base.protocol.BusinessCallback7;

class ActivateFinishCallback implements BusinessCallback7 {
    final ActivateBatchCallback batch;

    ActivateFinishCallback(ActivateBatchCallback activateBatchCallback) {
        this.batch = activateBatchCallback;
    }
    @Override
    public void onFinish(String dir) {
        // dismiss sets the handler to null, so a download that finishes after the window closes
        // posts nothing.
        if (batch.window.messageHandler != null) {
            Message msg = new Message();
            msg.what = 101;
            msg.arg1 = batch.productType;
            batch.window.messageHandler.sendMessage(msg);
        }
    }
}
