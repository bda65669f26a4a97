// Stand-in for the gCore container API (ISPublisher), which can't be had: publishes into the information-system stand-in store
// (org.cytato.stubs.is.ProfileStore).
package org.cytato.common.core.informationsystem.publisher;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.resources.CYTATOGenericResource;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.stubs.is.ProfileStore;

public class ISPublisher {

	public void registerCYTATOResource(CYTATOGenericResource resource, CYTATOScope scope, CYTATOServiceContext context)
			throws ISPublisherException {
		try {
			ProfileStore.publish(scope.toString(), "GenericResource", resource.getID(), resource.toXML());
		} catch (Exception e) {
			throw new ISPublisherException("Cannot register " + resource.getID() + " in " + scope, e);
		}
	}

	public void removeCYTATOResource(String id, String type, CYTATOScope scope, CYTATOServiceContext context)
			throws ISPublisherException {
		if (!ProfileStore.remove(scope.toString(), type, id)) {
			throw new ISPublisherException("No " + type + " " + id + " in " + scope, null);
		}
	}
}
