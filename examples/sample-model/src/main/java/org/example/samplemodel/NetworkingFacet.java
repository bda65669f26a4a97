/*
 * A facet of the sample model with a mandatory host name and an optional port.
 */
package org.example.samplemodel;

import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

@TypeMetadata(description = "Where a {@link Service} is reached on the network.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"))
public interface NetworkingFacet extends Facet {

	@ISProperty(description = "The host name.", mandatory = true)
	String getHostName();

	/**
	 * Bounds are given as strings: 1 to 65535, the range of network port numbers.
	 */
	@ISProperty(description = "The port.", min = "1", max = "65535")
	Integer getPort();
}
