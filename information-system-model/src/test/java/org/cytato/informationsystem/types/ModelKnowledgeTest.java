/*
 * Tests ModelKnowledge with definitions that TypeMapper makes from the ISModelRegistrationProvider
 * types and SampleModel, checking dag shapes, usage attachment and unknown-name lookups. It also
 * checks that Knowledge refuses sample models whose types extend or use types they do not list.
 */
package org.cytato.informationsystem.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.dag.Node;
import org.cytato.informationsystem.discovery.ISModelRegistrationProvider;
import org.cytato.informationsystem.discovery.knowledge.Knowledge;
import org.cytato.informationsystem.model.knowledge.ModelKnowledge;
import org.cytato.informationsystem.model.knowledge.TypeUsageBuilder;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.TypeMetadata;
import org.cytato.informationsystem.types.knowledge.SchemaTypeInformation;
import org.cytato.informationsystem.types.reference.Type;
import org.junit.Test;

public class ModelKnowledgeTest {

	/**
	 * Maps nodes to their type names so child lists compare as plain string lists.
	 */
	private static List<String> names(List<Node<Type>> nodes) {
		return nodes.stream().map(node -> node.getNodeElement().getName()).collect(Collectors.toList());
	}

	@Test
	public void dagsPlaceATypeUnderEachParentAndUsageIsAttached() {
		List<Type> types = new ArrayList<>();
		new ISModelRegistrationProvider().getTypes().forEach(clz -> types.add(TypeMapper.createTypeDefinition(clz)));
		new SampleModel().getTypes().forEach(clz -> types.add(TypeMapper.createTypeDefinition(clz)));
		ModelKnowledge<Type, SchemaTypeInformation> knowledge = new ModelKnowledge<>(new SchemaTypeInformation());
		// Single-argument form, so no types of other models are added: every dag node comes from
		// the two lists above.
		knowledge.addAllType(types);

		Node<Type> facet = knowledge.getDag(AccessType.FACET).getRootNode();
		// Children appear in the order the definitions were added; SampleModel lists SoftwareFacet
		// before AccessFacet.
		assertEquals(List.of("SoftwareFacet", "AccessFacet"), names(facet.getChildren()));
		// SecureSoftwareFacet extends both sample facets, so it hangs under each; assertSame shows
		// it is one shared node, not two copies.
		Node<Type> secure = facet.getChildren().get(0).getChildren().get(0);
		assertEquals("SecureSoftwareFacet", secure.getNodeElement().getName());
		assertSame(secure, facet.getChildren().get(1).getChildren().get(0));
		// PropagationConstraint comes from the registered types added first, and Checksum comes
		// from SampleModel after it.
		assertEquals(List.of("PropagationConstraint", "Checksum"), names(knowledge.getDag(AccessType.PROPERTY).getRootNode().getChildren()));
		assertEquals(List.of("Service"), names(knowledge.getDag(AccessType.RESOURCE).getRootNode().getChildren()));
		// A kind whose root type is present but has no subtypes still gets a dag, with an empty
		// child list.
		assertEquals(List.of(), names(knowledge.getDag(AccessType.IS_RELATED_TO).getRootNode().getChildren()));

		TypeUsageBuilder.attachAll(knowledge);
		// Checksum is found as a type argument in Map<String,Checksum> and List<Checksum>;
		// SoftwareFacet comes first because owners are scanned in insertion order.
		assertEquals(List.of("SoftwareFacet.checksums", "SecureSoftwareFacet.keys"), knowledge.getTypeByName("Checksum").getUsage());
		// Holds each type used by some property: PropagationConstraint through Relation and
		// Checksum through the sample facets.
		assertEquals(Set.of("PropagationConstraint", "Checksum"), knowledge.getPropertyUsage().getTypeNames());
		assertThrows(IllegalArgumentException.class, () -> knowledge.getTypeByName("NoSuchType"));

		ModelKnowledge<Type, SchemaTypeInformation> withoutRoots = new ModelKnowledge<>(new SchemaTypeInformation());
		// With Service alone, no definition carries the resource kind's root name, so getDag gives
		// null rather than an empty dag.
		withoutRoots.addAllType(List.of(TypeMapper.createTypeDefinition(SampleModel.Service.class)));
		assertNull(withoutRoots.getDag(AccessType.RESOURCE));
	}

	/**
	 * Extends a sample facet but is listed by no model, so the refusal test can use it.
	 */
	@TypeMetadata(description = "Not registered.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
	public interface Unregistered extends SampleModel.AccessFacet {
	}

	@Test
	public void knowledgeRefusesTypesExtendingOrUsingUnknownTypes() {
		Knowledge knowledge = Knowledge.getInstance(true);
		// Expected to throw, because Unregistered extends AccessFacet, which the overriding model
		// does not list.
		assertThrows(IllegalArgumentException.class, () -> knowledge.validateClasspathModelKnowledge(new SampleModel() {
			@Override
			public List<Class<? extends org.cytato.informationsystem.base.reference.Element>> getTypes() {
				return List.of(Unregistered.class);
			}
		}));
		// SoftwareFacet alone uses Checksum through its checksums map without listing it, and is
		// expected to be refused too.
		assertThrows(IllegalArgumentException.class, () -> knowledge.validateClasspathModelKnowledge(new SampleModel() {
			@Override
			public List<Class<? extends org.cytato.informationsystem.base.reference.Element>> getTypes() {
				return List.of(SampleModel.SoftwareFacet.class);
			}
		}));
		// The full sample model lists every sample type that its types extend or use, and it must
		// pass without throwing.
		knowledge.validateClasspathModelKnowledge(new SampleModel());
	}
}
