package com.tellara.arrangefiles.common_kp;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.model.DirectoryResult;

/**
 * Base of the list fragments: a RecyclerView inside a list container, with a progress container
 * shown while the list is hidden. The home layout names its containers with
 * "app" ids, the directory layout with "kp" ids; both are found.
 */
public class KpRecyclerFragment extends Fragment {

    private RecyclerView mListkp;
    private View mProgressContainerkp;
    private View mListContainerkp;
    private RecyclerView.Adapter mAdapterkp;
    private boolean mListShownkp;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListkp = view.findViewById(R.id.recyclerviewkp);
        mProgressContainerkp = firstkp(view, R.id.progressContainerkp, R.id.progressContainerapp);
        mListContainerkp = firstkp(view, R.id.listContainerkp, R.id.listContainerapp);
        if (mListkp.getLayoutManager() == null) {
            mListkp.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mListShownkp = true;
        if (mAdapterkp != null) {
            RecyclerView.Adapter adapter = mAdapterkp;
            mAdapterkp = null;
            setListAdapterkp(adapter);
        }
    }

    private static View firstkp(View root, int id1, int id2) {
        View found = root.findViewById(id1);
        return found != null ? found : root.findViewById(id2);
    }

    @Override
    public void onDestroyView() {
        // The list stays reachable: subclasses walk its rows after calling this.
        mProgressContainerkp = null;
        mListContainerkp = null;
        mListShownkp = false;
        super.onDestroyView();
    }

    public RecyclerView getListView() {
        return mListkp;
    }

    public RecyclerView.Adapter getListAdapter() {
        return mAdapterkp;
    }

    public void setListAdapterkp(RecyclerView.Adapter adapter) {
        mAdapterkp = adapter;
        if (mListkp != null) {
            mListkp.setAdapter(adapter);
        }
    }

    public void setListShownkp(boolean shown) {
        setListShownkp(shown, true);
    }

    public void setListShownNoAnimationkp(boolean shown) {
        setListShownkp(shown, false);
    }

    private void setListShownkp(boolean shown, boolean animate) {
        if (mProgressContainerkp == null || mListContainerkp == null) {
            return;
        }
        if (mListShownkp == shown) {
            return;
        }
        mListShownkp = shown;
        if (shown) {
            if (animate) {
                mProgressContainerkp.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
                mListContainerkp.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            }
            mProgressContainerkp.setVisibility(View.GONE);
            mListContainerkp.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                mProgressContainerkp.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                mListContainerkp.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            }
            mProgressContainerkp.setVisibility(View.VISIBLE);
            mListContainerkp.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loaded result; the list fragments override it.
     */
    public void showData(DirectoryResult result) {
    }

    /**
     * Places native ads among the results when one loads; the list is shown either way.
     */
    public void loadNativeAds(DirectoryResult result) {
        showData(result);
    }

    /**
     * Click events of a list row.
     */
    public static class RecyclerItemClickListener {

        public interface OnItemClickListener {
            void onItemClick(View view, int position);

            void onItemViewClick(View mainView, View view, int position);

            void onItemLongClick(View view, int position);
        }
    }
}
