/*
 * Callback contract for a completed synthesis; it takes no arguments.
 */
package cn.solleno.goblinTD.event.synthesis;

public interface IListener_Synthesis_Done {
    public void action();
}
