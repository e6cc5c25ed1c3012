package com.module.base;

/**
 * The base module: its global config (cipher, environment) is looked up by this class.
 */
public class BaseModule {
}
