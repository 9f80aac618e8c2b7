/*
 * Empty base type shared by the resource property kinds.
 */
package cn.obvorix.internal.resource;

public abstract class ResourceProperty
{
}
