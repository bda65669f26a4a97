<figure>
<pre class="mermaid">
${diagramBody?html}
</pre>
<figcaption>${titleName} hierarchy<#if (totalParts > 1)> (part ${partIndex} of ${totalParts})</#if><#if legend?? && legend?has_content>. Legend: <#list legend as entry>${entry.marker}: ${entry.meaning}<#sep>; </#list></#if></figcaption>
</figure>
