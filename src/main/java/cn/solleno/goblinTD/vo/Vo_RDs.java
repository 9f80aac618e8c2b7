/*
 * Container for the RD upgrade list, which Simple XML serializes; the done and clear listeners are
 * runtime-only hooks and start null.
 */
package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.rd.IListener_RD_Clear;
import cn.solleno.goblinTD.event.rd.IListener_RD_Done;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * RD升级系统
 */

@Root
public class Vo_RDs {
	@ElementList
	public List<Vo_RD>			rds						= new ArrayList<Vo_RD>();

	public IListener_RD_Done	listener_RD_Done		= null;

	public IListener_RD_Clear	listener_RD_Clear		= null;
}
