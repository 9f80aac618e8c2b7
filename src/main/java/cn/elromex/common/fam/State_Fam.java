package cn.elromex.common.fam;

import java.util.HashMap;

/**
 *  带有数据和状态转换，不带有状态标识的
 */
public class State_Fam {
	/**
	 *  当前状态Id
	 */
	public int mStateID = 0;
	/**
	 * 当前状态上包含的数据
	 */
	public HashMap<Integer, Integer> mStateVector = null;
	
	/**
	 *  发起该状态的状态转换容器
	 */
	public HashMap<Integer, State_Fam>  mStateMap = null;
	
	
	/**
	 * 初始化
	 * 
	 * @param stateID
	 */
	public State_Fam(int stateID) {
		mStateID = stateID;
		mStateMap = new HashMap<Integer, State_Fam>();	
		mStateVector = new HashMap<Integer, Integer>();
	}
	
	/**
	 * 取得转变 ActionID 转变的状态
	 * @param actionID 转变基于的ActionID 
	 * @return 转变到的状态
	 */
	public State_Fam getState(int actionID){
		// An action with no mapped transition leaves the machine in this state, so a caller never
		// gets null and cannot tell an unknown action from a self-loop.
		State_Fam tmpFam = mStateMap.get(actionID);
		//若出错返回本身
		if (tmpFam == null) tmpFam = this;
		return tmpFam;
	}

	
}
