/*
 * Models a state machine keyed by strings. Each node maps action strings to successor nodes,
 * getState follows one edge, and getAllState walks the graph to collect every reachable node by
 * id.
 */
package cn.elromex.common.fam;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class State_Fam_String {
	public String mStateID = null;
	public String mData = null;
	public HashMap<String, State_Fam_String> mStateMap = null;

	public State_Fam_String(String stateID) {
		mStateID = stateID;
		mStateMap = new HashMap<String, State_Fam_String>();
	}

	/**
	 * An unknown action leaves the machine where it is, so the caller never gets null back.
	 */
	public State_Fam_String getState(String actionID) {
		State_Fam_String tmpFam = mStateMap.get(actionID);
		if (tmpFam == null)
			tmpFam = this;
		return tmpFam;
	}

	public static HashMap<String, State_Fam_String> getAllState(
			State_Fam_String fam) {
		HashMap<String, State_Fam_String> allState = new HashMap<String, State_Fam_String>();
		getAllState(fam, allState);
		return allState;
	}

	private static void getAllState(State_Fam_String fam,
			HashMap<String, State_Fam_String> allState) {

		// Checking the id before recursing stops cycles; when two nodes share an id, only the
		// first one reached is kept.
		if (!allState.containsKey(fam.mStateID)) {

			allState.put(fam.mStateID, fam);
			Set<Map.Entry<String, State_Fam_String>> es = fam.mStateMap.entrySet();
			for (Map.Entry<String, State_Fam_String> entry : es) {
				getAllState(entry.getValue(), allState);
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		// A null argument, an argument of another type, or a null id throws inside the try, so the
		// result is false.
		try {
			State_Fam_String sFam_String = (State_Fam_String) o;
			if (this.mStateID.compareTo(sFam_String.mStateID) == 0) {
				result = true;
			}
		} catch (Exception e) {

		}
		return result;
	}
}
