/*
 * Declares a runtime-retained javax.inject scope annotation named ActivityScope for components and
 * bindings.
 */
package com.braralor.controller2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
