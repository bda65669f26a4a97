package org.cytato.informationsystem.types.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents a model type: its description, its version, the changelog that leads to it, and
 * whether it is abstract or final.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeMetadata {

	String description();

	/**
	 * Checked against the changelog by ChangelogValidator when TypeMapper reads the type.
	 */
	String version();

	Change[] changelog();

	boolean isAbstract() default false;

	boolean isFinal() default false;
}
