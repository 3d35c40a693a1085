/*
 * Declares no members; every content-building behaviour comes from BaseContentBuilderImpl.
 */
package com.dalrario.mobile.google.android;

import com.dalrario.mobile.content.BaseContentBuilderImpl;

public class AndroidContentBuilderImpl extends BaseContentBuilderImpl {

}
