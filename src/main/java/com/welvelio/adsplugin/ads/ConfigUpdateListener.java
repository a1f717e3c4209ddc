/*
 * When Umeng delivers online config, reloads the owner's ad configs and then posts message 1000,
 * which rebuilds the ad views; the received JSON itself is unused and errors are only printed.
 */
package com.welvelio.adsplugin.ads;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

class ConfigUpdateListener implements UmengOnlineConfigureListener {
    final AdManager owner;

    ConfigUpdateListener(final AdManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onDataReceived(final JSONObject jsonObject) {
        try {
            this.owner.loadAdConfigs();
            this.owner.mainHandler.sendEmptyMessage(1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
