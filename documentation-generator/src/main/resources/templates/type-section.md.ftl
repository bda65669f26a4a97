<#-- Macros of the Markdown pages. A description links a type as {@link Name}. -->
<#macro typeLink name><#if fileIndex[name]??><#if fileIndex[name] == currentFile>[${name}](#${name?lower_case})<#else>[${name}](${fileIndex[name]}#${name?lower_case})</#if><#else>${name}</#if></#macro>
<#macro linked text><#list text?split("{@link ") as piece><#if piece?is_first>${piece}<#else><#assign name = piece?keep_before("}")><#if fileIndex[name]??><@typeLink name/><#else>${name}${danglingTypeReference.record(name, currentFile)}</#if>${piece?keep_after("}")}</#if></#list></#macro>
<#macro propertyType text><#list text?matches(r"\w+|\W+") as token><#if linkableTypes?seq_contains(token) && fileIndex[token]??><@typeLink token/><#else>${token?replace("<", "&lt;")?replace(">", "&gt;")}</#if></#list></#macro>
<#macro navEntry entry depth>
${""?left_pad(depth * 2)}- [${entry.name}](#${entry.name?lower_case})
<#list entry.children as child><@navEntry child depth + 1/></#list>
</#macro>
<#macro navigation>
<#list modelFiles as modelFile><#if modelFile.file == currentFile>**${modelFile.label}**<#else>[${modelFile.label}](${modelFile.file})</#if><#sep> | </#list>

<#list typeNav[currentFile]![] as entry><@navEntry entry 0/></#list>

</#macro>
<#macro typeSection section>
<#if section.literal??>
${section.literal}

<#else>
<#assign type = section.type>
<#assign heading = ""?left_pad([section.level + 2, 6]?min, "#")>
<#if section.documentedUnder??>
${heading} ${type.name}

Documented under <@typeLink section.documentedUnder/>: see <@typeLink type.name/>.

<#else>
<a id="${type.name?lower_case}"></a>
${heading} ${type.name}<#if type.abstract> *(abstract)*</#if><#if type.final> *(final)*</#if><#if (type.extendedTypes?size > 1)> *(multiple inheritance)*</#if>

<@linked type.description!""/>

<#if type.extendedTypes?has_content>

Extends: <#list type.extendedTypes as parent><@typeLink parent/><#sep>, </#list>

</#if>
<#if type.properties?has_content>
| Property | Type | Attributes | Description |
| --- | --- | --- | --- |
<#list type.properties as property>
| ${property.name} | <@propertyType property.type/> | <#list property.attributes as attribute, value>${attribute}<#if value != "true"> `${value?replace("|", "\\|")}`</#if><#sep>, </#list> | <@linked property.description!""/> |
</#list>

</#if>
<#if type.usage?has_content>
Used by: <#list type.usage as usage>${usage}<#sep>, </#list>

</#if>
Version ${type.version!""}. Changelog:
<#list type.changelog as version, description>
- ${version}: <@linked description/>
</#list>

<#if type.diagram??>
${type.diagram}

</#if>
</#if>
</#if>
</#macro>
