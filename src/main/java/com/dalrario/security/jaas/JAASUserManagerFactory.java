/*
 * Hands out a fresh JAASUserManager per call; managers keep no state.
 */
package com.dalrario.security.jaas;

public class JAASUserManagerFactory {

    public static JAASUserManager createInstance() {
        return new JAASUserManager();
    }
}
