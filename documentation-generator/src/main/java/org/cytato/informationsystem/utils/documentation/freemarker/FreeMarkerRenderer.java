package org.cytato.informationsystem.utils.documentation.freemarker;

import java.io.StringWriter;
import java.util.Map;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;

/**
 * Renders the documentation templates: the built-in ones of this module (under /templates), with
 * an override loader in front when one is given, so a template of the same name replaces the
 * built-in one.
 */
public class FreeMarkerRenderer {

    /**
     * Pinned to FreeMarker's 2.3.32 incompatible-improvements level, so template behaviour does
     * not shift with the library version.
     */
    private final Configuration configuration = new Configuration(Configuration.VERSION_2_3_32);

    public FreeMarkerRenderer(TemplateLoader overrideTemplateLoader) {
        TemplateLoader builtIn = new ClassTemplateLoader(FreeMarkerRenderer.class, "/templates");
        // MultiTemplateLoader asks its loaders in order and uses the first that finds the name, so
        // the override loader must come before the built-in one.
        configuration.setTemplateLoader(overrideTemplateLoader == null ? builtIn
                : new MultiTemplateLoader(new TemplateLoader[] { overrideTemplateLoader, builtIn }));
        configuration.setDefaultEncoding("UTF-8");
    }

    public String render(String templateName, Map<String, ?> dataModel) throws Exception {
        StringWriter writer = new StringWriter();
        // getTemplate throws when no loader has the name, and any template error surfaces here as
        // an exception.
        configuration.getTemplate(templateName).process(dataModel, writer);
        return writer.toString();
    }
}
