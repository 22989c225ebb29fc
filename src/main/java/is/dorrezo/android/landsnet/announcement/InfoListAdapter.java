/*
 * Renders announcement rows from the list given to the constructor. It reads that same list object
 * for count and items, so the caller changes it in place and then calls notifyDataSetChanged.
 * getView inflates a row only when no recycled view is offered. Each new row's child views are
 * cached in an InfoHolder stored as the view's tag. Item ids are the announcements' own ids, and a
 * clip icon marks rows that have an attachment link.
 */
package is.dorrezo.android.landsnet.announcement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.models.Info;

import java.util.List;

public class InfoListAdapter extends ArrayAdapter<Info> {
    /**
     * Constants.
     */
    private static final String TAG  = InfoListAdapter.class.getSimpleName();

    /**
     * Members.
     */
    private List<Info> notifications;
    private Context context;
    private LayoutInflater mInflater;
    private int layoutResourceId;

    public InfoListAdapter(Context context, int layoutResourceId, List<Info> notifications) {
        super(context, layoutResourceId, notifications);
        // The same list object goes to super and to this field; getCount and getItem read the
        // field, so replacing the list elsewhere would not reach the adapter.
        this.notifications = notifications;
        this.mInflater = LayoutInflater.from(context);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }

    @Override
    public long getItemId(int i) {
        // The id the ListView reports to click listeners is the announcement's own id, not the row
        // position.
        return getItem(i).getInfoId();
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Info getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        InfoHolder infoHolder = null;

        // convertView is null when the ListView has no recycled row to offer; attachToRoot is
        // false because the ListView adds the row itself.
        if (null == v) {
            v = mInflater.inflate(layoutResourceId, parent, false);
            infoHolder = new InfoHolder(v);
            v.setTag(infoHolder);
        } else {
            // Every view inflated above got an InfoHolder tag, so a recycled view can be cast back
            // without lookups.
            infoHolder = (InfoHolder) v.getTag();
        }

        final Info info = getItem(position);

        infoHolder.title.setText(info.getTitle());
        infoHolder.month.setText(info.getMonth());
        infoHolder.dayOfMonth.setText(info.getDate());
        infoHolder.hour.setText(info.getTimestamp());

        // Both branches set visibility because a recycled row may still show the previous
        // announcement's icon state.
        if(info.getAttachementLink() != null){
            infoHolder.imgClip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so rows with and without attachments keep the same
            // layout.
            infoHolder.imgClip.setVisibility(View.INVISIBLE);
        }


        return v;
    }


    /***
     * The ViewHolder pattern provides a way to store references to the view members to prevent
     * from calling findViewById again and again.
     *
     * This ListViewHolder holds the views present on a ListItem.
     *
     */
    private final class InfoHolder {
        // items on a list
        private TextView dayOfMonth;
        private TextView month;
        private TextView hour;
        private TextView title;
        private ImageView imgClip;

        /**
         * Looks up the five child views once per inflated row; getView then only sets text and
         * visibility.
         */
        public InfoHolder(View view) {
            this.dayOfMonth = (TextView) view.findViewById(R.id.dayOfMonth);
            this.month = (TextView) view.findViewById(R.id.month);
            this.hour = (TextView) view.findViewById(R.id.hour);
            this.title = (TextView) view.findViewById(R.id.title);
            this.imgClip = (ImageView) view.findViewById(R.id.imgClip);

        }
    }

}
