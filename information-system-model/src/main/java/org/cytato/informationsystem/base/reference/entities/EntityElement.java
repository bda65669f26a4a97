package org.cytato.informationsystem.base.reference.entities;

import java.util.UUID;

import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.base.reference.properties.Metadata;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

/**
 * Root of the entity types, declaring an identifier and a Metadata as annotated getters.
 */
@TypeMetadata(description = "The base of the entities: the nodes of the graph, identified and described by their metadata.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"), isAbstract = true)
public interface EntityElement extends Element {

	/**
	 * Same name and flags as RelationElement.getID, so entities and relations are identified
	 * alike.
	 */
	@ISProperty(description = "The identifier of the entity.", mandatory = true, readonly = true, notNull = true)
	public UUID getID();

	/**
	 * Not readonly, unlike the ID.
	 */
	@ISProperty(description = "The Metadata of the entity.", mandatory = true, notNull = true)
	public Metadata getMetadata();

}
