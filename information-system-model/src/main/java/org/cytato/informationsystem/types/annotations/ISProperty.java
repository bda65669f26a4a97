package org.cytato.informationsystem.types.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter of a model type as a property, named after the getter (getName and isName give
 * name), with its description and attributes. Empty min, max and regex are unset.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ISProperty {

	String description();

	/**
	 * Each true flag becomes an attribute with the value true; false adds nothing.
	 */
	boolean mandatory() default false;

	boolean readonly() default false;

	boolean notNull() default false;

	String min() default "";

	String max() default "";

	/**
	 * Stored verbatim as the REGEX attribute; empty means none, so an empty pattern cannot be set.
	 */
	String regex() default "";
}
