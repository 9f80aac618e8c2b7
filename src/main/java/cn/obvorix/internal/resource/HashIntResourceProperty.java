/*
 * Resource property whose value is a string-to-integer map, read and written per Resource.
 */
package cn.obvorix.internal.resource;

import java.util.HashMap;

public abstract class HashIntResourceProperty extends ResourceProperty
{
  public abstract HashMap<String, Integer> get(Resource paramResource);

  public abstract void set(Resource paramResource, HashMap<String, Integer> paramHashMap);
}
