/*
 * Checks each tower in the current stage for a timed build or upgrade that has finished, and fires
 * the matching completion listener. The current stage is the last entry in the archive's stage
 * list, and each tower's build period is compared against the transaction clock's GMT time. The
 * period's type string selects the listener: the create service's class name means a build
 * finished, and the upgrade service's class name means an upgrade finished.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Create;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.Map;
import java.util.Set;

/**
 * 建塔升级的判断
 * @ClassName: Arbite_CU 
 */
public class Arbite_CU implements Runnable{

	/**
	 * 事务引用
	 */
	private Service_Transaction service_Transaction=null;

	public Arbite_CU(Service_Transaction service_Transaction) {
		this.service_Transaction = service_Transaction;
	}

	@Override
	public void run() {
		Vo_Archive voArchive=service_Transaction.getArchive();
		// The last stage in the list is treated as the current one, so an empty stage list makes
		// the index -1 and the get call throws.
		Vo_Stage stage=voArchive.mVo_Stage.get(voArchive.mVo_Stage.size()-1);
		if(stage.mTowers == null)
			return;

		Set<Map.Entry<Integer, Vo_Tower>> entrySets=stage.mTowers.entrySet();
		for(Map.Entry<Integer, Vo_Tower> entry:entrySets){
			try{
				try{
					Vo_Tower sTower =entry.getValue();
					if(sTower.build.period.isOverTime(service_Transaction.service_Clock.getClockGmtTime())){
						// A type that is null or only one character long matches neither branch,
						// so an overdue tower with such a type fires nothing.
						if(sTower.build.period.type!=null&&sTower.build.period.type.length()>1
								&&sTower.build.period.type.compareTo(Service_Create.class.getName())==0){
							((Vo_Tower)sTower).build.listener_Tower_Build_Done.action(((Vo_Tower)sTower));
						}else if(sTower.build.period.type!=null&&sTower.build.period.type.length()>1
								&&sTower.build.period.type.compareTo(Service_Upgrade.class.getName())==0){
							((Vo_Tower)sTower).build.listener_Tower_Upgrade_Done.action(((Vo_Tower)sTower));
						}
					}

				}catch(java.lang.ClassCastException e){}
			}catch(Exception e){
				// Any other failure on one tower is printed and the loop moves on to the next
				// entry.
				e.printStackTrace();
			}
		}
	}
}
