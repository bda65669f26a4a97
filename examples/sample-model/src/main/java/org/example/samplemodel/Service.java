/*
 * A resource type of the sample model with no properties; its description links IsIdentifiedBy and
 * SoftwareFacet, both registered by the sample provider.
 */
package org.example.samplemodel;

import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "A running service, which {@link IsIdentifiedBy} a {@link SoftwareFacet} and may depend on other services.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"))
public interface Service extends Resource {
}
