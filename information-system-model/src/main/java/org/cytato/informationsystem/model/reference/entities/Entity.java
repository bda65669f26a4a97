/*
 * Declares the abstract root entity type, which Resource and Facet extend. Its only content is the
 * TypeMetadata that TypeMapper reads into a definition with no properties.
 */
package org.cytato.informationsystem.model.reference.entities;

import org.cytato.informationsystem.base.reference.entities.EntityElement;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "The base of the entities of the model, {@link Resource} and {@link Facet}.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"), isAbstract = true)
public interface Entity extends EntityElement {
}
