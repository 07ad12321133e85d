package com.tellara.arrangefiles.cleanup_kp.shortcuts_kp;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Class to control flow entrance of this application.
 *
 */
public final class KpFlowEntranceUtil {
    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private KpFlowEntranceUtil() throws InstantiationException {
        throw new InstantiationException("This class is not for instantiation");
    }

    /**
     * Toggles the given component between disabled and its default state.
     *
     * @param context is context to get package manager
     * @param target  - component class to toggle
     */
    public static void toggleFlowEntrance(Context context, Class target) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, target);
        int enabledSetting = packageManager.getComponentEnabledSetting(componentName);
        // DEFAULT counts as enabled, so a component never toggled is disabled first. Any other
        // state goes back to DEFAULT, meaning its manifest setting.
        boolean enabled = enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ||
                enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        packageManager.setComponentEnabledSetting(componentName,
                (enabled ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DEFAULT),
                PackageManager.DONT_KILL_APP);
    }
}
