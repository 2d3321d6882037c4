/*
 * Declares a class implementing b_2 that adds no members of its own.
 */
package com.soltator.helpers;

public final class NoOpCallback implements fw.a_2.b_2 {
}
