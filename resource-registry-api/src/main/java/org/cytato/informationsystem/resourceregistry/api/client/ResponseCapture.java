/*
 * Collects, per thread, the metadata of the response seen during a call. begin pushes a
 * placeholder, record replaces the top entry, and end pops it. end returns null when nothing was
 * recorded. Each begin gets its own slot, so nested calls do not overwrite each other.
 */
package org.cytato.informationsystem.resourceregistry.api.client;

import java.util.ArrayDeque;
import java.util.Deque;

/** Thread-local capture of the response metadata recorded during a call. */
public final class ResponseCapture {

	private static final ThreadLocal<Deque<ResponseMetadata>> CAPTURES = ThreadLocal.withInitial(ArrayDeque::new);
	/**
	 * A sentinel compared by identity in end, so a genuine response is never mistaken for it.
	 */
	private static final ResponseMetadata EMPTY = new ResponseMetadata(-1, null, null);

	private ResponseCapture() {
	}

	static void begin() {
		CAPTURES.get().push(EMPTY);
	}

	public static void record(ResponseMetadata metadata) {
		Deque<ResponseMetadata> captures = CAPTURES.get();
		// A record made outside any begin/end pair is dropped.
		if (!captures.isEmpty()) {
			captures.pop();
			captures.push(metadata);
		}
	}

	static ResponseMetadata end() {
		Deque<ResponseMetadata> captures = CAPTURES.get();
		if (captures.isEmpty())
			return null;
		ResponseMetadata metadata = captures.pop();
		// Clearing the ThreadLocal after the outermost end leaves no per-thread state behind.
		if (captures.isEmpty())
			CAPTURES.remove();
		return metadata == EMPTY ? null : metadata;
	}
}
