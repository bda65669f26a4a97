/*
 * Registers the core IS model: a fixed name and nine types. Knowledge adds these types to its
 * known set when it is built, so other models may extend them or use them as properties.
 */
package org.cytato.informationsystem.discovery;

import java.util.List;

import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.base.reference.properties.Metadata;
import org.cytato.informationsystem.model.reference.entities.Entity;
import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;
import org.cytato.informationsystem.model.reference.properties.Property;
import org.cytato.informationsystem.model.reference.relations.ConsistsOf;
import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;
import org.cytato.informationsystem.model.reference.relations.Relation;

/** The Information System model: the core types every other model builds on. */
public class ISModelRegistrationProvider implements RegistrationProvider {

	public static final String IS_MODEL_NAME = "Information System (IS) Model";

	@Override
	public String getModelName() {
		return IS_MODEL_NAME;
	}

	/**
	 * Returns an immutable list, so callers cannot add types to it.
	 */
	@Override
	public List<Class<? extends Element>> getTypes() {
		// Element and the three base element interfaces are not listed here; Knowledge adds them
		// separately.
		return List.of(Metadata.class, Property.class, PropagationConstraint.class, Entity.class, Resource.class,
				Facet.class, Relation.class, IsRelatedTo.class, ConsistsOf.class);
	}
}
