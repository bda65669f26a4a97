package org.cytato.informationsystem.glitebridge.impl;

import org.cytato.common.core.state.GCUBEWSResource;
import org.globus.wsrf.ResourceException;

/**
 * 
 * WS-Resource of the gLite bridge port type.
 * 
 */
public class WSResource extends GCUBEWSResource{

	/**
	 * There is no state to set up, and any creation arguments are ignored.
	 */
	@Override
	protected void initialise(Object... args) throws ResourceException {
		
	}

}
