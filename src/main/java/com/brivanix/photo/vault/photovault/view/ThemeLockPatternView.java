/*
 * A 3×3 pattern-lock view. Touch events are mapped to grid cells, and each newly hit cell is
 * appended to pattern and flagged in cellChecked. Listeners are told when a pattern starts, when
 * each cell is added, and when it is detected or cleared. On release, the sequence is encoded as
 * digits and passed to the PathCallback. onDraw reads the same state to draw a line through the
 * checked cells, plus a segment to the touch point, and then a drawable for each cell.
 * setDisplayMode(Animate) replays the stored pattern by re-marking cells over time in onDraw. Hit
 * tests and drawing depend on the cell sizes set in onSizeChanged.
 */
package com.brivanix.photo.vault.photovault.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brivanix.photo.vault.photovault.listener.PathCallback;
import com.brivanix.photo.vault.photovault.control.StealthControl;
import com.brivanix.video.vault.one.R;

import java.util.ArrayList;

public class ThemeLockPatternView extends View implements StealthControl {

    /**
     * Size of each cell drawable in dp; the constructor scales it by screen density, for example
     * 60 × 2.0 = 120 px.
     */
    private final int cellSize = 60;

    /**
     * Only the central 60% of a cell, along each axis, counts as a hit. For example, a 100 px cell
     * has a 60 px hit band that starts 20 px in.
     */
    private final float hitFactor = 0.6f;

    private PathCallback passwordValidator;

    /**
     * One third of the padded width and height; these stay zero until onSizeChanged runs.
     */
    private float cellWidth;
    private float cellHeight;
    /**
     * Used only to pad the redraw rectangle around the trailing line in handleTouchMove.
     */
    private final float strokeInsetRatio = 0.1f;

    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    /**
     * Scratch slot that drawCell reassigns for every cell it draws.
     */
    private Drawable currentDrawable;

    /**
     * The last pointer position, where the trailing line segment ends. In Animate mode, onDraw
     * moves it between cell centers instead.
     */
    private float touchX = -1f;
    private float touchY = -1f;
    private long animationStartTime;

    private PatternDisplayMode displayMode = PatternDisplayMode.Correct;

    private boolean inputEnabled = true;
    private boolean inStealthMode = false;
    private boolean tactileFeedbackEnabled = true;
    /**
     * True from the first selected cell until release or cancel. It decides whether the trailing
     * segment is drawn and which drawable a checked cell gets.
     */
    private boolean patternInProgress = false;
    private PatternListener patternListener;
    /**
     * Reused on every draw after rewind(), so no new Path is allocated per frame.
     */
    private final Path path = new Path();
    private final Rect invalidRect = new Rect();

    private int aspectMode = ASPECT_MODE_SQUARE;

    private final Paint bitmapPaint = new Paint();
    private final Paint pathPaint = new Paint();

    /**
     * Serves as both the suggested minimum width and height, and as the pixel size each cell
     * drawable is drawn at.
     */
    private int minimumCellSize;

    /**
     * Holds PatternCell objects in the order they were selected. It never exceeds nine entries,
     * because cells that are already checked are rejected.
     */
    private ArrayList pattern = new ArrayList(9);
    /**
     * Indexed [row][column]; it is kept in step with pattern, except during Animate, where onDraw
     * rebuilds it as a prefix of pattern.
     */
    private boolean[][] cellChecked = new boolean[3][3];

    @Override
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    @Override
    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }


    public void setOnPatternListener(
            PatternListener onPatternListener) {
        this.patternListener = onPatternListener;
    }

    /**
     * Animate needs a stored pattern and throws on an empty one. It starts the replay clock, puts
     * the touch point on the first cell's center, and clears every checked flag, so that onDraw
     * re-marks the cells over time.
     */
    public void setDisplayMode(PatternDisplayMode displayMode) {
        this.displayMode = displayMode;
        if (displayMode == PatternDisplayMode.Animate) {
            if (pattern.size() == 0) {
                throw new IllegalStateException("you must have a pattern to "
                        + "animate if you want to set the display mode to animate");
            }
            animationStartTime = SystemClock.elapsedRealtime();
            PatternCell first = (PatternCell) pattern.get(0);
            touchX = getCellCenterX(first.getColumn());
            touchY = getCellCenterY(first.getRow());
            clearCellChecked();
        }
        invalidate();
    }

    /**
     * Runs once per added cell, including cells filled in over a gap. onPatternCellAdded receives
     * the whole pattern so far.
     */
    private void notifyCellAdded() {
        if (null != patternListener) {
            patternListener.onPatternCellAdded(pattern);
        }
        sendAccessibilityAnnouncement(R.string.lockscreen_access_pattern_cell_added);
    }

    private void notifyPatternStarted() {
        if (null != patternListener) {
            patternListener.onPatternStart();
        }
        sendAccessibilityAnnouncement(R.string.lockscreen_access_pattern_start);
    }

    private void notifyPatternDetected() {
        if (null != patternListener) {
            patternListener.onPatternDetected(pattern);
        }
        if (null != passwordValidator) {
            // Each cell is encoded as row * 3 + column
            StringBuilder pathBuilder = new StringBuilder();
            // For example, top-left, center, bottom-right is (0,0), (1,1), (2,2), which gives
            // "048". Every cell yields a single digit from 0 to 8, so the string length equals the
            // pattern size.
            for (PatternCell cell : (ArrayList<PatternCell>) pattern) {
                pathBuilder.append(cell.getColumn() + 3 * cell.getRow());
            }
            passwordValidator.onPathSelected(pathBuilder.toString());
        }
        sendAccessibilityAnnouncement(R.string.lockscreen_access_pattern_detected);
    }

    private void notifyPatternCleared() {
        if (null != patternListener) {
            patternListener.onPatternCleared();
        }
        sendAccessibilityAnnouncement(R.string.lockscreen_access_pattern_cleared);
    }

    /**
     * Clears without notifying any listener, unlike a cancelled touch.
     */
    public void clearPattern() {
        resetPattern();
    }


    /**
     * Also puts the display mode back to Correct, which takes the view out of Wrong or Animate.
     */
    private void resetPattern() {
        pattern.clear();
        clearCellChecked();
        displayMode = PatternDisplayMode.Correct;
        invalidate();
    }

    private void clearCellChecked() {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                cellChecked[row][column] = false;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, w = 330 with 15 px padding on each side leaves 300, so cellWidth is 100.
        final int width = w - getPaddingLeft() - getPaddingRight();
        cellWidth = width / 3.0f;

        final int height = h - getPaddingTop() - getPaddingBottom();
        cellHeight = height / 3.0f;
    }

    /**
     * UNSPECIFIED gives the desired size, EXACTLY and unknown modes give the spec size, and
     * AT_MOST gives the larger of the two. For example, AT_MOST 800 with a desired 120 yields 800.
     */
    private int resolveMeasured(int measureSpec, int desired) {
        int result = 0;
        final int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                result = desired;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.max(specSize, desired);
                break;
            case MeasureSpec.EXACTLY:
            default:
                result = specSize;
        }
        return result;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return minimumCellSize;
    }


    @Override
    protected int getSuggestedMinimumHeight() {
        return minimumCellSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int minimumWidth = getSuggestedMinimumWidth();
        final int minimumHeight = getSuggestedMinimumHeight();
        int viewWidth = resolveMeasured(widthMeasureSpec, minimumWidth);
        int viewHeight = resolveMeasured(heightMeasureSpec, minimumHeight);
        switch (aspectMode) {
            case ASPECT_MODE_SQUARE:
                // Square mode uses the smaller side for both dimensions; for example, 800×1200
                // becomes 800×800.
                viewHeight = viewWidth = Math.min(viewWidth, viewHeight);
                break;
            case ASPECT_MODE_WIDTH:
                viewHeight = Math.min(viewWidth, viewHeight);
                break;
            case ASPECT_MODE_HEIGHT:
                viewWidth = Math.min(viewWidth, viewHeight);
                break;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Returns the newly hit unchecked cell, or null when the point hits no band or hits a checked
     * cell.
     */
    private PatternCell checkForNewCell(float x, float y) {
        PatternCell cell;
        PatternCell fillInGapCell = null;
        cell = getCellAt(x, y);
        if (cell != null) {
            PatternCell last;
            if (!pattern.isEmpty()) {
                // A cell skipped over between the last cell and the new one is added too
                last = (PatternCell) pattern.get(pattern.size() - 1);
                int dRow = cell.row - last.row;
                int dColumn = cell.column - last.column;
                int fillInRow = last.row;
                int fillInColumn = last.column;
                // A gap is filled only across a straight or exact diagonal jump of two. For
                // example, last (0,0) and new (2,2) fill (1,1); last (0,0) and new (2,1) fill
                // nothing, because dColumn is 1.
                if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1) {
                    fillInRow = last.row + ((dRow > 0) ? 1 : -1);
                }
                if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1) {
                    fillInColumn = last.column + ((dColumn > 0) ? 1 : -1);
                }
                fillInGapCell = PatternCell.of(fillInRow, fillInColumn);
            }
            // fillInGapCell is never null when the pattern already has cells. With no gap it
            // equals the last cell, which is already checked, so it is skipped here.
            if (fillInGapCell != null && !cellChecked[fillInGapCell.row][fillInGapCell.column]) {
                markCellAdded(fillInGapCell);
            }
            markCellAdded(cell);
            // The flags bypass the view's and the system's haptic settings, so vibration depends
            // only on tactileFeedbackEnabled.
            if (tactileFeedbackEnabled) {
                performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING |
                                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
            return cell;
        }
        return null;
    }

    /**
     * The cell is flagged and appended before notifying, so the listener already sees it in the
     * list.
     */
    private void markCellAdded(PatternCell cell) {
        cellChecked[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        notifyCellAdded();
    }

    private PatternCell getCellAt(float x, float y) {
        int row = getRowForY(y);
        if (row < 0) {
            return null;
        }
        int column = getColumnForX(x);
        if (column < 0) {
            return null;
        }
        // Rejecting checked cells is what stops a cell from appearing twice in a pattern.
        if (cellChecked[row][column]) {
            return null;
        }
        return PatternCell.of(row, column);
    }

    /**
     * Returns -1 when y falls outside every hit band. For example, with cellHeight 100 and no
     * padding, the bands are [20,80], [120,180] and [220,280], so y = 150 gives 1 and y = 100
     * gives -1.
     */
    private int getRowForY(float y) {
        int result = 0;
        int row;
        final float hitSize = cellHeight * hitFactor;
        final float offset = getPaddingTop() + (cellHeight - hitSize) / 2f;
        for (row = 0; row < 3; row++) {
            float top = offset + cellHeight * row;
            if (y >= top && y <= top + hitSize) {
                result = row;
                break;
            }
            result = -1;
        }
        return result;
    }

    private int getColumnForX(float x) {
        int result = 0;
        int column;
        final float hitSize = cellWidth * hitFactor;
        final float offset = getPaddingLeft() + (cellWidth - hitSize) / 2f;
        for (column = 0; column < 3; column++) {
            float left = offset + cellWidth * column;
            if (x >= left && x <= left + hitSize) {
                result = column;
                break;
            }
            result = -1;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the events unconsumed while the view is disabled.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                return true;
            case MotionEvent.ACTION_UP:
                handleTouchUp(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the whole pattern and reports it as cleared, not as
                // detected.
                resetPattern();
                patternInProgress = false;
                notifyPatternCleared();
                return true;
        }
        return false;
    }

    private void handleTouchMove(MotionEvent event) {
        final int historySize = event.getHistorySize();
        // Batched historical samples are processed in order before the current point, so a fast
        // swipe that crosses a cell between delivered events still selects it.
        for (int i = 0; i < historySize + 1; i++) {
            float x = i < historySize ? event.getHistoricalX(i) : event.getX();
            float y = i < historySize ? event.getHistoricalY(i) : event.getY();
            final int patternSizePreHitDetect = pattern.size();
            PatternCell cell = checkForNewCell(x, y);
            final int patternSize = pattern.size();
            // A size of exactly 1 right after a hit means this move, not the touch-down, started
            // the pattern.
            if (cell != null && patternSize == 1) {
                patternInProgress = true;
                notifyPatternStarted();
            }

            final float dx = Math.abs(x - touchX);
            final float dy = Math.abs(y - touchY);
            // Moves whose Manhattan distance is under 1% of the cell width are ignored; for
            // example, a 100 px cell gives a 1 px threshold.
            if (dx + dy > cellWidth * 0.01f) {
                float oldX = touchX;
                float oldY = touchY;
                touchX = x;
                touchY = y;
                if (!patternInProgress || patternSize <= 0) {
                    invalidate();
                } else {
                    final ArrayList pattern = this.pattern;
                    final float radius = (cellWidth * strokeInsetRatio * 0.5f);
                    PatternCell lastCell;
                    float invalidateLeft;
                    float invalidateRight;
                    float invalidateTop;
                    float invalidateBottom;
                    lastCell = (PatternCell) pattern.get(patternSize - 1);
                    final float lastCellCenterX = getCellCenterX(lastCell.column);
                    final float lastCellCenterY = getCellCenterY(lastCell.row);

                    invalidateLeft = lastCellCenterX < x ? lastCellCenterX : x;
                    invalidateTop = lastCellCenterY < y ? lastCellCenterY : y;
                    invalidateRight = lastCellCenterX < x ? x : lastCellCenterX;
                    invalidateBottom = lastCellCenterY < y ? y : lastCellCenterY;

                    // Covers the segment from the last cell's center to the new point, joined with
                    // the segment to the previous point, padded by radius, so both the old and the
                    // new trailing lines are redrawn.
                    invalidRect.set((int) (invalidateLeft - radius), (int) (invalidateTop - radius),
                            (int) (invalidateRight + radius), (int) (invalidateBottom + radius));
                    invalidateLeft = lastCellCenterX < oldX ? lastCellCenterX : oldX;
                    invalidateTop = lastCellCenterY < oldY ? lastCellCenterY : oldY;
                    invalidateRight = lastCellCenterX < oldX ? oldX : lastCellCenterX;
                    invalidateBottom = lastCellCenterY < oldY ? oldY : lastCellCenterY;
                    invalidRect.union((int) (invalidateLeft - radius), (int) (invalidateTop - radius),
                            (int) (invalidateRight + radius), (int) (invalidateBottom + radius));
                    if (cell != null) {
                        final float centerX = getCellCenterX(cell.column);
                        final float centerY = getCellCenterY(cell.row);
                        if (patternSize >= 2) {
                            // The index skips back over every cell added by this hit, including a
                            // gap cell, to reach the cell that was last before it. For example,
                            // going from 2 cells to 4 gives index 4 - 1 - 2 = 1.
                            cell = (PatternCell) pattern.get(patternSize - 1 - (patternSize - patternSizePreHitDetect));
                            oldX = getCellCenterX(cell.column);
                            oldY = getCellCenterY(cell.row);
                            if (centerX < oldX) {
                                invalidateRight = oldX;
                                invalidateLeft = centerX;
                            } else {
                                invalidateLeft = oldX;
                                invalidateRight = centerX;
                            }
                            if (centerY < oldY) {
                                invalidateBottom = oldY;
                                invalidateTop = centerY;
                            } else {
                                invalidateTop = oldY;
                                invalidateBottom = centerY;
                            }
                        } else {
                            invalidateLeft = invalidateRight = centerX;
                            invalidateTop = invalidateBottom = centerY;
                        }
                        final float hw = cellWidth / 2f;
                        final float hh = cellHeight / 2f;
                        // set, not union, replaces the trailing-line rectangle with the box
                        // spanning both cell centers, grown by half a cell on each side.
                        invalidRect.set((int) (invalidateLeft - hw), (int) (invalidateTop - hh),
                                (int) (invalidateRight + hw), (int) (invalidateBottom + hh));
                    }

                    invalidate(invalidRect);
                }
            }
        }
    }

    /**
     * The content description is set only long enough to send the event, so accessibility services
     * announce the string, and it does not persist on the view.
     */
    private void sendAccessibilityAnnouncement(int resId) {
        setContentDescription(getContext().getString(resId));
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        setContentDescription(null);
    }

    private void handleTouchUp(MotionEvent event) {
        // A release with no selected cells sends no detection and no password callback.
        if (!pattern.isEmpty()) {
            patternInProgress = false;
            notifyPatternDetected();
            invalidate();
        }
    }

    private void handleTouchDown(MotionEvent event) {
        // Each gesture starts empty and in Correct mode. A touch-down on no cell reports a clear;
        // a hit redraws only that cell's square.
        resetPattern();
        float x = event.getX();
        float y = event.getY();
        PatternCell cell = checkForNewCell(x, y);
        if (cell != null) {
            patternInProgress = true;
            displayMode = PatternDisplayMode.Correct;
            notifyPatternStarted();
        } else {
            patternInProgress = false;
            notifyPatternCleared();
        }
        if (cell != null) {
            final float startX = getCellCenterX(cell.column);
            final float startY = getCellCenterY(cell.row);

            final float widthOffset = cellWidth / 2f;
            final float heightOffset = cellHeight / 2f;

            invalidate((int) (startX - widthOffset), (int) (startY - heightOffset),
                    (int) (startX + widthOffset), (int) (startY + heightOffset));
        }
        // Recorded on every touch-down, so the first move's distance threshold is measured from
        // here.
        touchX = x;
        touchY = y;
    }

    private float getCellCenterX(int column) {
        // For example, left padding 15, cellWidth 100 and column 2 give 15 + 200 + 50 = 265.
        return getPaddingLeft() + column * cellWidth + cellWidth / 2f;
    }

    private float getCellCenterY(int row) {
        return getPaddingTop() + row * cellHeight + cellHeight / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final ArrayList pattern = this.pattern;
        final int count = pattern.size();
        final boolean[][] cellChecked = this.cellChecked;

        if (displayMode == PatternDisplayMode.Animate) {
            // Each cell gets 700 ms, plus one extra 700 ms period. For 3 cells the cycle is 2800
            // ms. At 1750 ms, cells 0 and 1 are marked and the touch point is 50% of the way from
            // cell 1 to cell 2. From 2100 ms all three are marked; below 700 ms none are.
            final int oneCycle = (count + 1) * 700;
            final int spotInCycle = (int) (SystemClock.elapsedRealtime() - animationStartTime) % oneCycle;
            final int numCircles = spotInCycle / 700;

            // Clears the same array as the local alias, then re-marks only the replayed prefix.
            clearCellChecked();
            for (int i = 0; i < numCircles; i++) {
                final PatternCell cell = (PatternCell) pattern.get(i);
                cellChecked[cell.getRow()][cell.getColumn()] = true;
            }

            final boolean needToUpdateInProgressPoint = numCircles > 0 && numCircles < count;
            if (needToUpdateInProgressPoint) {
                final float percentageOfNextCircle =
                        ((float) (spotInCycle % 700)) / 700f;

                final PatternCell currentCell = (PatternCell) pattern.get(numCircles - 1);
                final float centerX = getCellCenterX(currentCell.column);
                final float centerY = getCellCenterY(currentCell.row);

                final PatternCell nextCell = (PatternCell) pattern.get(numCircles);
                final float dx = percentageOfNextCircle *
                        (getCellCenterX(nextCell.column) - centerX);
                final float dy = percentageOfNextCircle *
                        (getCellCenterY(nextCell.row) - centerY);
                touchX = centerX + dx;
                touchY = centerY + dy;
            }
            // Invalidating from onDraw keeps frames coming for as long as the mode stays Animate.
            invalidate();
        }

        final float squareWidth = cellWidth;
        final float squareHeight = cellHeight;

        Path currentPath = path;
        currentPath.rewind();

        // Stealth mode hides the line unless the mode is Wrong.
        final boolean drawPath = !inStealthMode || (displayMode == PatternDisplayMode.Wrong);

        // Save whether or not this is set because we are setting it temporarily
        final boolean oldFlag = (bitmapPaint.getFlags() & Paint.FILTER_BITMAP_FLAG) != 0;
        bitmapPaint.setFilterBitmap(true);
        if (drawPath) {
            boolean anyCircles = false;
            for (int i = 0; i < count; i++) {
                PatternCell cell = (PatternCell) pattern.get(i);

                // Stopping at the first unchecked cell limits the line to the prefix replayed so
                // far in Animate mode.
                if (!cellChecked[cell.row][cell.column]) {
                    break;
                }
                anyCircles = true;

                float centerX = getCellCenterX(cell.column);
                float centerY = getCellCenterY(cell.row);

                if (i == 0) {
                    currentPath.moveTo(centerX, centerY);
                } else {
                    currentPath.lineTo(centerX, centerY);
                }
            }
            // The segment to the touch point follows a finger in progress, or the interpolated
            // point during a replay.
            if ((patternInProgress || displayMode == PatternDisplayMode.Animate) && anyCircles) {
                currentPath.lineTo(touchX, touchY);
            }
            canvas.drawPath(currentPath, pathPaint);
        }

        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();

        // i walks rows and j walks columns, matching cellChecked[row][column].
        for (int i = 0; i < 3; i++) {
            float topY = paddingTop + i * squareHeight;
            for (int j = 0; j < 3; j++) {
                float leftX = paddingLeft + j * squareWidth;
                drawCell(canvas, (int) leftX, (int) topY, cellChecked[i][j]);
            }
        }

        // Restore old flag
        bitmapPaint.setFilterBitmap(oldFlag);
    }

    private void drawCell(Canvas canvas, int leftX, int topY, boolean partOfPattern) {
        // Unchecked cells, and checked ones hidden in stealth mode, use the normal drawable
        if (!partOfPattern || inStealthMode && displayMode != PatternDisplayMode.Wrong) {
            currentDrawable = normalDrawable;
        } else if (patternInProgress) {
            currentDrawable = selectedDrawable;
        } else if (displayMode == PatternDisplayMode.Wrong) {
            currentDrawable = selectedDrawable;
        } else if (displayMode == PatternDisplayMode.Correct || displayMode == PatternDisplayMode.Animate) {
            currentDrawable = selectedDrawable;
        } else {
            throw new IllegalStateException("unknown display mode " + displayMode);
        }
        if (null != currentDrawable) {
            // The drawable is drawn at minimumCellSize and centered in the cell. For example,
            // cellWidth 100 and size 120 give a left offset of -10.
            final int width = getSuggestedMinimumWidth();
            final int height = getSuggestedMinimumHeight();
            final int left = leftX + (int) ((cellWidth - width) / 2);
            final int top = topY + (int) ((cellHeight - height) / 2);
            currentDrawable.setBounds(left, top,
                    left + width, top + height);
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public void setOnValidatePasswordListener(PathCallback callback) {
        passwordValidator = callback;
    }

    public PathCallback getOnValidatePasswordListener() {
        return passwordValidator;
    }

    @Override
    public void showPasswordPrompt() {
        // Showing the prompt only clears the current pattern.
        clearPattern();
    }

    @Override
    public void hidePasswordPrompt() {
        // The shake animation's listener receives this view. Switching to Wrong shows the line and
        // the selected drawables, even in stealth mode, and setDisplayMode triggers the redraw.
        final Animation animation = AnimationUtils
                .loadAnimation(getContext(), R.anim.shake);
        animation.setAnimationListener(new PatternAnimationListener(this));
        startAnimation(animation);
        setDisplayMode(PatternDisplayMode.Wrong);
    }

    public void setPathColor(int color) {
        pathPaint.setColor(color);
    }

    public void setPathSize(int size) {
        pathPaint.setStrokeWidth(size);
    }

    public void setNormalDrawable(Drawable drawable) {
        normalDrawable = drawable;
    }

    public void setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
    }

    private boolean validated = false;

    private static final int ASPECT_MODE_SQUARE = 0;
    private static final int ASPECT_MODE_WIDTH = 1;
    private static final int ASPECT_MODE_HEIGHT = 2;

    public ThemeLockPatternView(Context context) {
        this(context, null);
    }

    public ThemeLockPatternView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Clickable so that the view counts as an interactive target, in addition to its own touch
        // handling.
        setClickable(true);
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        pathPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, a density of 3.0 gives a 180 px minimum size and drawable size.
        minimumCellSize = (int) (displayMetrics.density * cellSize);
    }
}
