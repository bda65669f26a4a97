/*
 * Builds a class loader over the project's classpath, chooses the registration providers,
 * validates each one, and then builds per-model type knowledge for TypeDocumentationGenerator.
 * While this runs, the thread's context class loader is the project loader, and the finally block
 * always restores the previous one. The project loader is closed when execute returns.
 */
package org.cytato.informationsystem.documentation;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.cytato.informationsystem.discovery.ISModelRegistrationProvider;
import org.cytato.informationsystem.discovery.RegistrationProvider;
import org.cytato.informationsystem.discovery.knowledge.Knowledge;
import org.cytato.informationsystem.model.knowledge.ModelKnowledge;
import org.cytato.informationsystem.types.knowledge.SchemaTypeInformation;
import org.cytato.informationsystem.types.reference.Type;
import org.cytato.informationsystem.utils.documentation.generator.TypeDocumentationGenerator;
import org.cytato.informationsystem.utils.documentation.knowledge.ClasspathTypeKnowledgeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IsolatedClassLoaderExecutor {

	private static final Logger logger = LoggerFactory.getLogger(IsolatedClassLoaderExecutor.class);

	public void execute(List<String> classpathElements, String registrationProviderClassName, File outputDirectory,
			String format, boolean failOnDanglingTypeReference) throws Exception {

		// Classpath entries that do not exist on disk are silently dropped, and a null list yields
		// a loader that can only see the parent.
		List<URL> urls = new ArrayList<>();
		if (classpathElements != null) {
			for (String element : classpathElements) {
				File file = new File(element);
				if (file.exists()) {
					urls.add(file.toURI().toURL());
				}
			}
		}

		ClassLoader parentClassLoader = getClass().getClassLoader();
		// The parent is the plugin's loader, and URLClassLoader asks its parent first. Classes the
		// plugin already sees, such as RegistrationProvider, therefore resolve to the same Class,
		// and the cast below works.
		try (URLClassLoader projectClassLoader = new URLClassLoader(urls.toArray(new URL[0]), parentClassLoader)) {

			ClassLoader originalContextClassLoader = Thread.currentThread().getContextClassLoader();
			try {
				Thread.currentThread().setContextClassLoader(projectClassLoader);

				// Insertion order is kept, so the IS model provider comes before the named
				// provider. Reusing a model name replaces the value but keeps the first position.
				Map<String, RegistrationProvider> providersMap = new LinkedHashMap<>();

				if (registrationProviderClassName != null && !registrationProviderClassName.trim().isEmpty()) {
					Class<?> providerClass = Class.forName(registrationProviderClassName.trim(), true,
							projectClassLoader);
					if (!RegistrationProvider.class.isAssignableFrom(providerClass)) {
						throw new IllegalArgumentException("Class " + registrationProviderClassName
								+ " does not implement " + RegistrationProvider.class.getName());
					}
					// The class needs an accessible no-argument constructor; otherwise reflection
					// throws and the goal fails.
					RegistrationProvider provider = (RegistrationProvider) providerClass.getDeclaredConstructor().newInstance();

					// Models other than the base IS model depend on it, so register the IS model provider first
					if (!ISModelRegistrationProvider.IS_MODEL_NAME.equals(provider.getModelName())) {
						// The IS provider is loaded through the project loader first. If that
						// fails for any reason, the plugin's own copy is instantiated instead.
						try {
							Class<?> isProviderClass = Class.forName(ISModelRegistrationProvider.class.getName(), true,
									projectClassLoader);
							RegistrationProvider isProvider = (RegistrationProvider) isProviderClass
									.getDeclaredConstructor().newInstance();
							providersMap.put(isProvider.getModelName(), isProvider);
						} catch (Exception e) {
							ISModelRegistrationProvider isProvider = new ISModelRegistrationProvider();
							providersMap.put(isProvider.getModelName(), isProvider);
						}
					}
					// When the named provider is the IS model itself, it is the only entry.
					providersMap.put(provider.getModelName(), provider);
				} else {
					ServiceLoader<RegistrationProvider> serviceLoader = ServiceLoader.load(RegistrationProvider.class,
							projectClassLoader);
					// With ServiceLoader, providers that report the same model name collapse to
					// the last one loaded.
					for (RegistrationProvider rp : serviceLoader) {
						providersMap.put(rp.getModelName(), rp);
					}
				}

				if (providersMap.isEmpty()) {
					logger.warn("No RegistrationProvider found on classpath");
					// Returning early means no output directory is created and no documentation is
					// written.
					return;
				}

				List<RegistrationProvider> providers = new ArrayList<>(providersMap.values());
				for (RegistrationProvider rp : providers) {
					// Each provider is validated in map order, so a failure stops the run before
					// anything is written.
					Knowledge.getInstance(true).validateClasspathModelKnowledge(rp);
					logger.info("Validated classpath model knowledge for '{}'", rp.getModelName());
				}

				if (!outputDirectory.exists()) {
					// The boolean result of mkdirs is ignored.
					outputDirectory.mkdirs();
				}

				Map<String, ModelKnowledge<Type, SchemaTypeInformation>> perModelKnowledge = ClasspathTypeKnowledgeBuilder
						.buildPerModel(providers);

				TypeDocumentationGenerator generator = new TypeDocumentationGenerator(perModelKnowledge,
						outputDirectory, format);
				generator.setFailOnDanglingTypeReference(failOnDanglingTypeReference);
				generator.generate();

				logger.info("Successfully generated documentation in format '{}' to {}", format,
						outputDirectory);
			} finally {
				// The loader is restored even when validation or generation throws.
				Thread.currentThread().setContextClassLoader(originalContextClassLoader);
			}
		}
	}
}
