package org.cytato.informationsystem.dag;

/** A directed acyclic graph reached from its root node. */
public class Dag<T> {

	/**
	 * Only the root is held; every other node is reached through the children lists.
	 */
	private final Node<T> rootNode;

	public Dag(Node<T> rootNode) {
		this.rootNode = rootNode;
	}

	public Node<T> getRootNode() {
		return rootNode;
	}
}
