<#include "type-section.html.ftl">
<@page "Information System Model"><p>Property attributes: <#list propertyAttributes as attribute>${attribute}<#sep>, </#list>.</p></@page>
