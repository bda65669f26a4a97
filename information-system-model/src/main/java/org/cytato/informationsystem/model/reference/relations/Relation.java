/*
 * Declares the abstract base relation type, whose single property is its propagation constraint.
 * TypeMapper maps the getter to a property propagationConstraint of type PropagationConstraint.
 */
package org.cytato.informationsystem.model.reference.relations;

import org.cytato.informationsystem.base.reference.relations.RelationElement;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "The base of the relations of the model, {@link IsRelatedTo} and {@link ConsistsOf}.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"), isAbstract = true)
public interface Relation extends RelationElement {

	/**
	 * No flags, bounds or regex are set, so this property's definition carries an empty attribute
	 * map.
	 */
	@ISProperty(description = "How adding and removing the source propagates to the target.")
	public PropagationConstraint getPropagationConstraint();

}
