package org.cytato.informationsystem.base.reference;

import org.cytato.informationsystem.base.reference.properties.PropertyElement;
import org.cytato.informationsystem.model.reference.entities.Entity;
import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.properties.Property;
import org.cytato.informationsystem.model.reference.relations.ConsistsOf;
import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;
import org.cytato.informationsystem.model.reference.relations.Relation;

/**
 * The kinds of model types, each named after the core type every type of the kind extends. The
 * most specific kinds come first, so the first kind whose type a class extends is its kind.
 */
public enum AccessType {

	/**
	 * of returns the first match, so a kind must stay ahead of every kind whose type its own type
	 * extends.
	 */
	RESOURCE(Resource.class), FACET(Facet.class), IS_RELATED_TO(IsRelatedTo.class), CONSISTS_OF(ConsistsOf.class),
	PROPERTY(Property.class), ENTITY(Entity.class), RELATION(Relation.class), PROPERTY_ELEMENT(PropertyElement.class);

	private final Class<? extends Element> typeClass;

	AccessType(Class<? extends Element> typeClass) {
		this.typeClass = typeClass;
	}

	public String getName() {
		// For example, RESOURCE gives "Resource".
		return typeClass.getSimpleName();
	}

	public Class<? extends Element> getTypeClass() {
		return typeClass;
	}

	/** The kinds a model defines types of, each with its own dag. */
	public static AccessType[] getModelTypes() {
		// Leaves out ENTITY, RELATION and PROPERTY_ELEMENT. A new array on each call, so callers
		// may change it.
		return new AccessType[] { RESOURCE, FACET, IS_RELATED_TO, CONSISTS_OF, PROPERTY };
	}

	/** The kind of a type class, or null for the base elements. */
	public static AccessType of(Class<?> clz) {
		// Element itself, and classes outside the model, match no kind.
		for (AccessType accessType : values()) {
			if (accessType.typeClass.isAssignableFrom(clz)) {
				return accessType;
			}
		}
		return null;
	}
}
