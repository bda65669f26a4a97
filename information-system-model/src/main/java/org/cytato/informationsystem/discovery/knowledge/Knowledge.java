package org.cytato.informationsystem.discovery.knowledge;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

import org.cytato.informationsystem.base.reference.Element;
import org.cytato.informationsystem.base.reference.entities.EntityElement;
import org.cytato.informationsystem.base.reference.properties.PropertyElement;
import org.cytato.informationsystem.base.reference.relations.RelationElement;
import org.cytato.informationsystem.discovery.ISModelRegistrationProvider;
import org.cytato.informationsystem.discovery.RegistrationProvider;
import org.cytato.informationsystem.types.TypeMapper;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.reference.Type;

/**
 * The types known from validated models: the base elements, the IS model, every model validated
 * so far and every model found on the class path, so that a model may build on another whatever
 * the order they are validated in.
 */
public class Knowledge {

	/**
	 * Made on the first getInstance and shared by every caller after it, so types validated once
	 * stay known from then on.
	 */
	private static Knowledge classpathKnowledge;

	private final Set<String> knownTypes = new HashSet<>();

	private Knowledge() {
		for (Class<?> base : List.of(Element.class, EntityElement.class, RelationElement.class, PropertyElement.class)) {
			knownTypes.add(TypeMapper.getName(base));
		}
		new ISModelRegistrationProvider().getTypes().forEach(clz -> knownTypes.add(TypeMapper.getName(clz)));
	}

	/** The knowledge of the models found on the class path, which the goal asks for with true. */
	public static synchronized Knowledge getInstance(boolean classpath) {
		// Synchronized so that concurrent first calls still make a single instance.
		return classpathKnowledge == null ? classpathKnowledge = new Knowledge() : classpathKnowledge;
	}

	/**
	 * Makes the definition of every type of the provider and refuses the model when a type extends,
	 * or has a property of, a type that is neither known, nor a type of a model found by the
	 * context class loader, nor the provider's own. The types are then known.
	 */
	public void validateClasspathModelKnowledge(RegistrationProvider provider) {
		// A working copy: when a type is refused, knownTypes is left as it was; it is only widened
		// at the end.
		Set<String> known = new HashSet<>(knownTypes);
		List<RegistrationProvider> models = new ArrayList<>(List.of(provider));
		// Every model the context class loader finds counts as known, validated or not, so models
		// may refer to each other in any order.
		ServiceLoader.load(RegistrationProvider.class, Thread.currentThread().getContextClassLoader()).forEach(models::add);
		models.forEach(model -> model.getTypes().forEach(clz -> known.add(TypeMapper.getName(clz))));
		for (Class<? extends Element> clz : provider.getTypes()) {
			Type type = TypeMapper.createTypeDefinition(clz);
			// The direct Element interfaces of the class, as simple names.
			for (String parent : type.getExtendedTypes()) {
				if (!known.contains(parent)) {
					throw new IllegalArgumentException(provider.getModelName() + ": " + type.getName()
							+ " extends the unknown type " + parent);
				}
			}
			// Only the getters the type declares itself; inherited ones are not looked at here.
			for (Method method : clz.getDeclaredMethods()) {
				if (method.getAnnotation(ISProperty.class) == null) {
					continue;
				}
				// Type arguments are walked, so List<X> and Map<String,X> check X; types that are
				// not Element, such as String, are ignored.
				for (Class<?> used : elementTypes(method.getGenericReturnType(), new ArrayList<>())) {
					if (!known.contains(TypeMapper.getName(used))) {
						throw new IllegalArgumentException(provider.getModelName() + ": " + type.getName() + "."
								+ method.getName() + " uses the unknown type " + TypeMapper.getName(used));
					}
				}
			}
		}
		// On success the types of the class-path models become known too, not only the provider's.
		knownTypes.addAll(known);
	}

	private static List<Class<?>> elementTypes(java.lang.reflect.Type javaType, List<Class<?>> found) {
		// Only the arguments of a parameterized type are visited, not its raw type; wildcards,
		// type variables and arrays add nothing.
		if (javaType instanceof ParameterizedType) {
			for (java.lang.reflect.Type argument : ((ParameterizedType) javaType).getActualTypeArguments()) {
				elementTypes(argument, found);
			}
		} else if (javaType instanceof Class && Element.class.isAssignableFrom((Class<?>) javaType)) {
			found.add((Class<?>) javaType);
		}
		return found;
	}
}
