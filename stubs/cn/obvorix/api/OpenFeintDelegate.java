/*
 * Stand-in for the social SDK's event delegate (cn.obvorix.api.OpenFeintDelegate): the game
 * keeps every default, so it has no members here.
 */
package cn.obvorix.api;

public abstract class OpenFeintDelegate {
}
