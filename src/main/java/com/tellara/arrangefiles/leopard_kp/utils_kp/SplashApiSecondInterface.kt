/*
 * Second qualifier, alongside SplashApiInterface, so two bindings of the same type can coexist.
 */
package com.tellara.arrangefiles.leopard_kp.utils_kp

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SplashApiSecondInterface
