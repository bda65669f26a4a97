package org.cytato.informationsystem.utils.documentation.knowledge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.discovery.ISModelRegistrationProvider;
import org.cytato.informationsystem.discovery.RegistrationProvider;
import org.cytato.informationsystem.model.knowledge.ModelKnowledge;
import org.cytato.informationsystem.types.TypeMapper;
import org.cytato.informationsystem.types.knowledge.SchemaTypeInformation;
import org.cytato.informationsystem.types.reference.Type;

/** Builds the knowledge of each model from the types its provider registers. */
public class ClasspathTypeKnowledgeBuilder {

    /**
     * Static use only; no instances.
     */
    private ClasspathTypeKnowledgeBuilder() {
    }

    /**
     * One knowledge per model name, in provider order. A model other than the IS model also holds,
     * as other models' types, the core types its dags are rooted at and every type its types extend
     * up to them, from the IS model or from another model.
     */
    public static Map<String, ModelKnowledge<Type, SchemaTypeInformation>> buildPerModel(List<RegistrationProvider> providers) {
        // Keeps provider order. A later provider with the same model name replaces the earlier
        // knowledge but keeps the first one's position.
        Map<String, ModelKnowledge<Type, SchemaTypeInformation>> perModel = new LinkedHashMap<>();
        for (RegistrationProvider provider : providers) {
            List<Type> types = new ArrayList<>();
            provider.getTypes().forEach(clz -> types.add(TypeMapper.createTypeDefinition(clz)));
            // A linked set so a type reached along several paths is listed once, in first-found
            // order.
            Set<Class<?>> others = new LinkedHashSet<>();
            // The IS model's own types are the core types, so it gets no other types.
            if (!ISModelRegistrationProvider.IS_MODEL_NAME.equals(provider.getModelName())) {
                for (AccessType accessType : AccessType.getModelTypes()) {
                    others.add(accessType.getTypeClass());
                }
                provider.getTypes().forEach(clz -> addExtendedTypes(clz, others));
            }
            List<Type> otherTypes = new ArrayList<>();
            others.forEach(clz -> otherTypes.add(TypeMapper.createTypeDefinition(clz)));
            ModelKnowledge<Type, SchemaTypeInformation> knowledge = new ModelKnowledge<>(new SchemaTypeInformation());
            // Own and other types go in apart, so other models' types can be placed in the dags
            // without being counted as this model's.
            knowledge.addAllType(types, otherTypes);
            perModel.put(provider.getModelName(), knowledge);
        }
        return perModel;
    }

    /** Adds the types the class extends, and theirs, up to the core type of their kind. */
    private static void addExtendedTypes(Class<?> clz, Set<Class<?>> extended) {
        for (Class<?> parent : clz.getInterfaces()) {
            AccessType kind = AccessType.of(parent);
            // Interfaces of no access kind are neither added nor walked. The walk stops at the
            // core type, already added above, and a type already in the set is not walked again.
            if (kind != null && kind.getTypeClass() != parent && extended.add(parent)) {
                addExtendedTypes(parent, extended);
            }
        }
    }
}
