/*
 * Declares a ConsistsOf relation of the sample model with no properties; its description links to
 * Service and SoftwareFacet, which the same provider registers.
 */
package org.example.samplemodel;

import org.cytato.informationsystem.model.reference.relations.ConsistsOf;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "Links a {@link Service} to the {@link SoftwareFacet} that identifies it.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"))
public interface IsIdentifiedBy extends ConsistsOf {
}
