/*
 * Turns touch strokes over a 3x3 grid into an ordered list of cell indices 0 to 8, numbered row by
 * row, and paints the grid icons, the joining lines and a trailing line to the finger.
 * onTouchEvent collects cells through cellAt and addCell, onDraw renders the current list, and the
 * release step serializes the list for the listener. Geometry is recomputed from the view size on
 * every call, so the grid is a square on the smaller content side, centred in the view. Icons and
 * line colour come from the PatternTheme given to setTheme, loaded from this app or from an
 * external theme.
 */
package com.obralix.lock.themes.custom.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.obralix.lock.themes.ResourceThemeHelper;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

/**
 * A 3x3 grid drawn on a canvas. A stroke that touches cells gives onPasswordStart on the first
 * cell and, on release, onPasswordDetected with the Gson JSON of the touched Points in order.
 */
public class PatternView extends View {
    private static final int SIZE = 3;
    /**
     * Cells touched in the current stroke, in order, with no duplicates.
     */
    private final ArrayList<Integer> mCells = new ArrayList<>();
    private final Drawable[] mIcons = new Drawable[SIZE * SIZE];
    private final Drawable[] mActiveIcons = new Drawable[SIZE * SIZE];
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternTheme mTheme;
    private OnPasswordListener mOnPasswordListener;
    private boolean isDrawing;
    /**
     * Read from ThemeModules at the start of each stroke. When false, neither the path nor the
     * active icons are drawn.
     */
    private boolean isVisibleOnDrawing = true;
    /**
     * Latest touch position, which is the loose end of the line drawn while a stroke is in
     * progress.
     */
    private float mTouchX, mTouchY;

    public PatternView(Context context) {
        super(context);
        init();
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        // Starts with the theme that ThemeHelper returns for (0, 0). The cast throws
        // ClassCastException if that theme is not a PatternTheme.
        setTheme((PatternTheme) ThemeHelper.getInstance(getContext()).getTheme(0, 0));
    }

    /**
     * One third of the smaller content side: a 600 x 900 view with no padding gives 200 px cells.
     */
    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int cell) {
        // The column is cell % 3, and the grid is centred in the full width. For a 600 px wide
        // view with 200 px cells, cell 4 (column 1) lies at 0 + 200 x 1.5 = 300.
        return (getWidth() - cellSize() * SIZE) / 2 + cellSize() * (cell % SIZE + 0.5f);
    }

    private float centerY(int cell) {
        // The row is cell / 3. In a 900 px tall view with 200 px cells, cell 4 sits at (900 - 600)
        // / 2 + 300 = 450.
        return (getHeight() - cellSize() * SIZE) / 2 + cellSize() * (cell / SIZE + 0.5f);
    }

    private int cellAt(float x, float y) {
        // Hit circles have a radius of 0.4 cells (80 px for 200 px cells), so they never overlap,
        // and a touch between cells returns -1.
        float radius = cellSize() * 0.4f;
        for (int i = 0; i < SIZE * SIZE; i++) {
            if (Math.hypot(x - centerX(i), y - centerY(i)) <= radius) {
                return i;
            }
        }
        return -1;
    }

    private void addCell(int cell) {
        // A -1 from cellAt and any cell already in the stroke are ignored, so each cell appears at
        // most once.
        if (cell < 0 || mCells.contains(cell)) return;
        if (mCells.isEmpty()) {
            // onPasswordStart fires on the first cell hit, which may come on a move event rather
            // than on the down event.
            if (mOnPasswordListener != null) mOnPasswordListener.onPasswordStart();
        } else {
            int last = mCells.get(mCells.size() - 1);
            // Integer midpoint. It is a real in-between cell only when rows and columns both
            // differ by an even amount, which the parity checks test: 0 and 8 give 4, while 0 and
            // 5 fail the row check and add nothing.
            int middle = (last + cell) / 2;
            // A straight jump over a cell (e.g. 0 -> 2 or 0 -> 8) takes the cell in between too.
            if ((last % SIZE + cell % SIZE) % 2 == 0 && (last / SIZE + cell / SIZE) % 2 == 0 && !mCells.contains(middle)) {
                mCells.add(middle);
            }
        }
        mCells.add(cell);
    }

    private Drawable loadDrawable(int resId) {
        // A non-empty app theme id means the resource id belongs to an external theme, so it is
        // resolved through ResourceThemeHelper instead of this app's resources.
        if (!TextUtils.isEmpty(mTheme.getAppThemeId())) {
            return ResourceThemeHelper.getInstance().getDrawableFromResId(getContext(), mTheme.getAppThemeId(), resId);
        }
        return ContextCompat.getDrawable(getContext(), resId);
    }

    private int loadLineColor() {
        try {
            if (!TextUtils.isEmpty(mTheme.getAppThemeId())) {
                // External themes give the line colour as a string resource that is parsed as a
                // colour. Any failure, including a bad colour string or a missing resource, falls
                // back to white.
                return Color.parseColor(ResourceThemeHelper.getInstance().getStringFromResId(getContext(), mTheme.getAppThemeId(), mTheme.getLineColor()));
            }
            return ContextCompat.getColor(getContext(), mTheme.getLineColor());
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        // Icons are drawn 0.6 cells wide, 0.3 to each side of the centre: 120 px for 200 px cells.
        int half = (int) (size * 0.3f);
        boolean showPath = isVisibleOnDrawing;
        if (showPath && !mCells.isEmpty()) {
            // The stroke width is a twelfth of a cell, about 16 px for 200 px cells.
            mLinePaint.setStrokeWidth(size / 12);
            for (int i = 1; i < mCells.size(); i++) {
                canvas.drawLine(centerX(mCells.get(i - 1)), centerY(mCells.get(i - 1)),
                        centerX(mCells.get(i)), centerY(mCells.get(i)), mLinePaint);
            }
            // The trailing segment from the last cell to the finger is drawn only while the finger
            // is down.
            if (isDrawing) {
                int last = mCells.get(mCells.size() - 1);
                canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mLinePaint);
            }
        }
        for (int i = 0; i < SIZE * SIZE; i++) {
            // With the path hidden, touched cells keep their normal icons, so the pattern is not
            // shown. A missing drawable leaves that cell blank.
            Drawable icon = showPath && mCells.contains(i) ? mActiveIcons[i] : mIcons[i];
            if (icon == null) continue;
            int cx = (int) centerX(i), cy = (int) centerY(i);
            icon.setBounds(cx - half, cy - half, cx + half, cy + half);
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so the events pass on and no stroke is recorded.
        if (!isEnabled()) return false;
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new stroke starts from an empty list.
                mCells.clear();
                isDrawing = true;
                // Stops a scrolling parent from taking over the gesture in the middle of a stroke.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                isVisibleOnDrawing = ThemeModules.getInstance().isPatternVisibleOnDrawing(getContext());
                addCell(cellAt(mTouchX, mTouchY));
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched intermediate samples are checked too, so a fast swipe cannot skip a cell
                // lying between two delivered events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(cellAt(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(cellAt(mTouchX, mTouchY));
                break;
            case MotionEvent.ACTION_UP:
                addCell(cellAt(mTouchX, mTouchY));
                isDrawing = false;
                // A stroke that touched no cell reports nothing. Each cell becomes Point(row,
                // column), so a stroke from 0 to 2 also sends the auto-added cell 1:
                // [{"row":0,"column":0},{"row":0,"column":1},{"row":0,"column":2}].
                if (!mCells.isEmpty() && mOnPasswordListener != null) {
                    ArrayList<Point> points = new ArrayList<>();
                    for (int cell : mCells) {
                        points.add(new Point(cell / SIZE, cell % SIZE));
                    }
                    mOnPasswordListener.onPasswordDetected(new Gson().toJson(points));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // reset already invalidates the view, hence the early return.
                reset();
                return true;
        }
        invalidate();
        return true;
    }

    public void reset() {
        mCells.clear();
        isDrawing = false;
        invalidate();
    }

    public void setOnPasswordListener(OnPasswordListener onPasswordListener) {
        mOnPasswordListener = onPasswordListener;
    }

    public void setTheme(PatternTheme theme) {
        mTheme = theme;
        // mTheme is assigned first because loadDrawable and loadLineColor read its app theme id.
        // Both icon arrays must hold at least 9 ids.
        for (int i = 0; i < SIZE * SIZE; i++) {
            mIcons[i] = loadDrawable(theme.imgIconIds[i]);
            mActiveIcons[i] = loadDrawable(theme.imgActiveIconIds[i]);
        }
        mLinePaint.setColor(loadLineColor());
        invalidate();
    }
}
