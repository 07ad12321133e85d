package com.tellara.arrangefiles.cleanup_kp.fragments_kp;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Base of the cleaner's tab bar fragment: it answers the clicks of its own views. */
public abstract class KpBaseFragment extends Fragment implements View.OnClickListener {
}
