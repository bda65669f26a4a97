// Stand-in for the gCore container API (CYTATOStatefulPortTypeContext), which can't be had.
package org.cytato.common.core.contexts;

public abstract class CYTATOStatefulPortTypeContext {

	public abstract String getJNDIName();

	public abstract String getNamespace();

	public abstract CYTATOServiceContext getServiceContext();
}
