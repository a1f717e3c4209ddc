// Stand-in for the Umeng analytics SDK (not the real SDK): told when online parameters arrive.
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
