/*
 * Holds an immutable set of per-request options, built through the nested Builder. The Builder
 * collects nullable values, range-checks limit and offset, and keeps custom headers under the
 * first spelling used for each name, ignoring case. build() copies everything into final fields
 * and snapshots the header lists into an unmodifiable map, so later Builder changes never reach a
 * built instance. queryParameters() then renders each non-null option, except preferReturn and the
 * headers, as a string parameter in a fixed order.
 */
package org.cytato.informationsystem.resourceregistry.api.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.cytato.informationsystem.resourceregistry.api.rest.ContextLifecycle;
import org.cytato.informationsystem.resourceregistry.api.rest.ContextsPolicy;
import org.cytato.informationsystem.resourceregistry.api.rest.MembershipScope;
import org.cytato.informationsystem.resourceregistry.api.rest.MetadataPolicy;
import org.cytato.informationsystem.resourceregistry.api.rest.PropagationMode;

public final class ResourceRegistryRequestOptions {

	/**
	 * Created once, when the class is initialised, from an untouched Builder: every option is null
	 * and there are no headers, so its queryParameters() is empty.
	 */
	private static final ResourceRegistryRequestOptions DEFAULTS = builder().build();

	/**
	 * A null field means the option was never set, and queryParameters() leaves it out.
	 */
	private final Integer limit;
	private final Integer offset;
	private final MetadataPolicy metadataPolicy;
	private final Boolean hierarchical;
	private final ContextsPolicy contextsPolicy;
	private final MembershipScope membershipScope;
	private final Boolean polymorphic;
	private final Integer depth;
	private final ContextLifecycle lifecycle;
	private final PropagationMode propagationMode;
	private final Boolean dryRun;
	private final org.cytato.informationsystem.resourceregistry.api.client.PreferReturn preferReturn;
	private final Map<String, List<String>> customHeaders;

	private ResourceRegistryRequestOptions(Builder b) {
		this.limit = b.limit;
		this.offset = b.offset;
		this.metadataPolicy = b.metadataPolicy;
		this.hierarchical = b.hierarchical;
		this.contextsPolicy = b.contextsPolicy;
		this.membershipScope = b.membershipScope;
		this.polymorphic = b.polymorphic;
		this.depth = b.depth;
		this.lifecycle = b.lifecycle;
		this.propagationMode = b.propagationMode;
		this.dryRun = b.dryRun;
		this.preferReturn = b.preferReturn;

		// A LinkedHashMap keeps headers in the order they were first added, and List.copyOf
		// snapshots each value list so the built options cannot change when the Builder does.
		Map<String, List<String>> headers = new LinkedHashMap<>();
		for (Map.Entry<String, List<String>> h : b.customHeaders.entrySet()) {
			headers.put(h.getKey(), List.copyOf(h.getValue()));
		}
		this.customHeaders = Collections.unmodifiableMap(headers);

	}

	public static ResourceRegistryRequestOptions defaults() {
		return DEFAULTS;
	}

	public static Builder builder() {
		return new Builder();
	}

	public Integer limit() {
		return limit;
	}

	public Integer offset() {
		return offset;
	}

	public MetadataPolicy metadataPolicy() {
		return metadataPolicy;
	}

	public Boolean hierarchical() {
		return hierarchical;
	}

	public ContextsPolicy contextsPolicy() {
		return contextsPolicy;
	}

	public MembershipScope membershipScope() {
		return membershipScope;
	}

	public Boolean polymorphic() {
		return polymorphic;
	}

	public Integer depth() {
		return depth;
	}

	public ContextLifecycle lifecycle() {
		return lifecycle;
	}

	public PropagationMode propagationMode() {
		return propagationMode;
	}

	public Boolean dryRun() {
		return dryRun;
	}

	public org.cytato.informationsystem.resourceregistry.api.client.PreferReturn preferReturn() {
		return preferReturn;
	}

	/**
	 * Both the map and its value lists are unmodifiable, so callers cannot change a built instance
	 * through them.
	 */
	public Map<String, List<String>> customHeaders() {
		return customHeaders;
	}

	/**
	 * Entries follow the fixed put order below and values come from toString(); for example
	 * limit(10).dryRun(true) yields {limit=10, dryRun=true}, with nothing for the unset options.
	 */
	public Map<String, String> queryParameters() {
		Map<String, String> parameters = new LinkedHashMap<>();
		put(parameters, "limit", limit);
		put(parameters, "offset", offset);
		put(parameters, "metadataPolicy", metadataPolicy);
		put(parameters, "hierarchical", hierarchical);
		put(parameters, "contextsPolicy", contextsPolicy);
		put(parameters, "membershipScope", membershipScope);
		put(parameters, "polymorphic", polymorphic);
		put(parameters, "depth", depth);
		put(parameters, "lifecycle", lifecycle);
		put(parameters, "propagationMode", propagationMode);
		put(parameters, "dryRun", dryRun);
		return Collections.unmodifiableMap(parameters);
	}

	private static void put(Map<String, String> parameters, String name, Object value) {

		// Skipping nulls is what makes an unset option absent rather than sent as the text "null".
		if (value != null)
			parameters.put(name, value.toString());
	}

	/**
	 * Each setter overwrites the previous value and accepts null to clear it; methods return this
	 * so calls can be chained.
	 */
	public static final class Builder {

		private Integer limit;
		private Integer offset;
		private MetadataPolicy metadataPolicy;
		private Boolean hierarchical;
		private ContextsPolicy contextsPolicy;
		private MembershipScope membershipScope;
		private Boolean polymorphic;
		private Integer depth;
		private ContextLifecycle lifecycle;
		private PropagationMode propagationMode;
		private Boolean dryRun;
		private org.cytato.informationsystem.resourceregistry.api.client.PreferReturn preferReturn;
		private final Map<String, List<String>> customHeaders = new LinkedHashMap<>();

		private Builder() {
		}

		public Builder limit(Integer value) {

			// Null clears the limit and -1 is accepted; any other value must be at least 1, so 0
			// or -5 throws while 1 or -1 passes.
			if (value != null && value != -1 && value <= 0)
				throw new IllegalArgumentException("limit must be positive or -1");
			this.limit = value;
			return this;
		}

		public Builder offset(Integer value) {
			// Zero is a valid offset; only negative values are rejected, and null clears it.
			if (value != null && value < 0)
				throw new IllegalArgumentException("offset must not be negative");

			this.offset = value;
			return this;
		}

		public Builder metadataPolicy(MetadataPolicy value) {
			this.metadataPolicy = value;
			return this;
		}

		public Builder hierarchical(Boolean value) {
			this.hierarchical = value;
			return this;
		}

		public Builder contextsPolicy(ContextsPolicy value) {
			this.contextsPolicy = value;
			return this;
		}

		public Builder membershipScope(MembershipScope value) {
			this.membershipScope = value;
			return this;
		}

		public Builder polymorphic(Boolean value) {
			this.polymorphic = value;
			return this;
		}

		/**
		 * Unlike limit and offset, depth is stored without any range check.
		 */
		public Builder depth(Integer value) {
			this.depth = value;
			return this;
		}

		public Builder lifecycle(ContextLifecycle value) {
			this.lifecycle = value;
			return this;
		}

		public Builder propagationMode(PropagationMode value) {
			this.propagationMode = value;
			return this;
		}

		public Builder dryRun(Boolean value) {
			this.dryRun = value;
			return this;
		}

		public Builder preferReturn(org.cytato.informationsystem.resourceregistry.api.client.PreferReturn value) {
			this.preferReturn = value;
			return this;
		}

		public Builder addCustomHeader(String name, String value) {

			// The name is checked by ClientHeaderPolicy before any state changes, so a rejected
			// name or a null value leaves the Builder untouched.
			ClientHeaderPolicy.validateCustomHeader(name, List.of());
			Objects.requireNonNull(value, "Custom HTTP header value must not be null");

			// A linear scan finds an existing key that matches ignoring case; adding "X-Trace" and
			// then "x-trace" keeps the key "X-Trace".
			String canonical = this.customHeaders.keySet().stream().filter(k -> k.equalsIgnoreCase(name)).findFirst()
					.orElse(name);
			List<String> values = this.customHeaders.computeIfAbsent(canonical, k -> new ArrayList<>());
			// Clearing before adding makes a repeated header replace the earlier value instead of
			// adding to it, so each name holds exactly one value.
			values.clear();
			values.add(value);
			return this;
		}

		/**
		 * It can be called more than once; each call snapshots the Builder's current state into a
		 * separate instance.
		 */
		public ResourceRegistryRequestOptions build() {
			return new ResourceRegistryRequestOptions(this);
		}

	}

}
