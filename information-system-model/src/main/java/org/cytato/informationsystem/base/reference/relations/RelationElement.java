package org.cytato.informationsystem.base.reference.relations;

import java.util.UUID;

import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.base.reference.properties.Metadata;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

/**
 * Root of the relation types, declaring an identifier and a Metadata with the same getters and
 * flags as EntityElement.
 */
@TypeMetadata(description = "The base of the relations: the edges of the graph, from a source entity to a target entity.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"), isAbstract = true)
public interface RelationElement extends Element {

	@ISProperty(description = "The identifier of the relation.", mandatory = true, readonly = true, notNull = true)
	public UUID getID();

	/**
	 * Not readonly, unlike the ID.
	 */
	@ISProperty(description = "The Metadata of the relation.", mandatory = true, notNull = true)
	public Metadata getMetadata();

}
