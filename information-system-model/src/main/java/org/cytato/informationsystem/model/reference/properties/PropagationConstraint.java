/*
 * Declares the property type that Relation uses for its propagation constraint. It has two
 * mandatory string properties, and each one's allowed words are fixed by a regex attribute.
 */
package org.cytato.informationsystem.model.reference.properties;

import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "How adding a relation's source to a context, and removing it, propagates to its target.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"))
public interface PropagationConstraint extends Property {

	/**
	 * TypeMapper turns this getter into a property named add that carries MANDATORY true and this
	 * regex as REGEX.
	 */
	@ISProperty(description = "On adding the source: propagate or unpropagate.", mandatory = true, regex = "^(propagate|unpropagate)$")
	public String getAdd();

	@ISProperty(description = "On removing the source: cascade, cascadeWhenOrphan or keep.", mandatory = true, regex = "^(cascade|cascadeWhenOrphan|keep)$")
	public String getRemove();

}
