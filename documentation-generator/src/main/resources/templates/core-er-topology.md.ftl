## Core ER Topology

```mermaid
erDiagram
    Resource ||--o{ IsRelatedTo : source
    IsRelatedTo }o--|| Resource : target
    Resource ||--|{ ConsistsOf : source
    ConsistsOf }o--|| Facet : target
```
