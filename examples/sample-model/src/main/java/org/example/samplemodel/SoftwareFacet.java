/*
 * A facet naming and versioning software, with a licence held as a ValueSchema property.
 */
package org.example.samplemodel;

import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

/**
 * Version 1.1.0 comes with two changelog entries; the second links ValueSchema in a change
 * description rather than the type description.
 */
@TypeMetadata(description = "Names and versions a piece of software; a {@link Service} is identified by it.", version = "1.1.0", changelog = {
		@Change(version = "1.0.0", description = "First Version"),
		@Change(version = "1.1.0", description = "Adds the {@link ValueSchema} of the licence") })
public interface SoftwareFacet extends Facet {

	@ISProperty(description = "The name of the software.", mandatory = true, notNull = true)
	String getName();

	// Matches digit groups separated by dots, such as 2 or 1.10.3; 1. or v1 do not match.
	@ISProperty(description = "The version of the software.", mandatory = true, regex = "^[0-9]+(\\.[0-9]+)*$")
	String getVersion();

	@ISProperty(description = "The licence of the software.")
	ValueSchema getLicence();
}
