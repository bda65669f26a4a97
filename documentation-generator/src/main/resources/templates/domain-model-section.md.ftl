<#include "type-section.md.ftl">
# ${title}

<@navigation/>
<#list sections as section><@typeSection section/></#list>
