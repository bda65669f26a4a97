package org.cytato.informationsystem.dag;

import java.util.ArrayList;
import java.util.List;

/** A node of a dag: an element and its children. A node with two parents is a child of both. */
public class Node<T> {

	private final T nodeElement;
	/**
	 * Children keep the order they were added in, which is the order ModelKnowledge's dag siblings
	 * come out in.
	 */
	private final List<Node<T>> children = new ArrayList<>();

	public Node(T nodeElement) {
		this.nodeElement = nodeElement;
	}

	public T getNodeElement() {
		return nodeElement;
	}

	public List<Node<T>> getChildren() {
		return children;
	}

	public void addChild(Node<T> child) {
		// Node has no equals of its own, so only the same node instance is skipped; a second node
		// for the same element is still added.
		if (!children.contains(child)) {
			children.add(child);
		}
	}
}
