package com.mm.android.playmodule.window;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The windows of the preview, one cell a window, laid out a page at a time: split windows a page
 * in a square grid (4 gives 2 x 2), the page's windows in index order.
 */
public class PlayWindow extends ViewGroup {
    private final List<PlayWindowCell> cells = new ArrayList<>();
    private int split = 1;
    private int page;

    public PlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Adds empty cells or drops the last ones until there are count.
     */
    public void setWindowCount(int count) {
        while (cells.size() < count) {
            PlayWindowCell cell = new PlayWindowCell(getContext());
            cells.add(cell);
            addView(cell);
        }
        while (cells.size() > count) {
            removeView(cells.remove(cells.size() - 1));
        }
        showPage(split, page);
    }

    public int getWindowCount() {
        return cells.size();
    }

    /**
     * Null for an index with no window.
     */
    public PlayWindowCell getCell(int index) {
        return index >= 0 && index < cells.size() ? cells.get(index) : null;
    }

    public int getSplit() {
        return split;
    }

    /**
     * Shows windows page * split to page * split + split - 1 and hides the others.
     */
    public void showPage(int split, int page) {
        this.split = split;
        this.page = page;
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setVisibility(i / split == page ? View.VISIBLE : View.GONE);
        }
        requestLayout();
    }

    /**
     * The two windows trade places, with all they show.
     */
    public void swapCells(int a, int b) {
        Collections.swap(cells, a, b);
        showPage(split, page);
    }

    /**
     * The window under a point in this view's coordinates, or -1 where the page has none.
     */
    public int getWindowIndexAt(float x, float y) {
        int columns = columns();
        int rows = (split + columns - 1) / columns;
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        int index = page * split + (int) (y * rows / getHeight()) * columns + (int) (x * columns / getWidth());
        return index < cells.size() ? index : -1;
    }

    private int columns() {
        return (int) Math.ceil(Math.sqrt(split));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int columns = columns();
        int rows = (split + columns - 1) / columns;
        int cellWidth = MeasureSpec.makeMeasureSpec(width / columns, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY);
        for (PlayWindowCell cell : cells) {
            cell.measure(cellWidth, cellHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int rows = (split + columns - 1) / columns;
        int cellWidth = (r - l) / columns;
        int cellHeight = (b - t) / rows;
        for (int i = 0; i < cells.size(); i++) {
            if (i / split == page) {
                int slot = i % split;
                int left = slot % columns * cellWidth;
                int top = slot / columns * cellHeight;
                cells.get(i).layout(left, top, left + cellWidth, top + cellHeight);
            }
        }
    }
}
