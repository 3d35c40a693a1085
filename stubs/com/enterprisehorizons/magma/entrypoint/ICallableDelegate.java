// Plain stand-in for the host engine's ICallableDelegate interface.
package com.enterprisehorizons.magma.entrypoint;

import java.util.Map;

public interface ICallableDelegate {
    Object call(Map parameters) throws Exception;
}
