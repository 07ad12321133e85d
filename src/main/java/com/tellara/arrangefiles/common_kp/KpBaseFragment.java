package com.tellara.arrangefiles.common_kp;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's plain fragments.
 */
public class KpBaseFragment extends Fragment {
}
