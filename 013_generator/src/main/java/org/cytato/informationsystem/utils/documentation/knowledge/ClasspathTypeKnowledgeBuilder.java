package org.cytato.informationsystem.utils.documentation.knowledge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.discovery.ISModelRegistrationProvider;
import org.cytato.informationsystem.discovery.RegistrationProvider;
import org.cytato.informationsystem.model.knowledge.ModelKnowledge;
import org.cytato.informationsystem.types.TypeMapper;
import org.cytato.informationsystem.types.knowledge.SchemaTypeInformation;
import org.cytato.informationsystem.types.reference.Type;

/** Builds the knowledge of each model from the types its provider registers. */
public class ClasspathTypeKnowledgeBuilder {

	private ClasspathTypeKnowledgeBuilder() {
	}

	/**
	 * One knowledge per model name, in provider order. A model other than the IS model also holds
	 * the core types its dags are rooted at.
	 */
	public static Map<String, ModelKnowledge<Type, SchemaTypeInformation>> buildPerModel(List<RegistrationProvider> providers) {
		Map<String, ModelKnowledge<Type, SchemaTypeInformation>> perModel = new LinkedHashMap<>();
		for (RegistrationProvider provider : providers) {
			List<Type> types = new ArrayList<>();
			if (!ISModelRegistrationProvider.IS_MODEL_NAME.equals(provider.getModelName())) {
				for (AccessType accessType : AccessType.getModelTypes()) {
					types.add(TypeMapper.createTypeDefinition(accessType.getTypeClass()));
				}
			}
			provider.getTypes().forEach(clz -> types.add(TypeMapper.createTypeDefinition(clz)));
			ModelKnowledge<Type, SchemaTypeInformation> knowledge = new ModelKnowledge<>(new SchemaTypeInformation());
			knowledge.addAllType(types);
			perModel.put(provider.getModelName(), knowledge);
		}
		return perModel;
	}
}
