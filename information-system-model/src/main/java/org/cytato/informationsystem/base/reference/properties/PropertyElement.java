package org.cytato.informationsystem.base.reference.properties;

import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

/**
 * Abstract root of the property types, with no members of its own; Metadata extends it.
 */
@TypeMetadata(description = "The base of the properties: the values that entities and relations hold.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"), isAbstract = true)
public interface PropertyElement extends Element {
}
