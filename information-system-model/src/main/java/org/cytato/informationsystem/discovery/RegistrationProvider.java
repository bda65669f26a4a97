package org.cytato.informationsystem.discovery;

import java.util.List;

import org.cytato.informationsystem.base.reference.Element;

/**
 * Registers a model: its name and its types. Providers are found through ServiceLoader
 * (META-INF/services/org.cytato.informationsystem.discovery.RegistrationProvider).
 */
public interface RegistrationProvider {

	String getModelName();

	/**
	 * Types are identified by simple class name (TypeMapper.getName), so two listed types with the
	 * same simple name collide.
	 */
	List<Class<? extends Element>> getTypes();
}
