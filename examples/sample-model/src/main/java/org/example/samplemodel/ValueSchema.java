/*
 * A property type of the sample model pairing a value with the URI of its schema; SoftwareFacet
 * uses it for the licence.
 */
package org.example.samplemodel;

import org.cytato.informationsystem.model.reference.properties.Property;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "A value together with the schema it follows.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"))
public interface ValueSchema extends Property {

	@ISProperty(description = "The value.", mandatory = true, notNull = true)
	String getValue();

	/**
	 * Unlike the value, the schema is neither mandatory nor marked notNull.
	 */
	@ISProperty(description = "The URI of the schema of the value.")
	String getSchema();
}
