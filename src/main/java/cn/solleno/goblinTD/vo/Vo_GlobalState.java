/*
 * A stored global state: an id attribute and a package-private Vo_Period element.
 */
package cn.solleno.goblinTD.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Vo_GlobalState {
	@Attribute
	public int id = 0;
	@Element
	Vo_Period period = new Vo_Period();
}
