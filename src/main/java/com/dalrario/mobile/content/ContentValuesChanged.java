package com.dalrario.mobile.content;

import java.util.HashMap;

/**
 * This ContentValues is used to transport information from View (Over HTTP) (New content) and inturn, 
 * it holds the updated(changed) content. 
 * So, client(who uses the corresponding UI/View) should care about updating parameters into this Container.
 * if the content did not changed, then that entry should not be added.
*/

public class ContentValuesChanged extends HashMap<Object, Object> {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The header fields sit outside the map, so size() and isValid() do not count them.
	 */
	private String contentHeader = null;
	
	private String[] contentHeaderAttributes = null;
	
	//For Inner Usage
	private ContentValuesChanged[] contentValues = null;
	
	public String getContentHeader() 
	{
		return contentHeader;
	}

	public String[] getContentHeaderAttributes() 
	{
		return contentHeaderAttributes;
	}

	public void setContentHeaderAttributes(String[] contentHeaderAttributes) 
	{
		this.contentHeaderAttributes = contentHeaderAttributes;
	}

	public void setContentHeader(String contentHeader) 
	{
		this.contentHeader = contentHeader;
	}
	
	// Invalid only when both own entries and inner content values are present
	public boolean isValid() {
		if((this.size() > 0)
				&& (contentValues != null && contentValues.length > 0)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Nested containers; a valid container holds either these or its own map entries, never both
	 * at once.
	 */
	public ContentValuesChanged[] getContentValues() {
		return contentValues;
	}

	public void setContentValues(ContentValuesChanged[] contentValues) {
		this.contentValues = contentValues;
	}
	
}
