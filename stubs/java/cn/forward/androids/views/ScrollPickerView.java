// Stand-in for the outside picker library's ScrollPickerView, which no registry serves: a wheel
// that shows the selected entry with its neighbours above and below; a drag or a fling moves the
// selection, and a selection made that way is reported to the OnSelectedListener.
package cn.forward.androids.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ScrollPickerView<T> extends View {
    /** The selected entry and one neighbour on each side. */
    private static final int VISIBLE_ITEMS = 3;
    private List<T> data = new ArrayList<>();
    private int selectedPosition;
    private int positionAtDown;
    private float offset;
    private float lastY;
    private OnSelectedListener onSelectedListener;
    private final GestureDetector gestureDetector;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling travels on for a tenth of a second at the speed it was let go.
                moveBy(-Math.round(velocityY / 10 / getItemHeight()));
                return true;
            }
        });
    }

    /** Draws one entry centred on centerY. */
    protected abstract void drawItem(Canvas canvas, T item, float centerY, boolean selected);

    public void setData(List<T> data) {
        this.data = data;
        selectedPosition = Math.max(0, Math.min(selectedPosition, data.size() - 1));
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Moves the selection without telling the listener, as the code's own choice. */
    public void setSelectedPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    private float getItemHeight() {
        return Math.max(1, getHeight() / (float) VISIBLE_ITEMS);
    }

    private void moveBy(int items) {
        selectedPosition = Math.max(0, Math.min(selectedPosition + items, data.size() - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                positionAtDown = selectedPosition;
                lastY = event.getY();
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down brings the entries above into the middle.
                offset += event.getY() - lastY;
                lastY = event.getY();
                int items = (int) (offset / getItemHeight());
                moveBy(-items);
                offset -= items * getItemHeight();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureDetector.onTouchEvent(event);
                moveBy(-Math.round(offset / getItemHeight()));
                offset = 0;
                if (selectedPosition != positionAtDown && onSelectedListener != null) {
                    onSelectedListener.onSelected(this, selectedPosition);
                }
                invalidate();
                return true;
            default:
                break;
        }
        gestureDetector.onTouchEvent(event);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float center = getHeight() / 2f + offset;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int position = selectedPosition + i;
            if (position >= 0 && position < data.size()) {
                drawItem(canvas, data.get(position), center + i * itemHeight, i == 0);
            }
        }
    }

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }
}
