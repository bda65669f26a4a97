/*
 * Supplies a small annotated model as a RegistrationProvider. It holds a final property type, two
 * facets joined below by a third that extends both, and a resource. One facet with a changelog
 * short of its version is left out of getTypes, so only tests that name it directly see it.
 */
package org.cytato.informationsystem.types;

import java.util.List;
import java.util.Map;

import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.discovery.RegistrationProvider;
import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.properties.Property;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

/** A small annotated model for the type-system tests. */
public class SampleModel implements RegistrationProvider {

	@TypeMetadata(description = "A checksum.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"), isFinal = true)
	public interface Checksum extends Property {
		@ISProperty(description = "The value.", mandatory = true)
		String getValue();

		@ISProperty(description = "The algorithm.", regex = "^(md5|sha256)$")
		String getAlgorithm();
	}

	/**
	 * The changelog reaches the declared version 1.1.0, unlike BadFacet's.
	 */
	@TypeMetadata(description = "A software.", version = "1.1.0", changelog = { @Change(version = "1.0.0", description = "First"),
			@Change(version = "1.1.0", description = "Adds checksums") })
	public interface SoftwareFacet extends Facet {
		@ISProperty(description = "The name.", mandatory = true, readonly = true, notNull = true)
		String getName();

		@ISProperty(description = "The group.", min = "1", max = "64")
		String getGroup();

		// Has no ISProperty, so TypeMapper leaves it out of the properties.
		String helper();

		// Its type becomes Map<String,Checksum>, through which Checksum's usage is found.
		@ISProperty(description = "The checksums by file.")
		Map<String, Checksum> getChecksums();

		// A primitive boolean getter with an is prefix, mapped to a property optional of type
		// Boolean.
		@ISProperty(description = "Whether it is optional.")
		boolean isOptional();
	}

	@TypeMetadata(description = "An access.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"), isAbstract = true)
	public interface AccessFacet extends Facet {
	}

	/**
	 * Extends two facets, which makes it a child of both in the facet dag.
	 */
	@TypeMetadata(description = "Both.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
	public interface SecureSoftwareFacet extends SoftwareFacet, AccessFacet {
		@ISProperty(description = "The keys.")
		List<Checksum> getKeys();
	}

	@TypeMetadata(description = "A service.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
	public interface Service extends Resource {
	}

	/**
	 * Left out of getTypes; TypeMapperTest expects its definition to be refused.
	 */
	@TypeMetadata(description = "Declares a version its changelog lacks.", version = "1.1.0", changelog = @Change(version = "1.0.0", description = "First"))
	public interface BadFacet extends Facet {
	}

	@Override
	public String getModelName() {
		return "Sample Model";
	}

	@Override
	public List<Class<? extends Element>> getTypes() {
		// Order matters: the dag children and usage lists asserted in ModelKnowledgeTest follow
		// it.
		return List.of(Checksum.class, SoftwareFacet.class, AccessFacet.class, SecureSoftwareFacet.class, Service.class);
	}
}
