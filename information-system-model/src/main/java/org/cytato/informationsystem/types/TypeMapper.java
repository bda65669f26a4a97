/*
 * Builds a Type definition from an annotated model interface by reflection. createTypeDefinition
 * reads TypeMetadata, checks the changelog and fills the Type's fields. It then walks method names
 * in the order BytecodeUtility gives and turns each annotated, parameterless getter into a
 * PropertyDefinition through propertyDefinition, which names the property's type with the
 * recursive typeName. Simple class names serve as type names throughout, for the type, its parents
 * and its property types alike.
 */
package org.cytato.informationsystem.types;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;
import org.cytato.informationsystem.types.reference.Type;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition.PropertyAttribute;
import org.cytato.informationsystem.utils.BytecodeUtility;
import org.cytato.informationsystem.utils.ChangelogValidator;

/**
 * Makes the definition of a model type from its annotated interface.
 */
public class TypeMapper {

	private TypeMapper() {
	}

	/**
	 * The type named after the class, with its TypeMetadata (version and changelog checked by
	 * ChangelogValidator), the model types it extends in declared order, and its ISProperty getters
	 * as properties in declared order.
	 */
	public static Type createTypeDefinition(Class<?> clz) {
		TypeMetadata metadata = clz.getAnnotation(TypeMetadata.class);
		// A class without TypeMetadata, such as String in TypeMapperTest, is refused before
		// anything else is read.
		if (metadata == null) {
			throw new IllegalArgumentException(clz.getName() + " has no @" + TypeMetadata.class.getSimpleName());
		}
		// LinkedHashMap keeps the annotation's order of changes; a repeated version keeps its
		// first position but takes the description of its last entry.
		Map<String, String> changelog = new LinkedHashMap<>();
		for (Change change : metadata.changelog()) {
			changelog.put(change.version(), change.description());
		}
		try {
			ChangelogValidator.validate(metadata.version(), changelog);
		} catch (IllegalArgumentException e) {
			// The class name is prefixed to the message so the failing type can be found, and the
			// original exception is kept as the cause.
			throw new IllegalArgumentException(clz.getName() + ": " + e.getMessage(), e);
		}

		Type type = new Type();
		type.setName(getName(clz));
		type.setDescription(metadata.description());
		type.setVersion(metadata.version());
		type.setChangelog(changelog);
		type.setAbstract(metadata.isAbstract());
		type.setFinal(metadata.isFinal());
		type.setAccessType(AccessType.of(clz));
		// Only directly declared interfaces that are model elements count, in declaration order:
		// SecureSoftwareFacet gives SoftwareFacet, AccessFacet. Types further up are not listed.
		type.setExtendedTypes(Arrays.stream(clz.getInterfaces()).filter(Element.class::isAssignableFrom)
				.map(TypeMapper::getName).collect(Collectors.toList()));

		List<PropertyDefinition> properties = new ArrayList<>();
		// getDeclaredMethods has no fixed order, so the outer loop takes names in the order read
		// from the class bytes. The inner loop then keeps only annotated, parameterless methods,
		// so the sample helper() is skipped.
		for (String methodName : BytecodeUtility.readDeclaredMethodOrder(clz)) {
			for (Method method : clz.getDeclaredMethods()) {
				ISProperty property = method.getAnnotation(ISProperty.class);
				if (property != null && method.getName().equals(methodName) && method.getParameterCount() == 0) {
					properties.add(propertyDefinition(method, property));
				}
			}
		}
		type.setProperties(properties);
		return type;
	}

	public static String getName(Class<?> clz) {
		return clz.getSimpleName();
	}

	private static PropertyDefinition propertyDefinition(Method method, ISProperty property) {
		// Strips one get or is prefix, then lowercases the first letter unless the second is also
		// uppercase: getName gives name, isOptional gives optional, getURL keeps URL.
		String name = method.getName().replaceFirst("^(get|is)", "");
		name = name.length() > 1 && Character.isUpperCase(name.charAt(1)) ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
		PropertyDefinition definition = new PropertyDefinition(name, typeName(method.getGenericReturnType()),
				property.description());
		// Attributes are written into the definition's own map; unset flags and empty strings add
		// no entry, so a plain property has an empty map.
		Map<PropertyAttribute, String> attributes = definition.getAttributes();
		if (property.mandatory()) {
			attributes.put(PropertyAttribute.MANDATORY, "true");
		}
		if (property.readonly()) {
			attributes.put(PropertyAttribute.READ_ONLY, "true");
		}
		if (property.notNull()) {
			attributes.put(PropertyAttribute.NOT_NULL, "true");
		}
		if (!property.min().isEmpty()) {
			attributes.put(PropertyAttribute.MIN, property.min());
		}
		if (!property.max().isEmpty()) {
			attributes.put(PropertyAttribute.MAX, property.max());
		}
		if (!property.regex().isEmpty()) {
			attributes.put(PropertyAttribute.REGEX, property.regex());
		}
		return definition;
	}

	/** The type name of a property: boxed for primitives, Enum for enumerations, with type arguments. */
	private static String typeName(java.lang.reflect.Type javaType) {
		// Recurses on the raw type and on each argument, joining them with bare commas:
		// Map<String, Checksum> becomes Map<String,Checksum>.
		if (javaType instanceof ParameterizedType) {
			ParameterizedType parameterized = (ParameterizedType) javaType;
			return typeName(parameterized.getRawType()) + "<" + Arrays.stream(parameterized.getActualTypeArguments())
					.map(TypeMapper::typeName).collect(Collectors.joining(",")) + ">";
		}
		if (javaType instanceof Class) {
			Class<?> clz = (Class<?>) javaType;
			// Primitives are boxed by name. int and char are special-cased, and the rest are
			// capitalized, so boolean gives Boolean and long gives Long.
			if (clz.isPrimitive()) {
				return clz == int.class ? "Integer" : clz == char.class ? "Character"
						: Character.toUpperCase(clz.getName().charAt(0)) + clz.getName().substring(1);
			}
			// Every enumeration becomes Enum, so its own name never appears in a property's type.
			// A plain array such as String[] is a Class and keeps its simple name String[].
			return clz.isEnum() ? "Enum" : getName(clz);
		}
		// Type variables, wildcards and generic arrays fall through to Object.
		return "Object";
	}
}
