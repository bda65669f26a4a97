/*
 * Holds one enum constant as the value and an array of constants as the type, with setters that
 * store each field independently of the other.
 */
package org.cytato.informationsystem.model.impl.embedded;

import com.fasterxml.jackson.annotation.JsonTypeName;

import org.cytato.informationsystem.model.reference.embedded.EnumProperty;

/**
 * Gives Jackson the subtype name "EnumProperty" for polymorphic type handling.
 */
@JsonTypeName("EnumProperty")
public class EnumPropertyImpl<E extends Enum<E>> implements EnumProperty<E> {

	
	private E value;
	private E[] values;
	
	@Override
	public E getValue() {
		return value;
	}

	@Override
	public void setValue(E value) {
		this.value = value;
	}

	@Override
	public E[] getType() {
		return values;
	}

	@Override
	public void setType(E[] values) {
		// Stores the caller's array reference itself, and getType returns that same array.
		this.values = values;
	}
	
	private static final long serialVersionUID = -5359744596419460349L;
}
