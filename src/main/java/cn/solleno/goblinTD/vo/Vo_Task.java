/*
 * XML root type with no fields, so it serializes as a bare element.
 */
package cn.solleno.goblinTD.vo;

import org.simpleframework.xml.Root;

@Root
public class Vo_Task {
}
