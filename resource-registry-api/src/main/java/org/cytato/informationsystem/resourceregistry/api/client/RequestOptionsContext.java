/*
 * Keeps a per-thread stack of request options, so nested calls see the innermost options. push and
 * pop are package-private and must be called in pairs. current returns defaults when nothing has
 * been pushed.
 */
package org.cytato.informationsystem.resourceregistry.api.client;

import java.util.ArrayDeque;
import java.util.Deque;

/** Thread-local propagation of request options. */
public final class RequestOptionsContext {

	private static final ThreadLocal<Deque<ResourceRegistryRequestOptions>> OPTIONS = ThreadLocal
			.withInitial(ArrayDeque::new);

	private RequestOptionsContext() {
	}

	static void push(ResourceRegistryRequestOptions options) {
		OPTIONS.get().push(options);
	}

	static void pop() {
		Deque<ResourceRegistryRequestOptions> options = OPTIONS.get();
		// A pop without a matching push is ignored rather than failing.
		if (!options.isEmpty())
			options.pop();
		// Clearing the ThreadLocal once the stack is empty keeps a reused thread from holding an
		// empty deque.
		if (options.isEmpty())
			OPTIONS.remove();
	}

	public static ResourceRegistryRequestOptions current() {
		Deque<ResourceRegistryRequestOptions> options = OPTIONS.get();
		return options.isEmpty() ? ResourceRegistryRequestOptions.defaults() : options.peek();
	}
}
