// Stand-in for the gCore container API (GCUBEWSResource), which can't be had: a port type's stateful resource.
package org.cytato.common.core.state;

import org.globus.wsrf.ResourceException;

public abstract class GCUBEWSResource {

	protected abstract void initialise(Object... args) throws ResourceException;
}
