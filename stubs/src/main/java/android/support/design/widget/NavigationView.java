// Stand-in for the design library's NavigationView (stubs/): a FrameLayout holding a ListView of
// the rows of its Menu (the platform's own MenuBuilder). Each item shows its icon and title, a
// thin line separates the groups, items of sub menus are listed in their place, and the checked
// item is highlighted. The list follows every change of the menu. A tapped item goes to the
// OnNavigationItemSelectedListener, and is checked when the listener returns true.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private static final int CHECKED_BACKGROUND = 0x1F000000;
    private static final int SEPARATOR_COLOR = 0x1F000000;

    /** The list's rows: menu items, and null where a separator line goes. */
    private final List<MenuItem> rows = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private final MenuBuilder menu;
    /** The theme's primary text colour, as the design library takes for its rows. */
    private final ColorStateList textColor;
    private OnNavigationItemSelectedListener listener;
    private MenuItemImpl checkedItem;

    /**
     * Attributes such as app:menu are ignored here; the design library inflates that menu in its
     * constructor.
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        textColor = theme.getColorStateList(0);
        theme.recycle();
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        ListView list = new ListView(context);
        list.setDivider(null);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onItemClicked(rows.get(position)));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                refreshRows();
            }
        };
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the item with this id as the one checked item; an unknown id changes nothing. */
    public void setCheckedItem(int id) {
        MenuItemImpl item = (MenuItemImpl) menu.findItem(id);
        if (item == null) {
            return;
        }
        if (checkedItem != null && checkedItem != item) {
            setCheckedFlag(checkedItem, false);
        }
        checkedItem = item;
        setCheckedFlag(item, true);
    }

    private void onItemClicked(MenuItem item) {
        // Checks any item the listener accepts; the design library checks only checkable ones.
        if (listener != null && listener.onNavigationItemSelected(item)) {
            setCheckedItem(item.getItemId());
        }
    }

    /**
     * Sets the item's own checked flag. For an exclusive checkable item setChecked would check it
     * within its group whatever the argument, so the exclusive mark is lifted meanwhile.
     */
    private static void setCheckedFlag(MenuItemImpl item, boolean checked) {
        boolean exclusive = item.isExclusiveCheckable();
        item.setExclusiveCheckable(false);
        item.setChecked(checked);
        item.setExclusiveCheckable(exclusive);
    }

    private void refreshRows() {
        rows.clear();
        for (MenuItemImpl item : menu.getVisibleItems()) {
            // The sub menu's title is not listed; the design library shows it as a heading above
            // the items.
            if (item.hasSubMenu()) {
                for (MenuItemImpl subItem : ((MenuBuilder) item.getSubMenu()).getVisibleItems()) {
                    addRow(subItem);
                }
            } else {
                addRow(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void addRow(MenuItem item) {
        if (!rows.isEmpty() && rows.get(rows.size() - 1).getGroupId() != item.getGroupId()) {
            rows.add(null);
        }
        rows.add(item);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) == null ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return rows.get(position) != null && rows.get(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItem item = rows.get(position);
            if (item == null) {
                View separator = convertView != null ? convertView : new View(parent.getContext());
                separator.setBackgroundColor(SEPARATOR_COLOR);
                separator.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, dp(1)));
                return separator;
            }

            TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, dp(48)));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(textColor);
            row.setText(item.getTitle());
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.setBounds(0, 0, dp(24), dp(24));
            }
            row.setCompoundDrawablesRelative(icon, null, null, null);
            row.setCompoundDrawablePadding(dp(32));
            row.setBackgroundColor(item.isChecked() ? CHECKED_BACKGROUND : Color.TRANSPARENT);
            return row;
        }
    }
}
