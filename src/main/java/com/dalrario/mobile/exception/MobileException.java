/*
 * Unchecked exception for the mobile layer; each constructor passes its message, cause or integer
 * code straight to EHRuntimeException, so methods can throw it without declaring it.
 */
package com.dalrario.mobile.exception;

import com.enterprisehorizons.exception.EHRuntimeException;

/**
 * Runtime exception raised by the mobile layer.
 */
public class MobileException extends EHRuntimeException 
{
	private static final long serialVersionUID = 1L;

	public MobileException() 
	{
		super();
	}

	public MobileException(String message) 
	{
		super(message);
	}

	public MobileException(Throwable cause) 
	{
		super(cause);
	}

	public MobileException(int exceptionCode) 
	{
		super(exceptionCode);
	}

	public MobileException(String message, Throwable cause) 
	{
		super(message, cause);
	}

	public MobileException(int exceptionCode, Throwable cause) 
	{
		super(exceptionCode, cause);
	}
	
}
