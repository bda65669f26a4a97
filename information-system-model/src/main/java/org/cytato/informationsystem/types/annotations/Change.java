package org.cytato.informationsystem.types.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** One changelog entry of a type. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Change {

	/**
	 * The key of the changelog map; a repeated version replaces the earlier description.
	 */
	String version();

	String description();
}
