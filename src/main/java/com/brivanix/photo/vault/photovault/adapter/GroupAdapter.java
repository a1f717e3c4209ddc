/*
 * Fills a grid with FileMeta groups. Each cell shows a title with the group's path and count, and
 * a cover image loaded by Glide. getView reuses cells through a GroupViewHolder kept in the view's
 * tag, and uses the lock icon as both placeholder and error image.
 */
package com.brivanix.photo.vault.photovault.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanix.photo.vault.photovault.model.FileMeta;
import com.brivanix.video.vault.one.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid adapter for the photo groups.
 */
public class GroupAdapter extends BaseAdapter {

    private Activity activity;
    protected LayoutInflater inflater;
    private List items;
    private GridView gridView;

    public GroupAdapter(Activity activity, List items, GridView gridView) {
        this.activity = activity;
        this.items = items;
        this.gridView = gridView;

        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires every item to be a FileMeta.
        final FileMeta fileMeta = (FileMeta) items.get(position);
        // The cover image is requested by the group's first file (coverPath), not the folder path.
        String coverPath = fileMeta.getCoverPath();
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            // Inflated without a parent, so the root layout params from the layout file are not
            // applied.
            convertView = inflater.inflate(R.layout.grid_group_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.group_image);
            holder.title = (TextView) convertView.findViewById(R.id.group_title);
            convertView.setTag(holder);
        } else {
            // A reused cell already carries its holder in the tag, set when the cell was first
            // inflated.
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Shows the path, then the count in parentheses: path "DCIM" with 12 gives "DCIM (12)".
        holder.title.setText(String.format("%s (%s)", fileMeta.getPath(), fileMeta.getCount()));
        // Glide with the activity ties the load to the activity's lifecycle, and loading into a
        // reused image view replaces that view's earlier request.
        Glide.with(activity).load(coverPath)
                .placeholder(R.mipmap.lock_white)
                .error(R.mipmap.lock_white)
        .into(holder.image);
        return convertView;
    }
}
