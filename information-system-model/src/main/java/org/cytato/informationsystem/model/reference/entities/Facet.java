/*
 * Declares the abstract Facet type, an Entity with no properties of its own; the sample facets in
 * the tests extend it and are arranged beneath it.
 */
package org.cytato.informationsystem.model.reference.entities;

import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "A set of properties describing one aspect of a {@link Resource}, which reaches it through {@link ConsistsOf}.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"), isAbstract = true)
public interface Facet extends Entity {
}
