package is.dorrezo.android.landsnet.news;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.models.New;

import java.util.List;

/**
 * Custom adapter for displaying news in a ListView.
 */
public class NewsListAdapter extends ArrayAdapter<New> {
    /** Class name for logging purposes. */
    private static final String TAG = NewsListAdapter.class.getSimpleName();
    /** List of news. */
    private List<New> news;
    /** LayoutInflater for creating Views out of layout XML. */
    private LayoutInflater mInflater;
    /** Application's context. */
    private Context context;
    /** Resource id for the layout. */
    private int layoutResourceId;
    /** Url part that needs to be in front of the news image url. */
    private String imgPath;
    /** Get some phone related dimensions. */
    private DisplayMetrics displayMetrics;

    /**
     * Constructor.
     * @param context Application's context.
     * @param layoutResourceId Resource id for the news list item layout.
     * @param news List of news/
     */
    public NewsListAdapter(Context context, int layoutResourceId, List<New> news) {
        // getCount and getItem below read this.news directly instead of the list kept by the
        // superclass.
        super(context, layoutResourceId, news);

        this.news = news;
        mInflater = LayoutInflater.from(context);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        // The density and width are read once, here. They decide the image URL suffix and the
        // image size for every row.
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public New getItem(int position) {
        return news.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewHolder holder;

        // A holder is created only for a freshly inflated row. Recycled rows carry their holder in
        // the tag, so the tag must always be a NewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(layoutResourceId, parent, false);
            holder = new NewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (NewHolder) convertView.getTag();
        }

        New item = getItem(position);

        holder.date.setText(item.getFulldate());
        holder.title.setText(item.getTitle());

        // A recycled row gets a new request for the same ImageView, which replaces the one started
        // for its earlier item.
        Picasso.get()
                .load(buildImageURL(item.getImgId()))
                .into(holder.img);

        return convertView;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Builds the url for getting the news image based on the image id and the density of the application context.
     * @param imgId id of the image.
     * @return Image Url.
     */
    private String buildImageURL(String imgId) {
        String imgUrl = "";

        if (imgPath != null) {
            imgUrl = imgPath + imgId + "/" + imgId;
            if (displayMetrics.density < 1.5) {
                imgUrl += ".jpg";
            } else if (displayMetrics.density < 2) {
                imgUrl += "@h.jpg";
            } else if (displayMetrics.density < 3) {
                imgUrl += "@x.jpg";
            } else {
                imgUrl += "@xx.jpg";
            }
        }

        return imgUrl;
    }

    /**
     * Special class that holds the subviews of the news item.
     */
    private final class NewHolder {
        private ImageView img;
        private TextView date;
        private TextView title;

        public NewHolder(View v) {
            img = (ImageView) v.findViewById(R.id.newsImg);
            // The image is a square half the screen width wide, so a 1080 px wide screen gives
            // 540×540. RelativeLayout params mean the image's parent in the row layout has to be a
            // RelativeLayout.
            img.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2));
            date = (TextView) v.findViewById(R.id.newsDate);
            title = (TextView) v.findViewById(R.id.newsTitle);
        }
    }
}
