/*
 * Plain holder for a notice's decoded title and body text.
 */
package cn.elromex.notice;

public class Vo_notice {
	public String title = null;
	public String context = null;
}
