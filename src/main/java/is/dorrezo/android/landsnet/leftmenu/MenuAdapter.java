/*
 * Feeds a list view from a list of DrawerMenuItem entries, drawing headers and items with their
 * own row layouts. getItemViewType tells the list which kind a row is, so recycled rows are only
 * handed back to rows of the same kind. getView inflates a row once, caches its title view in a
 * ViewHolder on the row's tag, and then only sets the text. Section headers are reported as
 * disabled, so only items react to touches.
 */
package is.dorrezo.android.landsnet.leftmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import is.dorrezo.android.landsnet.R;

import java.util.List;

/**
 * Adapter used to fill left menu list view
 */
public class MenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<DrawerMenuItem> mItems;

    public MenuAdapter(Context context, List<DrawerMenuItem> items) {
        mContext = context;
        mItems = items;
    }

    /**
     * Returning false makes the list ask isEnabled for each row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Section headers (type 1) return false, so they cannot be clicked.
        return ((DrawerMenuItem) getItem(position)).getType() == DrawerMenuItem.TYPE_ITEM;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching TYPE_ITEM 0 and TYPE_SECTION 1. Every value from
        // getItemViewType must lie in 0..1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ((DrawerMenuItem) getItem(position)).getType();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DrawerMenuItem item = (DrawerMenuItem) getItem(i);
        ViewHolder holder;
        // A recycled row always comes from a row of the same view type, so its tag holds a
        // ViewHolder that matches this layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(item.getMenuItemLayoutId(getItemViewType(i)), viewGroup, false);
            holder = new MenuAdapter.ViewHolder();
            convertView.setTag(holder);
            // Both row layouts must contain a TextView with id list_drawer_item, or title is null
            // and setText fails.
            holder.title = (TextView) convertView.findViewById(R.id.list_drawer_item);
        } else {
            holder = (MenuAdapter.ViewHolder) convertView.getTag();
        }
        holder.title.setText(item.getTitle());

        return convertView;
    }

    private class ViewHolder {
        private TextView title;
    }
}
