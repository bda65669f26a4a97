/*
 * A single-method callback, usable as a lambda, that runs one registry operation and returns its
 * result or throws ResourceRegistryException.
 */
package org.cytato.informationsystem.resourceregistry.api.client;

import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;

@FunctionalInterface
public interface ResourceRegistryCall<T> {

	T execute() throws ResourceRegistryException;
}
