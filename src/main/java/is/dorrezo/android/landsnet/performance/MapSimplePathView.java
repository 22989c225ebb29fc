package is.dorrezo.android.landsnet.performance;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.utils.Utils;

import java.util.ArrayList;

/**
 * View that draws the simple map line path and circles at the substation points.
 * The dash phase of the drawn lines depends on the length set with setLength.
 */
public class MapSimplePathView extends View {

    private ObjectAnimator mAnimator;
    private Paint backgroundCircle;

    private Paint mPaint;
    private ArrayList<Point> points;
    private float scaleFactor;

    private float mLength;
    private Context mContext;


    public MapSimplePathView(Context context, AttributeSet attributeSet,
                             ArrayList<Point> points, int color, float scaleFactor) {
        super(context, attributeSet);
        this.mContext = context;
        this.points = points;
        this.scaleFactor = scaleFactor;

        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke width of 8 and the circle radius of 20 are in unscaled point coordinates. The
        // canvas scale in onDraw shrinks or grows them along with the path.
        mPaint.setStrokeWidth(8f);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundCircle = new Paint();
        backgroundCircle.setColor(mContext.getResources().getColor(R.color.dark_red));
        backgroundCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundCircle.setStrokeWidth(8f);
        backgroundCircle.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The scale is undone by restore at the end, so it does not carry over to whatever draws
        // after this view.
        canvas.save();
        canvas.scale(scaleFactor, scaleFactor);
        canvas.drawColor(Color.TRANSPARENT);


        // Index i in this list describes points.get(i). If the sizes differ, nothing at all is
        // drawn.
        ArrayList<Boolean> substations = Utils.isSubstation(mContext);

        if (points.size() == substations.size()) {
            // Draw line paths.
            for (int i = 1; i < points.size(); i++) {
                Path path = new Path();

                path.moveTo(points.get(i - 1).x, points.get(i - 1).y);

                path.lineTo(points.get(i).x, points.get(i).y);

                // Each segment gets its own dash effect, so the dash phase restarts at the start
                // of every segment. mLength is 0 until setLength is called.
                mPaint.setPathEffect(createPathEffect(10000f, mLength, 0.0f));
                canvas.drawPath(path, mPaint);
            }

            // The first point always gets a circle, whatever its substation flag says. Each circle
            // is a dark red fill with an outline in the line colour on top.
            canvas.drawCircle(points.get(0).x, points.get(0).y, 20, backgroundCircle);
            canvas.drawCircle(points.get(0).x, points.get(0).y, 20, mPaint);

            // Draw points at certain locations that indicate substations.
            for (int i = 1; i < points.size(); i++) {
                if (substations.get(i)) {
                    canvas.drawCircle(points.get(i).x, points.get(i).y, 20, backgroundCircle);
                    canvas.drawCircle(points.get(i).x, points.get(i).y, 20, mPaint);
                }
            }
        }


        canvas.restore();
    }

    /**
     * Set the path line length.
     * @param percentage Length to set the path line to.
     */
    public void setLength(float percentage) {
        // The setter and getter pair is named after the length property, and invalidate makes
        // every change redraw the dashes.
        mLength = percentage;
        invalidate();
    }

    public float getLength() {
        return mLength;
    }

    /**
     * @param dashSize    length of the line paint and of the gap between lines
     * @param phase       fraction of the dash size by which the dash pattern is shifted
     * @param offset      minimum shift of the dash pattern
     * @return The path effect needed in order to draw the line.
     */
    private static PathEffect createPathEffect(float dashSize, float phase, float offset) {
        // The phase is phase × dashSize, floored at offset. With phase 0.25 and dashSize 10000 the
        // pattern shifts by 2500, and a negative phase is clamped to offset.
        return new DashPathEffect(new float[]{dashSize, dashSize}, Math.max(phase * dashSize, offset));
    }
}
