/*
 * Registers the sample model's six types under one model name.
 */
package org.example.samplemodel;

import java.util.List;

import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.discovery.RegistrationProvider;

public class SampleModelRegistrationProvider implements RegistrationProvider {

	@Override
	public String getModelName() {
		return "Sample Model";
	}

	@Override
	public List<Class<? extends Element>> getTypes() {
		// ValueSchema is listed too, so the licence property's type belongs to this model.
		return List.of(ValueSchema.class, SoftwareFacet.class, NetworkingFacet.class, Service.class, IsIdentifiedBy.class,
				DependsOn.class);
	}
}
