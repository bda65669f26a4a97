/*
 * Declares a relation type of the sample model, with no properties of its own; its description
 * links to Service, which the same provider registers.
 */
package org.example.samplemodel;

import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "A {@link Service} that needs another one to run.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"))
public interface DependsOn extends IsRelatedTo {
}
