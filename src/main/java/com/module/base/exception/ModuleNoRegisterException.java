package com.module.base.exception;

/**
 * Thrown when a module is fetched or initialised before it has been registered.
 */
public class ModuleNoRegisterException extends Exception {
    public ModuleNoRegisterException(String message) {
        super(message);
    }
}
