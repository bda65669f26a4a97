/*
 * Tests the documentation generator end to end. The annotated interfaces below form a small model.
 * The classpath knowledge builder combines them with the IS model into knowledge per model, the
 * generator writes Markdown into a temporary folder, and the assertions read those files back.
 * Each model's types are split into one file per kind, named from the model name in lower case
 * with hyphens for spaces plus the kind, as in small-model-facet.md. Links point to such a file
 * and a lower-case anchor. The last test calls the diagram method directly on hand-built
 * knowledge.
 */
package org.cytato.informationsystem.utils.documentation.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.discovery.ISModelRegistrationProvider;
import org.cytato.informationsystem.discovery.RegistrationProvider;
import org.cytato.informationsystem.model.knowledge.ModelKnowledge;
import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;
import org.cytato.informationsystem.model.reference.properties.Property;
import org.cytato.informationsystem.types.TypeMapper;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;
import org.cytato.informationsystem.types.knowledge.SchemaTypeInformation;
import org.cytato.informationsystem.types.reference.Type;
import org.cytato.informationsystem.utils.documentation.knowledge.ClasspathTypeKnowledgeBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TypeDocumentationGeneratorTest {

    /**
     * A property type with one mandatory property; MemoryFacet uses it as the type of its size, so
     * the property page is expected to list MemoryFacet.size under it.
     */
    @TypeMetadata(description = "A size and its unit.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
    public interface Size extends Property {
        @ISProperty(description = "The value.", mandatory = true)
        Long getValue();
    }

    /**
     * Its description links Host, a resource of the same model, so the facet page should turn the
     * link into one pointing at the resource file of Small Model.
     */
    @TypeMetadata(description = "The memory of a {@link Host}.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
    public interface MemoryFacet extends Facet {
        @ISProperty(description = "How much; see {@link Size}.")
        Size getSize();
    }

    /**
     * Adds no properties; its description links back to MemoryFacet, so the two files of the model
     * link to each other.
     */
    @TypeMetadata(description = "A machine, whose memory is a {@link MemoryFacet}.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
    public interface Host extends Resource {
    }

    /**
     * Links a name that no registered type has; it joins the model only when generate is given it
     * as the extra type.
     */
    @TypeMetadata(description = "Uses {@link NoSuchType}.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
    public interface DanglingFacet extends Facet {
    }

    /**
     * Extends a facet of Small Model but is registered only in Other Model, so the builder adds
     * MemoryFacet to Other Model's other types, and its page draws MemoryFacet without documenting
     * it.
     */
    @TypeMetadata(description = "Memory that corrects errors.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
    public interface EccMemoryFacet extends MemoryFacet {
    }

    /**
     * Extends a property type of the IS model, which Other Model's property page draws above it
     * and links into is-model.md.
     */
    @TypeMetadata(description = "How a host's facets follow it.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First"))
    public interface HostConstraint extends PropagationConstraint {
    }

    /**
     * A fresh folder before each test, deleted after it; every generated file lands at its root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the given name and list as they are, so a test can register several models without a
     * class for each.
     */
    private static RegistrationProvider provider(String name, List<Class<? extends Element>> types) {
        return new RegistrationProvider() {
            @Override
            public String getModelName() {
                return name;
            }

            @Override
            public List<Class<? extends Element>> getTypes() {
                return types;
            }
        };
    }

    /**
     * Documents the IS model and Small Model (Size, MemoryFacet and Host, plus extra when it is
     * not null) into the folder and returns the folder. failOnDangling decides whether a link to
     * an unknown type fails the run.
     */
    private File generate(boolean failOnDangling, Class<? extends Element> extra) throws Exception {
        List<Class<? extends Element>> types = new ArrayList<>(List.of(Size.class, MemoryFacet.class, Host.class));
        if (extra != null) {
            types.add(extra);
        }
        // The IS model provider comes first, and buildPerModel keeps provider order in its map.
        TypeDocumentationGenerator generator = new TypeDocumentationGenerator(ClasspathTypeKnowledgeBuilder.buildPerModel(
                List.of(new ISModelRegistrationProvider(), provider("Small Model", types))), folder.getRoot(), "md");
        generator.setFailOnDanglingTypeReference(failOnDangling);
        generator.generate();
        return folder.getRoot();
    }

    /**
     * Checks the IS model page, its links to each model's files, and the two link forms on a model
     * page: to a type of the same model and to a type of the IS model.
     */
    @Test
    public void writesTheISModelPageAndTheModelsSplitFilesWithLinks() throws Exception {
        File out = generate(true, null);
        String isModel = Files.readString(new File(out, "is-model.md").toPath());
        assertTrue(isModel.contains("## Graph Topology"));
        assertTrue(isModel.contains("## Core ER Topology"));
        // Link text is the model name and the kind in plural; the target is the split file of that
        // kind.
        assertTrue(isModel.contains("[Small Model: Facet Types](small-model-facet.md)"));
        assertTrue(isModel.contains("### Facet *(abstract)*"));
        String facets = Files.readString(new File(out, "small-model-facet.md").toPath());
        assertTrue(facets.contains("## MemoryFacet"));
        // The {@link Host} tag has become a Markdown link to Host's anchor in the resource file.
        assertTrue(facets.contains("The memory of a [Host](small-model-resource.md#host)."));
        // One table row per property: name, type link, an empty third cell for this property, then
        // its description with its link resolved.
        assertTrue(facets.contains("| size | [Size](small-model-property.md#size) |  | How much; see [Size](small-model-property.md#size). |"));
        assertTrue(facets.contains("Extends: [Facet](is-model.md#facet)"));
        // An edge of the hierarchy diagram, parent first.
        assertTrue(facets.contains("Facet --> MemoryFacet"));
        String properties = Files.readString(new File(out, "small-model-property.md").toPath());
        // The property page lists the property that uses it, as type name and property name.
        assertTrue(properties.contains("Used by: MemoryFacet.size"));
        assertTrue(new File(out, "small-model-resource.md").exists());
        // Small Model registers no relation type, yet a file for the IsRelatedTo kind is expected.
        assertTrue(new File(out, "small-model-isrelatedto.md").exists());
    }

    /**
     * Runs twice on the same folder. When only warning, the unknown name stays as plain text
     * without the link tag; when failing, the message lists the name and file in the format of
     * DanglingTypeReferences.report.
     */
    @Test
    public void aDanglingReferenceWarnsOrFailsTheRun() throws Exception {
        File out = generate(false, DanglingFacet.class);
        assertTrue(Files.readString(new File(out, "small-model-facet.md").toPath()).contains("Uses NoSuchType."));
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> generate(true, DanglingFacet.class));
        assertTrue(e.getMessage().contains("NoSuchType in small-model-facet.md"));
    }

    /**
     * Other Model registers a type extending a Small Model facet and one extending an IS model
     * property. Its pages should draw those parents above the types but leave the anchors to the
     * models that own them, and the Extends lines should link to those models' files.
     */
    @Test
    public void aTypeOfAnotherModelOrOfTheISModelIsDrawnAboveTheTypesExtendingItAndWrittenWithItsOwnModel() throws Exception {
        new TypeDocumentationGenerator(ClasspathTypeKnowledgeBuilder.buildPerModel(List.of(new ISModelRegistrationProvider(),
                provider("Small Model", List.of(Size.class, MemoryFacet.class, Host.class)),
                provider("Other Model", List.of(EccMemoryFacet.class, HostConstraint.class)))), folder.getRoot(), "md").generate();
        String otherFacets = Files.readString(new File(folder.getRoot(), "other-model-facet.md").toPath());
        assertTrue(otherFacets.contains("Facet --> MemoryFacet"));
        assertTrue(otherFacets.contains("MemoryFacet --> EccMemoryFacet"));
        assertTrue(otherFacets.contains("<a id=\"eccmemoryfacet\"></a>"));
        // No anchor here, since MemoryFacet is documented only in Small Model's facet file, as
        // checked just below.
        assertFalse(otherFacets.contains("<a id=\"memoryfacet\"></a>"));
        assertTrue(otherFacets.contains("Extends: [MemoryFacet](small-model-facet.md#memoryfacet)"));
        assertTrue(Files.readString(new File(folder.getRoot(), "small-model-facet.md").toPath()).contains("<a id=\"memoryfacet\"></a>"));
        String otherProperties = Files.readString(new File(folder.getRoot(), "other-model-property.md").toPath());
        // Property is the root of the property hierarchy, so the chain drawn is Property,
        // PropagationConstraint, HostConstraint.
        assertTrue(otherProperties.contains("Property --> PropagationConstraint"));
        assertTrue(otherProperties.contains("PropagationConstraint --> HostConstraint"));
        assertTrue(otherProperties.contains("<a id=\"hostconstraint\"></a>"));
        assertFalse(otherProperties.contains("<a id=\"propagationconstraint\"></a>"));
        assertTrue(otherProperties.contains("Extends: [PropagationConstraint](is-model.md#propagationconstraint)"));
    }

    /**
     * Ten children directly under Facet, more than eight, are expected in two diagrams, with the
     * legend only in the last one.
     */
    @Test
    public void aRootWithMoreThanEightChildrenIsDrawnInPartsWithOneLegend() throws Exception {
        // The root comes from the IS model class; the ten children are built by hand, with no
        // classes behind them.
        List<Type> types = new ArrayList<>(List.of(TypeMapper.createTypeDefinition(Facet.class)));
        for (int i = 0; i < 10; i++) {
            Type type = new Type();
            type.setName("Facet" + i);
            type.setAccessType(AccessType.FACET);
            type.setExtendedTypes(List.of("Facet"));
            // Only Facet3 is final, so the children mix abstract and final markers.
            type.setFinal(i == 3);
            types.add(type);
        }
        ModelKnowledge<Type, SchemaTypeInformation> knowledge = new ModelKnowledge<>(new SchemaTypeInformation());
        // The single-argument form is used: there are no other models' types here.
        knowledge.addAllType(types);
        // An empty model map is enough, since the method gets the root node and kind directly.
        List<String> diagrams = new TypeDocumentationGenerator(Map.of(), folder.getRoot(), "md")
                .mermaidDiagrams(knowledge.getDag(AccessType.FACET).getRootNode(), AccessType.FACET);
        // Ten children split into parts of at most eight give two parts.
        assertEquals(2, diagrams.size());
        assertTrue(diagrams.get(0).contains("(part 1 of 2)"));
        assertTrue(diagrams.get(1).contains("(part 2 of 2)"));
        assertFalse(diagrams.get(0).contains("Legend"));
        assertTrue(diagrams.get(1).contains("Legend: A: abstract; F: final"));
    }
}
