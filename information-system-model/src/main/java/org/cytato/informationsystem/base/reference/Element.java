/*
 * Marker interface with no members that every model type extends; Knowledge counts it as known
 * from the start.
 */
package org.cytato.informationsystem.base.reference;

import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "The root of every type of the Information System model.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"), isAbstract = true)
public interface Element {
}
