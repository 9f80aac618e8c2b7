/*
 * Behaves exactly like ADL_CPM_stopWar_Runner; run only delegates.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.runnable;

public class ADL_CPM_stopWar_Runner_Guide extends ADL_CPM_stopWar_Runner{

	@Override
	public void run() {
		super.run();
	}

}
