/*
 * Two constant policy values with no fields, methods or extra state.
 */
package org.cytato.informationsystem.resourceregistry.publisher;

public enum CreatePolicy {

	IDEMPOTENT, NON_IDEMPOTENT;
	
}
