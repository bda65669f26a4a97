/*
 * Declares the base property type, a PropertyElement with no properties of its own;
 * PropagationConstraint and the sample Checksum extend it.
 */
package org.cytato.informationsystem.model.reference.properties;

import org.cytato.informationsystem.base.reference.properties.PropertyElement;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "The base of the property types of the model.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"))
public interface Property extends PropertyElement {
}
