/*
 * Singleton port-type context for the GLiteBridge port type: it supplies the JNDI name and XML
 * namespace and points back to the ServiceContext singleton as its service context.
 */
package org.cytato.informationsystem.glitebridge.impl;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;

public class GLiteBridgeContext extends CYTATOStatefulPortTypeContext {
	
	private GLiteBridgeContext() {
		super();
	}

	protected static final GLiteBridgeContext singleton = new GLiteBridgeContext();

	public static GLiteBridgeContext getContext() {
		return singleton;
	}

	/**
	 * Extends ServiceContext.JNDI_NAME with a /GLiteBridge segment.
	 */
	private static final String PORTTYPE_NAME = "cytato/informationsystem/glitebridge/GLiteBridge";
	private static final String NAMESPACE = "http://cytato-system.org/namespaces/informationsystem/glitebridge";

	@Override
	public String getJNDIName() {
		return PORTTYPE_NAME;
	}
	
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public CYTATOServiceContext getServiceContext() {
		return ServiceContext.getContext();
	}

}
