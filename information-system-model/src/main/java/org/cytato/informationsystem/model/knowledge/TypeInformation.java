package org.cytato.informationsystem.model.knowledge;

import java.util.List;

import org.cytato.informationsystem.base.reference.AccessType;

/** How a ModelKnowledge reads the name, kind and parents of the types it holds. */
public interface TypeInformation<T> {

	String getName(T type);

	AccessType getAccessType(T type);

	/**
	 * Names of all parents; ModelKnowledge keeps those it holds that share the type's kind.
	 */
	List<String> getParents(T type);
}
