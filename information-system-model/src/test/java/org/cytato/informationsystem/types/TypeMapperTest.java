/*
 * Checks TypeMapper on SampleModel types and on Resource. It covers names, kind, extended types,
 * property names, types and attributes in declared order, version, changelog order and modifiers.
 * It also checks that a bad changelog and a class without TypeMetadata are refused.
 */
package org.cytato.informationsystem.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.types.reference.Type;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition.PropertyAttribute;
import org.junit.Test;

public class TypeMapperTest {

	@Test
	public void mapsNamesParentsPropertiesInOrderAndModifiers() {
		Type software = TypeMapper.createTypeDefinition(SampleModel.SoftwareFacet.class);
		assertEquals("SoftwareFacet", software.getName());
		assertEquals(AccessType.FACET, software.getAccessType());
		assertEquals(List.of("Facet"), software.getExtendedTypes());
		// helper has no annotation and is absent; the remaining order depends on the method order
		// read from the class bytes.
		assertEquals(List.of("name", "group", "checksums", "optional"),
				software.getProperties().stream().map(PropertyDefinition::getName).collect(Collectors.toList()));
		// The Map type is written without a space after the comma, and primitive boolean is boxed
		// to Boolean.
		assertEquals(List.of("String", "String", "Map<String,Checksum>", "Boolean"),
				software.getProperties().stream().map(PropertyDefinition::getType).collect(Collectors.toList()));
		// Map equality ignores order; only the flags set true appear, and there are no MIN, MAX or
		// REGEX entries.
		assertEquals(Map.of(PropertyAttribute.MANDATORY, "true", PropertyAttribute.READ_ONLY, "true", PropertyAttribute.NOT_NULL, "true"),
				software.getProperties().get(0).getAttributes());
		// min and max are kept as the annotation's strings, not parsed as numbers.
		assertEquals(Map.of(PropertyAttribute.MIN, "1", PropertyAttribute.MAX, "64"), software.getProperties().get(1).getAttributes());
		assertEquals("1.1.0", software.getVersion());
		// Changelog keys stay in annotation order.
		assertEquals(List.of("1.0.0", "1.1.0"), List.copyOf(software.getChangelog().keySet()));
		assertFalse(software.isAbstract() || software.isFinal());

		// Both directly declared parents appear, in declaration order; Facet above them is not
		// listed.
		assertEquals(List.of("SoftwareFacet", "AccessFacet"),
				TypeMapper.createTypeDefinition(SampleModel.SecureSoftwareFacet.class).getExtendedTypes());
		assertTrue(TypeMapper.createTypeDefinition(SampleModel.AccessFacet.class).isAbstract());
		assertTrue(TypeMapper.createTypeDefinition(SampleModel.Checksum.class).isFinal());
		assertEquals(AccessType.PROPERTY, TypeMapper.createTypeDefinition(SampleModel.Checksum.class).getAccessType());

		Type resource = TypeMapper.createTypeDefinition(Resource.class);
		// Resource yields only its direct parent Entity and declares no ISProperty getters.
		assertEquals(List.of("Entity"), resource.getExtendedTypes());
		assertTrue(resource.getProperties().isEmpty());
	}

	@Test
	public void refusesABadChangelogOrAClassWithoutMetadata() {
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> TypeMapper.createTypeDefinition(SampleModel.BadFacet.class));
		// The rethrown message is prefixed with the class's full name, which contains BadFacet.
		assertTrue(e.getMessage().contains("BadFacet"));
		// String carries no TypeMetadata, so it fails at the first check.
		assertThrows(IllegalArgumentException.class, () -> TypeMapper.createTypeDefinition(String.class));
	}
}
