/*
 * Inherits the base content builder and adds a three-argument buildHomeContent overload that
 * returns null.
 */
package com.dalrario.mobile.apple.iphone;

import com.dalrario.mobile.content.BaseContentBuilderImpl;

import java.util.HashMap;

public class IPhoneContentBuilderImpl extends BaseContentBuilderImpl {
	public HashMap buildHomeContent(int moduleId, int languageId, String deviceType) {
		return null;
	}
}
