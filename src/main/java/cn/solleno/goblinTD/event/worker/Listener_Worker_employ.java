/*
 * Worker listener that ignores the workers passed and unlocks one fixed achievement, ID_948762,
 * through the ST_OF singleton.
 */
package cn.solleno.goblinTD.event.worker;

import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.vo.Vo_Worker;

public class Listener_Worker_employ implements IListener_Worker
{
	@Override
	public void action(Vo_Worker... worker)
	{
		
		ST_OF.getInstance().unlock(Service_Achievements.AchievementsID_OF.ID_948762);
	}

}
