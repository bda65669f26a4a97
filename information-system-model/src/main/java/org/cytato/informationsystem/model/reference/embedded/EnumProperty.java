package org.cytato.informationsystem.model.reference.embedded;

/**
 * A property holding one value of an enumeration, together with the values it may take.
 */
public interface EnumProperty<E extends Enum<E>> {

	public E getValue();

	public void setValue(E value);

	/**
	 * The values the property may take, not a Java class.
	 */
	public E[] getType();

	public void setType(E[] values);

}
