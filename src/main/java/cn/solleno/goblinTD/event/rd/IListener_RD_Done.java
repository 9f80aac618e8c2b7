/*
 * Callback contract for the RD done event, passed an int cost value.
 */
package cn.solleno.goblinTD.event.rd;

public interface IListener_RD_Done {
    void action(int cost);
}
