/*
 * Supplies ViewPager pages. Each page is inflated from item_vp_activity_big_pic and has a
 * PhotoView showing the item's file, plus a play button wired to a PlayButtonClickListener for
 * that position. The page view itself is returned as the key object; isViewFromObject compares it
 * by identity and destroyItem removes it from the container.
 */
package com.brivanix.photo.vault.photovault.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.video.vault.one.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pager showing the images one page at a time.
 */
public class ImagePagerAdapter extends PagerAdapter {

    Activity activity;
    List items;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Activity activity, List items) {
        this.activity = activity;
        // The list must hold FileInfo items, because instantiateItem casts each one.
        this.items = items;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object item) {
        // Comparing by identity works because instantiateItem returns the page view as its key.
        return view == item;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the container's layout params apply but the page is
        // added explicitly below.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.item_vp_activity_big_pic, container, false);
        PhotoView pv = (PhotoView) rl.findViewById(R.id.pv_item_vp_activity_big_pic);
        Button playButton = (Button) rl.findViewById(R.id.play);

        playButton.setOnClickListener(new PlayButtonClickListener(this, position));
        Glide.with(activity)
                .load(Uri.fromFile(new File(((FileInfo)items.get(position)).getPath())))
                .centerCrop()
                .placeholder(R.mipmap.lock_white)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                .into(pv);

        container.removeView(rl);
        // The PagerAdapter contract requires instantiateItem to add the page to the container
        // before returning it.
        container.addView(rl);
        return rl;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, which ViewPager passes back as the object.
        container.removeView((View) object);
    }
}
