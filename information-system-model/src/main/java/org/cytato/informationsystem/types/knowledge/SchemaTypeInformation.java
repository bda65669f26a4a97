/*
 * Adapts Type definitions to TypeInformation so ModelKnowledge can index and arrange them: the
 * name keys the maps, the access type picks the dag, and the extended type names are the parents
 * it looks up.
 */
package org.cytato.informationsystem.types.knowledge;

import java.util.List;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.model.knowledge.TypeInformation;
import org.cytato.informationsystem.types.reference.Type;

/** Reads name, kind and parents from type definitions. */
public class SchemaTypeInformation implements TypeInformation<Type> {

	@Override
	public String getName(Type type) {
		return type.getName();
	}

	@Override
	public AccessType getAccessType(Type type) {
		return type.getAccessType();
	}

	@Override
	public List<String> getParents(Type type) {
		return type.getExtendedTypes();
	}
}
