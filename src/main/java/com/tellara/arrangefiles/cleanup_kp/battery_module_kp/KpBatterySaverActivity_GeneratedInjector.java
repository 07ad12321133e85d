/*
 * A Hilt entry point installed in the activity component; its one method injects the activity's
 * @Inject field, the preference manager.
 */
package com.tellara.arrangefiles.cleanup_kp.battery_module_kp;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = KpBatterySaverActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface KpBatterySaverActivity_GeneratedInjector {
  void injectKpBatterySaverActivity(KpBatterySaverActivity batterySaverActivity);
}
