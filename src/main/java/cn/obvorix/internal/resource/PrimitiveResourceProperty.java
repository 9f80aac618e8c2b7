/*
 * Resource property that subclasses implement to copy its value between two Resources, write it
 * with a Jackson JsonGenerator, and read it back with a JsonParser.
 */
package cn.obvorix.internal.resource;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public abstract class PrimitiveResourceProperty extends ResourceProperty
{
  public abstract void copy(Resource paramResource1, Resource paramResource2);

  public abstract void generate(Resource paramResource, JsonGenerator paramJsonGenerator, String paramString)
    throws JsonGenerationException, IOException;

  public abstract void parse(Resource paramResource, JsonParser paramJsonParser)
    throws JsonParseException, IOException;
}
