/*
 * Backs a GridView of photo cells. getView recycles a cell through the ImageViewHolder in its tag,
 * loads the file at the item's path with Glide, tags the image with its FileInfo and attaches an
 * ImageClickListener for the position. The checked map from position to Boolean is written by that
 * listener and by selectAll, and it sets each cell's selected state and check mark on every bind.
 * getSelectedItems returns the positions flagged true, and selectionMode, true from construction,
 * decides whether taps select or open the viewer.
 */
package com.brivanix.photo.vault.photovault.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.video.vault.one.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter for the photos of a group.
 */
public class ImageGridAdapter extends BaseAdapter {

    private List items;
    private Activity activity;
    protected LayoutInflater inflater;
    /**
     * Keys are Integer positions and values are Boolean; an entry becomes false after a second
     * tap.
     */
    HashMap checked = new HashMap();
    /**
     * Read by ImageClickListener to choose between toggling selection and opening the viewer.
     */
    boolean selectionMode;
    private GridView gridView;

    public ImageGridAdapter(Activity activity, List items, GridView gridView) {
        this.items = items;
        this.activity = activity;
        this.gridView = gridView;
        inflater = LayoutInflater.from(this.activity);
        selectionMode = true;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position){
        // Uses equals against the string, so any FileInfo item gets type 1.
        if("ad".equals(items.get(position))) {
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        final FileInfo fileInfo = (FileInfo) items.get(position);
        final ImageViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout params from the layout file are not
            // applied.
            convertView = inflater.inflate(R.layout.grid_child_item, null);
            holder = new ImageViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.child_image);
            holder.checkbox = (ImageView) convertView.findViewById(R.id.child_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // ImageClickListener reads this tag back to find the tapped file.
        holder.image.setTag(R.id.childe_adapter_image_view_id, fileInfo);

        // The load skips the memory cache and keeps the transformed result on disk; loading into a
        // reused holder.image replaces any earlier request on that view.
        Glide.with(activity)
                .load(Uri.fromFile(new File(fileInfo.getPath())))
                .centerCrop()
                .placeholder(R.mipmap.lock_white)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                .into(holder.image);

        // A new listener is set on every bind, so a recycled cell always acts on its current
        // position.
        holder.image.setOnClickListener(new ImageClickListener(this, holder, position));

        // A missing key counts as unselected.
        holder.image.setSelected(checked.containsKey(position) ? (Boolean) checked.get(position) : false);
        // The check mark follows the selected state, so a position recorded as false hides it.
        if (holder.image.isSelected()) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Positions whose check flag is set.
     */
    public List getSelectedItems() {
        List list = new ArrayList();
        // The order follows HashMap iteration, not grid order, and the result holds Integer
        // positions.
        for(Iterator iterator = checked.entrySet().iterator();iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if((Boolean)entry.getValue()) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    public HashMap getCheckedMap() {
        return checked;
    }

    public void selectAll() {
        // Positions holding the "ad" string are left unflagged; for example, ["ad", f1, f2] flags
        // 1 and 2.
        for(int i = 0; i < items.size(); i++) {
            if(!"ad".equals(items.get(i)))
                checked.put(i, true);
        }
    }

    public void clearSelection() {
        // Removes every flag; cells already on screen change only when getView binds them again.
        checked.clear();
    }

}
