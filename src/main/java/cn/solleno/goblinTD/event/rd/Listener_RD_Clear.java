/*
 * Implements the RD clear callback with an empty body and ignores costs.
 */
package cn.solleno.goblinTD.event.rd;

public class Listener_RD_Clear implements IListener_RD_Clear {
    @Override
    public void action(int costs) {
    }
}
