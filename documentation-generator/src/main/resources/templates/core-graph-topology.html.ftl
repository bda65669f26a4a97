<h2>Graph Topology</h2>
<p>The foundational interfaces of the graph theory topology: entities are the nodes of the graph and
relations its edges, from a source entity to a target entity. None of these types can be
instantiated directly, with the exception of concrete base relations (like ConsistsOf).</p>
