package org.cytato.informationsystem.base.reference.properties;

import java.util.Date;

import org.cytato.informationsystem.types.annotations.Change;
import org.cytato.informationsystem.types.annotations.ISProperty;
import org.cytato.informationsystem.types.annotations.TypeMetadata;

/**
 * Final property type recording who created and last updated an element and when. Its creation
 * pair is readonly; its update pair is not.
 */
@TypeMetadata(description = "Who created and last updated an element, and when.", version = "1.0.0", changelog = @Change(version = "1.0.0", description = "First Version"), isFinal = true)
public interface Metadata extends PropertyElement {

	/**
	 * Paired with getCreationTime; both are readonly.
	 */
	@ISProperty(description = "Who created the element.", mandatory = true, readonly = true, notNull = true)
	public String getCreatedBy();

	@ISProperty(description = "When the element was created.", mandatory = true, readonly = true, notNull = true)
	public Date getCreationTime();

	/**
	 * Paired with getLastUpdateTime; neither is readonly, so both can change on update.
	 */
	@ISProperty(description = "Who last updated the element.", mandatory = true, notNull = true)
	public String getLastUpdateBy();

	@ISProperty(description = "When the element was last updated.", mandatory = true, notNull = true)
	public Date getLastUpdateTime();

}
