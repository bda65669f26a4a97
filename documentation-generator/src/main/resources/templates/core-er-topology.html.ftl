<h2>Core ER Topology</h2>
<pre class="mermaid">
erDiagram
    Resource ||--o{ IsRelatedTo : source
    IsRelatedTo }o--|| Resource : target
    Resource ||--|{ ConsistsOf : source
    ConsistsOf }o--|| Facet : target
</pre>
