/*
 * Keeps checked positions in a SparseBooleanArray and ties them to a support action mode started
 * through the activity. setItemCheckedkp is where single changes go: it updates the array, redraws
 * the row, starts the mode on a check, reports to the listener and finishes the mode at zero. Any
 * end of the mode runs ModeWrapper.onDestroyActionMode, which empties the array; saved state is a
 * Bundle of positions.
 */
package com.tellara.arrangefiles.directory_kp;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the checked rows of a RecyclerView list and the action mode that goes with them. The
 * mode starts with the first checked row and ends when none is left; ending it clears the checks.
 */
public class KpMultiChoiceHelper {

    /**
     * An action mode callback that also hears about each row checked or unchecked.
     */
    public interface MultiChoiceModeListener extends ActionMode.Callback {
        void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
    }

    private static final String KEY_CHECKEDkp = "checked";

    private final AppCompatActivity activitykp;
    private final RecyclerView.Adapter<?> adapterkp;
    private SparseBooleanArray checkStateskp = new SparseBooleanArray();
    /**
     * Must be set before a mode can start; without it checks are kept but no mode appears.
     */
    private MultiChoiceModeListener listenerkp;
    private ActionMode choiceActionModekp;

    public KpMultiChoiceHelper(AppCompatActivity activity, RecyclerView.Adapter<?> adapter) {
        activitykp = activity;
        adapterkp = adapter;
    }

    public void setMultiChoiceModeListenerkp(MultiChoiceModeListener listener) {
        listenerkp = listener;
    }

    /**
     * Counts only true values; e.g. keys 2 and 5 both true give 2.
     */
    public int getCheckedItemCount() {
        int count = 0;
        for (int i = 0; i < checkStateskp.size(); i++) {
            if (checkStateskp.valueAt(i)) count++;
        }
        return count;
    }

    public boolean isItemChecked(int position) {
        return checkStateskp.get(position);
    }

    /**
     * Returns the live array, not a copy, so callers see later changes and their own changes
     * affect this helper.
     */
    public SparseBooleanArray getCheckedItemPositions() {
        return checkStateskp;
    }

    /**
     * Does nothing while a mode runs or no listener is set, so repeated checks start at most one
     * mode.
     */
    public void startSupportActionModeIfNeededkp() {
        if (choiceActionModekp == null && listenerkp != null) {
            choiceActionModekp = activitykp.startSupportActionMode(new ModeWrapper());
        }
    }

    public void setItemCheckedkp(int position, boolean value, boolean notifyChanged) {
        // Unchecking deletes the key instead of storing false, so within this class every stored
        // entry is true.
        boolean oldValue = checkStateskp.get(position);
        if (value) {
            checkStateskp.put(position, true);
        } else {
            checkStateskp.delete(position);
        }
        // Only a real change with notifyChanged set redraws the row; checking an already checked
        // row skips it.
        if (oldValue != value && notifyChanged) {
            adapterkp.notifyItemChanged(position);
        }
        if (value) {
            startSupportActionModeIfNeededkp();
        }
        // The listener hears every call while a mode is active, even when the value did not
        // change; unchecking the last checked row then finishes the mode.
        if (choiceActionModekp != null) {
            listenerkp.onItemCheckedStateChanged(choiceActionModekp, position,
                    adapterkp.getItemId(position), value);
            if (getCheckedItemCount() == 0) {
                choiceActionModekp.finish();
            }
        }
    }

    /**
     * Clearing before finishing means onDestroyActionMode finds an empty array and does not notify
     * a second time.
     */
    public void clearChoiceskp() {
        if (checkStateskp.size() > 0) {
            checkStateskp.clear();
            adapterkp.notifyDataSetChanged();
        }
        if (choiceActionModekp != null) {
            choiceActionModekp.finish();
        }
    }

    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // Sized from the true entries and filled in key order; e.g. checks at 7 and 3 are saved as
        // [3, 7].
        int[] checked = new int[getCheckedItemCount()];
        int index = 0;
        for (int i = 0; i < checkStateskp.size(); i++) {
            if (checkStateskp.valueAt(i)) checked[index++] = checkStateskp.keyAt(i);
        }
        state.putIntArray(KEY_CHECKEDkp, checked);
        return state;
    }

    /**
     * Positions are added to those already checked without clearing them, and no row is notified
     * here; the mode restarts only when at least one position came back. Anything other than a
     * Bundle is ignored.
     */
    public void onRestoreInstanceStatekp(Parcelable state) {
        if (state instanceof Bundle) {
            int[] checked = ((Bundle) state).getIntArray(KEY_CHECKEDkp);
            if (checked != null && checked.length > 0) {
                for (int position : checked) {
                    checkStateskp.put(position, true);
                }
                startSupportActionModeIfNeededkp();
            }
        }
    }

    /**
     * Passes each callback to the listener; only the destroy path adds work of its own.
     */
    private class ModeWrapper implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return listenerkp.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return listenerkp.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return listenerkp.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            listenerkp.onDestroyActionMode(mode);
            // Dropping the reference lets the next check start a new mode.
            choiceActionModekp = null;
            // Clearing here also covers modes closed by the user, such as with the back button,
            // not only by the last uncheck.
            if (checkStateskp.size() > 0) {
                checkStateskp.clear();
                adapterkp.notifyDataSetChanged();
            }
        }
    }
}
