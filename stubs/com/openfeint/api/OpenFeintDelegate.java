/*
 * Stand-in for the social SDK's event delegate (com.openfeint.api.OpenFeintDelegate): the game
 * keeps every default, so it has no members here.
 */
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
