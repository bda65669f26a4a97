/*
 * Declares the concrete relation type from a resource to one of its facets; it declares no getters
 * beyond those of Relation.
 */
package org.cytato.informationsystem.model.reference.relations;

import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "The relation from a {@link Resource} to one of its {@link Facet}s.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"))
public interface ConsistsOf extends Relation {
}
