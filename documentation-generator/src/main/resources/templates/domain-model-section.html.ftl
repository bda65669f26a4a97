<#include "type-section.html.ftl">
<@page title></@page>
