/*
 * Runs a ResourceRegistryCall inside a scope where the given request options are made available
 * through RequestOptionsContext, and collects response metadata through ResponseCapture. The order
 * is push options, begin capture, run the call, end capture, and then pop in all cases. The call's
 * result is wrapped as a server response when metadata was captured, and as a cached response
 * otherwise.
 */
package org.cytato.informationsystem.resourceregistry.api.client;

import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;

public final class ResourceRegistryResponses {

	private static final ResourceRegistryResponses INSTANCE = new ResourceRegistryResponses();

	private ResourceRegistryResponses() {
	}

	public static ResourceRegistryResponses getInstance() {
		return INSTANCE;
	}

	public <T> ResourceRegistryResponse<T> execute(ResourceRegistryCall<T> call)
			throws ResourceRegistryException {

		return execute(ResourceRegistryRequestOptions.defaults(), call);
	}

	public <T> ResourceRegistryResponse<T> execute(ResourceRegistryRequestOptions options,
			ResourceRegistryCall<T> call) throws ResourceRegistryException {

		// The check runs before push, so a rejected call leaves nothing on RequestOptionsContext
		// to pop.
		if (options == null)
			throw new IllegalArgumentException("request options must not be null");

		RequestOptionsContext.push(options);

		ResponseCapture.begin();
		try {

			T value = call.execute();
			ResponseMetadata metadata = ResponseCapture.end();
			return metadata == null ? ResourceRegistryResponse.fromCache(value)
					: ResourceRegistryResponse.fromServer(value, metadata);
		} catch (ResourceRegistryException | RuntimeException exception) {

			// Capture is ended on failure as well, so it is not left open for the next call; its
			// result is discarded.
			ResponseCapture.end();
			throw exception;
		} finally {
			// Pop sits in finally so it pairs with the push on success and on every exception.
			RequestOptionsContext.pop();
		}

	}

}
