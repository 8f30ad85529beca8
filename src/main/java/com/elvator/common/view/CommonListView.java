package com.elvator.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elvator.common.SpeechManager;

/**
 * The list of every list screen, made to be used by ear. One row is focused (selectedPosition)
 * and read aloud when the focus moves: by the up/down keys, or by a finger put down or moved over
 * a row. A tap on the focused row or the enter key clicks it. A quick flick scrolls the list
 * through a ScrollTask; the list's own dragging and tapping are not used.
 */
public class CommonListView extends ListView {

    /** A flick faster than this, in dp per second, scrolls the list. */
    private static final int FLING_VELOCITY_DP = 1000;

    /**
     * Gets every key before the list; a key it consumes is not handled further. Null by default.
     */
    public KeyListener keyListener = null;
    /** The focused row, -1 for none. */
    int selectedPosition = -1;

    /** Guards scrollToken and scrollTask between the list and the scroll thread. */
    final Object scrollLock = new Object();
    /** Only the scroll task holding the current token may move the list. */
    Object scrollToken = null;
    ScrollTask scrollTask = null;

    private final CommonListKeyListener listKeyListener;
    private final Paint highlightPaint;
    private final int touchSlop;
    private final int flingVelocity;
    /** Read by the scroll thread; updated on the list's thread after each layout and step. */
    private volatile boolean atTopEdge = true;
    private volatile boolean atBottomEdge = true;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean touchMoved;
    private boolean downOnFocused;

    public CommonListView(Context context) {
        this(context, null);
    }

    public CommonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listKeyListener = new CommonListKeyListener(this);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingVelocity = (int) (FLING_VELOCITY_DP * density);
        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(3 * density);
        highlightPaint.setColor(0xFF33B5E5);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Focuses the row, scrolls it into view and speaks it (queued after what is being spoken).
     */
    public void focusItem(int position) {
        if (select(position, true)) {
            SpeechManager.getInstance().speak(getFocusedItemText());
        }
    }

    /**
     * Focuses the row and scrolls it into view without speaking.
     */
    public void selectPosition(int position) {
        select(position, true);
    }

    /**
     * The spoken text of the focused row, or null when no row is focused.
     */
    public String getFocusedItemText() {
        ListAdapter adapter = getAdapter();
        int position = selectedPosition;
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return null;
        }
        Object item = adapter.getItem(position);
        if (item instanceof ListItemData) {
            return ((ListItemData) item).getSpeakText();
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        selectedPosition = -1;
        super.setAdapter(adapter);
    }

    /**
     * A row clicked by any path becomes the focused row, so the keys go on from there.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        ListAdapter adapter = getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            selectedPosition = position;
            invalidate();
        }
        return super.performItemClick(view, position, id);
    }

    static void activateSelected(CommonListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int position = listView.selectedPosition;
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        // The row view is null when the row is not on screen; the click goes through all the same.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        listView.performItemClick(row, position, adapter.getItemId(position));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The list is the screen: it takes the keys.
        requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean confirmKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
        // A held enter key clicks once.
        if (confirmKey && event.getRepeatCount() > 0) {
            return false;
        }
        // The custom keyListener first; enter and center then click the focused row and are still
        // left unhandled, so the screen sees them too.
        if (listKeyListener.onKey(keyCode, event)) {
            return true;
        }
        if (confirmKey) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            moveFocus(-1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            moveFocus(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every touch is read here first, then passed on, so a gesture recognizer set on the list as
     * its touch listener still gets it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        trackTouch(event);
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * The rows never get touches of their own.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * The list neither drags nor clicks by itself: trackTouch does both.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Rows removed under the focus: the focus goes to the last row left.
        if (selectedPosition >= count) {
            selectedPosition = count - 1;
        }
        updateEdges();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int index = selectedPosition - getFirstVisiblePosition();
        if (selectedPosition >= 0 && index >= 0 && index < getChildCount()) {
            View row = getChildAt(index);
            float inset = highlightPaint.getStrokeWidth() / 2;
            canvas.drawRect(row.getLeft() + inset, row.getTop() + inset, row.getRight() - inset,
                    row.getBottom() - inset, highlightPaint);
        }
    }

    Object newScrollToken() {
        synchronized (scrollLock) {
            scrollToken = new Object();
            return scrollToken;
        }
    }

    /**
     * 0 while the scroll may go on; 1 when a scroll up (index below 0) has reached the top, 2 when
     * a scroll down has reached the bottom. Called on the scroll thread.
     */
    int checkScrollEnd(int index) {
        if (index < 0 && atTopEdge) {
            return 1;
        }
        if (index > 0 && atBottomEdge) {
            return 2;
        }
        return 0;
    }

    /**
     * The last step of a scroll that hit an edge: the list settles there and the edge row (the
     * first when top is true, else the last) is focused and spoken. Called on the scroll thread.
     */
    static void applyScrollStep(final CommonListView listView, final boolean top) {
        listView.post(new Runnable() {
            @Override
            public void run() {
                ListAdapter adapter = listView.getAdapter();
                int count = adapter == null ? 0 : adapter.getCount();
                if (count == 0) {
                    return;
                }
                int position = top ? 0 : count - 1;
                if (top) {
                    listView.setSelectionFromTop(0, 0);
                }
                if (listView.select(position, false)) {
                    SpeechManager.getInstance().speakNow(listView.getFocusedItemText());
                }
            }
        });
    }

    /**
     * A scroll ran its course: a focused row that scrolled out of sight gives way to the first row
     * shown in full, which is spoken.
     */
    static void onScrollDone(CommonListView listView) {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        int selected = listView.selectedPosition;
        if (listView.getChildCount() == 0 || (selected >= first && selected <= last)) {
            return;
        }
        int position = first;
        if (listView.getChildAt(0).getTop() < 0 && first < last) {
            position = first + 1;
        }
        if (listView.select(position, false)) {
            SpeechManager.getInstance().speakNow(listView.getFocusedItemText());
        }
    }

    /**
     * Every scroll task ends here, whether it ran out, hit an edge or was stopped.
     */
    static void onScrollEnded(CommonListView listView) {
        listView.refreshView();
    }

    /**
     * One scroll step in pixels; above 0 brings later rows into view.
     */
    void scrollByOffset(int offset) {
        scrollListBy(offset);
    }

    void refreshView() {
        updateEdges();
        invalidate();
    }

    /**
     * Focuses the row if it exists, stopping a running scroll; scroll brings it into view.
     */
    private boolean select(int position, boolean scroll) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        stopScroll();
        selectedPosition = position;
        if (scroll) {
            showPosition(position);
        }
        invalidate();
        return true;
    }

    private void showPosition(int position) {
        int childCount = getChildCount();
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        if (childCount == 0 || position < first) {
            setSelection(position);
        } else if (position > last) {
            // One row below the screen: it comes in at the bottom.
            int rowHeight = getChildAt(childCount - 1).getHeight();
            setSelectionFromTop(position, Math.max(0, getHeight() - rowHeight));
        } else {
            View row = getChildAt(position - first);
            if (row.getTop() < 0) {
                setSelectionFromTop(position, 0);
            } else if (row.getBottom() > getHeight()) {
                setSelectionFromTop(position, Math.max(0, getHeight() - row.getHeight()));
            }
        }
    }

    /**
     * The up/down keys: the focus moves one row and the row is spoken. At either end the same row
     * is spoken again, which tells that the list ends there.
     */
    private void moveFocus(int delta) {
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        int position;
        if (selectedPosition < 0 || selectedPosition >= count) {
            position = delta > 0 ? 0 : count - 1;
        } else {
            position = Math.max(0, Math.min(count - 1, selectedPosition + delta));
        }
        if (select(position, true)) {
            SpeechManager.getInstance().speakNow(getFocusedItemText());
        }
    }

    private void trackTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN: {
            stopScroll();
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(event);
            downX = event.getX();
            downY = event.getY();
            touchMoved = false;
            int position = pointToPosition((int) downX, (int) downY);
            downOnFocused = position != INVALID_POSITION && position == selectedPosition;
            touchRow(position);
            break;
        }
        case MotionEvent.ACTION_MOVE:
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            if (!touchMoved && (Math.abs(event.getX() - downX) > touchSlop
                    || Math.abs(event.getY() - downY) > touchSlop)) {
                touchMoved = true;
            }
            touchRow(pointToPosition((int) event.getX(), (int) event.getY()));
            break;
        case MotionEvent.ACTION_UP:
            if (touchMoved) {
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity();
                    float velocityY = velocityTracker.getYVelocity();
                    // A finger flicked up (velocity below 0) brings later rows into view.
                    if (Math.abs(velocityY) > flingVelocity && Math.abs(velocityY) > Math.abs(velocityX)) {
                        startScroll((int) -velocityY);
                    }
                }
            } else if (downOnFocused
                    && pointToPosition((int) event.getX(), (int) event.getY()) == selectedPosition) {
                // A tap on the row that was already focused clicks it; a tap on another row only
                // focuses it.
                activateSelected(this);
            }
            releaseTracker();
            break;
        case MotionEvent.ACTION_CANCEL:
            releaseTracker();
            break;
        default:
            break;
        }
    }

    /**
     * A finger over a row that is not focused focuses it and speaks it at once.
     */
    private void touchRow(int position) {
        if (position != INVALID_POSITION && position != selectedPosition && select(position, false)) {
            SpeechManager.getInstance().speakNow(getFocusedItemText());
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * index: the flick's speed in pixels per second, above 0 to bring later rows into view.
     */
    private void startScroll(int index) {
        ScrollTask task;
        synchronized (scrollLock) {
            // The new task takes a new token, which stops the one before.
            task = new ScrollTask(this);
            scrollTask = task;
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new Integer[] { Integer.valueOf(index) });
    }

    /**
     * A running scroll stops at its next step without refocusing: the touch or key that stopped
     * it decides the focus.
     */
    private void stopScroll() {
        synchronized (scrollLock) {
            if (scrollTask != null) {
                newScrollToken();
                scrollTask = null;
            }
        }
    }

    private void updateEdges() {
        atTopEdge = !canScrollList(-1);
        atBottomEdge = !canScrollList(1);
    }
}
