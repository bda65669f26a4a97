/*
 * Maven goal that, unless skipped, passes the project's compile classpath and its configured
 * options to IsolatedClassLoaderExecutor, which does the actual documentation generation. Any
 * exception from that work is logged and rethrown as MojoExecutionException, so the build fails.
 */
package org.cytato.informationsystem.documentation;

import java.io.File;
import java.util.List;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;

/**
 * Compile-scope dependency resolution is required so that getCompileClasspathElements returns the
 * resolved dependency paths as well as the project's own classes.
 */
@Mojo(name = "generate-docs", defaultPhase = LifecyclePhase.PREPARE_PACKAGE, requiresDependencyResolution = ResolutionScope.COMPILE)
public class GenerateDocsMojo extends AbstractMojo {

    @Parameter(defaultValue = "${project}", readonly = true, required = true)
    private MavenProject project;

    /**
     * Optional. When it is blank or unset, the executor discovers providers through ServiceLoader
     * instead of loading one named class.
     */
    @Parameter(property = "registrationProviderClass")
    private String registrationProviderClass;

    @Parameter(property = "outputDirectory", defaultValue = "${project.basedir}/documentation")
    private File outputDirectory;

    @Parameter(property = "format", defaultValue = "md")
    private String format;

    @Parameter(property = "isdoc.failOnDanglingTypeReference", defaultValue = "true")
    private boolean failOnDanglingTypeReference;

    @Parameter(property = "isdoc.skip", defaultValue = "false")
    private boolean skip;

    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        // Returning here skips everything, including classpath resolution and the output
        // directory.
        if (skip) {
            getLog().info("Information System Model documentation generation skipped (isdoc.skip=true).");
            return;
        }

        getLog().info("Starting Information System Model documentation generation...");

        try {
            List<String> classpathElements = project.getCompileClasspathElements();

            IsolatedClassLoaderExecutor executor = new IsolatedClassLoaderExecutor();
            executor.execute(
                classpathElements,
                registrationProviderClass,
                outputDirectory,
                format,
                failOnDanglingTypeReference
            );

            getLog().info("Documentation successfully generated into " + outputDirectory.getAbsolutePath());
        } catch (Exception e) {
            getLog().error("Failed to generate Information System Model documentation", e);
            throw new MojoExecutionException("Error generating model documentation: " + e.getMessage(), e);
        }
    }
}
