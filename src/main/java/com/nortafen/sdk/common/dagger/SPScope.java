package com.nortafen.sdk.common.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the SDK component: a binding marked with it is made once per component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SPScope {
}
