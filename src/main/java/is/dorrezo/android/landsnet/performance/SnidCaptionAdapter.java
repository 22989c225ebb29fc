/*
 * Binds a list of Snid items to list rows, each showing the item's name beside a strip colored
 * from its color value through Utils.getColorSharp; rows are recycled, and a holder stored in each
 * row's tag saves repeated view lookups.
 */
package is.dorrezo.android.landsnet.performance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.models.Snid;
import is.dorrezo.android.landsnet.utils.Utils;

import java.util.List;

public class SnidCaptionAdapter extends ArrayAdapter<Snid> {
    private static final String TAG = SnidCaptionAdapter.class.getSimpleName();

    private int layoutResourceId;
    /**
     * The same list object is also handed to the superclass; getCount and getItem read this
     * reference directly.
     */
    private List<Snid> snids;
    private LayoutInflater mInflater;
    private Context context;

    public SnidCaptionAdapter(Context context, int resourceId, List<Snid> objects) {
        super(context, resourceId, objects);
        snids = objects;
        mInflater = LayoutInflater.from(context);
        layoutResourceId = resourceId;
        this.context = context;
    }

    @Override
    public int getCount() {
        return snids.size();
    }

    @Override
    public Snid getItem(int position) {
        return snids.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SnidHolder holder;
        // A null convertView means no row can be reused, so one is inflated from layoutResourceId;
        // otherwise its holder is taken back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(layoutResourceId, parent, false);
            holder = new SnidHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SnidHolder) convertView.getTag();
        }

        Snid snid = getItem(position);
        holder.name.setText(snid.getName());
        // The strip's background color is set again on every bind, because a recycled row still
        // shows the color of its previous item.
        holder.colorLine.setBackgroundColor(Utils.getColorSharp(snid.getColor()));

        return convertView;
    }

    /**
     * Looks up the name text and the color strip once per inflated row, so binding a reused row
     * does no view search.
     */
    private final class SnidHolder {
        private TextView name;
        private View colorLine;

        public SnidHolder(View convertView) {
            colorLine = convertView.findViewById(R.id.colorLine);
            name = (TextView) convertView.findViewById(R.id.snidName);
        }
    }
}
