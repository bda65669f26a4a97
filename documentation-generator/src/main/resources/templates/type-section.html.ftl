<#-- Macros of the HTML pages. A description links a type as {@link Name}. -->
<#macro typeLink name><#if fileIndex[name]??><#if fileIndex[name] == currentFile><a href="#${name?lower_case}">${name}</a><#else><a href="${fileIndex[name]}#${name?lower_case}">${name}</a></#if><#else>${name}</#if></#macro>
<#macro linked text><#list text?split("{@link ") as piece><#if piece?is_first>${piece?html}<#else><#assign name = piece?keep_before("}")><#if fileIndex[name]??><@typeLink name/><#else>${name?html}${danglingTypeReference.record(name, currentFile)}</#if>${piece?keep_after("}")?html}</#if></#list></#macro>
<#macro propertyType text><#list text?matches(r"\w+|\W+") as token><#if linkableTypes?seq_contains(token) && fileIndex[token]??><@typeLink token/><#else>${token?html}</#if></#list></#macro>
<#macro navEntry entry>
<li><a href="#${entry.name?lower_case}">${entry.name}</a><#if entry.children?has_content><ul><#list entry.children as child><@navEntry child/></#list></ul></#if></li>
</#macro>
<#macro page title>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${title?html}</title>
<script type="module">import mermaid from "https://cdn.jsdelivr.net/npm/mermaid@10/dist/mermaid.esm.min.mjs"; mermaid.initialize({ startOnLoad: true });</script>
</head>
<body>
<nav><#list modelFiles as modelFile><#if modelFile.file == currentFile><strong>${modelFile.label?html}</strong><#else><a href="${modelFile.file}">${modelFile.label?html}</a></#if><#sep> | </#list></nav>
<nav><ul><#list typeNav[currentFile]![] as entry><@navEntry entry/></#list></ul></nav>
<h1>${title?html}</h1>
<#nested>
<#list sections as section><@typeSection section/></#list>
</body>
</html>
</#macro>
<#macro typeSection section>
<#if section.literal??>
${section.literal}
<#else>
<#assign type = section.type>
<#assign heading = "h" + [section.level + 2, 6]?min>
<#if section.documentedUnder??>
<${heading}>${type.name}</${heading}>
<p>Documented under <@typeLink section.documentedUnder/>: see <@typeLink type.name/>.</p>
<#else>
<${heading} id="${type.name?lower_case}">${type.name}<#if type.abstract> <em>(abstract)</em></#if><#if type.final> <em>(final)</em></#if><#if (type.extendedTypes?size > 1)> <em>(multiple inheritance)</em></#if></${heading}>
<p><@linked type.description!""/></p>
<#if type.extendedTypes?has_content><p>Extends: <#list type.extendedTypes as parent><@typeLink parent/><#sep>, </#list></p></#if>
<#if type.properties?has_content>
<table>
<tr><th>Property</th><th>Type</th><th>Attributes</th><th>Description</th></tr>
<#list type.properties as property>
<tr><td>${property.name}</td><td><@propertyType property.type/></td><td><#list property.attributes as attribute, value>${attribute}<#if value != "true"> <code>${value?html}</code></#if><#sep>, </#list></td><td><@linked property.description!""/></td></tr>
</#list>
</table>
</#if>
<#if type.usage?has_content><p>Used by: <#list type.usage as usage>${usage}<#sep>, </#list></p></#if>
<p>Version ${type.version!""}. Changelog:</p>
<ul><#list type.changelog as version, description><li>${version}: <@linked description/></li></#list></ul>
<#if type.diagram??>${type.diagram}</#if>
</#if>
</#if>
</#macro>
