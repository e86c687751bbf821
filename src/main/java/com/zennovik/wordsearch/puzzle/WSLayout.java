/*
 * Draws a letter board as square cells centred in the view, with found words as translucent
 * accent-coloured bars and the drag in progress as a grey bar, both painted beneath the letters.
 * setLetters fixes rows and columns, and every cell index (row * columns + column) depends on
 * them, so it has to run before highlightWord or touch handling mean anything. A touch-down inside
 * the board records startCell, each move rebuilds selection from it through select, and lifting
 * the finger copies selection and clears the drag state before calling back. highlightWord turns a
 * Word's start, direction and length into a first/last cell pair that stays in marks until reset.
 */
package com.zennovik.wordsearch.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zennovik.wordsearch.R;
import com.zennovik.wordsearch.data.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The board: one letter a square cell. Found words stay marked; dragging a finger selects a
 * straight line of cells in one of the eight directions, and on release the listener gets the
 * selected cells' indexes (row * columns + column) from the first cell to the last.
 */
public class WSLayout extends View
{
    public interface OnWordHighlightedListener
    {
        void onWordHighlighted(List<Integer> tiles);
    }

    private OnWordHighlightedListener listener;
    /**
     * Starts empty so that a draw before setLetters paints no letters, and rows and columns stay
     * 0, which makes onTouchEvent ignore touches.
     */
    private char[][] letters = new char[0][0];
    private int rows, columns;
    /** Each marked word as its first and last cell indexes. */
    private final List<int[]> marks = new ArrayList<>();
    private final List<Integer> selection = new ArrayList<>();
    /**
     * -1 means no drag is in progress; ACTION_MOVE only extends a selection while this holds a
     * real cell.
     */
    private int startCell = -1;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WSLayout(Context context)
    {
        this(context, null);
    }

    public WSLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        textPaint.setColor(0xFF212121);
        textPaint.setTextAlign(Paint.Align.CENTER);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        // Uses the theme's accent colour as a raw colour int, then halves its opacity (0x80 of
        // 0xFF) so that crossing marks and the grey selection show through one another.
        markPaint.setColor(accent.data);
        markPaint.setAlpha(0x80);
        // With round caps, each bar reaches half a stroke (0.4 of a cell) past the end cells'
        // centres, so it covers the first and last letters fully.
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        selectionPaint.setColor(Color.GRAY);
        selectionPaint.setAlpha(0x80);
        selectionPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Level select stores only the column count, as every size is square; 10 when none is stored.
     */
    public int getNumColumns()
    {
        // The value comes from the stored preference, not from the letters set on the view; a
        // stored "8" gives 8, and a stored value that isn't an integer makes parseInt throw.
        return Integer.parseInt(Prefs.getString(getContext(), getContext().getString(R.string.pref_key_grid_size), "10"));
    }

    public int getNumRows()
    {
        return getNumColumns();
    }

    public void setOnWordHighlightedListener(OnWordHighlightedListener listener)
    {
        this.listener = listener;
    }

    public void setLetters(char[][] letters)
    {
        this.letters = letters;
        rows = letters.length;
        // An empty array gives 0 columns; otherwise the first row's length is taken as the width
        // for every row.
        columns = rows == 0 ? 0 : letters[0].length;
        invalidate();
    }

    public void highlightWord(Word word)
    {
        // This is the number of steps from the first letter to the last, one less than the letter
        // count.
        int length = word.getWord().length() - 1;
        Direction direction = word.getDirection();
        // A direction can be north or south and also west or east, which gives diagonals. For
        // example, "CAT" at row 2, column 1 going east on 6 columns ends at row 2, column 3, so
        // the stored mark is {13, 15}.
        int lastRow = word.getRow() + (direction.isNorth() ? -length : direction.isSouth() ? length : 0);
        int lastColumn = word.getColumn() + (direction.isWest() ? -length : direction.isEast() ? length : 0);
        marks.add(new int[]{word.getRow() * columns + word.getColumn(), lastRow * columns + lastColumn});
        invalidate();
    }

    public void reset()
    {
        marks.clear();
        selection.clear();
        invalidate();
    }

    private float cellSize()
    {
        // Taking the smaller of the two ratios keeps the whole board inside the view. A 600 x 900
        // view with 6 x 6 cells gives min(100, 150) = 100. With no letters the result is 0, which
        // avoids dividing by zero.
        return columns == 0 ? 0 : Math.min((float) getWidth() / columns, (float) getHeight() / rows);
    }

    private float centreX(int cell)
    {
        // Leftover space is split evenly on both sides to centre the board. With a 600 x 900 view
        // and 6 x 6 cells of 100, x has no offset and y is offset by (900 - 600) / 2 = 150. Cell 7
        // (row 1, column 1) is then centred at (150, 300).
        return (getWidth() - cellSize() * columns) / 2 + (cell % columns + 0.5f) * cellSize();
    }

    private float centreY(int cell)
    {
        return (getHeight() - cellSize() * rows) / 2 + (cell / columns + 0.5f) * cellSize();
    }

    private void drawLine(Canvas canvas, int first, int last, Paint paint)
    {
        // The stroke is 80% of a cell wide, so a bar stays inside its row of letters and leaves a
        // gap beside a neighbouring bar.
        paint.setStrokeWidth(cellSize() * 0.8f);
        canvas.drawLine(centreX(first), centreY(first), centreX(last), centreY(last), paint);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Marks and the selection are painted before the letters so that the letters stay readable
        // on top.
        for (int[] mark : marks)
            drawLine(canvas, mark[0], mark[1], markPaint);
        if (!selection.isEmpty())
            drawLine(canvas, selection.get(0), selection.get(selection.size() - 1), selectionPaint);
        textPaint.setTextSize(cellSize() * 0.6f);
        // Ascent is negative and descent positive, so half their sum is how far the text's
        // vertical middle sits from the baseline; subtracting it centres each glyph on its cell
        // centre.
        float baseline = (textPaint.ascent() + textPaint.descent()) / 2;
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < columns; c++)
                canvas.drawText(String.valueOf(letters[r][c]), centreX(r * columns + c), centreY(r * columns + c) - baseline, textPaint);
    }

    /**
     * The line runs from the start cell in the direction of the drag, as long as the drag reaches,
     * cut at the board's edge.
     */
    private void select(float x, float y)
    {
        float dx = x - centreX(startCell);
        float dy = y - centreY(startCell);
        // Direction.fromAngle takes radians that grow upward on the screen, where y grows downward.
        Direction direction = Direction.fromAngle((float) Math.atan2(-dy, dx));
        // Reach is measured in whole cells along the larger axis, rounded. With 100 px cells, a
        // drag 230 px across and 90 px up gives round(2.3) = 2 steps, so the line covers up to
        // three cells.
        int steps = Math.round(Math.max(Math.abs(dx), Math.abs(dy)) / cellSize());
        int row = startCell / columns;
        int column = startCell % columns;
        // Each call rebuilds the line from the start cell, so moving the finger back shortens the
        // selection.
        selection.clear();
        // The loop stops after the requested steps or at the board's edge, whichever comes first,
        // so every index added is a valid cell.
        for (int i = 0; i <= steps && row >= 0 && row < rows && column >= 0 && column < columns; i++)
        {
            selection.add(row * columns + column);
            if (direction.isNorth())
                row--;
            else if (direction.isSouth())
                row++;
            if (direction.isWest())
                column--;
            else if (direction.isEast())
                column++;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false when disabled or without letters lets the touch go to other views and
        // stops anything from being selected.
        if (!isEnabled() || columns == 0)
            return false;
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                float left = (getWidth() - cellSize() * columns) / 2;
                float top = (getHeight() - cellSize() * rows) / 2;
                // floor is used rather than an int cast because a cast truncates toward zero: a
                // touch 0.5 cells left of the board would become column 0 instead of -1 and be
                // accepted.
                int column = (int) Math.floor((event.getX() - left) / cellSize());
                int row = (int) Math.floor((event.getY() - top) / cellSize());
                if (row < 0 || row >= rows || column < 0 || column >= columns)
                    return false;
                startCell = row * columns + column;
                // Selecting at the touch-down point highlights the touched cell at once, before
                // any move arrives.
                select(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startCell >= 0)
                    select(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // The selection is copied because it is cleared on the next lines, before the
                // listener runs.
                List<Integer> tiles = new ArrayList<>(selection);
                startCell = -1;
                selection.clear();
                invalidate();
                // An UP without a preceding accepted DOWN leaves the selection empty, so no
                // callback is made.
                if (listener != null && !tiles.isEmpty())
                    listener.onWordHighlighted(tiles);
                return true;
            // A cancel drops the selection without notifying the listener.
            case MotionEvent.ACTION_CANCEL:
                startCell = -1;
                selection.clear();
                invalidate();
                return true;
        }
        return false;
    }
}
