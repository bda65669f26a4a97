package org.cytato.informationsystem.model.knowledge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cytato.informationsystem.types.reference.Type;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition;

/**
 * Finds where types are used: a type is used by every property whose type names it, alone or as
 * a type argument (List&lt;T&gt;, Map&lt;String,T&gt;).
 */
public class TypeUsageBuilder {

	private TypeUsageBuilder() {
	}

	/** Attaches the usage of every type of the knowledge. */
	public static void attachAll(ModelKnowledge<Type, ?> modelKnowledge) {
		for (Type type : modelKnowledge.getTypes()) {
			attach(type, modelKnowledge);
		}
	}

	/** Sets the type's usage ("Owner.property") among the knowledge's types, and records it there. */
	public static void attach(Type type, ModelKnowledge<Type, ?> modelKnowledge) {
		List<String> usage = new ArrayList<>();
		// Owners are this knowledge's types only; other models' types are not searched.
		for (Type owner : modelKnowledge.getTypes()) {
			for (PropertyDefinition property : owner.getProperties()) {
				// Splitting on <, > and commas gives whole names: Map<String,Checksum> yields Map,
				// String and Checksum, so Check does not match Checksum.
				if (Arrays.asList(property.getType().split("[<>,]")).contains(type.getName())) {
					usage.add(owner.getName() + "." + property.getName());
					// A set, so a type used by several properties is recorded once.
					modelKnowledge.getPropertyUsage().add(type.getName());
				}
			}
		}
		// Replaces any earlier usage, so attaching again gives the same list.
		type.setUsage(usage);
	}
}
