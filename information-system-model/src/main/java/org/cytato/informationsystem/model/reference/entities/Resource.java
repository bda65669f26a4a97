/*
 * Declares the abstract Resource type, an Entity without properties; TypeMapper maps it to a
 * definition whose only extended type is Entity.
 */
package org.cytato.informationsystem.model.reference.entities;

import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "A thing the system describes, made of the {@link Facet}s it {@link ConsistsOf} and related to other resources by {@link IsRelatedTo}.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"), isAbstract = true)
public interface Resource extends Entity {
}
