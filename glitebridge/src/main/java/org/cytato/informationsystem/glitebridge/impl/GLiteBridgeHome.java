package org.cytato.informationsystem.glitebridge.impl;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.state.GCUBEWSHome;

public class GLiteBridgeHome extends GCUBEWSHome {

	/**
	 * Returns the port type context for this port type.
	 */
	public CYTATOStatefulPortTypeContext getPortTypeContext() {
		// Returns the shared singleton context; no new context is built per home.
		return GLiteBridgeContext.getContext();
	}

}
