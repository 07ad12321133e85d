/*
 * Qualifier that separates injected bindings of one type, kept in class files.
 */
package com.tellara.arrangefiles.leopard_kp.utils_kp

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SplashApiInterface
