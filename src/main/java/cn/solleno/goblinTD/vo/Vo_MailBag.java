/*
 * A mailbag whose item list is serialized by Simple XML; silver_coin and gold_coin carry no
 * annotation and are not saved.
 */
package cn.solleno.goblinTD.vo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Vo_MailBag {
	
	public int silver_coin = 0;

	public int gold_coin = 0;

	@ElementList
	public List<Vo_Item> itemList = new ArrayList<Vo_Item>();
}
