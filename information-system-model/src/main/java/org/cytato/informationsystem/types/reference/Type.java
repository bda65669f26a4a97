/*
 * A mutable model type definition held as a plain bean, with a getter and setter per field. In a
 * fresh Type the collections start empty while name and accessType start null. ModelKnowledge
 * reads the name, access type and extended types; TypeUsageBuilder replaces the usage list.
 */
package org.cytato.informationsystem.types.reference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition;

/**
 * The definition of a model type, as TypeMapper makes it from the type's class, with the usage
 * TypeUsageBuilder attaches: where the type is the type of a property ("Owner.property").
 */
public class Type {

	private String name;
	private String description;
	private String version;
	/**
	 * Maps each version to its change description, in annotation order as TypeMapper fills it.
	 */
	private Map<String, String> changelog = new LinkedHashMap<>();
	private boolean abstractType;
	private boolean finalType;
	/**
	 * Names, not Type objects, of the directly extended model types; ModelKnowledge resolves them
	 * by name as dag parents.
	 */
	private List<String> extendedTypes = new ArrayList<>();
	private List<PropertyDefinition> properties = new ArrayList<>();
	/**
	 * Set by TypeMapper from the class; it decides which of ModelKnowledge's dags the type joins.
	 */
	private AccessType accessType;
	/**
	 * Holds Owner.property entries; it stays empty until TypeUsageBuilder.attach sets a new list.
	 */
	private List<String> usage = new ArrayList<>();

	public Type() {
	}

	/** A copy of the other type. */
	protected Type(Type other) {
		// Copies field by field and shares the collections. Adding to the copy's changelog,
		// extended types, properties or usage also changes the original, while a setter on either
		// rebinds only that one.
		name = other.name;
		description = other.description;
		version = other.version;
		changelog = other.changelog;
		abstractType = other.abstractType;
		finalType = other.finalType;
		extendedTypes = other.extendedTypes;
		properties = other.properties;
		accessType = other.accessType;
		usage = other.usage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Map<String, String> getChangelog() {
		return changelog;
	}

	public void setChangelog(Map<String, String> changelog) {
		this.changelog = changelog;
	}

	public boolean isAbstract() {
		return abstractType;
	}

	public void setAbstract(boolean abstractType) {
		this.abstractType = abstractType;
	}

	public boolean isFinal() {
		return finalType;
	}

	public void setFinal(boolean finalType) {
		this.finalType = finalType;
	}

	public List<String> getExtendedTypes() {
		return extendedTypes;
	}

	public void setExtendedTypes(List<String> extendedTypes) {
		this.extendedTypes = extendedTypes;
	}

	public List<PropertyDefinition> getProperties() {
		return properties;
	}

	public void setProperties(List<PropertyDefinition> properties) {
		this.properties = properties;
	}

	public AccessType getAccessType() {
		return accessType;
	}

	public void setAccessType(AccessType accessType) {
		this.accessType = accessType;
	}

	public List<String> getUsage() {
		return usage;
	}

	public void setUsage(List<String> usage) {
		this.usage = usage;
	}

	/** The hierarchy diagram shown with the type; none here. */
	public String getDiagram() {
		return null;
	}
}
