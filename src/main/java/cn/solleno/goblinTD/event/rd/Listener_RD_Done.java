/*
 * Implements the RD done callback with an empty body and ignores costs.
 */
package cn.solleno.goblinTD.event.rd;

public class Listener_RD_Done implements IListener_RD_Done {
    @Override
    public void action(int costs) {
    }
}
