package org.cytato.informationsystem.types.reference.properties;

import java.util.EnumMap;
import java.util.Map;

/**
 * A property of a type: its name, the name of its type (a model type, a plain type such as String
 * or UUID, or List&lt;...&gt; and Map&lt;String,...&gt; of them), its description and the attributes set
 * on it.
 */
public class PropertyDefinition {

	/** The attributes a property may have; MIN, MAX and REGEX carry a value, the others "true". */
	public enum PropertyAttribute {
		MANDATORY, READ_ONLY, NOT_NULL, MIN, MAX, REGEX;
	}

	private final String name;
	private final String type;
	private final String description;
	/**
	 * EnumMap iterates in the enum's declared order, whatever order the attributes were put in.
	 */
	private final Map<PropertyAttribute, String> attributes = new EnumMap<>(PropertyAttribute.class);

	public PropertyDefinition(String name, String type, String description) {
		this.name = name;
		this.type = type;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The live map: TypeMapper fills the attributes through it.
	 */
	public Map<PropertyAttribute, String> getAttributes() {
		return attributes;
	}
}
