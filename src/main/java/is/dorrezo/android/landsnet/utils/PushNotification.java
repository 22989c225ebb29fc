/*
 * Shows a caller-supplied view as a banner that slides down from the top of the activity's content
 * area, hides it after a set time, and lets the user swipe it sideways to dismiss it or tap it.
 * make builds an instance, setDuration chooses the time and show passes it to a static manager
 * whose queue head is the banner on screen; a new banner waits until the head has slid out.
 * Animation ends call the manager back through showed and dismissed, which schedule hide messages
 * on the main looper or show the next queued banner. The touch listener pauses the hide timer
 * while a finger is down and restarts it on release.
 */
package is.dorrezo.android.landsnet.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.Queue;

public class PushNotification {
    /**
     * Display times in milliseconds, used as the delay of the hide message; INDETERMINATE never
     * schedules one, so that banner stays until dismiss or a swipe removes it.
     */
    public enum Duration {

        SHORT(1750),
        REGULAR(2750),
        LONG(4250),
        INDETERMINATE(-1);

        private long mValue = 0L;

        Duration(long value) {
            mValue = value;
        }
    }

    /**
     * Length in milliseconds of the slide in, the slide out and a swipe's sideways move.
     */
    private static final long ANIMATION_DURATION = 250L;

    private View mView = null;
    private ViewGroup mParent = null;
    private Duration mDuration = Duration.REGULAR;

    /**
     * The view's tag points back to this notification, the banner's parent is the activity's
     * android.R.id.content frame, and the touch listener is attached at once.
     */
    private PushNotification(Activity act, View view) {
        mView = view;
        mView.setTag(this);

        mParent = (ViewGroup) act.findViewById(android.R.id.content);

        mView.setOnTouchListener(new PushNotificationTouchListener(PushNotification.this, mView));
    }

    /**
     * Nothing is added to the screen until show is called.
     */
    public static PushNotification make(Activity activity, View view) {
        return new PushNotification(activity, view);
    }

    /**
     * Returns this for chaining. mDuration is read each time a hide is scheduled, so a later
     * change takes effect the next time the timer starts.
     */
    public PushNotification setDuration(Duration duration) {
        mDuration = duration;
        return this;
    }

    public void show() {
        PushNotificationManager.show(this);
    }

    @SuppressLint("NewApi")
    private boolean isViewLaidOut(View view) {
        // Before KitKat, a view counts as laid out once both its width and height are above zero.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? (view.isLaidOut()) : (view.getWidth() > 0 && view.getHeight() > 0);
    }

    private void showView() {
        // A view that is already attached is not added again, so repeated show calls do not
        // duplicate it; its hide timer starts again.
        if (mView.getParent() != null) {
            PushNotificationManager.showed(this);
            return;
        }

        // Added as the last child of the content frame, so it is drawn above the frame's other
        // children.
        mParent.addView(mView);

        // animateIn needs the real height to start from, so an unmeasured view waits for its first
        // layout; the listener removes itself so it runs only once.
        if (isViewLaidOut(mView)) {
            animateIn();
        } else {
            mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mView.removeOnLayoutChangeListener(this);
                    animateIn();
                }
            });
        }
    }

    private void animateIn() {
        // The view starts one full height above its resting place; a view 120 px tall goes from
        // translationY -120 to 0 in 250 ms, and only then does showed start its timer.
        mView.setTranslationY(-mView.getHeight());
        mView.animate()
                .translationY(0.0f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        PushNotificationManager.showed(PushNotification.this);
                    }
                })
                .start();
    }

    /**
     * The manager decides: the banner on screen slides out, while a waiting one is just dropped
     * from the queue.
     */
    public void dismiss() {
        PushNotificationManager.dismiss(this);
    }

    private void dismissView() {
        // A banner that is not attached or not laid out has no height to slide by, so it is
        // removed and reported at once.
        if (mView.getParent() == null || !isViewLaidOut(mView)) {
            notifyViewRemoved();
            return;
        }

        mView.setTranslationY(0.0f);

        // Slides up by its own height, then leaves the parent; dismissed may then show the next
        // banner.
        mView.animate()
                .translationY(-mView.getHeight())
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mParent.removeView(mView);
                        PushNotificationManager.dismissed(PushNotification.this);
                    }
                })
                .start();
    }

    /**
     * Used after a swipe has already moved the view off to the side, so no upward slide follows.
     */
    private void dismissWithoutAnimation() {
        notifyViewRemoved();
    }

    private void notifyViewRemoved() {
        mParent.removeView(mView);
        PushNotificationManager.dismissed(PushNotification.this);
    }

    /**
     * The head of mQueue is the notification on screen. Hide messages run on the main looper, and
     * queue changes are synchronized on mQueue.
     */
    private static class PushNotificationManager {

        /**
         * Each hide message carries its notification as obj, so
         * removeCallbacksAndMessages(notification) cancels the pending hide of that banner only.
         */
        private static final int MSG_WHAT_HIDE = 109506;

        private static final Queue<PushNotification> mQueue = new LinkedList<PushNotification>();
        /**
         * Built on the main looper, so dismissView always runs on the UI thread, whatever thread
         * posted the message.
         */
        private static final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == MSG_WHAT_HIDE) {
                    PushNotification notification = (PushNotification) message.obj;
                    mHandler.removeCallbacksAndMessages(notification);
                    notification.dismissView();
                }
                return false;
            }
        });

        /**
         * The queue is cut to its head and the new banner is added after it. Example: with A on
         * screen and B waiting, show(C) leaves [A, C], so B is dropped and never shown.
         */
        private static void show(PushNotification view) {
            synchronized (mQueue) {
                PushNotification top = mQueue.peek();
                mQueue.clear();
                if (top != null) {
                    mQueue.add(top);
                }
                if (!mQueue.contains(view)) {
                    mQueue.add(view);
                }

                // If the new banner is the head, because the queue was empty or it is the banner
                // already on screen, its pending hide is cancelled and it is shown; otherwise the
                // current banner is asked to slide out, and dismissed later shows the waiting one.
                if (view == mQueue.peek()) {
                    mHandler.removeCallbacksAndMessages(view);
                    view.showView();
                } else if (top != null) {
                    top.dismiss();
                }
            }
        }

        /**
         * Runs when the slide-in ends or when an attached banner is shown again. Any earlier hide
         * is removed first, so each banner has at most one pending; a REGULAR banner gets
         * dismissView 2750 ms later.
         */
        private static void showed(PushNotification view) {
            if (view == mQueue.peek() && view.mDuration != Duration.INDETERMINATE) {
                mHandler.removeCallbacksAndMessages(view);
                Message hideMsg = Message.obtain(mHandler, MSG_WHAT_HIDE, view);
                mHandler.sendMessageDelayed(hideMsg, view.mDuration.mValue);
            }
        }

        /**
         * Called on touch-down, so a banner under the finger is never hidden.
         */
        private static void cancelTimeOut(PushNotification view) {
            synchronized (mQueue) {
                if (view == mQueue.peek()) {
                    mHandler.removeCallbacksAndMessages(view);
                }
            }
        }

        /**
         * Restarts the full time rather than the time left: a SHORT banner touched after 1000 ms
         * and released hides 1750 ms after release.
         */
        private static void restoreTimeOut(PushNotification view) {
            synchronized (mQueue) {
                if (view == mQueue.peek()) {
                    mHandler.removeCallbacksAndMessages(view);
                    if (view.mDuration != Duration.INDETERMINATE) {
                        Message msg = Message.obtain(mHandler, MSG_WHAT_HIDE, view);
                        mHandler.sendMessageDelayed(msg, view.mDuration.mValue);
                    }
                }
            }
        }

        private static void dismiss(PushNotification view) {
            synchronized (mQueue) {
                // The pending hide is cancelled in both branches, so a dropped banner cannot fire
                // later.
                mHandler.removeCallbacksAndMessages(view);
                if (view == mQueue.peek()) {
                    view.dismissView();
                } else {
                    mQueue.remove(view);
                }
            }
        }

        private static void dismissed(PushNotification view) {
            synchronized (mQueue) {
                // Acts only when the banner was still queued; the new head goes through show,
                // finds itself at the head and is shown.
                if (mQueue.remove(view)) {
                    view = mQueue.peek();
                    if (view != null) {
                        show(view);
                    }
                }
            }
        }

    }

    /**
     * Follows one gesture at a time in raw screen coordinates and returns true for every event, so
     * the whole gesture stays with this view.
     */
    private class PushNotificationTouchListener implements View.OnTouchListener {

        private float mSlop = 0.0f;
        private float mDownX = 0.0f;
        private float mDownY = 0.0f;
        private View mView = null;
        /**
         * The signed touch slop, subtracted from the drag so the view starts moving from where the
         * swipe was recognized instead of jumping by the slop.
         */
        private float mSwipingSlop = 0.0f;
        /**
         * The last drag offset; every incoming event is shifted by it at the start of onTouch.
         */
        private float mTranslationX = 0.0f;
        private boolean mSwiping = false;
        private int mMinFlingVelocity = 0;
        private int mMaxFlingVelocity = 0;
        private long mAnimationTime = ANIMATION_DURATION;
        private VelocityTracker mVelocityTracker = null;
        /**
         * Largest movement in pixels, on each axis, at which a release still counts as a click.
         */
        private float mMaxDistanceToConsiderClick = 10.0f;

        private PushNotification mPushNotification = null;

        private PushNotificationTouchListener(PushNotification pushNotification, View view) {

            mView = view;
            mPushNotification = pushNotification;

            ViewConfiguration vc = ViewConfiguration.get(view.getContext());
            mSlop = vc.getScaledTouchSlop();
            // The fling floor is 16 times the system minimum; with a system minimum of 50 px/s a
            // flick needs at least 800 px/s.
            mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
            mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            motionEvent.offsetLocation(mTranslationX, 0);

            switch (motionEvent.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:

                    mDownX = motionEvent.getRawX();
                    mDownY = motionEvent.getRawY();

                    // If no tracker can be obtained it stays null, and later move and up events
                    // return before doing anything.
                    try {
                        if (mVelocityTracker != null) {
                            mVelocityTracker.recycle();
                        }
                        mVelocityTracker = VelocityTracker.obtain();
                        mVelocityTracker.addMovement(motionEvent);
                    } catch (Throwable e) {
                        mVelocityTracker = null;
                    }

                    PushNotificationManager.cancelTimeOut(mPushNotification);

                    return true;

                case MotionEvent.ACTION_CANCEL:

                    // A cancelled gesture slides the view back to the center and restarts the hide
                    // timer once it is there; the tracking state below is then reset.
                    mView.animate()
                            .translationX(0.0f)
                            .setDuration(mAnimationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    PushNotificationManager.restoreTimeOut(mPushNotification);
                                }
                            })
                            .start();

                    if (mVelocityTracker != null) {
                        try {
                            mVelocityTracker.recycle();
                        } catch (Throwable ignore) {
                            mVelocityTracker = null;
                        }
                    }

                    mVelocityTracker = null;

                    mTranslationX = 0.0f;
                    mDownX = 0.0f;
                    mDownY = 0.0f;
                    mSwiping = false;

                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:

                    if (mVelocityTracker == null) {
                        return true;
                    }

                    float deltaX = motionEvent.getRawX() - mDownX;
                    float velocityX = 0.0f;
                    float velocityY = 0.0f;

                    if (mVelocityTracker != null) {
                        try {
                            mVelocityTracker.addMovement(motionEvent);
                            // Velocities are in pixels per second; the Y value is kept as an
                            // absolute value to compare against the horizontal speed.
                            mVelocityTracker.computeCurrentVelocity(1000);

                            velocityX = mVelocityTracker.getXVelocity();
                            velocityY = Math.abs(mVelocityTracker.getYVelocity());
                        } catch (Throwable ignore) {
                            velocityX = 0;
                            velocityY = 0;
                        }
                    }

                    float absVelocityX = Math.abs(velocityX);
                    boolean dismiss = false;
                    boolean dismissRight = false;

                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
                    // Width with side margins: a 300 px view with 10 px margins gives 320, so a
                    // drag beyond 160 px dismisses it.
                    int width = mView.getWidth() + lp.leftMargin + lp.rightMargin;

                    if (Math.abs(deltaX) > width / 2.0f && mSwiping) {
                        dismiss = true;
                        dismissRight = deltaX > 0.0f;
                    } else if (mMinFlingVelocity <= absVelocityX &&
                            absVelocityX <= mMaxFlingVelocity &&
                            velocityY < absVelocityX &&
                            mSwiping) {

                        // A fling dismisses only if it points the same way as the drag: dragged
                        // right but flicked left means no dismiss, and the view returns to the
                        // center.
                        dismiss = (velocityX < 0.0f) == (deltaX < 0.0f);
                        if (mVelocityTracker != null) {
                            try {
                                dismissRight = mVelocityTracker.getXVelocity() > 0.0f;
                            } catch (Throwable ignore) {
                                dismissRight = false;
                            }
                        }
                    }

                    if (dismiss) {
                        // Slides the full width to the side of the swipe, then removes the banner
                        // without the upward slide.
                        mView.animate()
                                .translationX(dismissRight ? width : -width)
                                .setDuration(mAnimationTime)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        mPushNotification.dismissWithoutAnimation();
                                    }
                                })
                                .start();
                    } else if (mSwiping) {
                        // cancel
                        mView.animate()
                                .translationX(0.0f)
                                .setDuration(mAnimationTime)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        PushNotificationManager.restoreTimeOut(mPushNotification);
                                    }
                                })
                                .start();
                    } else {
                        // The hide timer paused on touch-down runs again; a short touch is a click.
                        PushNotificationManager.restoreTimeOut(mPushNotification);
                        // Only a release within 10 px of the down point on both axes counts as a
                        // click.
                        if (Math.abs(deltaX) < mMaxDistanceToConsiderClick
                                && Math.abs(motionEvent.getRawY() - mDownY) < mMaxDistanceToConsiderClick) {
                            // click
                            mView.performClick();
                        }
                    }

                    if (mVelocityTracker != null) {
                        try {
                            mVelocityTracker.recycle();
                        } catch (Throwable ignore) {
                            mVelocityTracker = null;
                        }
                    }

                    // The tracker is always dropped here, so the next touch-down obtains a fresh
                    // one.
                    mVelocityTracker = null;

                    mTranslationX = 0.0f;
                    mDownX = 0.0f;
                    mDownY = 0.0f;
                    mSwiping = false;

                    return true;

                case MotionEvent.ACTION_MOVE:
                    if (mVelocityTracker == null) {
                        return true;
                    }

                    try {
                        mVelocityTracker.addMovement(motionEvent);
                    } catch (Throwable ignore) {
                    }

                    float deltaX2 = motionEvent.getRawX() - mDownX;
                    float deltaY2 = motionEvent.getRawY() - mDownY;

                    // A swipe starts once the horizontal move passes the slop and the vertical
                    // move is under half of it: with a 16 px slop, a move of 30 px across and 10
                    // px down starts a swipe.
                    if (Math.abs(deltaX2) > mSlop && Math.abs(deltaY2) < Math.abs(deltaX2) / 2) {
                        mSwiping = true;
                        mSwipingSlop = (deltaX2 > 0) ? mSlop : -mSlop;
                    }

                    if (mSwiping) {
                        mTranslationX = deltaX2;
                        // With a 40 px drag and a 16 px slop the view sits at 24 px, so it moves
                        // from where the swipe began.
                        mView.setTranslationX(deltaX2 - mSwipingSlop);
                    }

                    return true;
            }

            return true;
        }
    }

}
