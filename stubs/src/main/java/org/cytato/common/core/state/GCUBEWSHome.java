// Stand-in for the gCore container API (GCUBEWSHome), which can't be had: the home of a port type's resources.
package org.cytato.common.core.state;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;

public abstract class GCUBEWSHome {

	public abstract CYTATOStatefulPortTypeContext getPortTypeContext();

	/** Creates and initialises a resource of the given class. */
	public GCUBEWSResource create(Class<? extends GCUBEWSResource> resourceClass, Object... args) throws Exception {
		GCUBEWSResource resource = resourceClass.getDeclaredConstructor().newInstance();
		resource.initialise(args);
		return resource;
	}
}
