/*
 * Adapts a list of FileInfo files for a RecentFragment host to RecyclerView rows built from
 * item_gallery_normal, each with a circular thumbnail, file name and check mark. bindHolder loads
 * each file through Glide into a ThumbnailTarget and attaches a ThumbnailClickListener for the row
 * position. The shared checked map from position to Boolean is written by that listener and by
 * selectAll, and it sets the check mark on each bind. selectionMode starts as true, so taps toggle
 * selection rather than open the viewer.
 */
package com.brivanix.photo.vault.photovault.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivanix.photo.vault.photovault.fragment.RecentFragment;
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
 * Thumbnail list adapter for the recent files.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    RecentFragment host;
    protected LayoutInflater inflater;
    /**
     * A raw list whose items are cast to FileInfo when they are bound or removed.
     */
    private List items;
    HashMap checked = new HashMap();
    boolean selectionMode;

    public ThumbnailAdapter(RecentFragment fragment, List items) {
        host = fragment;
        this.items = items;

        // The fragment must already be attached, because the inflater comes from its activity.
        inflater = LayoutInflater.from(this.host.getActivity());
        selectionMode = true;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void setItems(List newItems) {
        // Only the reference changes; telling the RecyclerView about the new data is left to the
        // caller.
        items = newItems;
    }

    public HashMap getCheckedMap() {
        return checked;
    }

    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            // Entries equal to the string "ad" are skipped; for example, [f0, "ad", f2] flags
            // positions 0 and 2.
            if (!"ad".equals(items.get(i)))
                checked.put(i, true);
        }
    }

    public void clearSelection() {
        checked.clear();
    }

    /**
     * The count select-all compares with the checked map: the number of items, so the selection
     * toggles off only when every item has an entry and every entry is true.
     */
    public int getTotalCount() {
        return getItemCount();
    }

    /**
     * Positions whose check flag is set.
     */
    public List getSelectedItems() {
        List list = new ArrayList();
        // The order follows HashMap iteration, not row order, and the result holds Integer
        // positions.
        for (Iterator iterator = checked.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if ((Boolean) entry.getValue()) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    /**
     * Removes the first item with the same path and returns its former position, or -1.
     */
    public int removeItem(FileInfo item) {
        for(int i = 0; i < items.size(); i++) {
            // Matches by path, so a FileInfo from elsewhere with the same path removes the row;
            // later rows shift down one.
            if(((FileInfo)items.get(i)).getPath().equals(item.getPath())) {
                items.remove(i);
                return i;
            }
        }
        return -1;
    }

    public void removeItems(List<FileInfo> items) {
        // The -1 result is ignored, so paths that are not in the list are skipped.
        for (FileInfo item : items) {
            removeItem(item);
        }
    }

    public ThumbnailViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView =
                inflater.inflate(R.layout.item_gallery_normal, parent, false);

        return new ThumbnailViewHolder(this, itemView);
    }

    public void bindHolder(final ThumbnailViewHolder holder, final int position) {
        FileInfo fileInfo = (FileInfo) items.get(position);
        holder.frame.setTag(R.id.childe_adapter_image_view_id, fileInfo);

        ThumbnailTarget target = new ThumbnailTarget(
                this,
                holder.image,
                holder
        );

        // asBitmap is needed because the target is a BitmapImageViewTarget. The load is tied to
        // the host fragment, skips the memory cache and keeps only the transformed result on disk.
        Glide.with(host)
                .load(Uri.fromFile(new File(fileInfo.getPath())))
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.lock_white)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                .into(target);


        // The listener keeps this bind's position and holder, so a new one replaces it on every
        // rebind.
        holder.frame.setOnClickListener(new ThumbnailClickListener(this, holder, position));
        holder.filename.setText(fileInfo.getRealName());
        // A missing key counts as not selected.
        holder.image.setSelected(checked.containsKey(position) ? (Boolean) checked.get(position) : false);
        // The check mark follows the selected state, so an entry stored as false hides it.
        if (holder.image.isSelected()) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return items != null ? items.size() : 0;
    }


    public List getItems() {
        return items;
    }
}
