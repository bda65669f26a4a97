/*
 * Turns the type dags held per model into documentation pages, rendered through FreeMarker
 * templates and written into one output directory. generate() merges all models into one knowledge
 * with usage attached, then precomputes the shared lookups: which file documents each type name,
 * which names may be linked, and the navigation list. It then builds an ordered list of sections
 * for the is-model page and for each model and category file, and renders every page. Wide
 * hierarchies are drawn as several mermaid diagrams, split so that no drawn row gets too crowded.
 * Dangling type references collected during rendering are reported at the end, as an exception or
 * a warning.
 */
package org.cytato.informationsystem.utils.documentation.generator;

import freemarker.cache.TemplateLoader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.base.reference.entities.EntityElement;
import org.cytato.informationsystem.base.reference.properties.Metadata;
import org.cytato.informationsystem.base.reference.relations.RelationElement;
import org.cytato.informationsystem.dag.Dag;
import org.cytato.informationsystem.dag.Node;
import org.cytato.informationsystem.model.knowledge.ModelKnowledge;
import org.cytato.informationsystem.model.knowledge.TypeUsageBuilder;
import org.cytato.informationsystem.model.reference.entities.Entity;
import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;
import org.cytato.informationsystem.model.reference.relations.ConsistsOf;
import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;
import org.cytato.informationsystem.model.reference.relations.Relation;
import org.cytato.informationsystem.types.TypeMapper;
import org.cytato.informationsystem.types.knowledge.SchemaTypeInformation;
import org.cytato.informationsystem.types.reference.Type;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition;
import org.cytato.informationsystem.utils.documentation.freemarker.DanglingTypeReferences;
import org.cytato.informationsystem.utils.documentation.freemarker.FreeMarkerRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TypeDocumentationGenerator {

    private static final Logger logger = LoggerFactory.getLogger(TypeDocumentationGenerator.class);

    /**
     * Joins the parts of a file name. For a model named "My Domain", baseFileName gives
     * "my-domain" and splitFileName then appends this separator, the lowercased category name and
     * the format extension.
     */
    private static final String FILENAME_SEPARATOR = "-";

    private static final String CORE_GRAPH_TOPOLOGY_DESCRIPTION = "The foundational interfaces of the graph "
            + "theory topology. "
            + "None of these types can be instantiated directly, with the exception of concrete base relations (like ConsistsOf).";

    /**
     * Keyed by model name. The entry under IS_MODEL becomes the single is-model page, and every
     * other entry becomes one file per non-empty category dag.
     */
    private final Map<String, ModelKnowledge<Type, SchemaTypeInformation>> perModelKnowledge;

    private final File outputDirectory;
    /**
     * Used both as the output file extension and as the suffix of every template name. Only "md"
     * and "html" get hierarchy diagrams on the domain model pages.
     */
    private final String format;
    private final FreeMarkerRenderer freeMarkerRenderer;

    /**
     * Set by generate() before any page is rendered, because every page's data model carries the
     * full navigation list.
     */
    private List<Map<String, String>> modelFiles;

    /**
     * Merged into each page's data with putIfAbsent, so keys that generate() sets itself, such as
     * sections or title, take precedence over values given here.
     */
    private final Map<String, Object> pageData = new HashMap<>();

    /**
     * Mermaid class definitions for the three node classes base, resource and facet, which the
     * fixed three-node structural diagrams refer to.
     */
    private static final String HIERARCHY_CLASS_DEFS = "    classDef base fill:#ffffff,stroke:#000000,stroke-width:2px,color:#000000;\n    classDef resource fill:#4f81bd,stroke:#385d8a,stroke-width:3px,color:#fff;\n    classDef facet fill:#9bbb59,stroke:#4f6228,stroke-width:3px,color:#fff;\n\n";

    /**
     * Mermaid front matter that sets the theme and the edge label background. It is prepended to
     * every diagram body.
     */
    private static final String MERMAID_CONFIG_HEADER = "---\nconfig:\n  theme: neutral\n  flowchart:\n    edgeLabelBackground: \"#ffffff\"\n---\n";

    // Widest row a diagram draws inline before its children are split off
    private static final int MAX_SIBLINGS_PER_ROW = 8;

    /**
     * Adds a value to every page's FreeMarker context, under the given key.
     *
     * @param key the data key
     * @param value the value
     */
    public void putPageData(String key, Object value) {
        // A later put under the same key replaces the earlier value. The value is shared by every
        // page rendered afterwards.
        pageData.put(key, value);
    }

    /**
     * Read only after every page has been written. Even when it makes generate() throw, the
     * rendered files are already on disk.
     */
    private boolean failOnDanglingTypeReference = false;

    /**
     * Sets whether a {@link #generate()} run aborts when a description names a type that is not
     * part of the model. Off (warn-and-continue) by default.
     */
    public void setFailOnDanglingTypeReference(boolean failOnDanglingTypeReference) {
        this.failOnDanglingTypeReference = failOnDanglingTypeReference;
    }

    public TypeDocumentationGenerator(Map<String, ModelKnowledge<Type, SchemaTypeInformation>> perModelKnowledge,
            File outputDirectory, String format) {
        // Passes no override loader, so every template comes from the renderer's default loading.
        this(perModelKnowledge, outputDirectory, format, null);
    }

    public TypeDocumentationGenerator(Map<String, ModelKnowledge<Type, SchemaTypeInformation>> perModelKnowledge,
            File outputDirectory, String format, TemplateLoader overrideTemplateLoader) {
        this.perModelKnowledge = perModelKnowledge;
        this.outputDirectory = outputDirectory;
        this.format = format;
        // One renderer is built per generator and reused for every page and every diagram.
        this.freeMarkerRenderer = new FreeMarkerRenderer(overrideTemplateLoader);
    }

    /**
     * The steps run in this order because later ones read earlier results. The combined knowledge
     * and the usage attached to it feed resolveType. The file index, linkable names and modelFiles
     * must exist before any page is rendered. Diagrams are rendered while sections are computed,
     * before any file is written. An exception from a template or from a write stops the run, and
     * files written up to that point stay on disk.
     */
    public void generate() throws Exception {
        // A combined ModelKnowledge holding the types of all models.
        ModelKnowledge<Type, SchemaTypeInformation> modelKnowledge = new ModelKnowledge<>(
                new SchemaTypeInformation());
        // Each model's types are gathered by walking every one of its category dags. A model's
        // dags also hold the root and other models' types above its own, so the same name can be
        // added from more than one model.
        for (ModelKnowledge<Type, SchemaTypeInformation> bucketKnowledge : perModelKnowledge.values()) {
            modelKnowledge.addAllType(collectAllTypes(bucketKnowledge));
        }
        // Usage is attached over the combined knowledge, so a type's usage counts references from
        // every model, not only from its own.
        TypeUsageBuilder.attachAll(modelKnowledge);

        // Holds every name found in the IS Model's dags. It stays empty when no model is keyed
        // IS_MODEL, and in that case no is-model page is produced.
        Set<String> isModelTypeNames = new LinkedHashSet<>();
        ModelKnowledge<Type, SchemaTypeInformation> isModelKnowledge = perModelKnowledge.get(IS_MODEL);
        if (isModelKnowledge != null) {
            isModelTypeNames.addAll(collectAllTypeNames(isModelKnowledge));
        }

        // Pre-compute the file mapping
        Map<String, String> fileIndex = buildFileIndex();
        // Linkable names come from the combined knowledge, so property types used by any model can
        // be linked from any page.
        Set<String> linkableTypes = buildLinkableTypes(modelKnowledge);

        // The IS Model page first, then one page per domain model and type category.
        List<Map<String, String>> navFiles = new ArrayList<>();
        // The IS Model entry goes first, so it leads the navigation list whenever that model is
        // present.
        if (isModelKnowledge != null) {
            Map<String, String> isModelNav = new LinkedHashMap<>();
            isModelNav.put("file", "is-model." + format);
            isModelNav.put("label", "IS Model");
            isModelNav.put("modelName", "Information System Model");
            isModelNav.put("typeName", "Base");
            navFiles.add(isModelNav);
        }
        // This order applies to the navigation list only. The section loop below walks
        // AccessType.getModelTypes(), so the order in which files are rendered may differ.
        AccessType[] docOrder = { AccessType.RESOURCE, AccessType.FACET, AccessType.IS_RELATED_TO,
                AccessType.CONSISTS_OF, AccessType.PROPERTY };
        for (Map.Entry<String, ModelKnowledge<Type, SchemaTypeInformation>> entry : perModelKnowledge.entrySet()) {
            String modelName = entry.getKey();
            if (IS_MODEL.equals(modelName))
                continue;
            String baseFileName = baseFileName(modelName);
            ModelKnowledge<Type, SchemaTypeInformation> bucketKnowledge = entry.getValue();
            for (AccessType at : docOrder) {
                Dag<Type> dag = bucketKnowledge.getDag(at);
                // Only dags whose root has at least one child get a navigation entry. A file is
                // still rendered below for a dag that has only a root, but it has no entry here.
                if (dag != null && dag.getRootNode() != null && !dag.getRootNode().getChildren().isEmpty()) {
                    String splitName = splitFileName(baseFileName, at);
                    Map<String, String> domainNav = new LinkedHashMap<>();
                    domainNav.put("file", splitName);
                    domainNav.put("label", modelName + ": " + splitFileTitle(at));
                    domainNav.put("modelName", modelName);
                    domainNav.put("typeName", at.getName());
                    navFiles.add(domainNav);
                }
            }
        }
        modelFiles = navFiles;

        // Sections of every output file
        Map<String, List<Map<String, Object>>> sectionsByFile = new LinkedHashMap<>();
        Map<String, String> titleByFile = new LinkedHashMap<>();
        // Every page receives the whole map, so a page can show the type tree of every file, not
        // only its own.
        Map<String, List<Map<String, Object>>> typeNav = new LinkedHashMap<>();

        for (Map.Entry<String, ModelKnowledge<Type, SchemaTypeInformation>> entry : perModelKnowledge.entrySet()) {
            String modelName = entry.getKey();
            ModelKnowledge<Type, SchemaTypeInformation> bucketKnowledge = entry.getValue();

            if (IS_MODEL.equals(modelName)) {
                String fileName = "is-model." + format;
                List<Map<String, Object>> sections = computeIsModelSections(bucketKnowledge, modelKnowledge, isModelTypeNames);
                sectionsByFile.put(fileName, sections);
                typeNav.put(fileName, navEntriesFrom(sections));
                continue;
            }

            String baseFileName = baseFileName(modelName);
            // The IS Model's and other models' types in this model's dags are written with their own model
            Set<String> otherModelsTypeNames = collectAllTypeNames(bucketKnowledge);
            bucketKnowledge.getTypes().forEach(type -> otherModelsTypeNames.remove(type.getName()));
            for (AccessType at : AccessType.getModelTypes()) {
                Dag<Type> dag = bucketKnowledge.getDag(at);
                // A dag with a root but no children still gets a file here, holding no diagrams
                // and no type sections.
                if (dag == null || dag.getRootNode() == null)
                    continue;
                String fileName = splitFileName(baseFileName, at);

                // The set is passed in the isModelTypeNames parameter, but with isModel false it
                // is read inversely: a type is written only when its name is absent from it.
                List<Map<String, Object>> sections = computeSplitFileSections(dag, at, modelKnowledge, otherModelsTypeNames);
                sectionsByFile.put(fileName, sections);
                titleByFile.put(fileName, modelName + ": " + splitFileTitle(at));
                typeNav.put(fileName, navEntriesFrom(sections));
            }
        }

        // A single collector is shared by all pages through the data model. Templates record
        // unknown names into it while rendering, so the report below covers every file.
        DanglingTypeReferences danglingTypeReferences = new DanglingTypeReferences();

        // Render each file, collecting dangling type references across all of them
        for (Map.Entry<String, List<Map<String, Object>>> entry : sectionsByFile.entrySet()) {
            String fileName = entry.getKey();
            List<Map<String, Object>> sections = entry.getValue();
            String title = titleByFile.get(fileName);

            // The is-model page uses "is-model.<format>.ftl" and every other file uses
            // "domain-model-section.<format>.ftl".
            String templateName = (title == null ? "is-model" : "domain-model-section") + "." + format + ".ftl";
            Map<String, Object> dataModel = new HashMap<>();
            if (title != null) {
                dataModel.put("title", title);
            } else {
                // Only the is-model page receives the list of property attributes.
                dataModel.put("propertyAttributes", Arrays.asList(PropertyDefinition.PropertyAttribute.values()));
            }
            dataModel.put("sections", sections);
            dataModel.put("fileIndex", fileIndex);
            dataModel.put("linkableTypes", linkableTypes);
            dataModel.put("danglingTypeReference", danglingTypeReferences);
            dataModel.put("currentFile", fileName);
            dataModel.put("modelFiles", modelFiles);
            dataModel.put("typeNav", typeNav);
            // Runs last and only fills absent keys, so pageData cannot replace any of the values
            // set above.
            for (Map.Entry<String, Object> pageEntry : pageData.entrySet()) {
                dataModel.putIfAbsent(pageEntry.getKey(), pageEntry.getValue());
            }

            String content = freeMarkerRenderer.render(templateName, dataModel);

            // Files.write creates or truncates the file, but it does not create outputDirectory. A
            // missing directory makes the write throw.
            Files.write(
                    new File(outputDirectory, fileName).toPath(),
                    content.getBytes(StandardCharsets.UTF_8));
        }

        // Report descriptions linking names that are not known types.
        if (!danglingTypeReferences.isEmpty()) {
            String message = "Descriptions link names that are not known types, rendered as plain text:"
                    + danglingTypeReferences.report();

            // The exception is raised only after every page has been written, so enabling it does
            // not stop any page from being produced.
            if (failOnDanglingTypeReference) {
                throw new IllegalStateException(message);
            } else {
                logger.warn(message);
            }
        }
    }

    /**
     * Rebuilds the type tree from the flat, level-tagged section list by keeping a stack of open
     * levels and their child lists. Literal sections carry no "type" and are skipped. For levels
     * 0, 1, 1, 0 the result is A{B, C}, D. The -1 sentinel stays at the bottom of the stack as
     * long as every level is zero or more.
     */
    private static List<Map<String, Object>> navEntriesFrom(List<Map<String, Object>> sections) {
        List<Map<String, Object>> roots = new ArrayList<>();
        List<Integer> levels = new ArrayList<>();
        List<List<Map<String, Object>>> childLists = new ArrayList<>();
        levels.add(-1);
        childLists.add(roots);
        for (Map<String, Object> section : sections) {
            Object typeObj = section.get("type");
            if (!(typeObj instanceof Type))
                continue;
            int level = ((Number) section.get("level")).intValue();
            // Closes every open node at the same level or deeper, so the top of the stack is the
            // nearest shallower node, which becomes the parent.
            while (levels.get(levels.size() - 1) >= level) {
                levels.remove(levels.size() - 1);
                childLists.remove(childLists.size() - 1);
            }
            List<Map<String, Object>> parentChildren = childLists.get(childLists.size() - 1);
            List<Map<String, Object>> children = new ArrayList<>();
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("name", ((Type) typeObj).getName());
            node.put("level", level);
            node.put("children", children);
            parentChildren.add(node);
            levels.add(level);
            childLists.add(children);
        }
        return roots;
    }

    /**
     * Walks each category dag in pre-order and does not deduplicate, so a type reached along
     * several paths is added once per visit.
     */
    private static List<Type> collectAllTypes(ModelKnowledge<Type, ?> modelKnowledge) {
        List<Type> types = new ArrayList<>();
        for (AccessType at : AccessType.getModelTypes()) {
            Dag<Type> dag = modelKnowledge.getDag(at);
            if (dag != null && dag.getRootNode() != null) {
                collectTypesInto(dag.getRootNode(), types);
            }
        }
        return types;
    }

    private static void collectTypesInto(Node<Type> node, List<Type> types) {
        types.add(node.getNodeElement());
        for (Node<Type> child : node.getChildren()) {
            collectTypesInto(child, types);
        }
    }

    /**
     * The set drops repeated names and keeps them in the order first met, pre-order per category.
     */
    private static Set<String> collectAllTypeNames(ModelKnowledge<Type, ?> modelKnowledge) {
        Set<String> names = new LinkedHashSet<>();
        for (AccessType at : AccessType.getModelTypes()) {
            Dag<Type> dag = modelKnowledge.getDag(at);
            if (dag != null && dag.getRootNode() != null) {
                collectTypeNamesInto(dag.getRootNode(), names);
            }
        }
        return names;
    }

    private static void collectTypeNamesInto(Node<Type> node, Set<String> names) {
        names.add(node.getNodeElement().getName());
        for (Node<Type> child : node.getChildren()) {
            collectTypeNamesInto(child, names);
        }
    }

    /**
     * Combines the type names known to the combined property usage with the seven core topology
     * names added by hand.
     */
    private Set<String> buildLinkableTypes(ModelKnowledge<Type, ?> modelKnowledge) {
        // Property types used by the model, plus the core topology types.
        Set<String> linkableTypes = new LinkedHashSet<>(modelKnowledge.getPropertyUsage().getTypeNames());
        linkableTypes.add("Entity");
        linkableTypes.add("Resource");
        linkableTypes.add("Facet");
        linkableTypes.add("Relation");
        linkableTypes.add("IsRelatedTo");
        linkableTypes.add("ConsistsOf");
        linkableTypes.add("Property");
        return linkableTypes;
    }

    /**
     * Maps type names to the file that documents them. The IS Model sends the nine core names and
     * every node of its property dag to is-model. Every other model maps each of its own types to
     * the file of that type's category, and only when the model has a dag for that category. The
     * map is filled in entry order, so a name claimed by two models ends with whichever was
     * visited later.
     */
    private Map<String, String> buildFileIndex() {
        Map<String, String> index = new HashMap<>();
        for (Map.Entry<String, ModelKnowledge<Type, SchemaTypeInformation>> entry : perModelKnowledge.entrySet()) {
            String modelName = entry.getKey();
            ModelKnowledge<Type, ?> bucketKnowledge = entry.getValue();
            
            if (IS_MODEL.equals(modelName)) {
                String isModelFileName = "is-model." + format;
                String[] coreTypeNames = {
                    "Entity", "Resource", "Facet", "Relation", "IsRelatedTo", "ConsistsOf",
                    "Property", "Metadata", "PropagationConstraint"
                };
                for (String coreTypeName : coreTypeNames) {
                    index.put(coreTypeName, isModelFileName);
                }
                // Add types from the Property DAG
                Dag<Type> propertyDag = bucketKnowledge.getDag(AccessType.PROPERTY);
                if (propertyDag != null && propertyDag.getRootNode() != null) {
                    indexTypeNames(propertyDag.getRootNode(), isModelFileName, index);
                }
                continue;
            }

            String baseFileName = baseFileName(modelName);
            for (AccessType at : AccessType.getModelTypes()) {
                Dag<Type> dag = bucketKnowledge.getDag(at);
                if (dag == null || dag.getRootNode() == null)
                    continue;
                String fileName = splitFileName(baseFileName, at);
                // Add the model's own types of this DAG; the root and other models' types above
                // them are indexed with their own model
                for (Type type : bucketKnowledge.getTypes()) {
                    if (type.getAccessType() == at)
                        index.put(type.getName(), fileName);
                }
            }
        }
        return index;
    }

    /**
     * A pre-order walk in which every node of the subtree, the root included, maps to the same
     * file.
     */
    private static void indexTypeNames(Node<Type> node, String fileName, Map<String, String> index) {
        index.put(node.getNodeElement().getName(), fileName);
        for (Node<Type> child : node.getChildren()) {
            indexTypeNames(child, fileName, index);
        }
    }

    private static String baseFileName(String modelName) {
        // toLowerCase uses the default locale, and replaceAll treats the single space as a regex.
        // "My Domain" becomes "my-domain".
        return modelName.toLowerCase().replaceAll(" ", FILENAME_SEPARATOR);
    }

    private String splitFileName(String baseFileName, AccessType at) {
        return baseFileName + FILENAME_SEPARATOR + at.getName().toLowerCase() + "." + format;
    }

    /**
     * The perModelKnowledge key that selects the is-model page and is excluded from the
     * per-category domain files.
     */
    private static final String IS_MODEL = "Information System (IS) Model";

    /**
     * The is-model page: Metadata and PropagationConstraint, the core graph topology header, then
     * the IS Model's own types per category, with the Entity and Relation hierarchies and the
     * core ER topology placed between them.
     */
    private List<Map<String, Object>> computeIsModelSections(
            ModelKnowledge<Type, ?> providerKnowledge,
            ModelKnowledge<Type, ?> modelKnowledge,
            Set<String> isModelTypeNames) {
        List<Map<String, Object>> sections = new ArrayList<>();

        // Metadata and PropagationConstraint are documented as standalone sections.
        addStandaloneSection(sections, Metadata.class, modelKnowledge);
        // Both are written here as level 1 sections. The collectSections pass below skips them so
        // that they are not documented twice.
        addStandaloneSection(sections, PropagationConstraint.class, modelKnowledge);

        // Graph theory topology header
        sections.add(literalSection(coreGraphTopologyHeader()));

        // Entity precedes Resource and Relation precedes IsRelatedTo, each with its hierarchy diagram.
        for (AccessType at : Arrays.asList(AccessType.RESOURCE, AccessType.FACET,
                AccessType.IS_RELATED_TO, AccessType.CONSISTS_OF, AccessType.PROPERTY)) {
            // Entity is inserted just before the Resource dag, and Relation just before the
            // IsRelatedTo dag. Each is paired with the class whose properties are listed first and
            // with its three-node diagram.
            if (at == AccessType.RESOURCE) {
                addStandaloneSection(sections, AccessType.ENTITY.getTypeClass(),
                        EntityElement.class, entityHierarchy(), modelKnowledge);
            } else if (at == AccessType.IS_RELATED_TO) {
                addStandaloneSection(sections, AccessType.RELATION.getTypeClass(),
                        RelationElement.class, relationHierarchy(), modelKnowledge);
            }

            // Sections for the IS Model types of this dag
            Dag<Type> dag = providerKnowledge.getDag(at);
            if (dag != null && dag.getRootNode() != null) {
                // Passed with isModel true, so the dag root is written as well, and only names in
                // isModelTypeNames count as this page's types.
                collectSections(dag.getRootNode(), 0, isModelTypeNames, modelKnowledge, true, sections, null);
            }

            // Core ER Topology belongs immediately after ConsistsOf
            if (at == AccessType.CONSISTS_OF) {
                // Added whether or not the ConsistsOf dag exists, because this check runs after
                // the dag branch.
                sections.add(literalSection(coreErTopology()));
            }
        }

        return sections;
    }

    /**
     * A domain model file's sections: the mermaid diagrams of the dag, when it has children and
     * the format supports them, then the model's own types.
     */
    private List<Map<String, Object>> computeSplitFileSections(
            Dag<Type> dag,
            AccessType at,
            ModelKnowledge<Type, ?> modelKnowledge,
            Set<String> isModelTypeNames) throws Exception {
        List<Map<String, Object>> sections = new ArrayList<>();

        // Insert mermaid classes diagram if applicable, ONLY if it has children!
        if (("md".equals(format) || "html".equals(format)) && dag.getRootNode() != null && !dag.getRootNode().getChildren().isEmpty()) {
            for (String diagram : mermaidDiagrams(dag.getRootNode(), at, format)) {
                sections.add(literalSection(diagram));
            }
        }

        // Starts at raw level 0 with isModel false, so the root itself is never written and its
        // children appear at level 0.
        collectSections(dag.getRootNode(), 0, isModelTypeNames, modelKnowledge, false, sections, null);
        return sections;
    }

    private static String splitFileTitle(AccessType at) {
        switch (at) {
            case PROPERTY: return "Property Types";
            case RESOURCE: return "Resource Types";
            case FACET: return "Facet Types";
            case IS_RELATED_TO: return "IsRelatedTo Relations";
            case CONSISTS_OF: return "ConsistsOf Relations";
            // Reached for any category other than the five named ones and is derived from the
            // category's own name.
            default: return at.getName() + " Types";
        }
    }

    /**
     * Visits the dag depth first and adds a section for each written node. It recurses into every
     * child even when the node itself is skipped, so a model's own types below other models' types
     * are still found. reachedFrom carries the parent name along the current path, so
     * primaryParentOf can mark a type reached through a non-first parent.
     */
    private void collectSections(Node<Type> node, int rawLevel,
            Set<String> isModelTypeNames, ModelKnowledge<Type, ?> modelKnowledge, boolean isModel,
            List<Map<String, Object>> sections, String reachedFrom) {
        Type nodeType = node.getNodeElement();

        // True when this node's type belongs to the pass's own Model (the is-model file collects
        // the IS types, a split file the types not in the given set: its model's own).
        boolean belongsToThisBucket = isModel
                ? isModelTypeNames.contains(nodeType.getName())
                : !isModelTypeNames.contains(nodeType.getName());

        // Only the is-model pass writes the dag root
        boolean write = (rawLevel != 0 && belongsToThisBucket) || (rawLevel == 0 && isModel);

        if (write) {
            // Prefer the model knowledge's instance of the type
            Type type = resolveType(nodeType, modelKnowledge);
            // In the is-model pass, Metadata and PropagationConstraint are skipped because
            // computeIsModelSections has already added them as standalone sections.
            if (!isModel || (!"Metadata".equals(type.getName()) && !"PropagationConstraint".equals(type.getName()))) {
                int level = rawLevel;
                if (isModel) {
                    // The core structural types sit two levels deeper on the is-model page.
                    switch (type.getName()) {
                        case "Resource":
                        case "Facet":
                        case "IsRelatedTo":
                        case "ConsistsOf":
                            // The four structural types are pushed two levels down. A Resource
                            // node met at raw level 0 is written at level 2, below the standalone
                            // Entity section at level 1.
                            level += 2;
                            break;
                    }
                } else {
                    // The dag root is not written, so its children start at level 0
                    level = rawLevel - 1;
                }
                sections.add(typeSection(type, level,
                        primaryParentOf(type, reachedFrom)));
            }
        }

        for (Node<Type> child : node.getChildren()) {
            collectSections(child, rawLevel + 1, isModelTypeNames, modelKnowledge, isModel, sections,
                    nodeType.getName());
        }
    }

    /**
     * "documentedUnder" is set only when a name is given, so templates can test whether the key is
     * present.
     */
    private static Map<String, Object> typeSection(Type type, int level, String documentedUnder) {
        Map<String, Object> section = new HashMap<>();
        section.put("type", type);
        section.put("level", level);
        if (documentedUnder != null) {
            section.put("documentedUnder", documentedUnder);
        }
        return section;
    }

    /**
     * The first parent of a type with multiple parents, when the type was reached from another
     * parent; null otherwise.
     */
    private static String primaryParentOf(Type type, String reachedFrom) {
        // For parents [A, B], a visit from B returns "A" and a visit from A returns null. A type
        // with one parent, or the root, which is reached from null, also returns null.
        List<String> parents = type.getExtendedTypes();
        if (reachedFrom == null || parents == null || parents.size() < 2) {
            return null;
        }
        String primary = parents.get(0);
        return primary.equals(reachedFrom) ? null : primary;
    }

    /**
     * Stored under "literal" with no "type" key, so navEntriesFrom leaves it out of the type tree.
     */
    private static Map<String, Object> literalSection(String text) {
        Map<String, Object> section = new HashMap<>();
        section.put("literal", text);
        return section;
    }

    /**
     * Renders the core graph topology header.
     */
    private String coreGraphTopologyHeader() {
        // Renders with an empty data model. The checked exception is wrapped because
        // computeIsModelSections declares no throws.
        try {
            return freeMarkerRenderer.render("core-graph-topology." + format + ".ftl", Collections.emptyMap());
        } catch (Exception e) {
            throw new RuntimeException("Failed to render core graph topology template", e);
        }
    }

    /**
     * A mermaid diagram of a base type and its two direct specializations, built from the
     * type definitions of the given classes.
     */
    private String structuralLevelHierarchy(Class<? extends Element> root,
            Class<? extends Element> resourceSide, Class<? extends Element> facetSide) {
        Type rootType = TypeMapper.createTypeDefinition(root);
        Type resourceType = TypeMapper.createTypeDefinition(resourceSide);
        Type facetType = TypeMapper.createTypeDefinition(facetSide);

        StringBuilder body = new StringBuilder();
        body.append(MERMAID_CONFIG_HEADER).append("graph TD\n").append(HIERARCHY_CLASS_DEFS);
        body.append("    ").append(rootType.getName()).append("[").append(mermaidNodeLabel(rootType)).append("]:::base\n");
        body.append("    ").append(resourceType.getName()).append("[").append(mermaidNodeLabel(resourceType)).append("]:::resource\n");
        body.append("    ").append(facetType.getName()).append("[").append(mermaidNodeLabel(facetType)).append("]:::facet\n");
        body.append("    ").append(rootType.getName()).append(" --> ").append(resourceType.getName()).append("\n");
        body.append("    ").append(rootType.getName()).append(" --> ").append(facetType.getName()).append("\n");

        Map<String, Object> diagramModel = new HashMap<>();
        diagramModel.put("titleName", rootType.getName());
        diagramModel.put("partIndex", 1);
        diagramModel.put("totalParts", 1);
        diagramModel.put("diagramBody", body.toString().trim());
        diagramModel.put("legend", legendFor(markersIn(body.toString())));

        try {
            return freeMarkerRenderer.render("mermaid-diagram." + format + ".ftl", diagramModel).trim();
        } catch (Exception e) {
            throw new RuntimeException("Failed to render the hierarchy diagram of " + rootType.getName(), e);
        }
    }

    /**
     * The Entity, Resource and Facet hierarchy diagram.
     */
    private String entityHierarchy() {
        return structuralLevelHierarchy(Entity.class, Resource.class, Facet.class);
    }

    /** The Relation, IsRelatedTo and ConsistsOf hierarchy diagram. */
    private String relationHierarchy() {
        // IsRelatedTo takes the resource slot and ConsistsOf the facet slot, the same classes
        // getMermaidClassDefName gives their dags.
        return structuralLevelHierarchy(Relation.class, IsRelatedTo.class, ConsistsOf.class);
    }

    /**
     * Renders the core ER topology.
     */
    private String coreErTopology() {
        try {
            return freeMarkerRenderer.render("core-er-topology." + format + ".ftl", Collections.emptyMap());
        } catch (Exception e) {
            throw new RuntimeException("Failed to render core ER topology template", e);
        }
    }

    // A standalone level 1 section for the type of the given class
    private <E extends Element> void addStandaloneSection(List<Map<String, Object>> sections, Class<E> clz,
            ModelKnowledge<Type, ?> modelKnowledge) {
        // With no owner class and no diagram, the resolved type is added unwrapped.
        addStandaloneSection(sections, clz, null, null, modelKnowledge);
    }

    /**
     * Adds one level 1 section for the type of clz. When an owner class is given, its property
     * definitions come first and the type's own follow, keyed by name with putIfAbsent, so the
     * owner's definition wins a name clash. If both define "header", only the owner's is kept. The
     * type is wrapped only when a property list or a diagram is present.
     */
    private <E extends Element, P extends Element> void addStandaloneSection(List<Map<String, Object>> sections,
            Class<E> clz, Class<P> propertyOwnerClz, String diagram, ModelKnowledge<Type, ?> modelKnowledge) {
        Type type = resolveType(clz, modelKnowledge);
        List<PropertyDefinition> properties = null;
        if (propertyOwnerClz != null) {
            // The owner class's properties first, then the type's own, one per name.
            Map<String, PropertyDefinition> byName = new LinkedHashMap<>();
            List<PropertyDefinition> ownProperties = TypeMapper.createTypeDefinition(propertyOwnerClz).getProperties();
            if (ownProperties != null) {
                for (PropertyDefinition propertyDefinition : ownProperties) {
                    byName.putIfAbsent(propertyDefinition.getName(), propertyDefinition);
                }
            }

            if (type.getProperties() != null) {
                for (PropertyDefinition propertyDefinition : type.getProperties()) {
                    byName.putIfAbsent(propertyDefinition.getName(), propertyDefinition);
                }
            }

            properties = new ArrayList<>(byName.values());
        }

        if (properties != null || diagram != null) {
            // Wrap the type to override its properties and diagram
            type = PropertyOverrideType.withPropertiesAndDiagram(type, properties, diagram);
        }
        sections.add(typeSection(type, 1, null));
    }

    private <E extends Element> Type resolveType(Class<E> clz, ModelKnowledge<Type, ?> modelKnowledge) {
        // The definition built from the class supplies the name to look up, and serves as the
        // fallback when the name is unknown.
        return resolveType(TypeMapper.createTypeDefinition(clz), modelKnowledge);
    }

    /**
     * Returns the combined knowledge's instance when the name lookup succeeds. Any
     * RuntimeException from the lookup is treated as an unknown name: the fresh definition gets
     * usage attached from the knowledge and is returned instead. Callers may therefore receive a
     * different instance from the one they passed.
     */
    private Type resolveType(Type fresh, ModelKnowledge<Type, ?> modelKnowledge) {
        try {
            return modelKnowledge.getTypeByName(fresh.getName());
        } catch (RuntimeException e) {
            logger.debug("{} is not part of the model knowledge, attaching usage by name only", fresh.getName());
            // Not a known type: attach its usage from the model knowledge
            TypeUsageBuilder.attach(fresh, modelKnowledge);
            return fresh;
        }
    }

    /**
     * Relation categories share node classes with entity categories: IsRelatedTo with Resource and
     * ConsistsOf with Facet. For any other category, null is returned and nodes get no ":::"
     * suffix.
     */
    private static String getMermaidClassDefName(AccessType at) {
        switch (at) {
            case PROPERTY:
            case PROPERTY_ELEMENT:
                return "property";
            case RESOURCE:
            case IS_RELATED_TO:
                return "resource";
            case FACET:
            case CONSISTS_OF:
                return "facet";
            default:
                return null;
        }
    }

    /**
     * Returns the definition line for the class that getMermaidClassDefName chooses, or an empty
     * string when there is none. No "base" class is defined here.
     */
    private static String getMermaidClassDef(AccessType at) {
        String className = getMermaidClassDefName(at);
        if (className == null)
            return "";
        switch (className) {
            case "resource":
                return "    classDef resource fill:#4f81bd,stroke:#385d8a,stroke-width:3px,color:#fff;\n";
            case "facet":
                return "    classDef facet fill:#9bbb59,stroke:#4f6228,stroke-width:3px,color:#fff;\n";
            case "property":
                return "    classDef property fill:#f0f4f8,stroke:#34495e,stroke-width:3px,color:#000;\n";
            default:
                return "";
        }
    }

    /**
     * Counts nodes per depth in the subtree and counts a node again each time it is reached. A
     * root with three children, each having two children, gives {0: 1, 1: 3, 2: 6}.
     */
    private static void addRowWidths(Node<Type> node, int depth, Map<Integer, Integer> rowWidths) {
        rowWidths.merge(depth, 1, Integer::sum);
        for (Node<Type> child : node.getChildren()) {
            addRowWidths(child, depth + 1, rowWidths);
        }
    }

    /**
     * Returns the widest row of one subtree, the node's own row of 1 included. The example above
     * gives 6.
     */
    private static int maxRowWidth(Node<Type> node) {
        Map<Integer, Integer> rowWidths = new HashMap<>();
        addRowWidths(node, 0, rowWidths);
        int max = 0;
        for (int width : rowWidths.values()) {
            max = Math.max(max, width);
        }
        return max;
    }

    /**
     * All given nodes share row 1, so their subtrees are measured as one forest. Nodes with 3 and
     * 4 leaf children give {1: 2, 2: 7}, so the width is 7. An empty list gives 0.
     */
    private static int maxRowWidth(List<Node<Type>> nodes) {
        Map<Integer, Integer> rowWidths = new HashMap<>();
        for (Node<Type> node : nodes) {
            addRowWidths(node, 1, rowWidths);
        }
        int max = 0;
        for (int width : rowWidths.values()) {
            max = Math.max(max, width);
        }
        return max;
    }

    /** The superscript markers of a type: A (abstract), F (final), MI (multiple inheritance). */
    static String typeModifiers(Type type) {
        // Markers are added in a fixed order. An abstract type with two extended types yields "
        // <sup>A MI</sup>". A type with no markers yields an empty string.
        List<String> modifiers = new ArrayList<>();
        if (type.isAbstract())
            modifiers.add("A");
        if (type.isFinal())
            modifiers.add("F");
        if (type.getExtendedTypes() != null && type.getExtendedTypes().size() > 1)
            modifiers.add("MI");
        if (modifiers.isEmpty())
            return "";
        return " <sup>" + String.join(" ", modifiers) + "</sup>";
    }

    /**
     * A type without markers keeps its bare name as the label. An abstract type with markers gives
     * "\"<i>Foo</i> <sup>A</sup>\"".
     */
    private static String mermaidNodeLabel(Type type) {
        String modifiers = typeModifiers(type);
        if (modifiers.isEmpty())
            return type.getName();
        // Abstract names in italics; labels holding HTML need the quoted form
        String name = type.isAbstract() ? "<i>" + type.getName() + "</i>" : type.getName();
        return "\"" + name + modifiers + "\"";
    }

    /**
     * Fixes the order of legend entries, whatever order the markers were found in.
     */
    private static final List<String> LEGEND_MARKERS = List.of("A", "F", "MI");

    /**
     * Captures the text between <sup> and the next '<', which holds the space-separated markers.
     */
    private static final Pattern SUPERSCRIPT = Pattern.compile("<sup>([^<]*)</sup>");

    /** The labels' superscript markers in a diagram body. */
    private static Set<String> markersIn(String diagramBody) {
        Set<String> markers = new HashSet<>();
        Matcher matcher = SUPERSCRIPT.matcher(diagramBody);
        while (matcher.find()) {
            // Trims and splits on whitespace, so "<sup>A MI</sup>" contributes both A and MI.
            markers.addAll(Arrays.asList(matcher.group(1).trim().split("\\s+")));
        }
        return markers;
    }

    /** The legend entries of the given markers. */
    private static List<Map<String, String>> legendFor(Set<String> markers) {
        List<Map<String, String>> legend = new ArrayList<>();
        // Walks the fixed list, so markers not in LEGEND_MARKERS are dropped and no legend entry
        // appears twice.
        for (String marker : LEGEND_MARKERS) {
            if (!markers.contains(marker)) {
                continue;
            }
            Map<String, String> entry = new HashMap<>();
            entry.put("marker", marker);
            switch (marker) {
                case "A" -> entry.put("meaning", "abstract");
                case "F" -> entry.put("meaning", "final");
                // Only MI can reach this branch, since the list holds just A, F and MI.
                default -> entry.put("meaning", "multiple inheritance");
            }
            legend.add(entry);
        }
        return legend;
    }

    /**
     * Draws the node's box with the category's class. When no row of the node's subtree is wider
     * than MAX_SIBLINGS_PER_ROW, it also draws an edge to each child and recurses into it. When a
     * row is wider, only the box is drawn, and addDiagramsForNode gives that node's children
     * diagrams of their own.
     */
    private static void generateMermaidClassDiagram(Node<Type> node, StringBuilder sb, AccessType at) {
        if (node == null)
            return;

        String className = node.getNodeElement().getName();
        String classDefName = getMermaidClassDefName(at);

        sb.append("    ").append(className).append("[").append(mermaidNodeLabel(node.getNodeElement())).append("]");
        if (classDefName != null) {
            sb.append(":::").append(classDefName);
        }
        sb.append("\n");

        if (maxRowWidth(node) > MAX_SIBLINGS_PER_ROW) {
            return; // Do not draw edges, the children get diagrams of their own
        }

        for (Node<Type> child : node.getChildren()) {
            String childName = child.getNodeElement().getName();

            sb.append("    ").append(className).append(" --> ").append(childName).append("\n");

            generateMermaidClassDiagram(child, sb, at);
        }
    }

    /**
     * One diagram to draw: the ancestor chain above the anchor, the anchor, and the subset of its
     * children shown here. partIndex and totalParts are both 0 for an unsplit diagram, and 1..n of
     * n for the parts of a split one.
     */
    private static final class MermaidDiagramSpec {
        final List<Node<Type>> prefixChain; // Ancestor chain of anchor
        final Node<Type> anchor;            // The root being drawn
        final List<Node<Type>> children;    // Immediate children to draw
        final int partIndex;
        final int totalParts;

        MermaidDiagramSpec(List<Node<Type>> prefixChain, Node<Type> anchor, List<Node<Type>> children, int partIndex, int totalParts) {
            this.prefixChain = prefixChain;
            this.anchor = anchor;
            this.children = children;
            this.partIndex = partIndex;
            this.totalParts = totalParts;
        }
    }

    /**
     * Splits the items greedily, largest first. Each item goes to the group whose combined widest
     * row is smallest, and ties go to the earlier group. With items X, Y and Z having 5, 4 and 3
     * leaf children and two groups, X fills group 1, Y goes to group 2, and Z joins Y because 4 <
     * 5. The result is [[X], [Y, Z]]. Groups then return to the input order, and empty groups are
     * dropped.
     */
    private static List<List<Node<Type>>> distributeIntoGroups(List<Node<Type>> items, int numGroups) {
        List<Node<Type>> sorted = new ArrayList<>(items);
        sorted.sort((a, b) -> Integer.compare(maxRowWidth(b), maxRowWidth(a)));

        List<List<Node<Type>>> groups = new ArrayList<>();
        for (int i = 0; i < numGroups; i++) {
            groups.add(new ArrayList<>());
        }

        for (Node<Type> item : sorted) {
            List<Node<Type>> lightest = groups.get(0);
            // The load is recomputed for every group on each placement, because it depends on the
            // merged rows, not on a running sum.
            int lightestLoad = maxRowWidth(lightest);
            for (List<Node<Type>> group : groups) {
                int load = maxRowWidth(group);
                if (load < lightestLoad) {
                    lightest = group;
                    lightestLoad = load;
                }
            }
            lightest.add(item);
        }

        // Restore the original order within each group
        Map<Node<Type>, Integer> originalOrder = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            originalOrder.put(items.get(i), i);
        }
        for (List<Node<Type>> group : groups) {
            group.sort(Comparator.comparingInt(originalOrder::get));
        }

        groups.removeIf(List::isEmpty);
        return groups;
    }

    private static void addDiagramsForNode(List<Node<Type>> prefixChain, Node<Type> node, List<MermaidDiagramSpec> result) {
        // Produces the specs for this node and, where needed, for its descendants. A node whose
        // children are all too wide gets no diagram of its own and is passed down as a prefix.
        // Otherwise it gets one diagram, or several parts when its children's combined rows are
        // too wide. Children that are too wide then get separate diagrams. A leaf node gets one
        // spec with no children.
        List<Node<Type>> children = new ArrayList<>(node.getChildren());

        // Only render a composite tree if at least one branch is small enough to fit on its own.
        // If EVERY child is itself too wide, each child gets its own diagram instead.
        boolean anyChildFitsInline = children.stream().anyMatch(c -> maxRowWidth(c) <= MAX_SIBLINGS_PER_ROW);

        // No child fits: skip this diagram and descend, adding the node to the prefix chain.
        if (!children.isEmpty() && !anyChildFitsInline) {
            List<Node<Type>> chain = new ArrayList<>(prefixChain);
            chain.add(node);
            for (Node<Type> child : children) {
                addDiagramsForNode(chain, child, result);
            }
            return; // skip the composite diagram itself, keep drilling down
        }

        // The combined width is measured with all children on row 1, so it counts the children
        // themselves as well as their descendants.
        if (!children.isEmpty() && maxRowWidth(children) > MAX_SIBLINGS_PER_ROW) {
            List<List<Node<Type>>> groups = null;

            // Tries two groups, then three, up to one child per group, and keeps the first
            // grouping in which every group fits. If any single child is wider than the limit,
            // every grouping fails, since that child's own group is too wide.
            for (int numGroups = 2; numGroups <= children.size(); numGroups++) {
                List<List<Node<Type>>> candidate = distributeIntoGroups(children, numGroups);
                boolean fits = candidate.stream().allMatch(g -> maxRowWidth(g) <= MAX_SIBLINGS_PER_ROW);
                if (fits) {
                    groups = candidate;
                    break;
                }
            }

            // No grouping fits: a single diagram
            if (groups == null) {
                // Falls back to one unsplit diagram holding every child. Children that are too
                // wide are drawn there as boxes only.
                result.add(new MermaidDiagramSpec(prefixChain, node, children, 0, 0));
            } else {
                int totalParts = groups.size();
                for (int i = 0; i < totalParts; i++) {
                    result.add(new MermaidDiagramSpec(prefixChain, node, groups.get(i), i + 1, totalParts));
                }
            }
        } else {
            result.add(new MermaidDiagramSpec(prefixChain, node, children, 0, 0));
        }

        // Children too wide to draw inline get diagrams of their own, without a prefix chain.
        for (Node<Type> child : children) {
            if (maxRowWidth(child) > MAX_SIBLINGS_PER_ROW) {
                // Starts with an empty chain, so these diagrams show only the wide child and its
                // own children.
                addDiagramsForNode(Collections.emptyList(), child, result);
            }
        }
    }

    private static List<MermaidDiagramSpec> collectMermaidDiagrams(Node<Type> root) {
        List<MermaidDiagramSpec> result = new ArrayList<>();
        // Starts from the root with no ancestors above it.
        addDiagramsForNode(Collections.emptyList(), root, result);
        return result;
    }

    /**
     * Uses the same box format as generateMermaidClassDiagram: the name as the node id, the label
     * in brackets, and an optional class suffix.
     */
    private static void drawNodeBox(Node<Type> node, StringBuilder sb, String classDefName) {
        String name = node.getNodeElement().getName();
        sb.append("    ").append(name).append("[").append(mermaidNodeLabel(node.getNodeElement())).append("]");
        if (classDefName != null) {
            sb.append(":::").append(classDefName);
        }
        sb.append("\n");
    }

    // The diagrams rendered with the markdown template
    List<String> mermaidDiagrams(Node<Type> rootNode, AccessType at) {
        // Fixes the template format to markdown, whatever the generator's own format is.
        return mermaidDiagrams(rootNode, at, "md");
    }

    /**
     * The template suffix comes from the format parameter, not from the field. Each spec becomes
     * one rendered diagram: the ancestor chain as linked boxes, an edge into the anchor, then the
     * anchor's chosen children with their subtrees. The title names the first ancestor, or the
     * anchor when there is no chain, so every part of a drilled-down figure keeps the name of its
     * top node.
     */
    List<String> mermaidDiagrams(Node<Type> rootNode, AccessType at, String format) {
        String classDefName = getMermaidClassDefName(at);
        String classDef = getMermaidClassDef(at);

        List<String> diagrams = new ArrayList<>();
        // Markers of the composite parts awaiting their figure's final part
        Set<String> figureMarkers = new HashSet<>();
        for (MermaidDiagramSpec spec : collectMermaidDiagrams(rootNode)) {
            String anchorName = spec.anchor.getNodeElement().getName();
            String titleName = spec.prefixChain.isEmpty() ? anchorName : spec.prefixChain.get(0).getNodeElement().getName();
            
            StringBuilder body = new StringBuilder();
            body.append(MERMAID_CONFIG_HEADER).append("graph TD\n"); // TD for standard vertical hierarchy
            body.append(classDef);

            // Draw prefix chain
            String previousName = null;
            for (Node<Type> ancestor : spec.prefixChain) {
                drawNodeBox(ancestor, body, classDefName);
                String ancestorName = ancestor.getNodeElement().getName();
                if (previousName != null) {
                    body.append("    ").append(previousName).append(" --> ").append(ancestorName).append("\n");
                }
                previousName = ancestorName;
            }
            
            // Draw anchor
            drawNodeBox(spec.anchor, body, classDefName);
            if (previousName != null) {
                body.append("    ").append(previousName).append(" --> ").append(anchorName).append("\n");
            }
            
            // Draw children
            for (Node<Type> child : spec.children) {
                String childName = child.getNodeElement().getName();
                body.append("    ").append(anchorName).append(" --> ").append(childName).append("\n");
                generateMermaidClassDiagram(child, body, at);
            }
            
            Map<String, Object> diagramModel = new HashMap<>();
            diagramModel.put("titleName", titleName);
            diagramModel.put("partIndex", spec.partIndex);
            diagramModel.put("totalParts", spec.totalParts);
            diagramModel.put("diagramBody", body.toString().trim());

            figureMarkers.addAll(markersIn(body.toString()));
            // Markers build up across the parts of one figure, and the legend goes only on its
            // last part, or on an unsplit diagram where both values are 0. Parts 1/3 and 2/3 get
            // no legend, and part 3/3 lists the markers from all three. Clearing the set keeps the
            // next figure's legend separate.
            if (spec.partIndex == spec.totalParts) {
                diagramModel.put("legend", legendFor(figureMarkers));
                figureMarkers.clear();
            }
            
            try {
                // Template failures are rethrown unchecked, and the diagrams already built for
                // this call are discarded.
                diagrams.add(freeMarkerRenderer.render("mermaid-diagram." + format + ".ftl", diagramModel).trim());
            } catch (Exception e) {
                throw new RuntimeException("Failed to render mermaid diagram template", e);
            }
        }
        return diagrams;
    }

}
