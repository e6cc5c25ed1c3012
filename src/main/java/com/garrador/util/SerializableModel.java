/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.garrador.util;

import java.io.Serializable;

public class SerializableModel implements Serializable {
}
