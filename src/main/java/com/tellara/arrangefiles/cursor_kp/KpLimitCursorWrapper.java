/*
 * Caps a cursor at its first rows. The count is the smaller of the given maximum and the cursor's
 * own count, and every move goes through moveToPosition, which keeps its own position from -1 up
 * to that count. For example, a 50-row cursor capped at 20 reports 20 rows, and moveToPosition(25)
 * leaves the position at 20, returns false and makes isAfterLast true.
 */
package com.tellara.arrangefiles.cursor_kp;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Shows only the first rows of a cursor, at most the given count.
 */
public class KpLimitCursorWrapper extends CursorWrapper {
    private final int mLimit;
    /**
     * Own position, kept because the wrapped cursor is not moved for out-of-range requests; -1
     * means before the first row.
     */
    private int mPos = -1;

    public KpLimitCursorWrapper(Cursor cursor, int maxCount) {
        super(cursor);
        mLimit = Math.min(maxCount, cursor.getCount());
    }

    @Override
    public int getCount() {
        return mLimit;
    }

    @Override
    public int getPosition() {
        return mPos;
    }

    @Override
    public boolean moveToPosition(int position) {
        if (position >= mLimit) {
            mPos = mLimit;
            return false;
        } else if (position < 0) {
            mPos = -1;
            return false;
        }
        mPos = position;
        return super.moveToPosition(position);
    }

    @Override
    public boolean move(int offset) {
        return moveToPosition(mPos + offset);
    }

    @Override
    public boolean moveToFirst() {
        return moveToPosition(0);
    }

    @Override
    public boolean moveToLast() {
        return moveToPosition(mLimit - 1);
    }

    @Override
    public boolean moveToNext() {
        return moveToPosition(mPos + 1);
    }

    @Override
    public boolean moveToPrevious() {
        return moveToPosition(mPos - 1);
    }

    @Override
    public boolean isFirst() {
        return mLimit > 0 && mPos == 0;
    }

    @Override
    public boolean isLast() {
        return mLimit > 0 && mPos == mLimit - 1;
    }

    @Override
    public boolean isBeforeFirst() {
        return mLimit == 0 || mPos == -1;
    }

    @Override
    public boolean isAfterLast() {
        return mLimit == 0 || mPos == mLimit;
    }
}
