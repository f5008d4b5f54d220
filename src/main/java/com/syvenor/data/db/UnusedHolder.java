/*
 * Declares an empty final class with no fields or methods.
 */
package com.syvenor.data.db;

public final class UnusedHolder {
}
