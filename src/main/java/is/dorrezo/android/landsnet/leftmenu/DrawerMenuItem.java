/*
 * Holds one entry of the left navigation drawer: a title, a kind (clickable item or section
 * header), a selected flag, and the layout resource each kind is drawn with. Only the type and
 * title passed to a constructor are kept; the id argument is not stored.
 */
package is.dorrezo.android.landsnet.leftmenu;

import android.util.Log;

import is.dorrezo.android.landsnet.R;

/**
 * Representation for left navigation drawer menu item
 */
public class DrawerMenuItem {

    /**
     * Kind codes are 0 and 1, so a list adapter can use them directly as view type indexes.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SECTION = 1;

    public static final int FIRST_ID = 0;
    public static final int SECOND_ID = 1;
    public static final int THIRD_ID = 2;
    public static final int FOURTH_ID = 3;
    public static final int FIFTH_ID = 4;
    public static final int SIXTH_ID = 5;
    public static final int SEVENTH_ID = 6;

    private int mType;
    private String mTitle;
    private boolean isSelected;

    /**
     * Section headers and items use different row layouts, chosen by getMenuItemLayoutId.
     */
    private int layoutMenuSection = R.layout.list_drawer_section;
    private int listDrawerItem = R.layout.list_drawer_item;

    public DrawerMenuItem(int id, int type, String title) {
        mType = type;
        mTitle = title;
    }

    public int getType() {
        return mType;
    }

    // Shortcut constructor
    public DrawerMenuItem(int id, String title) {
        this(id, TYPE_ITEM, title);
    }

    /**
     * Title-only entries become section headers, with FIRST_ID passed as the id.
     */
    public DrawerMenuItem(String title) {
        this(FIRST_ID, TYPE_SECTION, title);
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Picks the layout from the type argument rather than this entry's own type. For example, 1
     * gives the section layout. An unknown type is logged and 0 is returned, which is not a layout
     * resource id.
     */
    public int getMenuItemLayoutId(int type) {
    	switch (type) {
            case TYPE_ITEM :
                return listDrawerItem;
            case TYPE_SECTION :
                return layoutMenuSection;
            default :
                Log.i("DrawerMenuItem: getMenuItemLayoutId", "Unknown type:" + type);
                return 0;
        }
    }
}
