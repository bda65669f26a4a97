package org.cytato.informationsystem.model.knowledge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.dag.Dag;
import org.cytato.informationsystem.dag.Node;

/**
 * The types of a model by name, and for each kind a model defines types of, the dag of those
 * types rooted at the kind's core type: a type sits under each of its parents of the same kind that
 * the knowledge holds, or under the root when it holds none of them.
 */
public class ModelKnowledge<T, TI extends TypeInformation<T>> {

	/** The names of the types that are the types of properties. */
	public static class PropertyUsage {

		private final Set<String> typeNames = new LinkedHashSet<>();

		public Set<String> getTypeNames() {
			return typeNames;
		}

		public void add(String typeName) {
			typeNames.add(typeName);
		}
	}

	private final TI typeInformation;
	/**
	 * Keyed by simple type name in insertion order, which becomes the order of children in the
	 * dags.
	 */
	private final Map<String, T> types = new LinkedHashMap<>();
	/**
	 * Parents from other models: nodes in the dags, but absent from getTypes and getTypeByName.
	 */
	private final Map<String, T> otherTypes = new LinkedHashMap<>();
	private final Map<AccessType, Dag<T>> dags = new EnumMap<>(AccessType.class);
	/**
	 * Filled by TypeUsageBuilder, not by addAllType, and never cleared here.
	 */
	private final PropertyUsage propertyUsage = new PropertyUsage();

	public ModelKnowledge(TI typeInformation) {
		this.typeInformation = typeInformation;
	}

	/** Adds the types (a name already held keeps its first type) and rebuilds the dags. */
	public void addAllType(Collection<T> newTypes) {
		addAllType(newTypes, List.of());
	}

	/**
	 * Adds the types, and the types of other models that the dags need above them: those sit in
	 * the dags but are not among {@link #getTypes()}. A name already held keeps its first type.
	 * Rebuilds the dags.
	 */
	public void addAllType(Collection<T> newTypes, Collection<T> otherModelsTypes) {
		for (T type : newTypes) {
			// The first type per name wins, so adding a type again changes nothing.
			types.putIfAbsent(typeInformation.getName(type), type);
		}
		for (T type : otherModelsTypes) {
			otherTypes.putIfAbsent(typeInformation.getName(type), type);
		}
		// Nodes are made afresh on every call so children of an earlier build never pile up; a dag
		// obtained before this call keeps the old nodes.
		Map<String, Node<T>> nodes = new LinkedHashMap<>();
		types.forEach((name, type) -> nodes.put(name, new Node<>(type)));
		// A name in both maps stays this model's type.
		otherTypes.forEach((name, type) -> nodes.putIfAbsent(name, new Node<>(type)));
		dags.clear();
		for (AccessType accessType : AccessType.getModelTypes()) {
			// The root is the node named after the kind; without it the kind gets no dag and its
			// types sit in none.
			Node<T> root = nodes.get(accessType.getName());
			if (root == null) {
				continue;
			}
			dags.put(accessType, new Dag<>(root));
			for (Map.Entry<String, Node<T>> entry : nodes.entrySet()) {
				T type = entry.getValue().getNodeElement();
				// Skipping the root keeps it from becoming its own child.
				if (entry.getValue() == root || typeInformation.getAccessType(type) != accessType) {
					continue;
				}
				List<Node<T>> parents = new ArrayList<>();
				for (String parent : typeInformation.getParents(type)) {
					Node<T> parentNode = nodes.get(parent);
					// Parents not held here, or of another kind, are passed over.
					if (parentNode != null && typeInformation.getAccessType(parentNode.getNodeElement()) == accessType) {
						parents.add(parentNode);
					}
				}
				// A type with no usable parent hangs under the root, so every held type of the
				// kind is reachable from it.
				if (parents.isEmpty()) {
					parents.add(root);
				}
				// A type with two parents is the same node under both, not a copy.
				parents.forEach(parent -> parent.addChild(entry.getValue()));
			}
		}
	}

	public Collection<T> getTypes() {
		return types.values();
	}

	/** The dag of the kind, or null when the knowledge holds no type of that kind's name. */
	public Dag<T> getDag(AccessType accessType) {
		return dags.get(accessType);
	}

	public T getTypeByName(String name) {
		// Only this model's types; a name held only among other models' types is refused too.
		T type = types.get(name);
		if (type == null) {
			throw new IllegalArgumentException("Unknown type " + name);
		}
		return type;
	}

	public PropertyUsage getPropertyUsage() {
		return propertyUsage;
	}
}
