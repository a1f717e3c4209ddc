package com.welvelio.adsplugin.ads;

import com.umeng.analytics.b.a;

import org.json.JSONObject;

class ConfigUpdateListener implements a {
    final AdManager owner;

    ConfigUpdateListener(final AdManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a(final JSONObject jsonObject) {
        try {
            this.owner.loadAdConfigs();
            this.owner.mainHandler.sendEmptyMessage(1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
