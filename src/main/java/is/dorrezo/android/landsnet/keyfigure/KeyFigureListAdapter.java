/*
 * Binds a list of Figure objects to list rows, each showing a figure's key and value in two
 * TextViews. The adapter keeps the caller's list reference, so the owner can change that list and
 * call notifyDataSetChanged to refresh the rows. getView reuses recycled row views and caches
 * their TextViews in a holder stored as the view's tag.
 */
package is.dorrezo.android.landsnet.keyfigure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.models.Figure;

import java.util.List;

/**
 * ListView adapter til að sjá um að skjá texta fyrir lykiltölur.
 */
public class KeyFigureListAdapter extends ArrayAdapter<Figure> {

    private static final String TAG = KeyFigureListAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater mInflater;
    private int layoutResourceId;
    private List<Figure> figures = null;

    public KeyFigureListAdapter(Context context, int layoutResourceId, List<Figure> figures) {
        super(context, layoutResourceId, figures);
        this.context = context;
        this.figures = figures;
        mInflater = LayoutInflater.from(context);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public int getCount() {
        // Count and items both come from the list passed to the constructor, so the ListView sees
        // whatever the owner has put in it.
        return this.figures.size();
    }

    @Override
    public Figure getItem(int position) {
        return figures.get(position);
    }

    @SuppressWarnings("UnusedDeclaration")
    private final class KeyFigureHolder {
        private TextView key;
        private TextView value;

        public KeyFigureHolder(View view) {
            key = (TextView) view.findViewById(R.id.key);
            value = (TextView) view.findViewById(R.id.value);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyFigureHolder holder;

        // A row is inflated and tagged with a new holder only when no recycled view is offered; a
        // recycled row already carries its holder, which saves the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(layoutResourceId, parent, false);
            holder = new KeyFigureHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (KeyFigureHolder) convertView.getTag();
        }

        Figure figure = getItem(position);
        holder.key.setText(figure.getKey());
        holder.value.setText(figure.getValue());
        return convertView;
    }
}
