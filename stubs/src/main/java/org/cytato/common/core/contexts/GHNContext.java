// Stand-in for the gCore container API (GHNContext), which can't be had: hands out the stand-in implementations.
package org.cytato.common.core.contexts;

public class GHNContext {

	/** The stand-ins (ISPublisher, ISClient, CYTATOGenericResource) are concrete classes: one new instance each. */
	public static Object getImplementation(Class<?> type) throws Exception {
		return type.getDeclaredConstructor().newInstance();
	}
}
