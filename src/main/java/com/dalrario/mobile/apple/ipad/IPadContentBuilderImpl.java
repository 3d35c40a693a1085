/*
 * Declares no members; every content-building behaviour comes from BaseContentBuilderImpl.
 */
package com.dalrario.mobile.apple.ipad;

import com.dalrario.mobile.content.BaseContentBuilderImpl;

public class IPadContentBuilderImpl extends BaseContentBuilderImpl {

}
