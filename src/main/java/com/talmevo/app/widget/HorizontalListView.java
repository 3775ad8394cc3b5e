/*
 * Lays adapter views side by side at a float pixel offset, each getWidth()/itemsPerPage wide, and
 * reuses views that scroll out of sight. setOffset wraps or clamps the offset and calls fill,
 * which keeps the children of positions still visible, adds views at the new edges from the scrap
 * list and lays all children out. A drag moves the offset, a tap without a drag clicks the item
 * under the finger, and lifting the finger animates to the nearest item edge. While autoAdvance is
 * set and the view is attached, a handler runs advance every interval; a touch cancels it and
 * releasing the finger restarts it.
 */
package com.talmevo.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Horizontal pager of adapter items, itemsPerPage items per view width. It can advance one page
 * per interval and repeat the items endlessly; then positions passed to the adapter and to the
 * click listener may lie outside 0..count-1.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private double itemsPerPage = 1;
    private long interval = 3000;
    /**
     * attached lets restartTimer post only while the view is in a window; dragging turns true once
     * the finger has moved past the touch slop.
     */
    private boolean autoAdvance, repeatPages, attached, dragging;
    /** Scroll position in pixels; item i starts at i * itemWidth. */
    private float offset, downX, lastX;
    /**
     * Adapter position of child 0; the other children follow one position apart. When repeating,
     * it can be negative or at least count.
     */
    private int firstPosition;
    private ValueAnimator animator;
    /**
     * Removed children kept for reuse; add passes the most recently removed one to adapter.getView
     * as the view to recycle.
     */
    private final ArrayList<View> scrap = new ArrayList<View>();
    private final Handler handler = new Handler();
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            while (getChildCount() > 0) recycle(0);
            setOffset(offset);
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            // A step of one view width moves by itemsPerPage items.
            float target = offset + getWidth();
            // Without repeating, the last page is followed by the first.
            if (!repeatPages) target = offset >= maxOffset() - 1 ? 0 : Math.min(target, maxOffset());
            animateTo(target);
            // Posts itself again, so advancing repeats every interval.
            restartTimer();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setItemsPerPage(double itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
        // The item width changes, so the offset is wrapped or clamped again and the children are
        // laid out anew.
        setOffset(offset);
    }

    public void setAdvancePagesInterval(long ms) {
        interval = ms;
        // An interval of 0 or less leaves advance unposted, because restartTimer checks interval >
        // 0.
        restartTimer();
    }

    public void setAutoAdvance(boolean autoAdvance) {
        this.autoAdvance = autoAdvance;
        restartTimer();
    }

    public void setRepeatPages(boolean repeatPages) {
        this.repeatPages = repeatPages;
        setOffset(offset);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        scrap.clear();
        // The old children came from the previous adapter, so they are dropped rather than kept in
        // scrap, which is cleared too.
        removeAllViewsInLayout();
        firstPosition = 0;
        setOffset(0);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Puts the item's left edge at the view's left edge, within the wrapping or clamping that
        // setOffset applies.
        setOffset(position * itemWidth());
    }

    private float itemWidth() {
        // Zero before the view has a width; fill and the snap in onTouchEvent check for this.
        return (float) (getWidth() / itemsPerPage);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private float maxOffset() {
        // Furthest offset at which the last item still ends at the right edge: 5 items of 300 px
        // in a 300 px view give 1200; 0 when all items together fit in the view.
        return Math.max(0, count() * itemWidth() - getWidth());
    }

    /** Moves to the offset (wrapped when repeating, else clamped) and lays the children out. */
    private void setOffset(float o) {
        float total = count() * itemWidth();
        if (repeatPages && total > 0) {
            // Java's % keeps the sign of o, so a negative rest is shifted up: o = -100 with total
            // 1500 becomes 1400.
            o %= total;
            if (o < 0) o += total;
        } else {
            o = Math.max(0, Math.min(o, maxOffset()));
        }
        offset = o;
        fill();
        invalidate();
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After a size change the item width is different, so the offset is rebuilt from the first
        // shown position to keep that item at the left edge.
        if (changed) setOffset(firstPosition * itemWidth());
        else fill();
    }

    /** Lays out the items visible at the current offset; keeps the views of items still visible. */
    private void fill() {
        float w = itemWidth();
        int count = count();
        // Example: w 300, offset 450, view width 600 gives first 1 and last ceil(1050 / 300) - 1 =
        // 3; with no items or zero width, last is first - 1 and nothing is added.
        int first = w > 0 ? (int) Math.floor(offset / w) : 0;
        int last = count == 0 || w <= 0 ? first - 1 : (int) Math.ceil((offset + getWidth()) / w) - 1;
        if (!repeatPages) last = Math.min(last, count - 1);
        // Child i shows position firstPosition + i.
        while (getChildCount() > 0 && (firstPosition < first || firstPosition > last)) {
            recycle(0);
            firstPosition++;
        }
        while (getChildCount() > 0 && firstPosition + getChildCount() - 1 > last) recycle(getChildCount() - 1);
        // When no child is left, the run of children starts again at first.
        if (getChildCount() == 0) firstPosition = first;
        // Adds the newly visible positions on the left, each at index 0, lowering firstPosition to
        // match.
        for (int p = firstPosition - 1; p >= first; p--, firstPosition--) add(p, 0);
        for (int p = firstPosition + getChildCount(); p <= last; p++) add(p, -1);
        for (int i = 0; i < getChildCount(); i++) {
            int p = firstPosition + i;
            // Both edges are rounded from float positions, so neighbouring children share an edge
            // with no gap or overlap, and widths may differ by one pixel.
            int x = Math.round(p * w - offset), r = Math.round((p + 1) * w - offset);
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(r - x, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            child.layout(x, 0, r, getHeight());
        }
    }

    private void recycle(int index) {
        scrap.add(getChildAt(index));
        removeViewsInLayout(index, 1);
    }

    private void add(int position, int index) {
        View child = adapter.getView(position, scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1), this);
        LayoutParams lp = child.getLayoutParams();
        // addViewInLayout adds the child without requesting a new layout, since fill runs during
        // layout and during scrolling.
        addViewInLayout(child, index, lp != null ? lp : generateDefaultLayoutParams(), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops an animation and the timer so the drag starts where the content is now.
                if (animator != null) animator.cancel();
                handler.removeCallbacks(advance);
                downX = lastX = x;
                dragging = false;
                // Returning true on down makes this view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    // Once the drag is horizontal, the parent is asked not to take over the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Moving the finger right lowers the offset, so the content follows the finger.
                if (dragging) setOffset(offset - (x - lastX));
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Example: w 300, offset 450, x 200 gives floor(650 / 300) = 2, which is child
                    // 2 - firstPosition.
                    int pos = (int) Math.floor((offset + x) / itemWidth());
                    View child = getChildAt(pos - firstPosition);
                    int count = count();
                    if (child != null && count > 0) {
                        // When repeating, pos can lie outside the item range; the id uses it
                        // wrapped, so pos -1 with count 5 gives ((-1 % 5) + 5) % 5 = 4.
                        performItemClick(child, pos, adapter.getItemId(((pos % count) + count) % count));
                    }
                }
                // fall through: snap to the nearest item
            case MotionEvent.ACTION_CANCEL:
                float w = itemWidth();
                // Snaps to the nearest item edge: offset 450 with w 300 rounds 1.5 up to 2, giving
                // 600.
                if (w > 0) animateTo(Math.round(offset / w) * w);
                restartTimer();
                return true;
        }
        return super.onTouchEvent(e);
    }

    private void restartTimer() {
        handler.removeCallbacks(advance);
        if (autoAdvance && attached && interval > 0) handler.postDelayed(advance, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing attached first keeps restartTimer from posting again once the view has been
        // detached.
        attached = false;
        handler.removeCallbacks(advance);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
