/*
 * Runtime-retained javax.inject scope annotation; bindings carrying it share one lifetime and
 * instance.
 */
package ru.kg.mobilest.dependencies.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectManagerScope {
}
