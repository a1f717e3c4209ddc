/*
 * Writes the ad image's center, in window coordinates, into the activity's shared revealCenter
 * array, which must hold at least two ints.
 */
package com.brivanix.photo.vault.photovault.activity;

//计算广告位视图在窗口中的中心坐标
class LocationUpdater implements Runnable {

    //持有引用
    final PhotoVaultActivity activity;

    LocationUpdater(PhotoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //取广告位左上角位置，再偏移到中心
        activity.adImage.getLocationInWindow(activity.revealCenter);
        // Example: a top-left corner at (40, 100) on a 60×80 view gives (70, 140); for odd sizes,
        // integer division drops the half pixel.
        activity.revealCenter[0] += activity.adImage.getWidth() / 2;
        activity.revealCenter[1] += activity.adImage.getHeight() / 2;
    }
}
