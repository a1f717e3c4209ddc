/*
 * Adapts a list of FileInfo files to RecyclerView rows that show a circular thumbnail, the file's
 * real name and a check mark. onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindHolder. Binding starts a Glide load into a RoundedImageTarget and attaches a
 * GalleryClickListener that carries the row position. The checked map maps positions to Boolean
 * flags and decides the check mark on each bind; the listener, selectItem, selectAll and
 * clearSelection write it, and getSelectedItems reads it. selectionMode starts as true and tells
 * the listener whether a tap toggles the flag or opens the viewer.
 */
package com.brivanix.photo.vault.photovault.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivanix.photo.vault.photovault.fragment.VaultHomeFragment;
import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.brivanix.video.vault.one.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder> {
    VaultHomeFragment host;
    private LayoutInflater inflater;
    List<FileInfo> items;
    /**
     * Raw map from Integer row position to Boolean. GalleryClickListener writes it directly and
     * can store false, so a key being present does not mean the row is selected.
     */
    HashMap checked = new HashMap();
    /**
     * Read by GalleryClickListener: true makes taps toggle selection, false makes them open
     * ShowImageActivity.
     */
    boolean selectionMode;

    public GalleryAdapter(VaultHomeFragment fragment, List<FileInfo> items) {
        host = fragment;

        // The inflater comes from the fragment's activity, so the fragment must already be
        // attached when the adapter is built.
        inflater = LayoutInflater.from(host.getActivity());
        this.items = items;
        selectionMode = true;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GalleryViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView =
                inflater.inflate(R.layout.item_gallery_normal, parent, false);

        return new GalleryViewHolder(this, itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, and createHolder ignores viewType, so all
        // rows use item_gallery_normal.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void setItems(List<FileInfo> items) {
        // Only the list reference changes; telling the RecyclerView about the new data is left to
        // the caller.
        this.items = items;
    }

    /**
     * Removes the first item with the same path and returns its former position, or -1.
     */
    public int removeItem(FileInfo item) {
        // Matches by path string, so a different FileInfo object for the same file is still found;
        // items after the match shift down one index.
        for(int i = 0; i < items.size(); i++) {
            if(items.get(i).getPath().equals(item.getPath())) {
                items.remove(i);
                return i;
            }
        }
        return -1;
    }

    public void removeItems(List<FileInfo> items) {
        // Each call scans from the start, and paths not in the list are skipped because the -1
        // result is ignored.
        for (FileInfo item : items) {
            removeItem(item);
        }
    }

    public void bindHolder(final GalleryViewHolder holder, final int position) {
        final FileInfo fileInfo = items.get(position);
        System.out.println("fileinfo------------->" + fileInfo);
        // Stores the bound FileInfo on the frame so GalleryClickListener can read it back from the
        // clicked view.
        holder.frame.setTag(R.id.childe_adapter_image_view_id, fileInfo);

        RoundedImageTarget target = new RoundedImageTarget(
                this,
                holder.image,
                holder
        );

        // asBitmap is needed because the target is a BitmapImageViewTarget. The load is tied to
        // the host fragment's lifecycle, skips the memory cache and keeps only the transformed
        // result on disk.
        Glide.with(host)
                .load(Uri.fromFile(new File(fileInfo.getPath())))
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.lock_white)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                .into(target);
        // The listener keeps the position from this bind, so it is replaced each time the row is
        // rebound.
        holder.frame.setOnClickListener(new GalleryClickListener(this, holder, position));

        holder.filename.setText(fileInfo.getRealName());
        // A missing key counts as not selected; for example, checked {0=true, 2=false} marks row 0
        // only.
        holder.image.setSelected(checked.containsKey(position) ? (Boolean) checked.get(position) : false);
        if (holder.image.isSelected()) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Positions whose check flag is set.
     */
    public List getSelectedItems() {
        List list = new ArrayList();
        // The order follows HashMap iteration, not row order, and the list holds Integer positions
        // rather than FileInfo objects.
        for (Iterator iterator = checked.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if ((Boolean) entry.getValue()) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    public void selectItem(FileInfo item) {
        for (int i = 0; i < items.size(); i++) {
            // Only the first row with a matching path is flagged; if nothing matches, checked is
            // left unchanged.
            if(items.get(i).getPath().equals(item.getPath())) {
                checked.put(i, true);
                return;
            }
        }
    }

    public HashMap getCheckedMap() {
        return checked;
    }

    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            // Flags every current position and overwrites any false entries.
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

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public List<FileInfo> getItems() {
        return items;
    }
}
