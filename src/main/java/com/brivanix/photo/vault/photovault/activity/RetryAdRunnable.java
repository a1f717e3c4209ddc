/*
 * Posted by AdLoadListener two seconds after a failed load when no ad is shown; running it calls
 * the activity's hideAd().
 */
package com.brivanix.photo.vault.photovault.activity;

//广告加载失败后延时执行
class RetryAdRunnable implements Runnable {

    final AdLoadListener owner;

    RetryAdRunnable(AdLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.hideAd();
    }
}
