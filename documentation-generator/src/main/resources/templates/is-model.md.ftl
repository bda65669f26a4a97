<#include "type-section.md.ftl">
# Information System Model

<@navigation/>
Property attributes: <#list propertyAttributes as attribute>${attribute}<#sep>, </#list>.

<#list sections as section><@typeSection section/></#list>
