package com.tellara.arrangefiles.common_kp;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments.
 */
public class KpDialogFragment extends DialogFragment {
}
