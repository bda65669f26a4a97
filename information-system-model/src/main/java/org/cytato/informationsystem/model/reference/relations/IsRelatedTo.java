/*
 * Declares the abstract relation type between resources; it declares no getters, and the sample
 * model defines no subtypes of it.
 */
package org.cytato.informationsystem.model.reference.relations;

import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "A relation from a {@link Resource} to another one.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"), isAbstract = true)
public interface IsRelatedTo extends Relation {
}
