/*
 * Dispatches refresh messages on the handler's thread to PhotoVaultActivity's two fragments. A
 * message with what 1 refreshes the VaultHomeFragment at index 0, and what 2 refreshes the
 * RecentFragment at index 1.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.os.Handler;
import android.os.Message;

import com.brivanix.photo.vault.photovault.fragment.RecentFragment;
import com.brivanix.photo.vault.photovault.fragment.VaultHomeFragment;

/**
 * 消息监听器
 */
class MessageHandler extends Handler {

    //持有引用
    final PhotoVaultActivity activity;

    MessageHandler(PhotoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Until the fragments list holds exactly two entries, every message is dropped, not
        // queued; other what values are ignored as well.
        if (activity.fragments.size() == 2) {//已经进行初始化了
            if (msg.what == 1) {
                ((VaultHomeFragment) activity.fragments.get(0)).refreshItems();
            } else if (msg.what == 2) {
                ((RecentFragment) activity.fragments.get(1)).refresh();
            }
        }

    }
}
