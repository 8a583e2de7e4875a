package com.selrito.flashlight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrito.flashlight.entity.DrawerItem;

import java.util.List;

/** Rows of the older drawer screens' list: each item's icon beside its title. */
public class NavAdapter extends BaseAdapter {

    private final List<DrawerItem> items;

    /** The rows are inflated with the list's own (themed) context, whatever context is given. */
    public NavAdapter(Context context, List<DrawerItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list is held, not copied, so changes to it show after notifyDataSetChanged.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id only stays with its item while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Rows come from a layout whose root is a TextView.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        }
        DrawerItem item = items.get(position);
        row.setText(item.getTitle());
        // The item's position field carries its icon's drawable id.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getPosition(), 0, 0, 0);
        return row;
    }
}
