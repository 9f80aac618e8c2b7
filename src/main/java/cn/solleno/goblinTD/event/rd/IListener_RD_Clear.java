/*
 * Callback contract for the RD clear event, passed an int costs value.
 */
package cn.solleno.goblinTD.event.rd;

public interface IListener_RD_Clear {
    void action(int costs);
}
